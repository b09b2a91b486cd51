package com.galvitro.weather;

import org.w3c.dom.Document;

import java.util.HashMap;

/**
 * Yahoo weather of a place id: the query, its XML document, and the parsed values in map
 * ("condition" among them).
 */
public class MainActivity {

	public HashMap<String, String> map = new HashMap<String, String>();

	public String QueryYahooWeather(String woeid) {
		return "";
	}

	public Document convertStringToDocument(String xml) {
		return null;
	}

	public void parseWeather(Document document) {
	}
}
