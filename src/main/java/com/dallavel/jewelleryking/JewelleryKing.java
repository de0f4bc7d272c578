package com.dallavel.jewelleryking;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the list adapters, which look up drawables through it.
 */
public class JewelleryKing extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
