package com.dallavel.jewelleryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WelcomeScreenTest extends AppTest {

	@Test
	public void leftSwipeOnTheLauncherOpensRegistration() throws Exception {
		Activity welcome = launch();
		assertTrue(welcome instanceof WelcomeScreen);
		swipe(welcome.findViewById(R.id.rlSwipe), 600, 100);
		follow(Registration.class);
	}

	@Test
	public void revealsItsViewsThenSwipesByTheRegistrationFlag() throws Exception {
		Activity welcome = launch();
		idle(7000);
		for (int id : new int[] { R.id.tvLine1, R.id.tvLine2, R.id.tvLine3, R.id.imageView2, R.id.tvAcLink }) {
			assertEquals(View.VISIBLE, welcome.findViewById(id).getVisibility());
		}
		assertTrue(shows(welcome, "<-- Swipe Left to Begin.."));

		View swipper = welcome.findViewById(R.id.rlSwipe);
		swipe(swipper, 100, 600);
		assertEquals("Swipe in the other direction :)", ShadowToast.getTextOfLatestToast());
		prefs.edit().putBoolean("Registration", true).commit();
		swipe(swipper, 600, 100);
		follow(Updates.class);
	}
}
