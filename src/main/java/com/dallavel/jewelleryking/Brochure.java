/*
 * Opens a screen that only inflates the brochure layout and holds no other logic.
 */
package com.dallavel.jewelleryking;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the shop's brochure.
 */
public class Brochure extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brochure);
	}
}
