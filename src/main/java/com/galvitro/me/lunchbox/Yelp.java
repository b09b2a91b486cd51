package com.galvitro.me.lunchbox;

import android.content.Context;

/**
 * Yelp business search; each search returns the reply's JSON.
 */
public class Yelp {

	public static Yelp getYelp(Context context) {
		return new Yelp();
	}

	public String search(String term, double latitude, double longitude) {
		return "";
	}

	public String search(String term, String location) {
		return "";
	}
}
