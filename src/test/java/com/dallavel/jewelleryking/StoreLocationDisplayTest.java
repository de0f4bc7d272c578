/*
 * Tests the store screen reached from the board's store list. It checks the phone, the coordinates
 * and the marker, the call button, and the directions button, which draws start and end markers
 * and a route from the device's last fix. With no fix, with a reply that has no route, or with a
 * stopped service, the map must stay as it was and the progress dialog must close. A last test
 * parses a hand-built reply to check how GMapV2Direction reads leg totals and step points.
 */
package com.dallavel.jewelleryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Document;

public class StoreLocationDisplayTest extends AppTest {

	private String text(Store_Location_Display screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void locate() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// A GPS fix is enough, because LocationID tries GPS first and takes the last known
		// location of an enabled provider.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(19.1);
		here.setLongitude(72.9);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	private Store_Location_Display open() throws Exception {
		((ViewGroup) openUpdates().findViewById(R.id.ray_menu)).getChildAt(1).performClick();
		ListView stores = (ListView) follow(StoreLocation.class).findViewById(R.id.lvSubCatExp);
		// Opens the first store, at position 0, whose coordinates the assertions below give as
		// 19.0, 72.8.
		stores.performItemClick(null, 0, 0);
		return follow(Store_Location_Display.class);
	}

	private GoogleMap map(Store_Location_Display screen) {
		// The map exposes markers and polylines as fields, and the assertions read them directly.
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void showsTheStoreCallsAndDrawsTheRouteFromHere() throws Exception {
		locate();
		Store_Location_Display screen = open();
		GoogleMap map = map(screen);
		assertEquals("Phone: 0000-000-000", text(screen, R.id.phone));
		assertEquals("Latitude: 19.000000, Longitude: 72.800000", text(screen, R.id.location));
		assertEquals("Store Name!", map.markers.get(0).options.title);

		screen.findViewById(R.id.bPlaceCall).performClick();
		assertEquals("tel:0000-000-000", nextIntent().getData().toString());

		screen.findViewById(R.id.bDirections).performClick();
		idle(0);
		// The distance text and the duration both come from the leg of the server's directions
		// reply.
		assertEquals("Distance: 15.3 km, Duration: (Approx) 22 mins.", text(screen, R.id.tDistance));
		// Index 0 is now the Start marker, at the device's latitude 19.1, and index 1 is End, so
		// the store's marker is no longer first.
		assertEquals("Start", map.markers.get(0).options.title);
		assertEquals(19.1, map.markers.get(0).options.position.latitude, 1e-9);
		assertEquals("End", map.markers.get(1).options.title);
		ArrayList<LatLng> route = new ArrayList<LatLng>(map.polylines.get(0).points);
		assertEquals(4, route.size());
		assertEquals(72.8, route.get(3).longitude, 1e-5);
	}

	@Test
	public void directionsWithoutALocationARouteOrTheServiceLeaveTheMapAsItWas() throws Exception {
		Store_Location_Display screen = open();
		// With no fix, the settings alert from LocationID appears and the progress dialog is
		// closed.
		screen.findViewById(R.id.bDirections).performClick();
		idle(0);
		assertEquals("Location is not enabled. Do you want to go to the settings?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(screen.pDialog2.isShowing());

		locate();
		String service = prefs.getString("DirectionsUrl", null);
		// A ZERO_RESULTS reply has no leg element, so getDocument returns null and nothing is
		// drawn.
		prefs.edit().putString("DirectionsUrl", replying("<DirectionsResponse><status>ZERO_RESULTS</status></DirectionsResponse>")).commit();
		screen.findViewById(R.id.bDirections).performClick();
		idle(0);
		assertFalse(screen.pDialog2.isShowing());

		// With the server stopped the connection fails, which getDocument also turns into null;
		// the store marker remains at index 0.
		server.stop();
		// Restores the server's directions address, so this request goes to the stopped server and
		// not to the replier.
		prefs.edit().putString("DirectionsUrl", service).commit();
		screen.findViewById(R.id.bDirections).performClick();
		idle(0);
		assertFalse(screen.pDialog2.isShowing());
		assertEquals("Store Name!", map(screen).markers.get(0).options.title);
	}

	@Test
	public void readsTheLegsTotalsAndDecodesEachStepsPolyline() throws Exception {
		// Each step carries its own duration and distance, so the reader must take the leg's
		// direct children rather than the first element of that name.
		String step = "<step><start_location><lat>1</lat><lng>2</lng></start_location>"
				+ "<end_location><lat>3</lat><lng>4</lng></end_location>"
				+ "<polyline><points>_p~iF~ps|U_ulLnnqC_mqNvxq`@</points></polyline>"
				+ "<duration><value>60</value></duration><distance><text>1 km</text></distance></step>";
		String xml = "<DirectionsResponse><route><leg>" + step + step
				+ "<duration><value>180</value></duration><distance><text>2.5 km</text></distance>"
				+ "</leg></route></DirectionsResponse>";
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		GMapV2Direction direction = new GMapV2Direction();
		assertEquals(180, direction.getDurationValue(doc));
		assertEquals("2.5 km", direction.getDistanceText(doc));
		ArrayList<LatLng> points = direction.getDirection(doc);
		// Two steps, each with a start, three polyline points and an end, give 2 × 5 = 10 points.
		assertEquals(10, points.size());
		assertEquals(1, points.get(0).latitude, 0);
		double[][] decoded = { { 38.5, -120.2 }, { 40.7, -120.95 }, { 43.252, -126.453 } };
		for (int i = 0; i < decoded.length; i++) {
			assertEquals(decoded[i][0], points.get(i + 1).latitude, 1e-9);
			assertEquals(decoded[i][1], points.get(i + 1).longitude, 1e-9);
		}
		// Index 4 is the first step's end (3, 4), index 5 starts the second step at (1, 2), and
		// index 6 repeats the first polyline point.
		assertEquals(4, points.get(4).longitude, 0);
		assertEquals(1, points.get(5).latitude, 0);
		assertEquals(38.5, points.get(6).latitude, 1e-9);
	}
}
