package com.galvitro.me.lunchbox;

import android.content.Context;

import java.util.ArrayList;

/**
 * Fetches a places search and fills places with its results.
 */
public class Checkin_Nearby_Places_Parser {

	public ArrayList<Business> places = new ArrayList<Business>();

	public void process(String url, Context context) {
	}
}
