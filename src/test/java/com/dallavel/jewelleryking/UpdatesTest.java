/*
 * Tests the price board. The server's prices must show with grouping commas and be stored in
 * preferences. Each price button must open the calculator with its currency key, and each menu
 * entry must open its screen. The tests also cover the offline paths, a failed request on a real
 * worker thread, and the comma and age formatting helpers.
 */
package com.dallavel.jewelleryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class UpdatesTest extends AppTest {

	private String text(Updates screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAndStoresTheFeedsPricesAndOpensEveryScreen() throws Exception {
		Updates screen = openUpdates();
		// Each price keeps its carat label and gains grouping commas, so 50000 shows as 50,000.
		assertEquals("24 Carat\n Rs.50,000", text(screen, R.id.bDollar));
		assertEquals("22 Carat\n Rs.45,900", text(screen, R.id.bEuro));
		assertEquals("Gold Bar\n Rs.5,200", text(screen, R.id.bDiram));
		assertEquals("Updated about: 5 mins ago", text(screen, R.id.tUpdatess));
		// Keys use currency names: the 18 carat price is stored as PoundPrice, and the age is
		// stored as UpdatedOn without the "about … ago" wording.
		assertEquals("37500", prefs.getString("PoundPrice", null));
		assertEquals("5 mins", prefs.getString("UpdatedOn", null));

		int[] buttons = { R.id.bDollar, R.id.bEuro, R.id.bPounds, R.id.bDiram };
		// The buttons map in order to the currency extra: 24 carat to Dollar, 22 carat to Euro, 18
		// carat to Pound and the bar to Dhiram.
		String[] currencies = { "Dollar", "Euro", "Pound", "Dhiram" };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			idle(300);
			Intent intent = nextIntent();
			assertEquals(Calculator.class.getName(), intent.getComponent().getClassName());
			assertEquals(currencies[i], intent.getStringExtra("Currency"));
		}

		ViewGroup menu = (ViewGroup) screen.findViewById(R.id.ray_menu);
		Class<?>[] screens = { Show_Cat_Details.class, StoreLocation.class, Brochure.class, ContactJK.class };
		for (int i = 0; i < screens.length; i++) {
			menu.getChildAt(i).performClick();
			follow(screens[i].asSubclass(android.app.Activity.class));
		}
	}

	@Test
	public void offlineShowsStoredPricesOrAsksForAFirstUpdate() throws Exception {
		network(false);
		openUpdates();
		// Declining the offline alert when nothing is stored brings up a second alert that a first
		// update is required.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Neccessary to Update price on First launch..", shadowOf(first).getMessage().toString());

		// Once a price and an age are stored, declining shows them: 31250 appears as 31,250, and
		// the age reads "Updated on:" instead of "Updated about:".
		prefs.edit().putString("UpdatedOn", "2 hrs").putString("DollarPrice", "31250").commit();
		Updates screen = openUpdates();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals("24 Carat\n Rs.31,250", text(screen, R.id.bDollar));
		assertEquals("Updated on: 2 hrs", text(screen, R.id.tUpdatess));
	}

	@Test
	public void aFailedRequestToastsFromItsWorkerThreadAndShowsNoPrices() throws Exception {
		server.stop();
		// Puts AsyncTasks back on their own threads, so the toast comes from a worker. The loop
		// then polls up to 200 times, 25 ms apart, about 5 s in all, until the dialog closes.
		ShadowPausedAsyncTask.overrideExecutor(null);
		Updates screen = openUpdates();
		for (int i = 0; i < 200 && screen.pDialog.isShowing(); i++) {
			Thread.sleep(25);
			idle(0);
		}
		assertEquals("Caught IOException", ShadowToast.getTextOfLatestToast());
		// A failed fetch shows "ER" as the price; opening the calculator then raises the
		// first-launch alert, and its OK button finishes the calculator.
		assertEquals("24 Carat\n Rs.ER", text(screen, R.id.bDollar));
		assertFalse(screen.pDialog.isShowing());

		screen.findViewById(R.id.bDollar).performClick();
		idle(300);
		Calculator calculator = follow(Calculator.class);
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Neccessary to Update price on First launch..", shadowOf(none).getMessage().toString());
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(calculator.isFinishing());
	}

	@Test
	public void commasAndMinutes() throws Exception {
		Updates screen = openUpdates();
		// Commas go every three digits from the right, so 999 has none and 1234567 becomes
		// 1,234,567.
		assertEquals("999", screen.insertCom("999"));
		assertEquals("1,000", screen.insertCom("1000"));
		assertEquals("1,234,567", screen.insertCom("1234567"));
		// Ages take the largest whole unit, singular at 1 and plural otherwise: 60 minutes is "1
		// hr", 2880 is "2 days" and 10080 is "1 week".
		assertEquals("1 min", Updates.minutesToHumanReadable(1));
		assertEquals("59 mins", Updates.minutesToHumanReadable(59));
		assertEquals("1 hr", Updates.minutesToHumanReadable(60));
		assertEquals("2 days", Updates.minutesToHumanReadable(60 * 24 * 2));
		assertEquals("1 week", Updates.minutesToHumanReadable(60 * 24 * 7));
		assertEquals("3 years", Updates.minutesToHumanReadable(60 * 24 * 365 * 3));
	}
}
