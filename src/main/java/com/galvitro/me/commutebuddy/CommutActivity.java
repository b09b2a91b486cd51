/*
 * Collects a named commute trip (trip name, source and destination addresses, a reminder time and
 * a reminder distance) and hands it to the commutesetwebservice activity. Typed addresses get
 * autocomplete suggestions, and either field can be filled from the device position by reverse
 * geocoding. On Save, the fields are checked, both addresses are geocoded into coordinate strings,
 * and TimeDistanceAsyncTask asks the Google Directions API for travel time and distance. The
 * parsed results and the collected fields go out as intent extras with request code 99. When that
 * activity returns RESULT_OK, this one passes RESULT_OK back and finishes. A right-side drawer
 * menu is built at creation and toggled from the options menu.
 */
package com.galvitro.me.commutebuddy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the click listener only for the Save text in the custom action bar, so every
 * call to onClick(View) is a save attempt; it also listens to the reminder-distance spinner.
 */
public class CommutActivity extends ActionBarActivity implements
View.OnClickListener, AdapterView.OnItemSelectedListener{

	ImageButton MyLoc;
	Geocoder coder;
	Location location;
	GPSTracker mGPS;
	AutoCompleteTextView from; 
	AutoCompleteTextView to;
	 Button featureButton;
	 ImageView correntLoc;
	 ImageView DestLoc;
	EditText favname;
	/**
	 * Index 0 is blank so a 1-based month number indexes directly, e.g. MONTHS[1] is "Jan" and
	 * MONTHS[12] is "Dec".
	 */
	public static final String[] MONTHS = new String[] {
			" ", "Jan", "Feb",  "Mar" ,"Apr" ,"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
	};
	/**
	 * Millis of the time picked in the picker dialog, on today's date; it stays 0 until the picker
	 * is changed, and validation rejects any value earlier than now.
	 */
	long timecheck=0;
	String TripName = "";
	String destination="";
	String source="";
	LocationManager locationManager;


	Context mContext;
	/**
	 * lat1 and longitude1 hold the last GPS fix taken by either location button.
	 */
	Double longitude1,lat1,longitude2,lat2;
	String fulladress;
	/**
	 * Coordinates kept as strings: slat/slon for the source and dlat/dlon for the destination,
	 * written by getLocationFromAddress and sent as extras.
	 */
	String slat,slon,dlon,dlat;
	boolean isOnScrenn = true;
	TimePicker timePicker;
	Calendar calendar;
	private int hour;
	private int minute;
	Spinner spinner;
	/**
	 * Reminder distance chosen in the spinner; it stays 0 until the spinner reports a selection.
	 */
	int mile;
	String remindme="";
	int valication=1;
	
	/**
	 * Picked time as "hour:minute" without zero padding, sent as an extra.
	 */
	String selected_alarm_time ="";
	String selected_alarm_date_time ="";
	String selected_alarm_date = "";
	String alarm_date_display = "";

	
	LinearLayout layoutContainer;
	LinearLayout spinner_button,time_button;
	SimpleSideDrawer slide_me;
	
	boolean isTime= false;
	TextView alarm_datetime_textView   ;
	Button Save;
	
	/**
	 * The progress dialog currently shown, or null when none is shown.
	 */
	private ProgressDialog _pd = null;

	/**
	 * Filled from the first route leg of the Directions response before being sent as extras.
	 */
	int  timeToDestination;
	int distanceToDestination;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.commutbuddynewtrip);
		Utils.setCustomActionBar1(this , getSupportActionBar());

		this.mContext = CommutActivity.this;
		
		// Creates slide_me, which onOptionsItemSelected toggles; it is called right after
		// setContentView.
		setRightAdapter();
		
		coder = new Geocoder(this);
    	mGPS = new GPSTracker(this);
    	
    	favname=(EditText)findViewById(R.id.favname);
    	from=(AutoCompleteTextView)findViewById(R.id.from);
    	to=(AutoCompleteTextView)findViewById(R.id.to);
		MyLoc=(ImageButton) findViewById(R.id.place_ib);
		featureButton = (Button)findViewById(R.id.afr);
		// Uses the same view id as MyLoc, so the icon set on MyLoc and this click listener belong
		// to one button.
		correntLoc=(ImageView) findViewById(R.id.place_ib);
		DestLoc=(ImageView) findViewById(R.id.to1);

		from.setAdapter(new PlacesAutoCompleteAdapter(this, android.R.layout.select_dialog_item));
		spinner_button = (LinearLayout)findViewById(R.id.spinner_button1);
		time_button = (LinearLayout)findViewById(R.id.time_button1);

		to.setAdapter(new PlacesAutoCompleteAdapter(this, android.R.layout.select_dialog_item));

		alarm_datetime_textView = (TextView)findViewById(R.id.alarm_time_textView);

		MyLoc.setBackgroundResource(R.drawable.location_iocn);


		// Replaces the Geocoder created above with one bound to the default locale; the two
		// location-button listeners use this one.
		coder= new Geocoder(this, Locale.getDefault());

		calendar = Calendar.getInstance();

		// Until a time is picked, the label shows the current time through the Utils formatter.
		alarm_datetime_textView.setText(Utils.healthCardTimeSiteVieving(calendar.getTimeInMillis()));

		spinner = (Spinner) findViewById(R.id.spinner);
		// Items are added before the listener is attached, and the listener then sets mile from
		// the chosen label.
		addItemsOnSpinner2();
		addListenerOnSpinnerItemSelection();  

		
		// A custom title bar replaces the standard action bar content; it holds the close and Save
		// controls.
		View v = LayoutInflater.from(mContext).inflate(R.layout.addcommutetitlebar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));

		v.findViewById(R.id.home_lyt_evets);
		LinearLayout cls = (LinearLayout) v.findViewById(R.id.home_lyt_newtrip);
		// Closing finishes without setting a result, so the caller gets the default result.
		cls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView Save = (TextView)v.findViewById(R.id.esave);
		// The local Save TextView routes its clicks to this activity's onClick(View).
		Save.setOnClickListener(this);

		// Fills the source field from the current GPS position, but only when the tracker reports
		// that a location can be obtained.
		correntLoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mGPS.canGetLocation)
	    		{
	    			mGPS.getLocation();
	    			try {
	    				lat1 = mGPS.getLatitude();
	    				longitude1 = mGPS.getLongitude();
	    				slat = String.valueOf(lat1);
	    				slon=String.valueOf(longitude1);
	    				// Reverse geocodes the fix to at most 5 addresses and uses only the first.
	    				List<Address> addresses = coder.getFromLocation(lat1, longitude1, 5);
	    				Log.d("Correct location", ""+addresses);
	    				if(addresses != null && addresses.size() != 0) {

	    					Address returnedAddress = addresses.get(0);
	    					StringBuilder strReturnedAddress = new StringBuilder("");

	    					// The upper bound is inclusive. Lines "12 Main St" and "Springfield"
	    					// become "12 Main St Springfield" after the trailing space is trimmed;
	    					// if there are no lines, the result is an empty string.
	    					for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
	    						strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
	    						Log.d("appened string", ""+strReturnedAddress);
	    					}
	    					fulladress = strReturnedAddress.toString().trim();
	    				} else{
	    					// This placeholder text is written into the field like a real address.
	    					fulladress = "No Address returned!";

	    				}
	    				// Only the text matters for saving, because Save geocodes the field text
	    				// again and overwrites slat/slon.
	    				source = fulladress;
	    				from.setText(source);
	    			}catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}else { //GPS or Network is not enabled
	    			System.out.println("Unable");
	    		}
			}
		});

		// Same steps as the source button, but the result goes into the destination field.
		DestLoc.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
					if(mGPS.canGetLocation)
					{
						mGPS.getLocation();
						try {
							lat1 = mGPS.getLatitude();
							longitude1 = mGPS.getLongitude();
							slat = String.valueOf(lat1);
							slon=String.valueOf(longitude1);
							List<Address> addresses = coder.getFromLocation(lat1, longitude1, 5);
							Log.d("Correct location", ""+addresses);
							if(addresses != null && addresses.size() != 0) {

								Address returnedAddress = addresses.get(0);
								StringBuilder strReturnedAddress = new StringBuilder("");

								for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
									strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
									Log.d("appened string", ""+strReturnedAddress);
								}
								fulladress = strReturnedAddress.toString().trim();
							} else{
								fulladress = "No Address returned!";

							}
							// Save geocodes this text again into dlat/dlon.
							destination = fulladress;

							to.setText(destination);
						}catch (IOException e) {
							e.printStackTrace();
						}
					}else { //GPS or Network is not enabled
						System.out.println("Unable");
					}
			
			}
		});
		
		// Opens a time-picker dialog; the listener on the picker, not the OK button, sets
		// timecheck and the label.
		alarm_datetime_textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				final Dialog d = new Dialog(CommutActivity.this);
				d.setTitle("Choose Time");
				
				d.setContentView(R.layout.timep);

				d.show();

timePicker=(TimePicker)d.findViewById(R.id.timep);
				
				timePicker.setIs24HourView(false);
				// Starts from the calendar taken in onCreate, not from the time the dialog opens.
				timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
				
				// Each change updates timecheck at once, so closing the dialog any other way still
				// keeps the picked time for validation.
				timePicker.setOnTimeChangedListener(change);

				final Button ok = (Button)d.findViewById(R.id.button1);
				ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// OK stores only the text form of the time; it does not touch timecheck.
						int selhr = timePicker.getCurrentHour();
						int selmn = timePicker.getCurrentMinute();
						// For example, 9 and 5 give "9:5".
						selected_alarm_time = selhr+":"+selmn;
						d.dismiss();
					}
				});
			}
		});
		featureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Toast.makeText(getApplicationContext(), "Feature Coming Soon",1000).show();
			}
		});

	}


	/**
	 * A second call does nothing because _pd is cleared after dismissing.
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}
	/**
	 * Shows an indeterminate dialog with an empty title; a dialog already held in _pd is replaced
	 * without being dismissed.
	 */
	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.menu2:

			// Guards against the drawer not having been created yet.
			if(slide_me != null)
			{
				slide_me.toggleRightDrawer();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(final View v) {
			if (textFieldValidations())
			{

				TripName=favname.getText().toString();
				source = from.getText().toString();
				destination = to.getText().toString();
				// The dialog only informs the user; the code continues to the geocoding step
				// anyway.
				if(!Util.haveNetworkConnection(getApplicationContext())){
					commnDilaog("Information", "Internet Connection not available,Please check internet settings",0);
				}
				// Because of short-circuiting, the destination is geocoded only if the source
				// succeeds, and the source coordinates are filled first.
				if (getLocationFromAddress(source, 1) && getLocationFromAddress(destination, 0))
				{
					showProgressbar(getString(R.string.processing));
					// On API levels at or above Utils.targetVesrion the task runs on the thread
					// pool; otherwise it runs with the default execute().
					if(Utils.currentapiVersion >=  Utils.targetVesrion)
			 		{	
						new TimeDistanceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
			 		}
			 		else
			 		{	
			 			new TimeDistanceAsyncTask().execute();
			 		}
				}
				else
				{
					// Reached when either address gives no geocoder result or an I/O error.
					Toast.makeText(mContext, "Entered address is wrong...", Toast.LENGTH_SHORT).show();
				}
				
			}
	}
		/**
		 * Checks the fields in order (trip name, source, destination, then time) and stops at the
		 * first failure, marking that field with an error and focusing it. It returns true only
		 * when all checks pass.
		 */
		public boolean textFieldValidations() {
			boolean validate = false;

			if (favname.getText().toString().trim() != null && favname.getText().toString().trim().length() != 0)
			{
				favname.setError(null);
				if (from.getText().toString().trim() != null
						&& from.getText().toString().trim().length() != 0)
				{
					from.setError(null);
					if (to.getText().toString().trim() != null
							&& to.getText().toString().trim().length() != 0)
					{
						to.setError(null);
						// With timecheck still 0 (picker never changed), or a picked time earlier
						// than now today, the check fails. For example, at 14:30 a pick of 14:00
						// shows the toast.
						if(timecheck<System.currentTimeMillis())
						{
							Toast.makeText(mContext, "Time must be greater than current time", 1000).show();
						}
						else
						{
							to.setError(null);
							validate = true;
						}
					}
					else
					{
						to.setError("Please Enter Destination Address");
						to.requestFocus();
					}
				}
				else
				{
					from.setError("Please Enter Source Address");
					from.requestFocus();
				}
			}
			else
			{
				favname.setError("Please Enter Trip Name");
				favname.requestFocus();
			}
			return validate;
		}
   
		/**
		 * Shows a one-button alert; it is called from the UI thread, directly or through
		 * runOnUiThread in the background task.
		 */
		private void commnDilaog(String title , String message ,int i)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(CommutActivity.this);

			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (locationManager != null) {
								locationManager.removeTestProvider(destination);
							}
							dialog.dismiss();
						}
					});

			final AlertDialog dialog = builder.create();
			dialog.show();
		}

		/**
		 * The labels must match the strings that onItemSelected compares against.
		 */
		public void addItemsOnSpinner2() {

			spinner = (Spinner) findViewById(R.id.spinner);
			List<String> list = new ArrayList<String>();
			list.add("0- Mile");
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


		/**
		 * Pads to at least two digits, e.g. 7 gives "07" and 12 gives "12".
		 */
		private static String pad(int c) {
			if (c >= 10)
				return String.valueOf(c);
			else
				return "0" + String.valueOf(c);
		}
		/**
		 * Maps the selected label to the mile value sent with the trip.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {


			remindme = parent.getItemAtPosition(pos).toString();


			// "0- Mile" gives 50, "1- Mile" through "4- Mile" give 1000 through 4000, and any
			// other label, here "5- Mile", gives 5000.
			if( remindme .equals("0- Mile")){
				mile=50;
			}
			else if( remindme .equals("1- Mile")){
				mile=1000;
			}else if( remindme .equals("2- Mile")){
				mile=2000;
			}else if( remindme .equals("3- Mile")){
				mile=3000;
			}else if( remindme .equals("4- Mile")){
				mile=4000;
			}
			else{
				mile=5000;
			}
		}



		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}



		/**
		 * Geocodes an address synchronously on the calling thread, which here is the UI thread. It
		 * writes the first match's coordinates into the source or destination strings and returns
		 * false when there is no match or an I/O error occurs.
		 */
		public boolean getLocationFromAddress(String strAddress, int test)
		{
			boolean validate = true;
			Geocoder coder = new Geocoder(this);
			List<Address> address;

			try
			{
				address = coder.getFromLocationName(strAddress, 5);
				if(address != null && address.size() != 0)
				{
					Address location = address.get(0);
					location.getLatitude();
					location.getLongitude();

					// A test value of 1 selects the source fields; any other value selects the
					// destination fields.
					if(test == 1)
					{
						slon = String.valueOf(location.getLongitude());
						slat = String.valueOf(location.getLatitude());
					}
					else 
					{
						dlon = String.valueOf(location.getLongitude());
						dlat = String.valueOf(location.getLatitude());
					}
				}
				else
				{
					// On failure the previous coordinate strings are left as they were.
					validate = false;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				validate = false;
			}
			return validate;

		}

		/**
		 * Sets today's date with the picked hour and minute, leaving the seconds of the moment the
		 * Calendar was created.
		 */
		TimePicker.OnTimeChangedListener change= new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				Calendar datetime = Calendar.getInstance();
				datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
				datetime.set(Calendar.MINUTE, minute);
				// Seconds and millis are not cleared, so timecheck keeps the sub-minute part of
				// the current time.
				timecheck = datetime.getTimeInMillis();
				
				
				alarm_datetime_textView.setText(Utils.healthCardTimeSiteVieving(datetime.getTimeInMillis()));
				
			}
		};
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 99) {
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}

		/**
		 * Builds the right drawer's menu with nine entries in a fixed order, from Home to Logout,
		 * each with a mode, name and icon taken from NavigationUtils.
		 */
		private void setRightAdapter()
		{
			slide_me = new SimpleSideDrawer(this);
			slide_me.setRightBehindContentView(R.layout.left_menu);

			ListView listview = (ListView) slide_me.getRightBehindView().findViewById(R.id.listview);

			ArrayList<com.galvitro.me.core.MenuItem> array = new ArrayList<com.galvitro.me.core.MenuItem>();

			com.galvitro.me.core.MenuItem item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sHome);
			item.setName(NavigationUtils.sHomeName);
			item.setDrawableid(NavigationUtils.sHomeDrawable);
			array.add(item);

			item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sMyProfile);
			item.setName(NavigationUtils.sMyProfileName);
			item.setDrawableid(NavigationUtils.sMyProfileDrawable);
			array.add(item);

			item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sEvents);
			item.setName(NavigationUtils.sEventsName);
			item.setDrawableid(NavigationUtils.sEventsDrawable);
			array.add(item);

			item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sReminders);
			item.setName(NavigationUtils.sRemindersName);
			item.setDrawableid(NavigationUtils.sRemindersDrawable);
			array.add(item);

			item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sAirMobile);
			item.setName(NavigationUtils.sAirMobileName);
			item.setDrawableid(NavigationUtils.sAirMobileDrawable);
			array.add(item);

			item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sFitness);
			item.setName(NavigationUtils.sFitnessName);
			item.setDrawableid(NavigationUtils.sFitnessDrawable);
			array.add(item);

			item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sErgonomics);
			item.setName(NavigationUtils.sErgonomicsName);
			item.setDrawableid(NavigationUtils.sErgonomicsDrawable);
			array.add(item);

			item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sHelp);
			item.setName(NavigationUtils.sHelpName);
			item.setDrawableid(NavigationUtils.sHelpDrawable);
			array.add(item);

			item = new com.galvitro.me.core.MenuItem();
			item.setMode(NavigationUtils.sLogout);
			item.setName(NavigationUtils.sLogoutName);
			item.setDrawableid(NavigationUtils.sLogoutDrawable);
			array.add(item);

			// The adapter gets the drawer and list so that a tapped entry can act on them.
			listview.setAdapter(new RightMenuAdapter(mContext, array, slide_me, listview));

		}
		/**
		 * Looks up two place names through WebServices: index 0 for the source and index 1 for the
		 * destination. Any parsing error is swallowed, and the call always returns null.
		 */
		private class GeocoderTask extends AsyncTask<String, Void, JSONObject>
		{

			@Override
			protected JSONObject doInBackground(String... locationName)
			{
				// A null response skips both lookups.
				JSONObject obj = new WebServices(mContext).getLocationInfo(locationName[0]);
				double longitude = 0;

				if(obj != null){

					try {
						longitude = ((JSONArray)obj.get("results")).getJSONObject(0)
								.getJSONObject("geometry").getJSONObject("location")
								.getDouble("lng");
						if(longitude != 0)
						{
							slon = String.valueOf(longitude);
						}
						if(((JSONArray)obj.get("results")).getJSONObject(0)
								.getJSONObject("geometry").getJSONObject("location")
								.getDouble("lat")!= 0){
							slat = String.valueOf(longitude);
						}

					} catch (Exception e ) {
					}

					// The destination is looked up only when the source response was not null.
					obj = new WebServices(mContext).getLocationInfo(locationName[1]);

					try {
						((JSONArray)obj.get("results")).getJSONObject(0)
								.getJSONObject("geometry").getJSONObject("location")
								.getDouble("lng");
						double latitude = ((JSONArray)obj.get("results")).getJSONObject(0)
								.getJSONObject("geometry").getJSONObject("location")
								.getDouble("lat");

						if(longitude != 0)
						{
							dlon = String.valueOf(longitude);
						}
						if(((JSONArray)obj.get("results")).getJSONObject(0)
								.getJSONObject("geometry").getJSONObject("location")
								.getDouble("lat")!= 0){
							dlat = String.valueOf(longitude);
						}
					} catch (Exception e ) {
					}
				}
				// The JSON is not passed on; results reach onPostExecute only through the shared
				// coordinate fields.
				return null;
			}

			@Override
			protected void onPostExecute(JSONObject str) {

				// Proceeds to the time and distance request unless all four coordinate strings are
				// null.
				if(slat == null && slon == null && dlon == null && dlat == null)
				{
					removeProgressbar();
					Toast.makeText(mContext, "Please Re-enter address...", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if(Utils.currentapiVersion >=  Utils.targetVesrion)
			 		{	
						new TimeDistanceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
			 		}
			 		else
			 		{	
			 			new TimeDistanceAsyncTask().execute();
			 		}
				}

			}
		}


		
		/**
		 * Fetches driving directions between the source and destination text. On success it
		 * launches commutesetwebservice with all trip data as extras.
		 */
		class TimeDistanceAsyncTask extends AsyncTask<String, String, String>
		{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}


			@Override
			protected String doInBackground(String... params)
			{
				String page = null;
				HttpResponse response ;
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = null;
				try 
				{
					// Both addresses are URL-encoded as UTF-8 so that spaces and commas survive in
					// the query.
					httppost = new HttpPost("http://maps.google.com/maps/api/directions/json?origin="+URLEncoder.encode(source, "UTF-8")+"&destination="+URLEncoder.encode(destination, "UTF-8")+"&sensor=true");

				} 
				catch (UnsupportedEncodingException e1) 
				{
					e1.printStackTrace();
				}

				try
				{
					// The response body is read in full as a string; an empty response leaves page
					// as null.
					response = httpclient.execute(httppost);
					if(response != null){
						page = EntityUtils.toString(response.getEntity());
					}
				}
				catch (ClientProtocolException e)
				{

					// Logs only, so null is returned and onPostExecute shows the "Unable find
					// time" toast.
					Log.d("client error", "" + page);

				}
				catch (IOException e) 
				{
					// dialogs must be shown on the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							commnDilaog("Error ", "Unexpected error please try again", 1);
						}
					});
				}

				// Returns the raw JSON text or null; parsing happens on the UI thread in
				// onPostExecute.
				return page;
			}


			@Override
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);

				JSONObject json_object;
				try
				{
					if(result != null)
					{
						json_object = new JSONObject(result);
						JSONArray m1=(JSONArray) json_object.get("routes");
						// An empty array still reaches getJSONObject(0) below, which throws, and
						// the catch then shows the server-not-responding alert.
						if(m1.length() < 1)
						{
							timeToDestination = 0;
						}
						JSONArray m2 = (JSONArray)m1.getJSONObject(0).get("legs");
						if(m2.length() < 1)
						{
							timeToDestination = 0;
						}

						JSONObject m3=m2.getJSONObject(0);

						JSONObject m4=(JSONObject) m3.get("duration");

						JSONObject m5=(JSONObject) m3.get("distance");

						// The casts need whole-number values; any other type throws and lands in
						// the catch.
						timeToDestination = (Integer) m4.get("value");
						distanceToDestination = (Integer) m5.get("value"); 
						Geocoder gc = new Geocoder(CommutActivity.this);
						Community commutemodel = new Community();
						
						// Every trip field and the parsed values are sent as extras; the extra
						// names must match what commutesetwebservice reads.
						Intent i1 = new Intent(CommutActivity.this , commutesetwebservice.class);
						i1.putExtra("TripName", TripName);
						i1.putExtra("source",source);
						i1.putExtra("destination",destination);
						i1.putExtra("slat",slat);
						i1.putExtra("slon", slon);
						i1.putExtra("dlat",dlat);
						i1.putExtra("dlon", dlon);
						i1.putExtra("mile", mile);
						i1.putExtra("timeToDestination", timeToDestination);
						i1.putExtra("distanceToDestination", distanceToDestination);
						i1.putExtra("selected_alarm_time", selected_alarm_time);
						// The code 99 is matched in onActivityResult.
						CommutActivity.this.startActivityForResult(i1, 99);

					}else{
						Toast.makeText(mContext, "Unable find time ", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e)
				{
					// Any parse or cast failure shows a warning alert and leaves the screen open
					// so the user can retry.
					Utils.showAlertDialogWithTitle(CommutActivity.this
							.getString(R.string.server_not_reponding), CommutActivity.this.getString(R.string.warning), mContext);

				}
				// Runs on both the success and the failure paths, dismissing the dialog shown in
				// onClick.
				removeProgressbar();
			}
		}
}
