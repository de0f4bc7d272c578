/*
 * Shows a single product page whose buy and more buttons behave alike: each recolours itself,
 * shows a toast and opens the same web address through an ACTION_VIEW intent. Both handlers are
 * set in onCreate, and the class keeps no other state.
 */
package com.dallavel.jewelleryking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Single_Product extends Activity {
	
	Button buy,more;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_product_page);
		more = (Button) findViewById(R.id.bMore);
		buy = (Button) findViewById(R.id.bBuy);
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buy.setBackgroundColor(getResources().getColor(R.color.fbutton_color_belize_hole));
				Toast.makeText(Single_Product.this,"Can send to E-Commerce website to buy.", Toast.LENGTH_LONG).show();
				// ACTION_VIEW lets the system pick a handler; if none is installed, startActivity
				// throws ActivityNotFoundException.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
				startActivity(browserIntent);
			}
		});
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				more.setBackgroundColor(getResources().getColor(R.color.fbutton_color_belize_hole));
				Toast.makeText(Single_Product.this,"Can send to website for more details.", Toast.LENGTH_LONG).show();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
				startActivity(browserIntent);
			}
		});
	}
}
