/*
 * Walks the catalogue from the board's menu. It goes from categories to a product list to one
 * product, from the store list to one store, and through each of the four contact buttons. Along
 * the way it checks rows built straight from the adapters and the intents each tap starts.
 */
package com.dallavel.jewelleryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CatalogueTest extends AppTest {

	private <T extends Activity> T fromMenu(int item, Class<T> screen) throws Exception {
		((ViewGroup) openUpdates().findViewById(R.id.ray_menu)).getChildAt(item).performClick();
		return follow(screen);
	}

	private String row(ListView list, int position, int id) {
		// Asks the adapter for a new row with no view to recycle, so the row exists whether or not
		// the list has drawn it.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void tap(ListView list, int position) {
		// Passes the position as the item id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void categoriesOpenProductsAndAProduct() throws Exception {
		ListView list = (ListView) fromMenu(0, Show_Cat_Details.class).findViewById(R.id.lvSubCatExp);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Diamond Rings", row(list, 0, android.R.id.text1));
		// The row's second line is cut short with an ellipsis, and the spelling is kept as the
		// data has it.
		assertEquals("Aniversary Band, Color Ston...", row(list, 0, R.id.tvUser));
		tap(list, 0);

		list = (ListView) follow(ProductPage.class).findViewById(R.id.lvSubCatExp);
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("Rs. 4,999", row(list, 2, R.id.tvDuration));
		// The third product is out of stock, yet tapping it still opens the product page.
		assertEquals("Out Of Stock", row(list, 2, R.id.tvLanguage));
		tap(list, 2);

		Single_Product product = follow(Single_Product.class);
		product.findViewById(R.id.bBuy).performClick();
		// Each of the two buttons shows a toast and then starts an intent; the test reads them in
		// that order.
		assertEquals("Can send to E-Commerce website to buy.", ShadowToast.getTextOfLatestToast());
		assertEquals("http://www.vendor-site.example", nextIntent().getData().toString());
		product.findViewById(R.id.bMore).performClick();
		assertEquals("Can send to website for more details.", ShadowToast.getTextOfLatestToast());
		assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
	}

	@Test
	public void storesListOpensAStore() throws Exception {
		ListView list = (ListView) fromMenu(1, StoreLocation.class).findViewById(R.id.lvSubCatExp);
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("Delhi - Karol Baug", row(list, 2, R.id.tvUser));
		assertEquals("12 PM - 10 PM", row(list, 2, R.id.tvLanguage));
		tap(list, 2);
		follow(Store_Location_Display.class);
	}

	@Test
	public void contactButtonsOpenDialerSmsMailAndSite() throws Exception {
		ContactJK contact = fromMenu(3, ContactJK.class);
		contact.findViewById(R.id.imageButton1).performClick();
		// Each contact button is followed by 600 ms of looper time before its intent is read.
		idle(600);
		assertEquals("tel:5550100100", nextIntent().getData().toString());
		contact.findViewById(R.id.imageButton2).performClick();
		idle(600);
		Intent sms = nextIntent();
		assertEquals("smsto:5550100101", sms.getData().toString());
		assertEquals("I want to buy....", sms.getStringExtra("sms_body"));
		contact.findViewById(R.id.imageButton4).performClick();
		idle(600);
		assertEquals("http://www.vendor.example", nextIntent().getData().toString());
		contact.findViewById(R.id.imageButton3).performClick();
		idle(600);
		// Mail goes through a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
		Intent chooser = nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("enquiries@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// After the mail button the contact screen is finishing.
		assertTrue(contact.isFinishing());
	}
}
