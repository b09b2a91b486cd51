/*
 * Edits one stored commute trip and sends the changes to the server. onCreate reads the list
 * position from the intent, loads that trip from the local database and fills the name, source,
 * destination, reminder distance, time and day toggles. Saving validates the form and geocodes
 * both addresses into the shared coordinate strings. TimeDistanceAsyncTask then asks the
 * directions service for travel time and distance, builds a Community from the activity's fields
 * and starts AddCommuteTrip. AddCommuteTrip uploads it, rewrites the local row, starts the alarm
 * service and finishes with RESULT_OK. Each day toggle keeps its state both in a view tag and in
 * an int flag, and the two must always be changed together.
 */
package com.galvitro.me.commutebuddy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.core.MenuItem;
import com.galvitro.me.db.DBHelper;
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

public class UpdateCommutTripNew extends ActionBarActivity implements OnClickListener, OnItemSelectedListener {

	/**
	 * Epoch millis for today's date at the chosen hour and minute, with seconds and millis taken
	 * from the moment it was built; textFieldValidations rejects the save when this is earlier
	 * than now.
	 */
	long timecheck = 0;
	Context mContext;
	/**
	 * Index 0 holds a blank, so month numbers 1 to 12 index their abbreviation directly.
	 */
	public static final String[] MONTHS = { " ", "Jan", "Feb", "Mar", "Apr",
			"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	LocationManager lm;
	String remindme = "";
	ImageButton MyLoc;
	DBHelper dbHelper;
	Geocoder geocoder;
	/**
	 * slat/slon hold source coordinates and dlat/dlon destination coordinates as decimal strings;
	 * getLocationFromAddress overwrites them on every save before they are copied into pojo.
	 */
	String fulladress, slat, dlat, slon, dlon, source = "", destination = "", TripName = "";
	ImageView DestLoc;
	Double lat1, lat2, lan1, lan2;
	EditText favname;
	ImageView correntLoc;
	AutoCompleteTextView from, to;
	LinearLayout alarm_button;
	GPSTracker mGPS;
	Button Save, afr;
	Location location;
	Spinner spinner;
	/**
	 * mile is the reminder distance written into pojo; only onItemSelected assigns it, so it stays
	 * 0 until the spinner reports a selection.
	 */
	int mile, valication = 1;
	private int hour;
	private int minute;
	Calendar cal;
	TextView RoutHeading;
	int timeToDestination, distanceToDestination;
	String default_miles;
	/**
	 * selected_alarm_time is "hour:minute" with no zero padding, e.g. 7:05 is stored as "7:5";
	 * onCreate parses the same format back with split(":").
	 */
	String selected_alarm_time = "", selected_alarm_date_time = "",
			selected_alarm_date = "", alarm_date_display = "";
	boolean isTime = false;
	TimePicker timepicker;
	private ProgressDialog _pd = null;
	TextView alarm_datetime_textView;
	/**
	 * Each flag is 1 when its toggle's tag is "on" and 0 when "off"; the click listeners keep the
	 * pairs in step and pojo copies the ints.
	 */
	int sun = 0, mon = 0, tue = 0, wed = 0, thu = 0, fri = 0, sat = 0, once = 0;
	TextView mFriday_cb, mMonday_cb, mThursday_cb, mWednesday_cb,
			mTuesday_cb, mSaturday_cb, mSunday_cb, onlyonce;
	/**
	 * Built in TimeDistanceAsyncTask.onPostExecute and read by AddCommuteTrip on both its threads,
	 * so it must be set before that task starts.
	 */
	Community pojo;
	Preferences mPreferences;
	/**
	 * Whole commute list from the database; pos indexes into it, so the list order must match the
	 * one the caller used to pick pos.
	 */
	public ArrayList<Community> favcom = new ArrayList<Community>();
	/**
	 * Server-side id from the SERVERID extra, copied unchanged into the updated trip.
	 */
	int serverid = -1;
	int editid;
	int pos;
	SimpleSideDrawer slide_me;

	/**
	 * Trip as it was loaded; its values prefill the form and its getId() picks the local row that
	 * updateList rewrites.
	 */
	Community comutepojo;

	/**
	 * Fills the form from the stored trip and wires every listener. The extras must be present,
	 * because getExtras() returns null when the intent carries none, and pos must be a valid index
	 * or get(pos) throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commutbuddynewtrip);
		Utils.setCustomActionBar1(this, getSupportActionBar());
		// mContext is assigned before setRightAdapter, which passes it to RightMenuAdapter.
		mContext = this;
		setRightAdapter();
		geocoder = new Geocoder(this);
		mGPS = new GPSTracker(this);
		mPreferences = new Preferences(this, getPackageName());
		favname = (EditText) findViewById(R.id.favname);
		from = (AutoCompleteTextView) findViewById(R.id.from);
		to = (AutoCompleteTextView) findViewById(R.id.to);
		MyLoc = (ImageButton) findViewById(R.id.place_ib);
		afr = (Button) findViewById(R.id.afr);
		correntLoc = (ImageView) findViewById(R.id.place_ib);
		DestLoc = (ImageView) findViewById(R.id.to1);
		from.setAdapter(new PlacesAutoCompleteAdapter(this,
				android.R.layout.select_dialog_item));
		alarm_button = (LinearLayout) findViewById(R.id.time_button1);
		alarm_datetime_textView = (TextView) findViewById(R.id.alarm_time_textView);

		to.setAdapter(new PlacesAutoCompleteAdapter(this,
				android.R.layout.select_dialog_item));
		Bundle b = new Bundle();
		b = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so without a "pos" extra the first trip in
		// the list is edited.
		pos = b.getInt("pos");
		editid = b.getInt("id");
		serverid = b.getInt("SERVERID");
		Log.d("commute update is", editid + "   ghdfhfd   " + pos);
		favcom = new DBHelper(this).getCommuteBuddy();
		comutepojo = favcom.get(pos);
		Log.d("Testingggggggggggggggggggggggggggggggggggg",
				comutepojo.isSunday() + " s " + comutepojo.isMonday() + " m "
						+ comutepojo.isThusday() + "tu "
						+ comutepojo.isWednusday() + " wd "
						+ comutepojo.isThusday() + " th" + comutepojo.isFriday()
						+ " f" + comutepojo.isSaterday() + "s");

		favname.setText("" + comutepojo.getName());
		from.setText(comutepojo.getSource());
		to.setText(comutepojo.getDestination());
		int mil = comutepojo.getreminddistance();
		// Integer division turns the stored distance into the spinner label: 3000 gives "3- Mile"
		// and 50 gives "0- Mile". This must run before addItemsOnSpinner2, which looks the label
		// up.
		default_miles = String.valueOf(mil / 1000) + "- Mile";
		Log.v("default_miles", "" + default_miles);
		selected_alarm_time = comutepojo.getTime();
		// A stored time of "7:30" splits into "7" and "30"; a value without a colon or with
		// non-digits throws here and stops onCreate.
		String[] ii = selected_alarm_time.split(":");
		int hr = Integer.parseInt(ii[0]);
		int mi = Integer.parseInt(ii[1]);
		Calendar datetime1 = Calendar.getInstance();
		datetime1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ii[0]));
		datetime1.set(Calendar.MINUTE, Integer.parseInt(ii[1]));
		// The picker, the label and validation all start from this value: today's date at the
		// stored hour and minute.
		timecheck = datetime1.getTimeInMillis();
		alarm_datetime_textView.setText(Utils
				.healthCardTimeSiteVieving(timecheck));
		mMonday_cb = (TextView) findViewById(R.id.monday);
		mTuesday_cb = (TextView) findViewById(R.id.tuesday);
		mWednesday_cb = (TextView) findViewById(R.id.wednusday);
		mThursday_cb = (TextView) findViewById(R.id.thusday);
		mFriday_cb = (TextView) findViewById(R.id.friday);
		mSaturday_cb = (TextView) findViewById(R.id.saterday);
		mSunday_cb = (TextView) findViewById(R.id.sunday);
		onlyonce = (TextView) findViewById(R.id.onlyonce);

		// MyLoc and correntLoc both refer to the place_ib view; this sets its background, and
		// correntLoc below gets the click listener.
		MyLoc.setBackgroundResource(R.drawable.location_iocn);
		// Replaces the geocoder built earlier with one that uses the device's default locale; the
		// location buttons use this instance.
		geocoder = new Geocoder(this, Locale.getDefault());
		cal = Calendar.getInstance();
		spinner = (Spinner) findViewById(R.id.spinner);
		// The adapter and initial selection are set before the listener is attached, so
		// onItemSelected is the only place that maps the selection to mile.
		addItemsOnSpinner2();
		addListenerOnSpinnerItemSelection();
		LayoutInflater inflator1 = LayoutInflater.from(mContext);
		// Custom action bar layout holding the close and save controls, which replace the standard
		// home and title.
		View v2 = inflator1.inflate(R.layout.updatecommutebuddyactionbar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v2,
				new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.events_action_bar_color)));
		v2.findViewById(R.id.home_lyt_evets);

		LinearLayout cls = (LinearLayout) v2
				.findViewById(R.id.home_lyt_edittrip);
		// Closing finishes without setting a result, so the caller sees nothing from this screen.
		cls.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		// This TextView is the only view registered with the activity's own onClick, which runs
		// the whole save flow.
		TextView Save = (TextView) v2.findViewById(R.id.esave);
		Save.setOnClickListener(this);

		// Each toggle below starts from its stored 0/1 value. "on" swaps the two colors used for
		// "off", sets the tag the listeners and the save check read, and sets the int flag copied
		// into pojo.
		if (comutepojo.isOnlyonce() == 1) {

			onlyonce.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#a3bacf"))));
			onlyonce.setTextColor(Color.parseColor("#333e50"));
			onlyonce.setTag("on");
			once = 1;
		} else {
			onlyonce.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#333e50"))));
			onlyonce.setTextColor(Color.parseColor("#a3bacf"));
			onlyonce.setTag("off");
			once = 0;
		}
		if (comutepojo.isMonday() == 1) {
			mMonday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#a3bacf"))));
			mMonday_cb.setTextColor(Color.parseColor("#333e50"));
			mMonday_cb.setTag("on");
			mon = 1;
		} else {
			mMonday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#333e50"))));
			mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mMonday_cb.setTag("off");
			mon = 0;
		}
		if (comutepojo.isTuesday() == 1) {
			mTuesday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#a3bacf"))));
			mTuesday_cb.setTextColor(Color.parseColor("#333e50"));
			mTuesday_cb.setTag("on");
			tue = 1;
		} else {
			mTuesday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#333e50"))));
			mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mTuesday_cb.setTag("off");
			tue = 0;
		}
		if (comutepojo.isWednusday() == 1) {
			mWednesday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#a3bacf"))));
			mWednesday_cb.setTextColor(Color.parseColor("#333e50"));
			mWednesday_cb.setTag("on");
			wed = 1;
		} else {
			mWednesday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#333e50"))));
			mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mWednesday_cb.setTag("off");
			wed = 0;
		}
		if (comutepojo.isThusday() == 1) {
			mThursday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#a3bacf"))));
			mThursday_cb.setTextColor(Color.parseColor("#333e50"));
			mThursday_cb.setTag("on");
			thu = 1;
		} else {
			mThursday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#333e50"))));
			mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mThursday_cb.setTag("off");
			thu = 0;
		}
		if (comutepojo.isFriday() == 1) {
			mFriday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#a3bacf"))));
			mFriday_cb.setTextColor(Color.parseColor("#333e50"));
			mFriday_cb.setTag("on");
			fri = 1;
		} else {
			mFriday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#333e50"))));
			mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mFriday_cb.setTag("off");
			fri = 0;
		}
		if (comutepojo.isSaterday() == 1) {
			mSaturday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#a3bacf"))));
			mSaturday_cb.setTextColor(Color.parseColor("#333e50"));
			mSaturday_cb.setTag("on");
			sat = 1;
		} else {
			mSaturday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#333e50"))));
			mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mSaturday_cb.setTag("off");
			sat = 0;
		}
		if (comutepojo.isSunday() == 1) {
			mSunday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#a3bacf"))));
			mSunday_cb.setTextColor(Color.parseColor("#333e50"));
			mSunday_cb.setTag("on");
			sun = 1;
		} else {
			mSunday_cb.setBackgroundDrawable(Util.getCirle(Integer
					.valueOf(Color.parseColor("#333e50"))));
			mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mSunday_cb.setTag("off");
			sun = 0;
		}
		// Selecting "once" turns all day circles off, with their tags and flags.
		onlyonce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The tag set during initialisation is what this reads; a toggle whose tag was
				// never set would throw here.
				String tag = onlyonce.getTag().toString().trim();
				if (tag.equals("off")) {
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#a3bacf"))));
					onlyonce.setTextColor(Color.parseColor("#333e50"));
					mMonday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mTuesday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mWednesday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mThursday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mFriday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mSaturday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mSunday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));
					onlyonce.setTag("on");
					once = 1;
					mMonday_cb.setTag("off");
					mTuesday_cb.setTag("off");
					mWednesday_cb.setTag("off");
					mThursday_cb.setTag("off");
					mFriday_cb.setTag("off");
					mSaturday_cb.setTag("off");
					mSunday_cb.setTag("off");
					sun = mon = tue = wed = thu = fri = sat = 0;

				} else if (tag.equals("on")) {
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					onlyonce.setTag("off");
					once = 0;

				}
			}
		});

		// Each day toggle flips its own tag and flag. Turning a day on also turns the "once"
		// circle off, with its tag and flag.
		mMonday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mMonday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mMonday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#a3bacf"))));
					mMonday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					mMonday_cb.setTag("on");
					mon = 1;
					onlyonce.setTag("off");
					once = 0;

				} else if (tag.equals("on")) {
					mMonday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mMonday_cb.setTag("off");
					mon = 0;

				}
			}
		});
		mTuesday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mTuesday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mTuesday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#a3bacf"))));
					mTuesday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					mTuesday_cb.setTag("on");
					tue = 1;
					onlyonce.setTag("off");
					once = 0;

				} else if (tag.equals("on")) {
					mTuesday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mTuesday_cb.setTag("off");
					tue = 0;

				}
			}
		});

		mWednesday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mWednesday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mWednesday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#a3bacf"))));
					mWednesday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					mWednesday_cb.setTag("on");
					wed = 1;
					onlyonce.setTag("off");
					once = 0;

				} else if (tag.equals("on")) {
					mWednesday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mWednesday_cb.setTag("off");
					wed = 0;

				}
			}
		});
		mThursday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mThursday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mThursday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#a3bacf"))));
					mThursday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					mThursday_cb.setTag("on");
					thu = 1;
					onlyonce.setTag("off");
					once = 0;

				} else if (tag.equals("on")) {
					mThursday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mThursday_cb.setTag("off");
					thu = 0;

				}
			}
		});
		mFriday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mFriday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mFriday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#a3bacf"))));
					mFriday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					mFriday_cb.setTag("on");
					fri = 1;
					onlyonce.setTag("off");
					once = 0;

				} else if (tag.equals("on")) {
					mFriday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mFriday_cb.setTag("off");
					fri = 0;

				}
			}
		});
		mSaturday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mSaturday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mSaturday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#a3bacf"))));
					mSaturday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					mSaturday_cb.setTag("on");
					sat = 1;
					onlyonce.setTag("off");
					once = 0;

				} else if (tag.equals("on")) {
					mSaturday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mSaturday_cb.setTag("off");
					sat = 0;

				}
			}
		});
		mSunday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mSunday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mSunday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#a3bacf"))));
					mSunday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					mSunday_cb.setTag("on");
					sun = 1;
					onlyonce.setTag("off");
					once = 0;

				} else if (tag.equals("on")) {
					mSunday_cb.setBackgroundDrawable(Util.getCirle(Integer
							.valueOf(Color.parseColor("#333e50"))));
					mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mSunday_cb.setTag("off");
					sun = 0;

				}
			}
		});

		// Takes a fix from the GPS tracker, reverse-geocodes up to five addresses and writes the
		// first one into the source field. The coordinates kept here are replaced on save, because
		// onClick geocodes the field's text again.
		correntLoc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGPS.canGetLocation)
				{
					mGPS.getLocation();
					try {
						lat1 = mGPS.getLatitude();
						lan1 = mGPS.getLongitude();
						slat = String.valueOf(lat1);
						slon = String.valueOf(lan1);

						List<Address> addresses = geocoder.getFromLocation(
								lat1, lan1, 5);
						Log.d("Correct location", "" + addresses);
						if (addresses != null && addresses.size() != 0) {
							Address returnedAddress = addresses.get(0);
							StringBuilder strReturnedAddress = new StringBuilder(
									"");

							// getMaxAddressLineIndex returns -1 when the address has no lines, so
							// the loop is skipped and the field receives an empty string.
							for (int i = 0; i <= returnedAddress
									.getMaxAddressLineIndex(); i++) {
								strReturnedAddress.append(
										returnedAddress.getAddressLine(i))
										.append(" ");
								Log.d("appened string", ""
										+ strReturnedAddress);
							}
							fulladress = strReturnedAddress.toString().trim();
						} else {
							fulladress = "No Address returned!";
						}
						source = fulladress;
						from.setText(source);
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					// can't get location
					// GPS or Network is not enabled
					System.out.println("Unable");
				}
			}
		});

		// Same steps as the source button, but the address goes into the destination field. It
		// writes lat1, lan1, slat and slon too; dlat and dlon come only from
		// getLocationFromAddress during save.
		DestLoc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGPS.canGetLocation)
				{
					mGPS.getLocation();
					try {
						lat1 = mGPS.getLatitude();
						lan1 = mGPS.getLongitude();
						slat = String.valueOf(lat1);
						slon = String.valueOf(lan1);

						List<Address> addresses = geocoder.getFromLocation(
								lat1, lan1, 5);
						Log.d("Correct location", "" + addresses);
						if (addresses != null && addresses.size() != 0) {
							Address returnedAddress = addresses.get(0);
							StringBuilder strReturnedAddress = new StringBuilder(
									"");

							for (int i = 0; i <= returnedAddress
									.getMaxAddressLineIndex(); i++) {
								strReturnedAddress.append(
										returnedAddress.getAddressLine(i))
										.append(" ");
								Log.d("appened string", ""
										+ strReturnedAddress);
							}
							fulladress = strReturnedAddress.toString().trim();
						} else {
							fulladress = "No Address returned!";
						}
						destination = fulladress;
						to.setText(destination);
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					// can't get location
					// GPS or Network is not enabled
					System.out.println("Unable");
				}
			}
		});

		// The picker starts at the currently chosen trip time.
		// timecheck, which validation reads, and the saved time both follow the change listener. OK
		// records the hour and minute again.
		alarm_datetime_textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog d = new Dialog(UpdateCommutTripNew.this);
				d.setTitle("Choose Time");
				d.setContentView(R.layout.timep);
				d.show();
				timepicker = (TimePicker) d.findViewById(R.id.timep);
				// Only the display is 12-hour; getCurrentHour and the change listener still use 0
				// to 23.
				timepicker.setIs24HourView(false);
				// Reuses cal so the picker opens on the hour and minute held in timecheck, e.g.
				// 07:30 after loading a trip stored as "7:30".
				cal.setTimeInMillis(timecheck);
				timepicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
				timepicker.setCurrentMinute(cal.get(Calendar.MINUTE));
				timepicker.setOnTimeChangedListener(change);
				Button ok = (Button) d.findViewById(R.id.button1);
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int selhr = timepicker.getCurrentHour();
						int selmn = timepicker.getCurrentMinute();
						selected_alarm_time = selhr + ":" + selmn;
						d.dismiss();
					}
				});

			}
		});

		afr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only shows a toast.
				Toast.makeText(getApplicationContext(),
						"Feature Coming Soon...", 1000).show();
			}
		});

	}

	/**
	 * Keeps timecheck, the saved time and the label in step with the picker, using today's date with the chosen
	 * hour and minute.
	 */
	TimePicker.OnTimeChangedListener change = new TimePicker.OnTimeChangedListener() {
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			// A new Calendar is used on every change, so the date is always today with no
			// roll-over: picking 07:30 at 18:00 gives a time in the past, and validation rejects
			// it.
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			datetime.set(Calendar.MINUTE, minute);
			timecheck = datetime.getTimeInMillis();
			selected_alarm_time = hourOfDay + ":" + minute;
			alarm_datetime_textView.setText(Utils
					.healthCardTimeSiteVieving(datetime.getTimeInMillis()));

		}
	};

	/**
	 * Clearing the field makes a second call harmless; the save flow shows the dialog twice and
	 * removes it in each task's onPostExecute.
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	/**
	 * Replaces any reference held in _pd, so each show must be matched by removeProgressbar before
	 * the next one.
	 */
	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(UpdateCommutTripNew.this, "", string, true);
	}

	/**
	 * Save handler. After validation it copies the form into the shared fields, upper-casing the
	 * trip name, and geocodes both addresses. It then starts TimeDistanceAsyncTask, which carries
	 * the rest of the save.
	 */
	public void onClick(View v) {
		if (textFieldValidations()) {

			TripName = favname.getText().toString().toUpperCase();
			source = from.getText().toString();
			destination = to.getText().toString();
			// The no-network dialog doesn't stop the method; geocoding and the directions request
			// still run.
			if (!Util.haveNetworkConnection(getApplicationContext())) {
				commnDilaog("Information",
						"Internet Connection not available,Please check internet settings",
						0);
			}
			// Geocoding runs synchronously on the calling thread, and && skips the destination
			// lookup when the source fails. On success slat/slon and dlat/dlon hold the first
			// match of each.
			if (getLocationFromAddress(source, 1)
					&& getLocationFromAddress(destination, 0)) {
				showProgressbar(getString(R.string.processing));
				// When Utils reports an API level at or above its target, the task goes on the
				// shared thread pool; otherwise execute() is used.
				if (Utils.currentapiVersion >= Utils.targetVesrion) {
					new TimeDistanceAsyncTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else {
					new TimeDistanceAsyncTask().execute();
				}

			} else {
				Toast.makeText(mContext, "Entered address is wrong...", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * Checks name, source, destination and then time, in that order. The first failure shows its
	 * message and focuses that field, later checks are skipped, and true comes back only when all
	 * four pass. Whitespace-only text counts as empty because of trim().
	 */
	public boolean textFieldValidations() {
		boolean isValid = false;
		if (favname.getText().toString().trim() == null
				|| favname.getText().toString().trim().length() == 0) {
			favname.setError("Please Enter Trip Name");
			favname.requestFocus();
		} else {
			favname.setError(null);
			if (from.getText().toString().trim() == null
					|| from.getText().toString().trim().length() == 0) {
				from.setError("Please Enter Source Address");
				from.requestFocus();
			} else {
				from.setError(null);
				if (to.getText().toString().trim() == null
						|| to.getText().toString().trim().length() == 0) {
					to.setError("Please Enter Destination Address");
					to.requestFocus();
				} else {
					to.setError(null);
					// The time must not be earlier than now: with timecheck at today 08:00 and the
					// clock at 09:15, the toast appears and false is returned.
					if (timecheck < System.currentTimeMillis()) {
						Toast.makeText(mContext,
								"Time must be greater than current time", 1000)
								.show();
					} else {
						isValid = true;
					}

				}
			}
		}
		return isValid;
	}

	/**
	 * One-button alert with the given title and message; OK dismisses it.
	 */
	private void commnDilaog(String title, String message, int i) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (lm != null) {
							lm.removeTestProvider(destination);
						}
						dialog.dismiss();
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	// add items into spinner dynamically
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
				android.R.layout.simple_spinner_item, list) {
			// Styles the closed spinner's text; getDropDownView styles the open list rows on a
			// white background.
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				TextView item = (TextView) v;
				item.setTextSize(18);

				item.setTextColor(Color.parseColor("#a3bacf"));
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				TextView item = (TextView) v;
				v.setBackgroundColor(Color.WHITE);
				item.setTextSize(18);
				item.setTextColor(Color.parseColor("#7c8a9d"));
				return v;
			}
		};
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		int spinnerPosition = dataAdapter.getPosition(default_miles);
		Log.v("asssdfsfd", "" + spinnerPosition);
		spinner.setSelection(spinnerPosition);
	}

	// get the selected dropdown list value
	public void addListenerOnSpinnerItemSelection() {
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setOnItemSelectedListener(this);
	}

	/**
	 * Left-pads to two digits: 7 gives "07" and 12 gives "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Converts the chosen label into mile: "0- Mile" gives 50 rather than 0, "1- Mile" to "4-
	 * Mile" give 1000 per mile, and anything else, including "5- Mile", gives 5000.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		remindme = parent.getItemAtPosition(position).toString();
		if (remindme.equals("0- Mile")) {
			mile = 50;

		} else if (remindme.equals("1- Mile")) {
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

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	// GetLocation Lat lng

	public boolean getLocationFromAddress(String strAddress, int test) {
		boolean islocation = true;
		Geocoder coder = new Geocoder(this);
		List<Address> address;

		try {
			address = coder.getFromLocationName(strAddress, 5);
			if (address.size() == 0 || address == null) {
				islocation = false;
			} else {
				Address location = address.get(0);
				location.getLatitude();
				location.getLongitude();
				if (test == 1) {
					slon = String.valueOf(location.getLongitude());
					slat = String.valueOf(location.getLatitude());
				} else {
					dlon = String.valueOf(location.getLongitude());
					dlat = String.valueOf(location.getLatitude());
				}
				islocation = true;
			}

		} catch (IOException e) {
			islocation = false;
			e.printStackTrace();
		}
		return islocation;
	}

	/**
	 * A result for request code 99 with RESULT_OK is passed on to this activity's caller, and the
	 * activity closes.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				this.finish();
			}
		}
	}

	/**
	 * Fetches route duration and distance for source and destination, then either builds the
	 * updated trip and starts the upload or reports why it stopped.
	 */
	class TimeDistanceAsyncTask extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
		};

		@Override
		protected String doInBackground(String... params) {
			String page = null;
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = null;
			try {
				// Both addresses are URL-encoded; UTF-8 is a charset every Java runtime must
				// support, so the catch below isn't reached in practice.
				httppost = new HttpPost(
						"http://maps.google.com/maps/api/directions/json?origin="
								+ URLEncoder.encode(source, "UTF-8")
								+ "&destination="
								+ URLEncoder.encode(destination, "UTF-8")
								+ "&sensor=true");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			try {
				HttpResponse response = httpclient.execute(httppost);
				if (response != null) {
					page = EntityUtils.toString(response.getEntity());
				}
			} catch (ClientProtocolException e) {
				Log.d("client error", "" + page);
			} catch (IOException e) {
				// dialogs must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						commnDilaog("Error ", "Unexpected error please try again", 1);
					}
				});
			}
			return page;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			removeProgressbar();
			try {
				if (result != null) {
					JSONArray routes = (JSONArray) (new JSONObject(result))
							.get("routes");
					// An empty routes or legs array makes the following getJSONObject(0) throw a
					// JSONException, which reaches the catch block rather than continuing with 0.
					if (routes.length() < 1) {
						timeToDestination = 0;

					}
					JSONArray legs = (JSONArray) routes.getJSONObject(0).get(
							"legs");
					if (legs.length() < 1) {
						timeToDestination = 0;

					}
					JSONObject firstLeg = legs.getJSONObject(0);
					JSONObject durationObject = (JSONObject) firstLeg
							.get("duration");
					JSONObject distanceObject = (JSONObject) firstLeg
							.get("distance");
					timeToDestination = (Integer) durationObject.get("value");
					distanceToDestination = (Integer) distanceObject
							.get("value");
					Geocoder geocoder = new Geocoder(UpdateCommutTripNew.this);
					if (onlyonce.getTag().toString().trim() == "on"
							|| mMonday_cb.getTag().toString().trim() == "on"
							|| mTuesday_cb.getTag().toString().trim() == "on"
							|| mWednesday_cb.getTag().toString().trim() == "on"
							|| mThursday_cb.getTag().toString().trim() == "on"
							|| mFriday_cb.getTag().toString().trim() == "on"
							|| mSaturday_cb.getTag().toString().trim() == "on"
							|| mSunday_cb.getTag().toString().trim() == "on") {
						// Builds the replacement trip from the shared fields, filled in by onClick
						// and by the day toggles. Nothing in it is read back from comutepojo
						// except the id used later by updateList.
						new DBHelper(mContext);
						pojo = new Community();
						pojo.setName(TripName);
						pojo.setSource(source);
						pojo.setDestination(destination);
						pojo.setSrclat(slat);
						pojo.setSrclng(slon);
						pojo.setDestlat(dlat);
						pojo.setDestlng(dlon);
						pojo.setreminddistace(mile);
						pojo.settimetodistance(timeToDestination);
						pojo.setDestancetodestination(distanceToDestination);
						pojo.setIstrue(1);
						pojo.setSunday(sun);
						pojo.setMonday(mon);
						pojo.setTuesday(tue);
						pojo.setWednusday(wed);
						pojo.setThusday(thu);
						pojo.setFriday(fri);
						pojo.setSaterday(sat);
						pojo.setOnlyonce(once);
						pojo.setTime(selected_alarm_time);
						pojo.setServerid(serverid);
						pojo.setSettingistrue(1);
						Log.d("inseted time  ", pojo.getTime());
						// A new progress dialog covers the upload; AddCommuteTrip.onPostExecute
						// removes it on both outcomes.
						showProgressbar(getString(R.string.processing));
						if (Utils.currentapiVersion >= Utils.targetVesrion) {
							new AddCommuteTrip().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] {});
						} else {
							new AddCommuteTrip().execute();
						}
					} else {
						Toast.makeText(mContext,
								"Please select on schedule..", 0).show();
					}
				} else {
					Toast.makeText(mContext, "Unable find time ", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Utils.showAlertDialogWithTitle(
						getString(R.string.server_not_reponding),
						getString(R.string.warning), mContext);
			}
		}
	}

	// Sends the updated trip to the server, then stores it locally
	private class AddCommuteTrip extends AsyncTask<String, Void, String> {

		/**
		 * Any non-empty server reply counts as success. It rewrites the local row with
		 * comutepojo's id, starts the AlermCommutebddy service, returns RESULT_OK and finishes. An
		 * empty reply only shows a toast and leaves the form open.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.trim().length() > 0) {
				Log.d("id checkingggggggggggg", "" + pojo.getName());
				new DBHelper(mContext).updateList(pojo, comutepojo.getId());
				removeProgressbar();

				Intent intent = new Intent(mContext, AlermCommutebddy.class);
				startService(intent);
				setResult(RESULT_OK);
				finish();

			} else {
				removeProgressbar();
				Toast.makeText(mContext, "Pls check your internet connection",
						0).show();
			}
		}

		/**
		 * Sends the trip with the user id stored under "USERSID", defaulting to -1 when none is
		 * saved.
		 */
		protected String doInBackground(String... mApiKey) {
			WebServices ws = new WebServices(mContext);
			String didInsert = ws.updateCommuteBuddy(
					mPreferences.getValueFromPreference("USERSID", -1), pojo);
			Log.d("Doing background", didInsert);
			return didInsert;
		}
	}

	/**
	 * Fills the right-side drawer with nine entries in fixed order: home, profile, events,
	 * reminders, sAirMobile, fitness, ergonomics, help and logout. Each entry takes its mode, name
	 * and drawable from NavigationUtils. A fresh MenuItem is created per entry, so no two list
	 * slots share an object.
	 */
	private void setRightAdapter() {
		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		ListView listview = (ListView) slide_me.getRightBehindView()
				.findViewById(R.id.listview);
		ArrayList<MenuItem> menu_list = new ArrayList<MenuItem>();
		MenuItem menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sHome);
		menu_item.setName(NavigationUtils.sHomeName);
		menu_item.setDrawableid(NavigationUtils.sHomeDrawable);
		menu_list.add(menu_item);
		menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sMyProfile);
		menu_item.setName(NavigationUtils.sMyProfileName);
		menu_item.setDrawableid(NavigationUtils.sMyProfileDrawable);
		menu_list.add(menu_item);
		menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sEvents);
		menu_item.setName(NavigationUtils.sEventsName);
		menu_item.setDrawableid(NavigationUtils.sEventsDrawable);
		menu_list.add(menu_item);
		menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sReminders);
		menu_item.setName(NavigationUtils.sRemindersName);
		menu_item.setDrawableid(NavigationUtils.sRemindersDrawable);
		menu_list.add(menu_item);
		menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sAirMobile);
		menu_item.setName(NavigationUtils.sAirMobileName);
		menu_item.setDrawableid(NavigationUtils.sAirMobileDrawable);
		menu_list.add(menu_item);
		menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sFitness);
		menu_item.setName(NavigationUtils.sFitnessName);
		menu_item.setDrawableid(NavigationUtils.sFitnessDrawable);
		menu_list.add(menu_item);
		menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sErgonomics);
		menu_item.setName(NavigationUtils.sErgonomicsName);
		menu_item.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		menu_list.add(menu_item);
		menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sHelp);
		menu_item.setName(NavigationUtils.sHelpName);
		menu_item.setDrawableid(NavigationUtils.sHelpDrawable);
		menu_list.add(menu_item);
		menu_item = new MenuItem();
		menu_item.setMode(NavigationUtils.sLogout);
		menu_item.setName(NavigationUtils.sLogoutName);
		menu_item.setDrawableid(NavigationUtils.sLogoutDrawable);
		menu_list.add(menu_item);
		listview.setAdapter(new RightMenuAdapter(mContext, menu_list,
				slide_me, listview));
	}
	/**
	 * The home item closes the activity, and the event is still passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:finish();break;
			}
		return super.onOptionsItemSelected(item);
	}
}
