package com.galvitro.me.commutebuddy;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Address suggestions for an AutoCompleteTextView: the typed text is sent to the Google Places
 * autocomplete service and each prediction's description becomes a row. The row layout's root
 * must be a TextView.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

	public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if (constraint != null) {
					ArrayList<String> list = autocomplete(constraint.toString());
					results.values = list;
					results.count = list.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				clear();
				if (results.values != null)
					addAll((ArrayList<String>) results.values);
			}
		};
	}

	/** Descriptions of the predictions for input; empty when the request or its JSON fails. */
	private ArrayList<String> autocomplete(String input) {
		ArrayList<String> list = new ArrayList<String>();
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			String page = EntityUtils.toString(client.execute(new HttpGet(
					"http://maps.googleapis.com/maps/api/place/autocomplete/json?input="
							+ URLEncoder.encode(input, "UTF-8"))).getEntity());
			JSONArray predictions = new JSONObject(page).getJSONArray("predictions");
			for (int i = 0; i < predictions.length(); i++) {
				list.add(predictions.getJSONObject(i).getString("description"));
			}
		} catch (Exception e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		return list;
	}
}
