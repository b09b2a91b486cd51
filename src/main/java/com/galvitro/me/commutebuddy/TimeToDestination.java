/*
 * Asks the Google Directions web API for travel duration and distance between two location strings
 * and keeps the first route's first leg values as strings. timeFind stores the origin and
 * destination, starts GetFavContactAsyncTask, then builds its result list from the fields as they
 * stand at that moment. doInBackground fetches the raw JSON through distnceFindOut off the main
 * thread. onPostExecute then parses it into timeToDestination and distanceToDestination.
 */
package com.galvitro.me.commutebuddy;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.galvitro.me.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeToDestination {

	TextView kml;
	String destina;
	String source;
	private String timeToDestination = "";
	private String distanceToDestination = "";
	JSONArray jArray_invitation;
	JSONObject json_data_invitation = new JSONObject();

	/**
	 * The lookup starts at construction; the list returned by timeFind is discarded here.
	 */
	TimeToDestination(String l, String s) {
		timeFind(l, s);

	}

	/**
	 * Index 0 of the returned list holds the duration and index 1 the distance.
	 */
	public ArrayList<String> timeFind(String l, String s) {
		source = l;
		destina = s;

		if (Utils.currentapiVersion >= Utils.targetVesrion)
			new GetFavContactAsyncTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
		else
			new GetFavContactAsyncTask().execute(new String[] {});

		
		
		// The task has only been started at this point, so the list holds the field values current
		// when this line runs, which are empty strings on the first call.
		ArrayList<String> al=new ArrayList<String>();
		Log.d("time to sestination",timeToDestination);
		al.add(timeToDestination);	
		al.add(distanceToDestination);
		
		
		return al;
	}

	class GetFavContactAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			String responce;
			try {
				responce = distnceFindOut(source, destina);
				Log.d("responce", responce);
			} catch (Exception e) {
				// Any failure in the request becomes null, which onPostExecute skips.
				responce = null;
				e.printStackTrace();
			}

			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// no response when the request failed
			if (result == null)
				return;
			try {
				JSONObject json = new JSONObject(result);
				// Example: a first leg of {"duration":{"value":1260},"distance":{"value":15400}}
				// sets timeToDestination to "1260" (seconds) and distanceToDestination to "15400"
				// (metres).
				JSONArray routeArray = (JSONArray) json.get("routes");
				if (routeArray.length() < 1)
					timeToDestination ="0";
				JSONObject routes = routeArray.getJSONObject(0);
				JSONArray newTempARr = (JSONArray) routes.get("legs");
				if (newTempARr.length() < 1)
					timeToDestination = "0";
				JSONObject newDisTimeOb = newTempARr.getJSONObject(0);
				// distOb holds the leg's duration and timeOb its distance; the assignments below
				// map them to time and distance.
				JSONObject distOb = (JSONObject) newDisTimeOb.get("duration");
				JSONObject timeOb = (JSONObject) newDisTimeOb.get("distance");
				timeToDestination = distOb.getString("value");
				distanceToDestination = timeOb.getString("value");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		public String distnceFindOut(String latitudeAndLongitudeOrigin,
				String latitudeAndLongitudeDestination) {

			String responceString = null;
			HttpClient httpclient = new DefaultHttpClient();
			// Both arguments are concatenated into the query exactly as given.
			String url = "http://maps.google.com/maps/api/directions/json?origin="
					+ latitudeAndLongitudeOrigin
					+ "&destination="
					+ latitudeAndLongitudeDestination + "&sensor=false";
			HttpPost httppost = new HttpPost(url);
			Log.d("actuall url", url);
			// Execute HTTP Post Request
			try {
				// Protocol and I/O errors are swallowed by the catches below, leaving the result
				// null.
				HttpResponse responsePOST = httpclient.execute(httppost);

				if (responsePOST != null) {
					responceString = EntityUtils
							.toString(responsePOST.getEntity());
				}

			} catch (ClientProtocolException e) {
			} catch (IOException e) {

			}

			return responceString;

		}

	}

}
