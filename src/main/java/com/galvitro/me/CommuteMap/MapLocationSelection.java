/*
 * Collects a home or office address from a form, turns it into coordinates through the Google Maps
 * geocoding web service, then posts it to the server and stores it locally before opening
 * CommutActivityNew. The Save button in the custom action bar validates the fields, builds
 * fulladdress and starts GeocoderTask. That task fills slat and slon, and its onPostExecute builds
 * addressDetailsPojo and starts ProfileSavedLocation. ProfileSavedLocation takes the server id
 * from the reply and inserts or updates the local row keyed by Lid. These fields are shared
 * between the UI thread and both tasks, and a single progress dialog held in _pd spans the whole
 * chain.
 */
package com.galvitro.me.CommuteMap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.commutebuddy.CommutActivityNew;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapLocationSelection extends ActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	TextView locationLabel;
	EditText addressLine1Input, addressLine2Input, cityInput, stateInput, countryInput;
	Button save, cancel;
	Context mContext;
	Preferences mPreferences;
	double mlat, mlon;
	/**
	 * loctype and Lid come from the launching intent; Lid stays -1 and loctype stays empty when
	 * the intent carries no extras.
	 */
	String LocName = "", Address1 = "", Address2 = "", city = "", State = "", Country = "", loctype = "";
	int Lid = -1;
	private ProgressDialog _pd = null;
	double mLongitude = 0.0, mLatitude = 0.0;
	String slat, slon, fulladdress;
	AddressDetailsPojo addressDetailsPojo;
	boolean textstatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maplocations);
		mContext = this;
		addressLine1Input = (EditText) findViewById(R.id.add1);
		addressLine2Input = (EditText) findViewById(R.id.add2);
		cityInput = (EditText) findViewById(R.id.city);
		stateInput = (EditText) findViewById(R.id.State);
		countryInput = (EditText) findViewById(R.id.country);
		save = (Button) findViewById(R.id.save1);
		cancel = (Button) findViewById(R.id.cancel);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			loctype = b.getString("type");
			Lid = b.getInt("LID");
			textstatus = b.getBoolean("TextStatus");
		}

		mPreferences = new Preferences(this, this.getPackageName());

		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

			}
		});
		// The form's own save and cancel buttons are hidden, so saving only happens through the
		// action bar button wired in setcustomActionBar.
		save.setVisibility(View.GONE);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		cancel.setVisibility(View.GONE);
		// Must run after the extras are read, because the action bar title depends on loctype.
		setcustomActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Validate the all the field information before save the user information
	 */
	public boolean textFieldValidations() {
		boolean validationStatus = false;
		if ((addressLine1Input.getText().toString().trim() == null)
				|| (addressLine1Input.getText().toString().trim().length() == 0)) {
			addressLine1Input.setError("Please Enter Address");
			addressLine1Input.requestFocus();
		} else {
			addressLine1Input.setError(null);
			if ((cityInput.getText().toString().trim() == null) || (cityInput.getText().toString().trim().length() == 0)) {
				cityInput.setError("Please Enter City name");
				cityInput.requestFocus();
			} else {
				cityInput.setError(null);
				if ((stateInput.getText().toString().trim() == null)
						|| (stateInput.getText().toString().trim().length() == 0)) {
					stateInput.setError("Please Enter State name");
					stateInput.requestFocus();
				} else {
					stateInput.setError(null);
					if ((countryInput.getText().toString().trim() == null)
							|| (countryInput.getText().toString().trim().length() == 0)) {
						countryInput.setError("Please Enter country name");
						countryInput.requestFocus();
					} else {
						countryInput.setError(null);
						validationStatus = true;
					}
				}
			}
		}
		return validationStatus;
	}

	/**
	 * Runs the geocoding request off the UI thread and passes its result back through the slat and
	 * slon fields, not through its return value.
	 */
	private class GeocoderTask extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... locationName) {
			JSONObject jobj = getLocationInfo(locationName[0]);
			if (jobj != null) {
				try {
					// Reads results[0].geometry.location; a reply with no results or missing keys
					// throws here, and the catch below leaves slat and slon as they were.
					mLongitude = ((JSONArray) jobj.get("results")).getJSONObject(0).getJSONObject("geometry")
							.getJSONObject("location").getDouble("lng");
					if (mLongitude != 0.0) {
						slon = String.valueOf(mLongitude);
					}
					mLatitude = ((JSONArray) jobj.get("results")).getJSONObject(0).getJSONObject("geometry")
							.getJSONObject("location").getDouble("lat");
					if (mLatitude != 0.0) {
						slat = String.valueOf(mLatitude);
					}
				} catch (Exception e) {
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(JSONObject jobj) {
			// Either coordinate being set is enough to go on to the upload; if neither is set, the
			// user sees "Enter Valid Address".
			if (slat != null || slon != null) {
				addressDetailsPojo = new AddressDetailsPojo();
				addressDetailsPojo.setLocID(Lid);
				addressDetailsPojo.setAddresstype(loctype);
				addressDetailsPojo.setAddress(fulladdress);
				addressDetailsPojo.setLongitute(slon);
				addressDetailsPojo.setLatitude(slat);
				// Replaces the geocoding dialog with a fresh one that stays up during the server
				// upload.
				removeProgressbar();
				showProgressbar("Please Wait");
				// On API levels at or above Utils.targetVesrion the task goes to the thread pool
				// executor, so it is not queued behind other AsyncTasks on the serial executor.
				if (Utils.currentapiVersion >= Utils.targetVesrion) {
					new ProfileSavedLocation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					new ProfileSavedLocation().execute(new String[0]);
				}
				
			} else {
				removeProgressbar();
				Toast.makeText(getBaseContext(), "Enter Valid Address", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * URL-encodes the address as UTF-8 and turns URLEncoder's '+' for spaces into %20, so "12 Main
	 * St" becomes "12%20Main%20St". It posts the request and reads the body one character at a
	 * time. A network error leaves the builder empty, so parsing fails and an empty JSONObject is
	 * returned instead of null.
	 */
	public JSONObject getLocationInfo(String address) {
		HttpPost httppost;
		HttpClient client = null;
		InputStream stream = null;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			address = URLEncoder.encode(address, "UTF-8").replace("+", "%20");
			httppost = new HttpPost("http://maps.google.com/maps/api/geocode/json?address=" + address + "&sensor=true");
			client = new DefaultHttpClient();
			HttpResponse response;
			stringBuilder = new StringBuilder();
			response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			stream = entity.getContent();
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			int b;
			while ((b = reader.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// The stream and the client's connection manager are released in finally, whether the
			// request succeeded or not.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());

		} catch (JSONException e) {

			e.printStackTrace();

		}

		return jsonObject;
	}

	/**
	 * Uploads addressDetailsPojo with the user id stored under "USERSID" (default -1). A non-blank
	 * reply that has an "id" yields a server id, after which the local row is inserted or updated
	 * and the user is sent to CommutActivityNew. A reply without "id" only closes the dialog. A
	 * JSON error shows "Unable to save address", and a blank reply shows a connection message.
	 */
	private class ProfileSavedLocation extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			if (response.trim().length() > 0) {
				Log.d("responce profile saved", response);
				try {
					JSONObject jsO = new JSONObject(response);
					if (jsO.has("id")) {
						addressDetailsPojo.setServerId(jsO.getInt("id"));
						// addressValidation(Lid) decides whether a row for Lid already exists:
						// false inserts a new row, true updates row Lid.
						if (!new CommuteMApDBHelper(mContext).addressValidation(Lid)) {
							new CommuteMApDBHelper(mContext).saveCommuteMapList(addressDetailsPojo);
						} else {
							new CommuteMApDBHelper(mContext).updateCommuteMapList(addressDetailsPojo, Lid);
						}
						removeProgressbar();
						Intent gmapIntent = new Intent(mContext, CommutActivityNew.class);
						startActivity(gmapIntent);
						MapLocationSelection.this.finish();

					}
				} catch (Exception e) {
					Toast.makeText(mContext, "Unable to save address", Toast.LENGTH_SHORT).show();
				}
				// Also covers the no-id and exception paths; calling it again after the earlier
				// dismissal does nothing because _pd is already null.
				removeProgressbar();
			} else {
				removeProgressbar();
				Toast.makeText(mContext, "Pls check your internet connection", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			WebServices webServices = new WebServices(mContext);
			final String response = webServices.insetProfileSavedLocation(mPreferences.getValueFromPreference(
					"USERSID", -1), addressDetailsPojo);
			Log.d("Doin background", response);
			return response;
		}
	}

	/**
	 * Setting _pd to null makes repeated calls harmless.
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(MapLocationSelection.this, "", string, true);

	}

	/**
	 * Replaces the default action bar with an inflated custom view. The title reads "Home Address"
	 * when loctype is "home" (ignoring case) and "Office/Work Address" otherwise. Tapping the home
	 * area closes the activity.
	 */
	private void setcustomActionBar() {
		Button mSave_b;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View v = mInflater.inflate(R.layout.new_reminder_custom_bar, null);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#02B9E6")));

		View view = v.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
		if ((loctype != null) && loctype.equalsIgnoreCase("home")) {
			title_tv.setText("Home Address");
		} else {
			title_tv.setText("Office/Work Address");
		}

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		mSave_b = (Button) findViewById(R.id.over_image);
		mSave_b.setText("Save");
		mSave_b.setTextColor(Color.WHITE);
		mSave_b.setVisibility(View.VISIBLE);
		view.setBackgroundDrawable(Utils.getBackGroundState("#02B9E6", "#02B9F6"));
		mSave_b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (textFieldValidations()) {
					LocName = "Home";
					Address1 = addressLine1Input.getText().toString();
					Address2 = addressLine2Input.getText().toString();
					city = cityInput.getText().toString();
					State = stateInput.getText().toString();
					Country = countryInput.getText().toString();
					fulladdress = Address1 + " " + Address2 + " " + city + " " + State + " " + Country + " ";

					showProgressbar("Progrssing");
					new GeocoderTask().execute(fulladdress);
				}

			}
		});

	}
}
