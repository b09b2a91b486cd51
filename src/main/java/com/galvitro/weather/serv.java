package com.galvitro.weather;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.NodeList;

/**
 * Looks up the Yahoo place ids (WOEIDs) of a place name with a YQL geo.places query; the list is
 * empty when nothing matches or the query fails.
 */
public class serv {

	public ArrayList<String> QueryYahooPlaceAPIs(String place) {
		ArrayList<String> woeids = new ArrayList<String>();
		try {
			String query = "select * from geo.places where text=\"" + place + "\"";
			String xml = EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(
					"http://query.yahooapis.com/v1/public/yql?q=" + URLEncoder.encode(query, "UTF-8"))).getEntity());
			NodeList nodes = new MainActivity().convertStringToDocument(xml).getElementsByTagName("woeid");
			for (int i = 0; i < nodes.getLength(); i++) {
				woeids.add(nodes.item(i).getTextContent());
			}
		} catch (Exception e) {
		}
		return woeids;
	}
}
