package com.galvitro.weather;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Yahoo weather of a place id: the forecast RSS query, its XML document, and the parsed values in
 * map ("condition": the current condition text, e.g. "Fair").
 */
public class MainActivity {

	public HashMap<String, String> map = new HashMap<String, String>();

	/** The forecast RSS of the place, in Celsius; "" when the request fails. */
	public String QueryYahooWeather(String woeid) {
		try {
			return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(
					"http://weather.yahooapis.com/forecastrss?w=" + woeid + "&u=c")).getEntity());
		} catch (Exception e) {
			return "";
		}
	}

	/** The parsed document, or null when the text is not XML. */
	public Document convertStringToDocument(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/** Replaces map with the values of the document; it stays empty without a condition. */
	public void parseWeather(Document document) {
		map.clear();
		if (document == null)
			return;
		NodeList conditions = document.getElementsByTagName("yweather:condition");
		if (conditions.getLength() > 0) {
			map.put("condition", ((Element) conditions.item(0)).getAttribute("text"));
		}
	}
}
