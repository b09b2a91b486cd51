/*
 * Lists restaurants for the CATEGORY extra. A non-blank category is searched with Yelp, by last
 * known coordinates or else the user's city, and the JSON is parsed by processJson. If that yields
 * nothing and a location or city exists, a Google Places "food" search near the location is used
 * instead. A missing or blank category lists the favourites saved in DBHelper under the title
 * "Favorite". Row taps either open the business URL or toggle a favourite: mHashMap, keyed by
 * latitude text followed by longitude text, decides which way. Removal deletes the row locally and
 * on the server; adding posts to the server first and saves locally with the returned id.
 */
package com.galvitro.me.lunchbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YelpSearchListActivity extends ActionBarActivity {

	ListView mUser_lv;
	Context mContext;
	/**
	 * Replaced wholesale by each load. Positions from mUser_lv index into it in clickONHotel and
	 * InsertTask.
	 */
	public ArrayList<Business> businessObjsList = new ArrayList<Business>();

	HotelsAdapter mHomeAdapter;

	TextView mEmpty_tv;

	Preferences mPreferences;

	LinearLayout mProgressbar;

	/**
	 * Set from the CATEGORY extra, or to "Favorite" on the favourites path; also shown as the bar
	 * title.
	 */
	String searchTerm = "";

	String searchLocation = "";

	/**
	 * Maps a saved favourite's coordinate key to its local database id. The key is latitude and
	 * longitude strings joined with nothing between them, e.g. "37.1" and "-122.4" give
	 * "37.1-122.4". Rebuilt by getfav.
	 */
	public HashMap<String, Integer> mHashMap = new HashMap<String, Integer>();

	/**
	 * May be null. It decides which Yelp search runs and is the centre for the Google Places
	 * fallback.
	 */
	Location location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_hotels_list);
		mContext = this;
		Bundle b = getIntent().getExtras();
		if (b != null) {
			searchTerm = b.getString("CATEGORY");
		}

		mEmpty_tv = (TextView) findViewById(R.id.empty_tv);
		mEmpty_tv.setVisibility(View.GONE);
		mUser_lv = (ListView) findViewById(R.id.user_lv);
		mProgressbar = (LinearLayout) findViewById(R.id.progressbar);
		mHomeAdapter = new HotelsAdapter(mContext, this);
		mUser_lv.setAdapter(mHomeAdapter);

		mPreferences = new Preferences(this, getPackageName());
		// The auth key is loaded into Utils before any request is started from this screen.
		Utils.sAuthKey = mPreferences.getValueFromPreference("auth_key", "");
		User user = new DBHelper(mContext).getUserBYid(mPreferences
				.getValueFromPreference("USERSID", -1));
		if (user != null) {
			searchLocation = user.getCity();
		}
		// A city stored as the text "null" is treated as no city.
		if (searchLocation != null) {
			if (searchLocation.equalsIgnoreCase("null"))
				searchLocation = "";
		}

		location = Utils.getUserLastKnownLocation(mContext);
		if (searchTerm != null) {
			if (searchTerm.trim().length() > 0) {
				// Unlike the other tasks here, this one always uses plain execute().
				new AsyncTask<Void, Void, ArrayList<Business>>() {
					@Override
					protected ArrayList<Business> doInBackground(Void... params) {
						String businesses;
						// Coordinates take precedence over the city whenever a last known location
						// exists.
						if (location != null) {
							businesses = Yelp.getYelp(YelpSearchListActivity.this).search(
									searchTerm,location.getLatitude(),location.getLongitude());
						} else {
							businesses = Yelp.getYelp(YelpSearchListActivity.this).search(
									searchTerm, searchLocation);
						}
						ArrayList<Business> list = null;
						try {
							// processJson catches its own errors and returns an empty list, so a
							// failed search shows up as zero results and can trigger the fallback.
							list = processJson(businesses);
						} catch (JSONException e) {
						}
						return list;
					}

					@Override
					protected void onPostExecute(ArrayList<Business> businesses) {
						businessObjsList = new ArrayList<Business>(businesses);
						mHomeAdapter.notifyDataSetChanged();
						mProgressbar.setVisibility(View.GONE);
						// With neither location nor city only a toast is shown and no fallback
						// search starts.
						if (location == null
								&& (searchLocation == null || searchLocation.trim().length() <= 0)) {
							Utils.showToast(
									"Location and City not available",
									mContext);
						} else {
							if (businessObjsList == null
									|| businessObjsList.size() <= 0) {
								// The progress layout is shown again for the fallback search,
								// which calls checkEmptyView itself when done.
								mProgressbar.setVisibility(View.VISIBLE);
								if (Utils.currentapiVersion >= Utils.targetVesrion) {
									new GetAllRestaurantTask()
											.executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													new String[] {});
								} else {
									new GetAllRestaurantTask().execute();
								}
							}

						}
						// Runs before any fallback finishes, so the empty message can appear until
						// GetAllRestaurantTask replaces the list.
						checkEmptyView();
					}
				}.execute();
			} else {

				searchTerm = "Favorite";
				// Favourites are read from the database on the UI thread; no network is used on
				// this path.
				businessObjsList = new DBHelper(mContext).getRestaurant();

				mProgressbar.setVisibility(View.GONE);
				mHomeAdapter.notifyDataSetChanged();
				checkEmptyView();
			}
		} else {
			searchTerm = "Favorite";
			businessObjsList = new DBHelper(mContext).getRestaurant();

			mProgressbar.setVisibility(View.GONE);
			mHomeAdapter.notifyDataSetChanged();
			checkEmptyView();
		}

		View v = LayoutInflater.from(mContext).inflate(
				R.layout.edit_profile_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#f77b00")));
		View view = v.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);

		// Set after the branches above, so the favourites path shows "Favorite".
		title_tv.setText(searchTerm);
		ImageView overlay_iv = (ImageView) v.findViewById(R.id.over_image);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		overlay_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		overlay_iv.setVisibility(View.GONE);
		view.setBackgroundDrawable(Utils.getBackGroundState("#f77b00",
				"#e2efd9"));

	}

	/**
	 * Rebuilds the favourite map from the database and redraws the rows so favourite markers match
	 * it.
	 */
	private void getfav() {
		DBHelper db = new DBHelper(mContext);
		mHashMap = db.getRestaurantHashMap();
		mHomeAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the "businesses" array. Each entry yields a Business from name, mobile_url and
	 * image_url, with missing fields as empty strings through optString. Coordinates are stored as
	 * strings when present, and display_address lines are joined with commas, e.g. ["1 Main
	 * St","Springfield"] becomes "1 Main St,Springfield". Any exception stops the loop but keeps
	 * the businesses already added, and null input gives an empty list.
	 */
	ArrayList<Business> processJson(String jsonStuff) throws JSONException {

		ArrayList<Business> businessObjs = new ArrayList<Business>();
		if (jsonStuff != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStuff);

				JSONArray businesses = jsonObject.getJSONArray("businesses");

				for (int i = 0; i < businesses.length(); i++) {
					JSONObject business = businesses.getJSONObject(i);
					if (business != null) {
						Business bus = new Business(business.optString("name"),
								business.optString("mobile_url"),
								business.optString("image_url"));
						if (business.has("location")) {
							JSONObject obj = business.getJSONObject("location");
							if (obj != null) {
								if (obj.has("coordinate")) {
									obj = obj.getJSONObject("coordinate");
									if (obj != null) {
										if (obj.has("latitude"))
											bus.setLatitude(obj
													.getString("latitude"));
										if (obj.has("longitude"))
											bus.setLongitute(obj
													.getString("longitude"));
									}
								}
							}
							// Fetched again because obj was reassigned to the coordinate object
							// above.
							obj = business.getJSONObject("location");
							if (obj != null) {
								if (obj.has("display_address")) {
									JSONArray array = obj
											.getJSONArray("display_address");
									if (array != null && array.length() > 0) {
										String address = "";
										for (int j = 0; j < array.length(); j++) {
											if (j == 0) {
												address += array.getString(j);
											} else {
												address += ","
														+ array.getString(j);
											}
										}
										bus.setAddress(address);
									}
								}
							}
						}
						businessObjs.add(bus);
					}
				}
			} catch (Exception e) {
			}
		}

		return businessObjs;
	}

	/**
	 * A non-empty list also reloads the favourite map, so markers appear only once rows exist.
	 */
	private void checkEmptyView() {
		if (businessObjsList.size() > 0) {
			mEmpty_tv.setVisibility(View.GONE);
			getfav();
		} else {
			mEmpty_tv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; goto parent activity.
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * With check true, a non-blank business URL opens in WebViewActivity with CHECK true; a blank
	 * URL does nothing. With check false, the favourite state of the row is toggled.
	 */
	public void clickONHotel(View v, boolean check) {
		int pos = mUser_lv.getPositionForView(v);
		if (check) {
			if (businessObjsList.get(pos).getUrl().trim().length() > 0) {
				Bundle b = new Bundle();
				b.putString("NEWSURL", businessObjsList.get(pos).getUrl());
				b.putBoolean("CHECK", true);
				Intent intnet = new Intent(this, WebViewActivity.class);
				intnet.putExtras(b);
				startActivity(intnet);
			}
		} else {
			// The key is built the same way as the keys in mHashMap.
			if (mHashMap.containsKey(businessObjsList.get(pos).getLatitude()
					+ businessObjsList.get(pos).getLongitute())) {
				DBHelper db = new DBHelper(mContext);
				// A row from a fresh search has no server id; the saved favourite holds it.
				for (Business saved : db.getRestaurant())
					if (saved.getId() == mHashMap.get(businessObjsList.get(pos).getLatitude()
							+ businessObjsList.get(pos).getLongitute()))
						businessObjsList.get(pos).setServerid(saved.getServerid());
				// The local row is deleted before the server request starts, and getfav refreshes
				// the markers at once. The server's reply does not affect the screen.
				db.deleteRestaurant(mHashMap.get(businessObjsList.get(pos)
						.getLatitude()
						+ businessObjsList.get(pos).getLongitute()));
				// The server delete uses the saved favourite's server id.
				new DeleateTask().execute(businessObjsList.get(pos)
						.getServerid()
						+ "");
				getfav();
			} else {
				// InsertTask reads selpos both in the background and in onPostExecute, so it must
				// still name the tapped row when the task ends.
				selpos = pos;
				if (Utils.haveNetworkConnection(mContext)) {
					showProgressbar(getString(R.string.processing));
					if (Utils.currentapiVersion >= Utils.targetVesrion) {
						new InsertTask().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
					} else {
						new InsertTask().execute();
					}
				} else {
					Utils.showToast(getString(R.string.NO_INTERNET_MESSAGE),
							mContext);
				}
			}
		}
	}

	private ProgressDialog _pd = null;

	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}

	@Override
	protected void onDestroy() {
		removeProgressbar();
		super.onDestroy();
	}

	/**
	 * InsertTask handles its response, and removes its dialog, only while this is true.
	 */
	boolean isOnscreen = true;
	int selpos = 0;

	private class InsertTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			// A save happens only when "success" is "1" and an "id" is present, and the row then
			// gets that server id. Otherwise any "msg" is toasted. Errors are toasted and the
			// dialog is still removed.
			if (isOnscreen) {
				try {
					// A response that is not a JSON object lands in the catch below.
					JSONObject obj = new JSONObject(result);
					if (obj != null) {
						if (obj.has("success")
								&& obj.getString("success").equals("1")) {
							if (obj.has("id")) {
								businessObjsList.get(selpos).setServerid(
										obj.getInt("id"));
								DBHelper db = new DBHelper(mContext);
								db.saveRestaurant(businessObjsList.get(selpos));
								getfav();
							}
						} else if (obj.has("msg")) {
							Utils.showToast(obj.getString("msg"), mContext);
						}
					}
				} catch (Exception e) {
					Utils.showToast("Could not save favorite", mContext);
				}
				removeProgressbar();
			}
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... strings) {
			WebServices webser = new WebServices(mContext);

			// Sends the USERSID preference (default -1) and the selected business.
			String response = webser.saveFavouriteRestaurants(mPreferences
					.getValueFromPreference("USERSID", -1),
					businessObjsList.get(selpos));
			if (response != null) {
				JsonParser parser = new JsonParser(mContext);
				parser.getFavRestairant(response);

			}
			return response;
		}
	}

	/**
	 * Deletes a favourite on the server by the id string passed as the first argument. The reply
	 * is parsed, but onPostExecute leaves the screen alone.
	 */
	private class DeleateTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... strings) {
			WebServices webser = new WebServices(mContext);

			String response = webser.deleteFavouriteRestaurants(strings[0]);
			if (response != null) {
				JsonParser parser = new JsonParser(mContext);
				parser.getFavRestairant(response);

			}
			return response;
		}
	}

	/**
	 * Fallback search through GooglePlaces for "food" around location; the places parser turns the
	 * response into Business rows.
	 */
	private class GetAllRestaurantTask extends
			AsyncTask<String, Void, ArrayList<Business>> {

		@Override
		protected void onPostExecute(ArrayList<Business> result) {

			super.onPostExecute(result);
			// The result is copied into a new list, then the progress layout is hidden and the
			// empty view rechecked.
			businessObjsList = new ArrayList<Business>(result);
			mHomeAdapter.notifyDataSetChanged();
			mProgressbar.setVisibility(View.GONE);
			checkEmptyView();
		}

		@Override
		protected ArrayList<Business> doInBackground(String... strings) {
			GooglePlaces gp = new GooglePlaces();
			StringBuilder places = new StringBuilder();
			places.append(gp.getPlaces("food", location));
			places.toString();
			Checkin_Nearby_Places_Parser parser = new Checkin_Nearby_Places_Parser();
			parser.process(places.toString(), mContext);
			return parser.places;
		}
	}
}
