package com.galvitro.weather;

import java.util.ArrayList;

/**
 * Looks up the Yahoo place ids (WOEIDs) of a place name.
 */
public class serv {

	public ArrayList<String> QueryYahooPlaceAPIs(String place) {
		return new ArrayList<String>();
	}
}
