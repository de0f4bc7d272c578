/*
 * Builds a fixed list of eight products by joining four parallel arrays index by index into
 * records for the adapter. The page title, subtitle and header colour are fixed, and tapping any
 * row opens the single-product screen.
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

public class ProductPage extends Activity {

	TextView title, exp;
	String cat;
	RelativeLayout top;
	ImageView icon;
	ListView scList;
	ProductAdapter adapterVoize;
	ArrayList<VoizeModel> arrayOfVoizes;
	Context mCon;
	// Product names and their details shown in the list
	String[] names = { "Product One", "Product Two",
			"Product Three", 
			"Product Four",
			"Product Five", "Product Six",
			"Product Seven", "Product Eight"};
	/**
	 * Details, prices and availability must each hold an entry for every name, because the loop
	 * reads all four arrays by the same index up to names.length.
	 */
	String[] details = { "Gold",
			"Silver", "Diamond", "Silver", "Platinum",
			"Gold", "Stones", "Gold" };
	String[] prices = { "Rs. 1,999",
			"Rs. 3,999", "Rs. 4,999", "Rs. 2,999",
			"Rs. 6,999", "Rs. 7,999", "Rs. 8,999",
			"Rs. 2,999" };
	String[] availability = { "Available",
			"Available", "Out Of Stock", "Available",
			"Out Of Stock", "Available", "Out Of Stock",
			"Available"};
	/**
	 * Details longer than this are cut to this many characters and followed by "...", so a
	 * 30-character detail becomes 27 characters plus "..."; none of the current details is that
	 * long.
	 */
	int lim = 27;

	/**
	 * Silences the lint warning for the toLowerCase call below, which uses the default locale.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showproductcat);
		mCon = this;

		// Get the category from intent passer
		cat = getIntent().getStringExtra("CategoryExp");
		// Initalization
		scList = (ListView) findViewById(R.id.lvSubCatExp);
		title = (TextView) findViewById(R.id.tvCatName);
		exp = (TextView) findViewById(R.id.tvCatExp);
		top = (RelativeLayout) findViewById(R.id.rlTopper);
		icon = (ImageView) findViewById(R.id.imCatIcon);

		arrayOfVoizes = new ArrayList<VoizeModel>();
		// The adapter is backed by arrayOfVoizes, so each add below appends to that list.
		adapterVoize = new ProductAdapter(mCon, arrayOfVoizes);

		title.setText("Products at JewelleryKing");
		exp.setText("Top Quality products at JewelleryKing");
		exp.setGravity(Gravity.CENTER);
		top.setBackgroundColor(getResources().getColor(R.color.fbutton_color_green_sea));
		
		for (int i = 0; i < names.length; i++) {
			// Turns the product name into a drawable name: it is lowercased and trimmed, "&" is
			// dropped, and hyphens and spaces become underscores, so "Product One" becomes
			// "product_one", which the adapter then looks up as an image.
			String voize_subcat = names[i];
			voize_subcat = voize_subcat.toLowerCase().trim();
			voize_subcat = voize_subcat.replace("&", "");
			voize_subcat = voize_subcat.replace("-", "_");
			voize_subcat = voize_subcat.replace(" ", "_");
			String price = prices[i];
			String avai = availability[i];
			String expshort = details[i];
			if (expshort.length() > lim) {
				expshort = expshort.substring(0, lim);
				expshort = expshort + "...";
			}

			VoizeModel newVoize = new VoizeModel(names[i], voize_subcat, expshort, price, avai);
			adapterVoize.add(newVoize);

		}

		// The adapter is attached only after all eight records have been added.
		scList.setAdapter(adapterVoize);
		
		scList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent sin_prod = new Intent (ProductPage.this,Single_Product.class);
				startActivity(sin_prod);
				
			}
			
		});

	}

}
