/*
 * Builds a list screen of jewellery categories from the two hardcoded arrays, one row per name,
 * and opens ProductPage when any row is tapped. onCreate sets the header texts and colour. It then
 * turns each name into a lowercase underscore slug, shortens its detail text, and adds a
 * VoizeModel for each to the VoizeListAdapter backing the ListView.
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
 * Lists fixed product categories. names and details are parallel arrays and must stay the same
 * length, because both are indexed by i up to names.length.
 */
public class Show_Cat_Details extends Activity {
	TextView title, exp;
	ImageView icon;
	Context mCon;
	RelativeLayout top;
	ListView scList;
	VoizeListAdapter adapterVoize;
	ArrayList<VoizeModel> arrayOfVoizes;
	String cat;
	String[] names = { "Diamond Rings", "Diamond Pendant", "Diamond Earrings",
			"Diamond Mangalsutra", "Collections","Bangles",  "Other" };
	String[] details = {
			"Aniversary Band, Color Stone Rings, Daily Wears....",
			"Alphabets, Color Stones, Daily wears, Dangling...",
			"Color Stone, Daily wears, Diamond Bali, Floral...",
			"Diamond Mangalsutra, Silver chain, 18kt Mangalsutra",
			"Diamond Necklace, Ganesha Diamond Pendants, Diamond sets..",
			"Party wear, Wedding collection, Daily wear...",
			"Bridal Collections, Kadas, Coins, Idols..." };
	/**
	 * Maximum detail characters kept: longer text is cut to this length and gets ... appended,
	 * while text of exactly 27 stays whole.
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
		adapterVoize = new VoizeListAdapter(mCon, arrayOfVoizes);
		title.setText("Products at JewelleryKing");
		exp.setText("Top Quality products at JewelleryKing");
		exp.setGravity(Gravity.CENTER);
		top.setBackgroundColor(getResources().getColor(
				R.color.fbutton_color_green_sea));
		for (int i = 0; i < names.length; i++) {
			String voize_subcat = names[i];
			// Slug steps: lowercase and trim, drop &, turn - and spaces into _, so Diamond Rings
			// becomes diamond_rings.
			voize_subcat = voize_subcat.toLowerCase().trim();
			voize_subcat = voize_subcat.replace("&", "");
			voize_subcat = voize_subcat.replace("-", "_");
			voize_subcat = voize_subcat.replace(" ", "_");
			String expshort = details[i];
			// For example, Party wear, Wedding collection, Daily wear... is over 27 characters and
			// becomes Party wear, Wedding collect...
			if (details[i].length() > lim) {
				expshort = details[i].substring(0, lim);
				expshort = expshort + "...";
			}
			// The last two VoizeModel arguments are empty strings for every category row.
			VoizeModel newVoize = new VoizeModel(names[i], voize_subcat,
					expshort, "", "");
			adapterVoize.add(newVoize);
		}
		scList.setAdapter(adapterVoize);
		scList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every item opens the same product page
				Intent prod = new Intent(Show_Cat_Details.this,ProductPage.class);
				// No extras are attached, so ProductPage gets no row index or category name.
				startActivity(prod);
			}
		});

	}
}
