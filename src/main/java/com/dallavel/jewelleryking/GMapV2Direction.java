package com.dallavel.jewelleryking;

import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Asks the directions service for a route as XML and reads its total duration, distance and
 * points. The service's address is the "DirectionsUrl" preference.
 */
public class GMapV2Direction {
	private final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/xml";

	/**
	 * Returns the parsed reply, or null when the service cannot be reached or answers no XML or
	 * no route.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = PreferenceManager.getDefaultSharedPreferences(JewelleryKing.getContext())
				.getString("DirectionsUrl", DIRECTIONS_URL)
				+ "?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			InputStream in = new URL(url).openStream();
			try {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				return doc.getElementsByTagName("leg").getLength() > 0 ? doc : null;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The route's total time in seconds: the value of the leg's own duration, not a step's.
	 */
	public int getDurationValue(Document doc) {
		return Integer.parseInt(legChild(doc, "duration", "value"));
	}

	public String getDistanceText(Document doc) {
		return legChild(doc, "distance", "text");
	}

	/**
	 * Each step's start, the points of its encoded polyline, then its end.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			points.add(point(child(step, "start_location")));
			points.addAll(decodePoly(child(child(step, "polyline"), "points").getTextContent()));
			points.add(point(child(step, "end_location")));
		}
		return points;
	}

	private String legChild(Document doc, String name, String field) {
		Element leg = (Element) doc.getElementsByTagName("leg").item(0);
		return child(child(leg, name), field).getTextContent().trim();
	}

	private LatLng point(Element location) {
		return new LatLng(Double.parseDouble(child(location, "lat").getTextContent().trim()),
				Double.parseDouble(child(location, "lng").getTextContent().trim()));
	}

	private Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	/**
	 * Decodes the polyline format: each coordinate is a zigzag-signed difference from the last,
	 * in 1e-5 degrees, written in 5-bit groups offset by 63, with 0x20 marking a group that
	 * continues.
	 */
	private ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int[] value = new int[2];
			for (int k = 0; k < 2; k++) {
				int shift = 0, result = 0, b;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				value[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += value[0];
			lng += value[1];
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
