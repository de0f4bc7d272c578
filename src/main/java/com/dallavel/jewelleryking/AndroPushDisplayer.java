/*
 * Shows the last update text saved in the default shared preferences under the key LatestUpdate,
 * centred in one text view; if nothing is saved under that key, it shows a fixed placeholder
 * message instead.
 */
package com.dallavel.jewelleryking;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;

public class AndroPushDisplayer extends Activity {

	TextView update;
	SharedPreferences prefs;
	String latest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.andropushomkar);
		
		update = (TextView)findViewById(R.id.tvNewUpdate);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		latest = prefs.getString("LatestUpdate", "No update fetched.");
		
		update.setText(latest);
		update.setGravity(Gravity.CENTER);
	}

}
