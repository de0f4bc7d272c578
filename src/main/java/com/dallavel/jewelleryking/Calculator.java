/*
 * Converts between gold weight and rupees at a rate chosen by the Currency extra and read as text
 * from the default shared preferences. onCreate sizes the text by screen class, picks the price
 * key and button labels, and shows an alert that closes the screen when no price is found. Either
 * mode button sets the direction flag and reveals the entry field and calculate button. The
 * calculate button reads that flag and the rate, prints the result, and then reveals an order
 * button that opens the dialer after a short delay.
 */
package com.dallavel.jewelleryking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Calculator extends Activity {
	EditText input;
	TextView rateview, output, clicktoc;
	Button toc, toinr;
	/**
	 * Parsed from the stored price string; the sell branch multiplies by a tenth of it, and the
	 * buy branch divides by it.
	 */
	Float rate;
	Button ord;
	SharedPreferences pref;
	/**
	 * Set to true by the sell button (weight to rupees) and false by the buy button (rupees to
	 * weight), then read by the calculate button; its default of false is never used, because the
	 * calculate button stays hidden until one of them is clicked.
	 */
	boolean flag;
	int i = 1;
	String currency, srate, currencyname;
	/**
	 * The button text size, and the amount taken off it for the labels; both stay 0 if the screen
	 * size class matches none of the checks below.
	 */
	int txtSize, small;
	String phone = "5550100100";
	Animation zoomout;
	String changecur;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);
		pref = PreferenceManager.getDefaultSharedPreferences(this);

		toinr = (Button) findViewById(R.id.bDoltoInr);
		toc = (Button) findViewById(R.id.bInrtoDol);
		rateview = (TextView) findViewById(R.id.textView2);
		input = (EditText) findViewById(R.id.eInput);
		input.setVisibility(View.INVISIBLE);
		clicktoc = (TextView) findViewById(R.id.textView1);
		clicktoc.setVisibility(View.INVISIBLE);
		output = (TextView) findViewById(R.id.tResult);
		output.setVisibility(View.INVISIBLE);
		findViewById(R.id.button0).setVisibility(View.INVISIBLE);
		ord = (Button) findViewById(R.id.bOrder);
		ord.setVisibility(View.INVISIBLE);

		// declaring sizes; an extra-large screen takes the large sizes
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			txtSize = 40;
			small = 20;
		}

		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			txtSize = 25;
			small = 10;
		}

		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			txtSize = 20;
			small = 5;
		}
		// For example, a normal screen gives labels of 25 - 10 = 15 and buttons of 25.
		rateview.setTextSize(txtSize - small);
		clicktoc.setTextSize(txtSize - small);
		output.setTextSize(txtSize - small);
		toinr.setTextSize(txtSize);
		toc.setTextSize(txtSize);

		zoomout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_out);

		// The match is by substring and checked in the order Dollar, Euro, Pound, Dhiram; these
		// map to the 24, 22 and 18 carat rates and the Dhiram rate, and no match leaves srate null
		// so the error path below runs.
		currency = getIntent().getStringExtra("Currency");
		if (currency.contains("Dollar")) {
			srate = pref.getString("DollarPrice", null);
			toinr.setText("Sell 24Carat");
			toc.setText("Buy 24Carat");
			rateview.setText("Current rate = " + srate + " INR / 10gms (24carat)");
			changecur = "Enter Amount to buy";
			currencyname = "24carat Gold";
		} else if (currency.contains("Euro")) {
			srate = pref.getString("EuroPrice", null);
			toinr.setText("Sell 22Carat");
			toc.setText("Buy 22Carat");
			rateview.setText("Current rate = " + srate + " INR / 10gms (22carat)");
			changecur = "Enter Amount to buy";
			currencyname = "22carat Gold";
		} else if (currency.contains("Pound")) {
			srate = pref.getString("PoundPrice", null);
			toinr.setText("Sell 18Carat");
			toc.setText("Buy 18Carat");
			rateview.setText("Current rate = " + srate + " INR / 10gms (18carat)");
			changecur = "Enter Amount to buy";
			currencyname = "18carat Gold";
		} else if (currency.contains("Dhiram")) {
			// Both mode buttons are disabled here, so for Dhirams the entry field and calculate
			// button never become visible.
			srate = pref.getString("DhiramPrice", null);
			toinr.setText("CUSTOMIZE");
			toinr.setEnabled(false);
			toc.setText("Tell Us Your Requirement!");
			toc.setEnabled(false);
			rateview.setText("Current rate = " + srate + " INR / Dhiram");
			changecur = "Enter Amount to buy";
			currencyname = "Dhirams";
		}
		// No price is stored until a price update has succeeded: say so and go back to the prices.
		if (srate == null) {
			// The dialog can't be cancelled, so the only way out is the button that finishes the
			// activity.
			new AlertDialog.Builder(this).setTitle("Error")
					.setMessage("Neccessary to Update price on First launch..").setIcon(R.drawable.ic_launcher)
					.setCancelable(false)
					.setPositiveButton("Got It.", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}

					}).show();
			// Returning here leaves rate unset and no click listeners attached.
			return;
		}
		// Float.parseFloat throws if the stored text is not a number.
		rate = Float.parseFloat(srate);

		// Sell mode relabels this button, animates the buy button away and disables it, stops this
		// button taking further clicks, and reveals the input and the calculate button.
		toinr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toinr.setBackgroundColor(getResources().getColor(R.color.fbutton_color_belize_hole));
				toinr.setText("Enter Gold Weight");
				toc.startAnimation(zoomout);
				toc.setEnabled(false);
				toinr.setClickable(false);
				input.setVisibility(View.VISIBLE);
				findViewById(R.id.button0).setVisibility(View.VISIBLE);
				clicktoc.setVisibility(View.VISIBLE);
				flag = true;
			}
		});

		// Buy mode mirrors sell mode with flag false, so the calculate button turns rupees into
		// weight.
		toc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toc.setBackgroundColor(getResources().getColor(R.color.fbutton_color_green_sea));
				toc.setText(changecur);
				toinr.startAnimation(zoomout);
				toinr.setEnabled(false);
				toc.setClickable(false);
				input.setVisibility(View.VISIBLE);
				findViewById(R.id.button0).setVisibility(View.VISIBLE);
				clicktoc.setVisibility(View.VISIBLE);
				flag = false;
			}
		});
		
				// This is next two buttons on click listeners.

		findViewById(R.id.button0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String inwardstring = input.getText().toString();
				// An empty amount, or a lone decimal point, shows an alert, and "Got It." restarts
				// this screen with the same Currency extra, which resets all button states.
				if (inwardstring.replace(".", "").equals("")) {
					new AlertDialog.Builder(Calculator.this).setTitle("Error")
							.setMessage("Amount cannot be Empty.").setIcon(R.drawable.ic_launcher)
							.setPositiveButton("Got It.", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Restart the calculator for the same currency
									Intent i = new Intent(
											Calculator.this,
											Calculator.class);

									// Passing value to next screen
									i.putExtra("Currency", currency);

									startActivity(i);
									finish();
								}

							}).show();
				} else {
					Float inward = Float.parseFloat(inwardstring);
					Float resultfloat;
					clicktoc.setVisibility(View.INVISIBLE);
					// Hides the soft keyboard so the result below is not covered.
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					if (flag == true) {
						// The rate is per 10 gms, so the gram amount is multiplied by a tenth of it.
						resultfloat = inward * rate / 10;
						output.setGravity(Gravity.CENTER);
						output.setText(Html.fromHtml("<h1>" + inwardstring + " gms " + currencyname + "</h1>" + " will give you "
								+ "<h1>" + resultfloat + " INRs<h1>"));
					} else {
						// For example, 15000 INRs at a rate of 30000 gives 0.5, which is shown
						// times 10 as 5.0 gms.
						resultfloat = inward / rate;
						output.setGravity(Gravity.CENTER);
						output.setText(Html.fromHtml("<h1>" + inwardstring + " INRs</h1>" + " will give you " + "<h1>"
								+ resultfloat * 10 + " gms " + currencyname + "<h1>"));
					}
					// The order button appears only after a result has been worked out.
					output.setVisibility(View.VISIBLE);
					ord.setVisibility(View.VISIBLE);
				}
			}
		});
		ord.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				ord.setBackgroundColor(getResources().getColor(R.color.fbutton_color_belize_hole));
				// Delay opening of the dialer
				ord.postDelayed(new Runnable() {

					@Override
					public void run() {
						Uri number = Uri.parse("tel:" + phone.toString().trim());
						Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
						
						startActivity(callIntent);
					}
				}, 600);
			}
		});
	}
}
