package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps marker options: position and title; the stand-in map draws
 * nothing, so the icon is not kept.
 */
public class MarkerOptions {
	public LatLng position;
	public String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
