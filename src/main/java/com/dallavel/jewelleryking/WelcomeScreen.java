/*
 * Shows a full-screen welcome page that reveals its views one after another and sends a left swipe
 * on to the next screen. onCreate starts a shimmer on the middle line and posts the first step.
 * Each createview method posts a delayed runnable that shows the next view or message, then calls
 * the following method, so the steps run strictly in sequence. The shared zoom animation and prefs
 * are set in onCreate before any step or swipe uses them.
 */
package com.dallavel.jewelleryking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devspark.appmsg.AppMsg;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class WelcomeScreen extends Activity {
	ImageView aclog;
	TextView L1,L3;
	RelativeLayout swipper;
	ShimmerTextView shim;
	Animation zoom;
	TextView link;
	Context mCon;
	/**
	 * Re-read on every left swipe rather than cached once.
	 */
	boolean regis;
	SharedPreferences prefs;
	Shimmer shimmer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcomescreen);
		L1 = (TextView) findViewById(R.id.tvLine1);
		L3 = (TextView) findViewById(R.id.tvLine3);
		aclog = (ImageView) findViewById(R.id.imageView2);
		link = (TextView) findViewById(R.id.tvAcLink);
		swipper = (RelativeLayout) findViewById(R.id.rlSwipe);
		mCon = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(mCon);
		zoom = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoom_in);
		shim = (ShimmerTextView) findViewById(R.id.tvLine2);
		shimmer = new Shimmer();
        shimmer.start(shim);
		// Starts the chain that reveals the welcome views one after another
		L1.postDelayed(new Runnable() {

			@Override
			public void run() {
				createviews();

			}
		}, 1000);

		swipper.setOnTouchListener(new OnSwipeTouchListener(mCon) {
			@Override
			public void onSwipeLeft() {
				// Read on each swipe so a registration saved later takes effect; a missing key
				// defaults to false and leads to Registration.
				regis = prefs.getBoolean("Registration", false);

				if (regis == false) {
					Intent i = new Intent(mCon, Registration.class);
					startActivity(i);
				} else {
					Intent i = new Intent(mCon, Updates.class);
					startActivity(i);
				}
			}

			@Override
			public void onSwipeRight() {

				Toast.makeText(mCon, "Swipe in the other direction :)",
						Toast.LENGTH_LONG).show();

			}
		});

	}

	public void createviews() {

		// Delays add up: L1 appears at 2 s after onCreate, the shimmer line at 3 s, L3 at 4 s,
		// logo and link at 5 s, and the hint at 7 s.
		L1.postDelayed(new Runnable() {
			public void run() {
				L1.setVisibility(View.VISIBLE);
				L1.startAnimation(zoom);
				createviewtwo();

			}
		}, 1000);

	}

	public void createviewtwo() {
		shim.postDelayed(new Runnable() {
			public void run() {
				// One zoom Animation object is shared by all views, so the previous view's run is
				// cleared before it starts on the next.
				L1.clearAnimation();
				shim.setVisibility(View.VISIBLE);
				shim.startAnimation(zoom);
				createviewthree();

			}
		}, 1000);

	}

	public void createviewthree() {
		L3.postDelayed(new Runnable() {
			public void run() {
				shim.clearAnimation();
				L3.setVisibility(View.VISIBLE);
				L3.startAnimation(zoom);
				createviewfour();

			}

		}, 1000);

	}

	public void createviewfour() {
		aclog.postDelayed(new Runnable() {
			public void run() {
				L3.clearAnimation();
				aclog.setVisibility(View.VISIBLE);
				aclog.startAnimation(zoom);
				link.setVisibility(View.VISIBLE);
				link.startAnimation(zoom);
				createviewfive();
			}

		}, 1000);

	}

	public void createviewfive() {
		L3.postDelayed(new Runnable() {
			public void run() {
				//Devspark
				AppMsg.Style style = new AppMsg.Style(AppMsg.LENGTH_SHORT, R.color.fbutton_color_green_sea);
				// The hint matches onSwipeLeft; a right swipe only shows a toast.
				AppMsg appMsg = AppMsg.makeText(WelcomeScreen.this, "<-- Swipe Left to Begin..", style);
				appMsg.setAnimation(R.anim.activity_open_translate, R.anim.zoom_out);
				appMsg.show();

			}

		}, 2000);

	}
}
