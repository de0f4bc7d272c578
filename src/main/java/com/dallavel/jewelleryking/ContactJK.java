/*
 * Offers four image buttons that each play a shared bounce animation and, after a 600 ms delay,
 * hand off to another app: the dialer, a messaging app, a mail chooser or the browser. Only small
 * screens hide one of the text labels.
 */
package com.dallavel.jewelleryking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

public class ContactJK extends Activity {
	/**
	 * The number filled into the dialer; the text-message action uses the second number below.
	 */
	String phone = "5550100100";
	String phoneNumber = "5550100101";
	ImageButton call, text, mail, web;

	Animation bounce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		call = (ImageButton) findViewById(R.id.imageButton1);
		text = (ImageButton) findViewById(R.id.imageButton2);
		mail = (ImageButton) findViewById(R.id.imageButton3);
		web = (ImageButton) findViewById(R.id.imageButton4);

		// Only small screens hide this label, while normal and larger screens keep it.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			findViewById(R.id.textView8).setVisibility(View.GONE);
		}

		// All four buttons share this one animation instance.
		bounce = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);

		// Setting click listeners for the buttons

		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				call.startAnimation(bounce);

				// Delay opening of the actual dialer after executing the
				// animation.
				call.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Implement a call intent.
						Uri number = Uri.parse("tel:"
								+ phone.toString().trim());
						Intent callIntent = new Intent(Intent.ACTION_DIAL,
								number);
						startActivity(callIntent);
					}
				}, 600);
			}
		});

		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				text.startAnimation(bounce);

				text.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Using smsto: with ACTION_SENDTO targets messaging apps, and the sms_body
						// extra fills in the message text; any failure to launch shows a toast
						// instead of ending the screen.
						Uri uri = Uri.parse("smsto:"
								+ phoneNumber.toString().trim());
						Intent smsSIntent = new Intent(Intent.ACTION_SENDTO,
								uri);
						smsSIntent.putExtra("sms_body",
								"I want to buy....");
						try {
							startActivity(smsSIntent);
						} catch (Exception ex) {
							Toast.makeText(ContactJK.this,
									"Your sms has failed...", Toast.LENGTH_LONG)
									.show();
							ex.printStackTrace();

						}

					}
				}, 600);

			}

		});

		mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mail.startAnimation(bounce);

				mail.postDelayed(new Runnable() {

					@Override
					public void run() {
						String[] TO = { "enquiries@vendor.example" };
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setData(Uri.parse("mailto:"));
						// setType clears the mailto: data set just above, so the chooser lists any
						// app that can send plain text.
						emailIntent.setType("text/plain");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Enquiry (Source: Android)");

						emailIntent.putExtra(Intent.EXTRA_TEXT,
								"I want to buy...");

						try {
							startActivity(Intent.createChooser(emailIntent,
									"Send mail..."));
							// The mail action is the only one that closes this screen after
							// launching.
							finish();

						} catch (ActivityNotFoundException ex) {
							Toast.makeText(ContactJK.this,
									"There is no email client installed.",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, 600);
				
			}
		});
		web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				web.startAnimation(bounce);

				web.postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example"));
						startActivity(browserIntent);

					}
				}, 600);
				

			}
		});
	}
}
