/*
 * Registers through the real welcome swipe and form against the server, then checks several cases:
 * success, a repeated email, an empty email, an empty push reply and a stopped server. Each case
 * is reached by clearing the registered flag and reopening the form.
 */
package com.dallavel.jewelleryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

public class RegistrationTest extends AppTest {
	Activity welcome;

	private Registration open() throws Exception {
		// Clearing the flag sends the welcome swipe to Registration; welcome is kept so a later
		// swipe can be made on the same screen.
		prefs.edit().putBoolean("Registration", false).commit();
		welcome = launch();
		swipe(welcome.findViewById(R.id.rlSwipe), 600, 100);
		return follow(Registration.class);
	}

	private void fill(Registration screen, String email) {
		((TextView) screen.findViewById(R.id.etFirstName)).setText("Asha");
		((TextView) screen.findViewById(R.id.etLastName)).setText("Rao");
		((TextView) screen.findViewById(R.id.etPhoneNumber)).setText("9820012345");
		((TextView) screen.findViewById(R.id.etLocation)).setText("Mumbai");
		((TextView) screen.findViewById(R.id.etEmailId)).setText(email);
		screen.findViewById(R.id.button0).performClick();
		idle(0);
	}

	@Test
	public void registersTheUserAndDeviceThenTheWelcomeSwipeOpensUpdates() throws Exception {
		Registration screen = open();
		fill(screen, "asha@example.com");
		assertEquals("Asha", server.users.get(0).get("fname"));
		// One device is recorded alongside the user, so both the user and the device registrations
		// reached the server.
		assertEquals(1, server.devices.size());
		assertTrue(shows(screen, "Data saved successfully."));
		assertTrue(prefs.getBoolean("Registration", false));
		swipe(welcome.findViewById(R.id.rlSwipe), 600, 100);
		follow(Updates.class);
	}

	@Test
	public void duplicateEmptyFieldEmptyReplyAndUnreachableServer() throws Exception {
		Registration screen = open();
		fill(screen, "asha@example.com");
		screen = open();
		// Submitting the same email again shows "Already Exists" and leaves the flag that the
		// first submission set.
		fill(screen, "asha@example.com");
		assertEquals("Already Exists", ((TextView) screen.findViewById(R.id.tvreg)).getText().toString());
		assertTrue(prefs.getBoolean("Registration", false));

		screen = open();
		fill(screen, "");
		assertNotNull(((TextView) screen.findViewById(R.id.etEmailId)).getError());
		assertNull(((TextView) screen.findViewById(R.id.etFirstName)).getError());
		// The count stays at the two earlier submissions, so the empty email was stopped in the
		// form and not sent.
		assertEquals(2, server.users.size());

		// An empty reply from the push address gives "Unsuccessful", and the progress dialog is
		// closed.
		prefs.edit().putString("PushApiUrl", replying("")).commit();
		screen = open();
		fill(screen, "asha@example.com");
		assertEquals("Unsuccessful", ((TextView) screen.findViewById(R.id.tvreg)).getText().toString());
		assertFalse(screen.pDialog.isShowing());

		// With the server down, the failure message appears on screen, the success text does not,
		// and the dialog is closed.
		server.stop();
		screen = open();
		fill(screen, "asha@example.com");
		assertTrue(shows(screen, "Unsuccessful.\nKindly try again."));
		assertFalse(shows(screen, "Data saved successfully."));
		assertFalse(screen.pDialog.isShowing());
	}
}
