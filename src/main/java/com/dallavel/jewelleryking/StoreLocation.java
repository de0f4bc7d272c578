/*
 * Builds a list of stores on the category layout, with a ProductAdapter backing the ListView, and
 * opens Store_Location_Display when any row is tapped. onCreate sets the header texts and colour.
 * Then, for each index, it makes a slug from the name, shortens the area text, and passes name,
 * slug, area, an empty string and the hours into a VoizeModel.
 */
package com.dallavel.jewelleryking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists stores from three parallel arrays: name, area and hours. All must hold the same number of
 * entries, 8 now, since each is indexed by i up to names.length. Reuses the category screen's
 * layout.
 */
public class StoreLocation extends Activity {
	TextView title, exp;
	ImageView icon;
	Context mCon;
	RelativeLayout top;
	ListView scList;
	ProductAdapter adapterVoize;
	ArrayList<VoizeModel> arrayOfVoizes;
	String cat;
	String[] names = { "Store One", "Store Two", "Store Three", "Store Four",
			"Store Five", "Store Six", "Store Seven", "Store Eight" };
	String[] details = { "Mumbai - Andheri", "Mumbai - Malad",
			"Delhi - Karol Baug", "Delhi - Raj. Cwk", "Kolkata", "Amritsar",
			"Bangalore", "Chennai" };
	String[] availability = { "10 AM - 4 PM", "8 AM - 8 PM", "12 PM - 10 PM",
			"10 AM - 4 PM", "8 AM - 6 PM", "9 AM - 5 PM", "10 AM - 4 PM",
			"9 AM - 6 PM" };
	/**
	 * Area texts longer than 27 characters would be cut and get ... appended; the longest current
	 * entry, Delhi - Karol Baug, has 18 characters, so every area shows whole.
	 */
	int lim = 27;
	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showproductcat);
		mCon = this;
		cat = getIntent().getStringExtra("CategoryExp");
		scList = (ListView) findViewById(R.id.lvSubCatExp);
		title = (TextView) findViewById(R.id.tvCatName);
		exp = (TextView) findViewById(R.id.tvCatExp);
		top = (RelativeLayout) findViewById(R.id.rlTopper);
		icon = (ImageView) findViewById(R.id.imCatIcon);
		arrayOfVoizes = new ArrayList<VoizeModel>();
		// ProductAdapter renders these rows instead of the VoizeListAdapter that the category list
		// uses.
		adapterVoize = new ProductAdapter(mCon, arrayOfVoizes);
		title.setText("Stores at JewelleryKing");
		exp.setText("Identify the nearest stores!");
		exp.setGravity(Gravity.CENTER);
		top.setBackgroundColor(getResources().getColor(
				R.color.fbutton_color_green_sea));
		for (int i = 0; i < names.length; i++) {
			String voize_subcat = names[i];
			// Same slug steps as the category screen, so Store One becomes store_one.
			voize_subcat = voize_subcat.toLowerCase().trim();
			voize_subcat = voize_subcat.replace("&", "");
			voize_subcat = voize_subcat.replace("-", "_");
			voize_subcat = voize_subcat.replace(" ", "_");
			// The hours go in the fifth VoizeModel slot, which the category screen leaves empty.
			String avai = availability[i];
			String expshort = details[i];
			if (details[i].length() > lim) {
				expshort = details[i].substring(0, lim);
				expshort = expshort + "...";
			}
			VoizeModel newVoize = new VoizeModel(names[i], voize_subcat,
					expshort, "", avai);
			adapterVoize.add(newVoize);
		}
		scList.setAdapter(adapterVoize);
		scList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every item opens the same store page
				Intent sin_prod = new Intent(StoreLocation.this,Store_Location_Display.class);
				// No extras are attached, so the display screen gets no store index.
				startActivity(sin_prod);
			}
		});
	}
}
