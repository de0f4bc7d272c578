/*
 * Drives the calculator from the price board. Each price button opens it with that carat's rate;
 * an amount is typed and converted, and the result is compared with its whitespace collapsed. The
 * tests also cover the order button's dial intent, the text sizes on an extra-large screen, the
 * alert for an empty amount, and the gold bar's disabled conversions.
 */
package com.dallavel.jewelleryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class CalculatorTest extends AppTest {

	private Calculator open(Updates board, int button) {
		board.findViewById(button).performClick();
		// Advances 300 ms of looper time before reading the started screen, since the board's
		// click does not start it at once.
		idle(300);
		return follow(Calculator.class);
	}

	private String convert(Calculator screen, int direction, String amount) {
		screen.findViewById(direction).performClick();
		EditText input = (EditText) screen.findViewById(R.id.eInput);
		// Makes the input the focused view, as a user's tap would, before the amount is set.
		shadowOf(screen).setCurrentFocus(input);
		input.setText(amount);
		screen.findViewById(R.id.button0).performClick();
		// Collapses runs of whitespace, so line breaks inside the result compare as single spaces.
		return text(screen, R.id.tResult).replaceAll("\\s+", " ").trim();
	}

	private String text(Calculator screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void sellsAndBuys24CaratThenOrders() throws Exception {
		Updates board = openUpdates();
		Calculator screen = open(board, R.id.bDollar);
		assertEquals("Current rate = 50000 INR / 10gms (24carat)", text(screen, R.id.textView2));
		// At 50000 INR per 10 g, 10 g gives 50000.0 INR; the reverse check below gives 5000 /
		// 50000 × 10 = 1.0 g.
		assertEquals("10 gms 24carat Gold will give you 50000.0 INRs", convert(screen, R.id.bDoltoInr, "10"));
		screen.findViewById(R.id.bOrder).performClick();
		// Allows 600 ms of looper time for the dial intent to be started.
		idle(600);
		Intent dial = nextIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100100", dial.getData().toString());

		// Reopens from the same board; each open() builds a new calculator from a new intent.
		screen = open(board, R.id.bDollar);
		assertEquals("5000 INRs will give you 1.0 gms 24carat Gold", convert(screen, R.id.bInrtoDol, "5000"));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void anExtraLargeScreenTakesTheLargeTextSizes() throws Exception {
		Updates board = openUpdates();
		// getTextSize() is in pixels, so these values are the sizes taken from the xlarge
		// resources under the test's density.
		assertEquals(40, ((TextView) board.findViewById(R.id.bDollar)).getTextSize(), 0);
		Calculator screen = open(board, R.id.bDollar);
		assertEquals(20, ((TextView) screen.findViewById(R.id.textView2)).getTextSize(), 0);
		assertEquals(40, ((TextView) screen.findViewById(R.id.bDoltoInr)).getTextSize(), 0);
	}

	@Test
	public void eachCaratItsOwnRateEmptyAmountAndGoldBar() throws Exception {
		Updates board = openUpdates();
		Calculator screen = open(board, R.id.bPounds);
		assertEquals("Current rate = 37500 INR / 10gms (18carat)", text(screen, R.id.textView2));

		screen = open(board, R.id.bEuro);
		assertEquals("Current rate = 45900 INR / 10gms (22carat)", text(screen, R.id.textView2));
		convert(screen, R.id.bInrtoDol, "");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Amount cannot be Empty.", shadowOf(alert).getMessage().toString());
		// Confirming the empty-amount alert starts the calculator again with the same carat, 22 in
		// this case.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Current rate = 45900 INR / 10gms (22carat)", text(follow(Calculator.class), R.id.textView2));

		screen = open(board, R.id.bDiram);
		assertEquals("Current rate = 5200 INR / Dhiram", text(screen, R.id.textView2));
		// For the gold bar both conversion buttons are disabled, so only the rate per Dhiram is
		// shown.
		assertFalse(screen.findViewById(R.id.bDoltoInr).isEnabled());
		assertFalse(screen.findViewById(R.id.bInrtoDol).isEnabled());
	}
}
