package com.galvitro.me.lunchbox;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches a places search and fills places with its results.
 */
public class Checkin_Nearby_Places_Parser {

	public ArrayList<Business> places = new ArrayList<Business>();

	/**
	 * Each result becomes a Business with its name, address (vicinity), icon and position. A
	 * failed request or reply leaves the places found so far.
	 */
	public void process(String url, Context context) {
		try {
			JSONArray results = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(
					new HttpGet(url)).getEntity())).getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				JSONObject place = results.getJSONObject(i);
				JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
				Business business = new Business();
				business.setName(place.getString("name"));
				business.setAddress(place.optString("vicinity"));
				business.setImageurl(place.optString("icon"));
				business.setLatitude(location.getString("lat"));
				business.setLongitute(location.getString("lng"));
				places.add(business);
			}
		} catch (Exception e) {
		}
	}
}
