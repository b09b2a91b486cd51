package com.galvitro.me.lunchbox;

import android.location.Location;

/**
 * Builds the places search request for a type of place near a location.
 */
public class GooglePlaces {

	static final String API_KEY = "YOUR_PLACES_API_KEY";

	/**
	 * The Places nearby search URL for places of this type within 5 km of the location;
	 * "groceries" is asked for as the Places type grocery_or_supermarket. Without a location
	 * (YelpSearchListActivity may have none) the search finds nothing.
	 */
	public String getPlaces(String type, Location location) {
		return "http://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
				+ (location == null ? "" : location.getLatitude() + "," + location.getLongitude())
				+ "&radius=5000&types=" + (type.equalsIgnoreCase("groceries") ? "grocery_or_supermarket" : type)
				+ "&key=" + API_KEY;
	}
}
