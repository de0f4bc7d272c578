/*
 * Shows one store's fixed address, phone number and coordinates on a map screen, with a marker,
 * and offers two actions. The call button opens the dialer with the stored number. The directions
 * button runs a background task that reads the device's location through LocationID and asks
 * GMapV2Direction for a driving route to the store. The map is then redrawn with start and end
 * markers, a red route line, and the distance and duration. The coordinate strings feed both the
 * first marker and the route's destination, so they must parse as decimal numbers.
 */
package com.dallavel.jewelleryking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class Store_Location_Display extends FragmentActivity {
	
	/**
	 * Filled from LocationID inside the directions task and used as the route's start; they stay
	 * null until a location is found.
	 */
	Double latitude,longitude;
	String phone = "0000-000-000";
	String address = "1 Example Street, Sample City - 000000.";
	/**
	 * Parsed with Double.valueOf both in onCreate and in the directions task, so any value here
	 * must be a plain decimal number.
	 */
	String lat = "19.000000";
	String lon = "72.800000";
	LocationID locid;
	ProgressDialog pDialog2;
	/**
	 * Built on the background thread and drawn in onPostExecute, which runs only when the task
	 * finished without being cancelled.
	 */
	PolylineOptions rectLine;
	private SupportMapFragment mMapFragment;
	private GoogleMap map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_place);
		
		mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		map = mMapFragment.getMap();
		
		TextView lbl_address = (TextView) findViewById(R.id.address);		
		TextView lbl_phone = (TextView) findViewById(R.id.phone);
		TextView lbl_location = (TextView) findViewById(R.id.location);
				
		lbl_address.setText(address);
		lbl_phone.setText(Html.fromHtml("<b>Phone:</b> " + phone));
		lbl_location.setText(Html.fromHtml("<b>Latitude:</b> " + lat
									+ ", <b>Longitude:</b> " + lon));
		
		LatLng coordinate = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16f));
		
		map.clear();
		
		Marker storeMarker = map.addMarker(new MarkerOptions().position(coordinate).title("Store Name!")
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location)));
		storeMarker.showInfoWindow();
		
				
		findViewById(R.id.bPlaceCall).setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// ACTION_DIAL only fills the dialer with the number; the user still places the
    			// call.
    			Uri number = Uri.parse("tel:"+phone.toString().trim());
				Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
				startActivity(callIntent);
    		}
    	});
		
		findViewById(R.id.bDirections).setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// A fresh task per tap, since an AsyncTask instance can run execute only once.
    			new HelpCenterDirections().execute();
    		}
    	});	
		
	}	
	
	private class HelpCenterDirections extends AsyncTask<Void, Void, Void> {

		LatLng fromPosition,toPosition;
		int duration;
		String distance;
		@Override
		protected void onPreExecute() {
			// Not cancelable, so the dialog stays until onPostExecute or onCancelled dismisses it.
			pDialog2 = new ProgressDialog(Store_Location_Display.this);
			pDialog2.setMessage("Retrieving Directions..."); 
			pDialog2.setIndeterminate(false);
	    	pDialog2.setCancelable(false);
	    	pDialog2.show();
			super.onPreExecute();
			
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			locid = new LocationID(Store_Location_Display.this);

	      	if(locid.canGetLocation()){
	      		latitude = locid.getLatitude();
	      		longitude = locid.getLongitude();
	      	}else
	      	{
	      		// The alert needs the main thread; without a location there is no route to ask for.
	      		runOnUiThread(new Runnable() {
	      			public void run() {
	      				locid.showSettingsAlert();
	      			}
	      		});
	      		// cancel(false) makes AsyncTask call onCancelled instead of onPostExecute, so the
	      		// dialog closes and the map is left as it was.
	      		cancel(false);
	      		return null;
	      	}
	      	
	      	Double tolat = Double.valueOf(lat);
			Double tolng = Double.valueOf(lon);
			
			fromPosition = new LatLng(latitude,longitude);
			toPosition = new LatLng(tolat,tolng);
			
			// On API levels above 9, this thread's policy is replaced by one that permits every
			// operation before the direction lookup runs.
			if (android.os.Build.VERSION.SDK_INT > 9) {
			      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			      StrictMode.setThreadPolicy(policy);
			    }
			GMapV2Direction md = new GMapV2Direction();
			
			Document doc = md.getDocument(fromPosition, toPosition, "driving");
			// No reply, or one without a route, ends the task without drawing.
			if (doc == null) {
				cancel(false);
				return null;
			}
			
			// Kept as a whole number; onPostExecute shows it divided by 60 with integer division,
			// so 125 shows as 2 mins.
			duration = md.getDurationValue(doc);
			distance = md.getDistanceText(doc);
			
			ArrayList<LatLng> directionPoint = md.getDirection(doc);
			 rectLine = new PolylineOptions().width(3).color(Color.RED);
			
			 // Points are added in list order, so the red line follows the route from start to
			 // end; an empty list gives a line with no points.
			 for(int i = 0 ; i < directionPoint.size() ; i++) 
	         			{          
				 	rectLine.add(directionPoint.get(i));     
	         			} 
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			// This also removes the store marker placed in onCreate, so only the route markers and
			// line remain.
			map.clear();
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(toPosition, 14f));
			map.addMarker(new MarkerOptions().position(fromPosition)
	                .title("Start").icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_blue)));
			map.addMarker(new MarkerOptions().position(toPosition)
	                .title("End").icon((BitmapDescriptorFactory.fromResource(R.drawable.mark_red))));
			
			map.addPolyline(rectLine);
			
			TextView dis = (TextView) findViewById(R.id.tDistance);
			
			dis.setText(Html.fromHtml("<b>Distance:</b> " + distance
					+ ", <b>Duration:</b> (Approx) " + duration/60+" mins."));
			
			pDialog2.dismiss();
		}		

		@Override
		protected void onCancelled() {
			// Reached through cancel(false) in doInBackground; dismissing here keeps the
			// non-cancelable dialog from staying on screen.
			pDialog2.dismiss();
		}

		
	}
	
	
}
