// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps): a marker's position and title.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	public LatLng position;
	public String title;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions title(String text) {
		title = text;
		return this;
	}
}
