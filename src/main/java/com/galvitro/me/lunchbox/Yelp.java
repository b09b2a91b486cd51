package com.galvitro.me.lunchbox;

import android.content.Context;
import android.net.Uri;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Yelp business search; each search returns the reply's JSON, or null when the request fails.
 */
public class Yelp {

	static final String SEARCH_URL = "http://api.yelp.com/v2/search?term=";

	public static Yelp getYelp(Context context) {
		return new Yelp();
	}

	/** Businesses for the term near a position. */
	public String search(String term, double latitude, double longitude) {
		return get(SEARCH_URL + Uri.encode(term) + "&ll=" + latitude + "," + longitude);
	}

	/** Businesses for the term in a place named by text, e.g. a city. */
	public String search(String term, String location) {
		return get(SEARCH_URL + Uri.encode(term) + "&location=" + Uri.encode(location));
	}

	String get(String url) {
		try {
			return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
		} catch (Exception e) {
			return null;
		}
	}
}
