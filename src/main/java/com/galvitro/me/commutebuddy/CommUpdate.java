/*
 * Edits an existing saved trip. onCreate loads the trip list from the database, fills the name,
 * source and destination fields from the entry at the passed position, and preselects its reminder
 * distance. On save the fields are validated, both addresses are geocoded into slat/slon and
 * dlat/dlon, and a background task asks the Google Maps directions service for the route's time
 * and distance. When the response parses, a new Community built from these fields is passed to
 * updateList with the id extra, and the settings screen comes to the front. The location button
 * can instead fill the source from the device position through reverse geocoding.
 */
package com.galvitro.me.commutebuddy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.galvitro.me.Utils;
import com.galvitro.me.db.DBHelper;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own listener for the save button and the spinner; the fields below are shared
 * state that the click handlers fill and TimeDistanceAsyncTask reads when it saves.
 */
public class CommUpdate extends ActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	String TripName = "", destination = "", source = "", remindme = "";

	AutoCompleteTextView from, to;
	EditText favname;
	Button workButton, Save;
	Double sourceLongitude, destinationLongitude, lat1, lat2;

	Spinner spinner;

	Context mContext;
	ImageButton MyLoc;
	Geocoder geocoder;
	private ProgressDialog _pd = null;
	/**
	 * Reminder distance from the spinner, 1000 per listed mile, so 1000 to 5000; it is saved on
	 * the trip as its remind distance.
	 */
	int mile;
	GPSTracker mGPS;

	/**
	 * Coordinates kept as strings: slat and slon hold the source, dlat and dlon the destination,
	 * and all four are copied into the saved trip.
	 */
	String fulladress, slat, slon, dlat, dlon;
	Location location;
	LocationManager locationManager;


	public ArrayList<Community> favcom = new ArrayList<Community>() ;

	/**
	 * Taken from the first leg of the first route in the directions response and stored with the
	 * trip.
	 */
	int timeToDestination;
	int distanceToDestination;


int valication = 1;

	ImageView correntLoc;
	/**
	 * editid is the database key of the trip being edited and is passed to updateList on save.
	 */
	int editid, primaryid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.commute1);
		mContext = this;
		geocoder = new Geocoder(this);
		mGPS = new GPSTracker(this);

		// custom actionbar
			Utils.setCustomActionBar1(this, getSupportActionBar());
		
	
		
		favname = (EditText) findViewById(R.id.favname);
		
		from = (AutoCompleteTextView) findViewById(R.id.from);
		to = (AutoCompleteTextView) findViewById(R.id.to);
		MyLoc = (ImageButton) findViewById(R.id.place_ib);
		workButton = (Button) findViewById(R.id.afr);

		Save = (Button) findViewById(R.id.remindme);

		// Same view id as MyLoc, so the click listener set on correntLoc below handles taps on the
		// location button.
		correntLoc = (ImageView) findViewById(R.id.place_ib);
		
		from.setAdapter(new PlacesAutoCompleteAdapter(this,
				android.R.layout.select_dialog_item));
		to.setAdapter(new PlacesAutoCompleteAdapter(this,
				android.R.layout.select_dialog_item));
		MyLoc.setBackgroundResource(R.drawable.location_iocn);
		

		DBHelper dbh = new DBHelper(this);
		favcom = dbh.getCommuteBuddy();
		Bundle b = new Bundle();
		// The caller must supply extras: id is the database key and pos is the index into the list
		// just loaded, whose entry fills the name, source and destination fields.
		b  = getIntent().getExtras();
		editid = b.getInt("id");
		int pos = b.getInt("pos");
		Log.d("commute update is",""+editid+pos);
		
					
						Community cm = favcom.get(pos);
						
						favname.setText(cm.getName());
						from.setText(cm.getSource());
						to.setText(cm.getDestination());
					
					
						Log.d("id","" + primaryid);
					
		

		geocoder = new Geocoder(this);
		
		Save.setOnClickListener(this);
		

		spinner = (Spinner) findViewById(R.id.spinner);
		addItemsOnSpinner2();
		addListenerOnSpinnerItemSelection();
		// The spinner starts at the trip's saved distance, so a save keeps it unless it is changed.
		spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(cm.getreminddistance() / 1000 + "- Mile"));

		correntLoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the tracker can get a position, it fills lat1, sourceLongitude, slat and
				// slon, and the first reverse-geocoded address becomes the source text; otherwise
				// the fields stay as they are.
				if (mGPS.canGetLocation) {
					mGPS.getLocation();
					try {
						lat1 = mGPS.getLatitude();
						sourceLongitude = mGPS.getLongitude();
						slat = String.valueOf(lat1);
						slon = String.valueOf(sourceLongitude);

						List<Address> addresses = geocoder.getFromLocation(lat1,
								sourceLongitude, 1);

						if (addresses != null && !addresses.isEmpty()) {
							Address returnedAddress = addresses.get(0);
							StringBuilder strReturnedAddress = new StringBuilder(
									"");

							// getMaxAddressLineIndex is inclusive, hence <=; lines are joined with
							// newlines and the trailing one is trimmed, so two lines become one
							// string with a single break.
							for (int i = 0; i <= returnedAddress
									.getMaxAddressLineIndex(); i++) {
								strReturnedAddress.append(
										returnedAddress.getAddressLine(i))
										.append("\n");
							}
							fulladress = strReturnedAddress.toString().trim();
							Log.d("test full adress", fulladress);
						} else {
							fulladress = "No Address returned!";
						}
						source = fulladress;
						from.setText(fulladress);

					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					System.out.println("Unable");
				}

			}
		});
		workButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Working on this...",
						1000).show();

			}
		});

	}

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
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (textFieldValidations()){
		TripName = favname.getText().toString();
		source = from.getText().toString();
		destination = to.getText().toString();
		// The missing-network dialog does not stop the method; geocoding and the request still
		// follow.
		if (!Util.haveNetworkConnection(getApplicationContext())){
			commnDilaog("Information", "Internet Connection not available,Please check internet settings",0);
		}
		
		// Source is geocoded first with test 1 into slat/slon, replacing any position from the
		// location button; since && short-circuits, the destination is looked up only when the
		// source resolved, and the task starts only when both did.
		if(getLocationFromAddress(source, 1) && getLocationFromAddress(destination, 0)){
			showProgressbar(getString(R.string.processing));
		if (Utils.currentapiVersion >= Utils.targetVesrion)
			new TimeDistanceAsyncTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			new TimeDistanceAsyncTask().execute(new String[0]);
		}else{
			Toast.makeText(mContext, "Entered address is wrong...", Toast.LENGTH_SHORT).show();

		}
	
	}
	}


	/**
	 * Checks name, then source, then destination; the first empty field gets the error and focus,
	 * and later fields are not examined. Emptiness is judged on the untrimmed length, so text made
	 * only of spaces passes. The result is true only when all three have text.
	 */
	public boolean textFieldValidations() {
		
		boolean editText=true;
		if (favname.getText().toString().trim() == null
				|| favname.getText().toString().length() == 0) {
			editText=false;
			favname.setError("Please Enter Trip Name");
			favname.requestFocus();
		} else {
			favname.setError(null);
		
			if (from.getText().toString().trim() == null
					|| from.getText().toString().length() == 0) {
				editText = false; 
				from.setError("Please Enter Source Address");
				from.requestFocus();
			} else {
				
				editText=true;
				from.setError(null);
				if (to.getText().toString().trim() == null
						|| to.getText().toString().length() == 0) {
					editText=false;
						to.setError("Please Enter Destination Address");	
						to.requestFocus();
				}else{
					to.setError(null);
					editText=true;
				}

			}

		}
		return editText;
	}

	private void commnDilaog(String title, String message,int valication) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(title);

		// set dialog message
		alertDialogBuilder
				.setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					
						if (locationManager != null) {
							locationManager.removeTestProvider(destination);
						}
						
						dialog.dismiss();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * These labels must match the strings compared in onItemSelected and the label rebuilt in
	 * onCreate from the saved distance; a saved 2000 gives 2000 / 1000 = 2 and selects "2- Mile"
	 * at position 1.
	 */
	public void addItemsOnSpinner2() {

		spinner = (Spinner) findViewById(R.id.spinner);
		List<String> list = new ArrayList<String>();
		list.add("1- Mile");
		list.add("2- Mile");
		list.add("3- Mile");
		list.add("4- Mile");
		list.add("5- Mile");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	public void addListenerOnSpinnerItemSelection() {
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setOnItemSelectedListener(this);
	}

	// get the selected dropdown list value
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Turns the label into 1000 per mile; any label other than the first four falls through to
		// 5000. For example, "3- Mile" gives 3000.
		remindme = parent.getItemAtPosition(position).toString();
		if (remindme.equals("1- Mile")) {
			mile = 1000;
		} else if (remindme.equals("2- Mile")) {
			mile = 2000;
		} else if (remindme.equals("3- Mile")) {
			mile = 3000;
		} else if (remindme.equals("4- Mile")) {
			mile = 4000;
		} else {
			mile = 5000;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Asks for up to five matches and keeps the first. With test 1 the result goes to slon and
	 * slat, with any other value to dlon and dlat. An IOException leaves address null, so it
	 * returns false just as when nothing matches, and the earlier coordinates stay in place.
	 */
	public boolean getLocationFromAddress(String strAddress, int test) {
		boolean result = true;
		Geocoder coder = new Geocoder(this);
		List<Address> address = null;

		try {
			address = coder.getFromLocationName(strAddress, 5);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if ((address!=null)&&(address.size()!=0)) {
			Address location = address.get(0);

			location.getLatitude();
			location.getLongitude();
			if (test == 1) {
				slon = String.valueOf(location.getLongitude());
				slat = String.valueOf(location.getLatitude());
				Log.d("source in new fun", " " + slon + slat);
			} else {
				dlon = String.valueOf(location.getLongitude());
				dlat = String.valueOf(location.getLatitude());
				Log.d("destination in new fun", " " + dlon + dlat);
			}

		} else {

			result = false;
		}
		return result;

	}
	
	/**
	 * Started only from onClick after both addresses resolved; the request is built from the
	 * address texts, while the geocoded coordinates are only saved with the result.
	 */
	class TimeDistanceAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			String page = null;
			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = null;
			try {
			
				httppost = new HttpPost(
						"http://maps.google.com/maps/api/directions/json?origin="
								+ URLEncoder.encode(source, "UTF-8")
								+ "&destination="
								+ URLEncoder.encode(destination, "UTF-8")
								+ "&sensor=true");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			Log.d("actuall url","http://maps.google.com/maps/api/directions/json?origin="
								+ source
								+ "&destination="
								+ destination
								+ "&sensor=false");


			try {
				
				HttpResponse response = httpclient.execute(httppost);
				if (response != null) {
					page = EntityUtils.toString(response.getEntity());
					Log.d("page", page);
				}
			} catch (ClientProtocolException e) {
				Log.d("client error", String.valueOf(e));
			} catch (IOException e) {
				
				// dialogs must be shown on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						commnDilaog("Error ","Unexpected error please try again",1);
					}
				});
			}
			// The body text, or null after a protocol or I/O error; null leads to the "Unable find
			// time" toast, and an I/O error also shows the retry dialog.
			return page;

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					// Reads duration and distance from routes[0].legs[0]. An empty routes or legs
					// array makes getJSONObject(0) throw, and like any parse error that ends in
					// the catch below with the server alert.
					JSONObject jsono = new JSONObject(result);
					JSONArray array = (JSONArray) jsono.get("routes");
					if (array.length() < 1) {
						timeToDestination = 0;
					}
					JSONObject routes = array.getJSONObject(0);
					JSONArray legs = (JSONArray) routes.get("legs");
					if (legs.length() < 1) {
						timeToDestination = 0;
					}
					JSONObject steps = legs.getJSONObject(0);
					JSONObject duration = (JSONObject) steps.get("duration");
					JSONObject distance = (JSONObject) steps.get("distance");
					timeToDestination = (Integer) duration.get("value");
					distanceToDestination = (Integer) distance.get("value");

					// A new Community carries only the fields set here, with settingistrue set to
					// 1 on every save, and goes to updateList together with editid.
					Community aitContact = new Community();
					aitContact.setName(TripName);
					aitContact.setSource(source);
					aitContact.setDestination(destination);
					aitContact.setSrclat(slat);
					aitContact.setSrclng(slon);
					aitContact.setDestlat(dlat);
					aitContact.setDestlng(dlon);
					aitContact.setreminddistace(mile);
					aitContact
							.setDestancetodestination(distanceToDestination);
					aitContact.settimetodistance(timeToDestination);
				
					aitContact.setSettingistrue(1);

					// Update the trip in the database

					DBHelper dbh = new DBHelper(CommUpdate.this);
					dbh.updateList(
							aitContact, editid);
				
					// If commuteSetings is already in the task, CLEAR_TOP finishes the activities
					// above it, this one included.
					Intent i = new Intent(CommUpdate.this,
							commuteSetings.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					

				} else {
					Toast.makeText(mContext, "Unable find time ",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {

				Utils.showAlertDialogWithTitle(
						getString(R.string.server_not_reponding),
						getString(R.string.warning), mContext);

			}

			// Runs after a save, after the null-result toast and after a caught exception alike,
			// so the dialog opened in onClick is dismissed in each case.
			removeProgressbar();

		}

	}

}
