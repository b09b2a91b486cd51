/*
 * Saves the user's current GPS position under a name they type, as a favourite location. The Save
 * button rejects blank or already-used names, reads coordinates from GPSTracker, and turns them
 * into an address with the platform Geocoder. It then starts AddSavedLocation, which posts the
 * location to the server and, when the reply carries an id, stores it locally and opens
 * GetFavLocationList. The list button opens that screen directly. locationPojo and the progress
 * dialog _pd are shared between the click handler and the task.
 */
package com.galvitro.me.CommuteMap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.commutebuddy.GPSTracker;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class MySaveedLocNameSelect extends ActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	EditText MyCurrentLoc;
	Button ShowList, SaveMyLoc;
	Context context;
	String locType = "";
	private ProgressDialog _pd = null;
	Preferences mPreferences;
	SavedLocationPojo locationPojo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysavedlocationname);
		context = this;
		Utils.setCustomActionBar1(this, getSupportActionBar());
		MyCurrentLoc = (EditText) findViewById(R.id.myloname);
		SaveMyLoc = (Button) findViewById(R.id.locSave_button);
		ShowList = (Button) findViewById(R.id.showlist_button);
		mPreferences = new Preferences(this, this.getPackageName());

		ShowList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myloctype = new Intent(context, GetFavLocationList.class);
				startActivity(myloctype);

			}
		});

		SaveMyLoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Trimming means a name made only of spaces is treated as missing.
				if (MyCurrentLoc.getText().toString().trim().length() <= 0) {
					Toast.makeText(context, "Can you name this location please ?", Toast.LENGTH_SHORT).show();
				} else {
					// The duplicate check uses the untrimmed text; any count above zero counts as
					// a clash.
					int dat = new CommuteMApDBHelper(context).savedLocationNameFind(MyCurrentLoc.getText().toString());
					if (dat > 0) {
						Toast.makeText(context, "Name already exists", Toast.LENGTH_SHORT).show();
					} else {
						Geocoder geoCoder = new Geocoder(context);
						GPSTracker mGPS = new GPSTracker(context);
						// When GPSTracker cannot supply a location, nothing is shown to the user;
						// the message goes only to standard output.
						if (mGPS.canGetLocation) {
							mGPS.getLocation();
							try {
								double mlatitute = mGPS.getLatitude();
								double mlongitude = mGPS.getLongitude();
								// Asks for up to five matches but uses only the first. The lookup
								// runs on the UI thread, and an IOException is only logged, with
								// no toast.
								List<Address> addresses = geoCoder.getFromLocation(mlatitute, mlongitude, 5);
								Log.d("Correct location", "" + addresses);
								if (addresses != null && addresses.size() != 0) {
									Address returnedAddress = addresses.get(0);
									StringBuilder strReturnedAddress = new StringBuilder("");
									// The loop includes getMaxAddressLineIndex itself. Lines "1
									// Main St" and "Springfield" become "1 Main St Springfield"
									// after the trim. If that index is -1, the loop does not run
									// and the empty result leads to "Unable find location".
									for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
										strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
										Log.d("appened string", "" + strReturnedAddress);
									}
									String fulladress = strReturnedAddress.toString().trim();
									if (fulladress.length() != 0) {
										Log.d("testingggggggg", "" + (mlongitude + mlatitute));
										locationPojo = new SavedLocationPojo();
										locationPojo.setLocname(MyCurrentLoc.getText().toString());
										locationPojo.setAddress(fulladress);
										locationPojo.setLantitude(mlatitute);
										locationPojo.setLongitude(mlongitude);
										showProgressbar("Please wait");
										// Uses the same executor choice as the upload in the
										// address form: the thread pool at or above
										// Utils.targetVesrion, plain execute below it.
										if (Utils.currentapiVersion >= Utils.targetVesrion) {
											new AddSavedLocation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
													new String[0]);
										} else {
											new AddSavedLocation().execute(new String[0]);
										}
									} else {
										Toast.makeText(context, "Unable find location", Toast.LENGTH_SHORT).show();
									}

								} else {
									Toast.makeText(context, "Unable find address", Toast.LENGTH_SHORT).show();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							System.out.println("Unable");
						}
					}
				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.commute_map_address, menu);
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
	 * Posts locationPojo with the user id stored under "USERSID" (default -1). A non-blank reply
	 * that has an "id" stores that id, saves the row locally, opens GetFavLocationList and
	 * confirms with a toast, without finishing this screen. JSON errors are silent, and a blank
	 * reply shows a connection message.
	 */
	private class AddSavedLocation extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			if (response.trim().length() > 0) {
				Log.d("responce", response);
				try {
					JSONObject jsO = new JSONObject(response);
					if (jsO.has("id")) {
						locationPojo.setServerId(jsO.getInt("id"));
					
						new CommuteMApDBHelper(context).saveSavedLocationList(locationPojo);
						Intent redirectToSaved = new Intent(context, GetFavLocationList.class);
						startActivity(redirectToSaved);
						Toast.makeText(context, "Saved location successfully", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				// Dismisses the dialog on every non-blank path, including a reply without "id" and
				// a parse failure.
				removeProgressbar();
			} else {
				removeProgressbar();
				Toast.makeText(context, "Pls check your internet connection", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			WebServices webServices = new WebServices(context);
			final String response = webServices.insetSavedList(mPreferences.getValueFromPreference("USERSID",
					-1), locationPojo);
			Log.d("Doin background", response);
			return response;
		}
	}

	/**
	 * Setting _pd to null makes later calls harmless.
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(MySaveedLocNameSelect.this, "", string, true);

	}

}
