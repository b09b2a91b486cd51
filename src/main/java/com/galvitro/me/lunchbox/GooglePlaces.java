package com.galvitro.me.lunchbox;

import android.location.Location;

/**
 * Builds the places search request for a type of place near a location.
 */
public class GooglePlaces {

	public String getPlaces(String type, Location location) {
		return "";
	}
}
