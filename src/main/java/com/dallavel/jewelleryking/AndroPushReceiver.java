package com.dallavel.jewelleryking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Receives the pushes that Registration's GCM step signed up for: saves the "message" extra under
 * "LatestUpdate" and opens AndroPushDisplayer, which shows it.
 */
public class AndroPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("LatestUpdate", intent.getStringExtra("message")).commit();
		Intent show = new Intent(context, AndroPushDisplayer.class);
		show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(show);
	}
}
