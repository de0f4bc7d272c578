package com.google.android.gms.maps.model;

/**
 * Stand-in for a Google Maps marker: the options it was added with.
 */
public class Marker {
	public final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public void showInfoWindow() {
	}
}
