/*
 * Checks the push path from start to end. The displayer first shows its no-update text. Then a
 * broadcast carrying a message extra, addressed to the app's package, must open a new displayer
 * that shows that message.
 */
package com.dallavel.jewelleryking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AndroPushTest extends AppTest {

	@Test
	public void aPushOpensTheDisplayerWithItsMessage() {
		AndroPushDisplayer before = Robolectric.buildActivity(AndroPushDisplayer.class).setup().get();
		assertEquals("No update fetched.", ((TextView) before.findViewById(R.id.tvNewUpdate)).getText().toString());

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		app.sendBroadcast(push.setPackage(app.getPackageName()).putExtra("message", "Gold up 2%"));
		AndroPushDisplayer screen = follow(AndroPushDisplayer.class);
		assertEquals("Gold up 2%", ((TextView) screen.findViewById(R.id.tvNewUpdate)).getText().toString());
	}
}
