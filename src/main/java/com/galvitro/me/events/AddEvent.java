/*
 * Collects a new event's name, description, date, time, location, dress and access type and
 * invited friends, checks them, sends them to a web service in the background, and stores the
 * result locally before returning to the events list. onCreate wires every view and listener. The
 * date dialog fills d1 and date11 and can open the time dialog, which fills time and time11. The
 * friend picker returns comma-separated ids through onActivityResult, and addFriends turns those
 * ids into rows. Saving runs textFieldValidations, builds a Schedules object and hands it to
 * AddScheduleTask.
 */
package com.galvitro.me.events;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.calendar.FriendsSelectionScreen;
import com.galvitro.me.calendar.MyAccountScreen;
import com.galvitro.me.commutebuddy.PlacesAutoCompleteAdapter;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AddEvent extends ActionBarActivity {
	/**
	 * Request id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_PICKER_ID = 1111;
	EditText name, description;
	ArrayAdapter aa, aa1, aa2;
	ImageView overlay_ive;
	String Name, Des, source, Date, Access, Dress;
	Schedules events;
	private int year, month, day;
	TextView frncnt, tim, dat;
	/**
	 * d1 holds the picked date as "day/month/year" and time holds "hour:minute"; both stay "0"
	 * until chosen, and textFieldValidations relies on that "0" to detect a missing pick.
	 */
	String d, d1 = "0", time = "0";
	AutoCompleteTextView loc;
	Context mContext;
	Geocoder geocoder;
	String fulladress, slat, slan;
	GPSTracker1 mGPS;
	Double lat1, lan1, lat2, lan2;
	Date resultdate1;
	private SharedPreferences sharedPreferences;
	TimePicker t;
	static int hr, min;
	SimpleSideDrawer slide_me;
	/**
	 * Created once when the activity is built, so the default time offered by the time dialog is
	 * the creation time, not the moment the dialog is opened.
	 */
	Calendar calender = Calendar.getInstance();
	/**
	 * Comma-separated friend ids, empty until the selection screen returns; sent back to that
	 * screen and stored on the event.
	 */
	String friendsids = "";
	/**
	 * time11 and date11 are the picked time and date in milliseconds; validation compares them
	 * with the current clock.
	 */
	long time11 = 0;
	long date11 = 0;
	long date111;
	long time22;
	LinearLayout mFriends_lyt;
	Preferences mPreferences;
	/**
	 * Stays -1 when the intent has no extras; isMyAccount becomes true only when it equals the
	 * stored "USERSID" value.
	 */
	int userid = -1;
	boolean isMyAccount = false;
	 /**
	  * Last time confirmed with OK; -1 means none yet, so the time dialog falls back to the
	  * calender field.
	  */
	 int selhr = -1, selmn = -1;
	/**
	 * Toggled on each date pick, so the time dialog opens automatically only on alternate picks:
	 * the first pick opens it and sets false, the second does not and sets true, the third opens
	 * it again.
	 */
	boolean showtime = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addeventmain);

		mContext = this;

		LayoutInflater inflate = LayoutInflater.from(mContext);

		// The custom title bar holds the back area, the save button and an overlay image; it
		// replaces the standard action bar title.
		final View v = inflate.inflate(R.layout.addeventtitlebar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.events_action_bar_color)));

		View view = v.findViewById(R.id.home_lyt_evets);
		final ImageView view1 = (ImageView) v.findViewById(R.id.buttonback);
		// The back area closes the screen without saving anything.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView save = (TextView) v.findViewById(R.id.esave);
		overlay_ive = (ImageView) v.findViewById(R.id.over_image123);
		overlay_ive.setVisibility(View.GONE);
		view.setBackgroundDrawable(Utils.getBackGroundState("#ffc000",
				"#e2efd9"));

		mFriends_lyt = (LinearLayout) findViewById(R.id.friends_lyt);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			userid = b.getInt("USERID");
		}
		mPreferences = new Preferences(AddEvent.this, this.getPackageName());
		// Stores the login flag as true each time this screen is opened.
		mPreferences.saveValueIntoPreference(
				getString(R.string.key_islogin), true);
		if (userid == mPreferences.getValueFromPreference(
				"USERSID", -1)) {
			isMyAccount = true;
		}

		geocoder = new Geocoder(this);
		mGPS = new GPSTracker1(this);

		ImageView placee = (ImageView) findViewById(R.id.eplace);
		dat = (TextView) findViewById(R.id.edate);
		tim = (TextView) findViewById(R.id.etime);
		loc = (AutoCompleteTextView) findViewById(R.id.elocation);
		// The location field offers place suggestions while typing, and can also be filled from
		// GPS through the place icon.
		loc.setAdapter(new PlacesAutoCompleteAdapter(this,
				R.layout.autocomplete_textview_custom_list_item));

		Calendar date = Calendar.getInstance();
		// date11 starts at the current time so validation has a value before any date is picked;
		// saving is still blocked because d1 stays "0".
		date11 = date.getTimeInMillis();

		dat.setHint("Date");
		year = date.get(Calendar.YEAR);
		month = date.get(Calendar.MONTH);
		int m = month + 1;
		day = date.get(Calendar.DAY_OF_MONTH);

		hr = date.get(Calendar.HOUR_OF_DAY);
		min = date.get(Calendar.MINUTE);
		time22 = date.getTimeInMillis();
		tim.setHint("Time");

		Button findfrnds = (Button) findViewById(R.id.add);
		name = (EditText) findViewById(R.id.ename);
		description = (EditText) findViewById(R.id.edescrip);
		Spinner dresstype = (Spinner) findViewById(R.id.edress);
		Spinner accesstype = (Spinner) findViewById(R.id.access);
		String[] dresstypes = { "Casual", "Traditional", "Cosplay" };
		String[] accesstypes = { "Public", "Private" };
		String[] weathertypes = { "Hot", "Cold" };

		ArrayList<String> type = new ArrayList<String>();
		type.add("Casual");
		type.add("Traditional");
		type.add("Cosplay");
		// Dress and Access are set only by these spinners' selection listeners, and both values
		// are copied onto the event at save time.
		aa = new ArrayAdapter<String>(this, R.layout.spinner_item, type);
		aa.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		dresstype.setAdapter(aa);
		dresstype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Dress = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ArrayList<String> type1 = new ArrayList<String>();
		type1.add("Public");
		type1.add("Private");
		aa1 = new ArrayAdapter<String>(this, R.layout.spinner_item, type1);
		aa1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

		accesstype.setAdapter(aa1);
		accesstype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Access = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		name.requestFocus();

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The event is built and sent only when every check passes; a failed check has
				// already shown its own error or toast.
				boolean boolvalue = textFieldValidations();
				if (boolvalue) {
					Name = name.getText().toString();
					Des = description.getText().toString();

					source = loc.getText().toString();
					Date = dat.getText().toString();
					events = new Schedules();
					events.setName(Name);
					events.setDescription(Des);
					// The server receives the date as the d1 string and the time as the
					// "hour:minute" string, not the millisecond values used for validation.
					events.setDate(d1);
					events.setLocation(source);
					events.setAccesstype(Access);
					events.setDresstype(Dress);
					events.setTime("" + time);
					events.setfriendsids(friendsids);
					events.setComment("yes");
					// Without a network connection an alert is shown and no task runs, so nothing
					// is saved locally either.
					if (Util.haveNetworkConnection(mContext)) {
						if (Utils.currentapiVersion >= Utils.targetVesrion) {
							// On newer API levels the task runs on the thread pool executor
							// instead of the default one.
							new AddScheduleTask().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] {});
						} else {
							new AddScheduleTask().execute(new String[] {});
						}
					} else {
						Utils.showAlertDialogWithTitle(
								getString(R.string.NO_INTERNET_MESSAGE),
								getString(R.string.warning), mContext);
					}

					Bundle b = new Bundle();
					b.putInt("USERID", mPreferences
							.getValueFromPreference("USERSID",
									-1));
				}
			}
		});
		// Request code 10 is the one onActivityResult handles to receive the chosen friend ids.
		findfrnds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("FRIENDS", friendsids);
				Intent allintent = new Intent(AddEvent.this,
						FriendsSelectionScreen.class);
				allintent.putExtras(b);

				startActivityForResult(allintent, 10);
			}
		});

		tim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog d = new Dialog(AddEvent.this);
				d.setTitle("Choose Time");
				d.setContentView(R.layout.timep);
				d.show();

				t = (TimePicker) d.findViewById(R.id.timep);
				t.setIs24HourView(false);
				// Reopens at the last confirmed time; otherwise it shows the creation time and
				// writes that time to the label and time11 immediately. The time string stays "0"
				// until OK is pressed, so closing the dialog another way still fails the "Select
				// Time" check.
				if (selhr != -1 && selmn != -1) {
					t.setCurrentHour(selhr);
					t.setCurrentMinute(selmn);
				} else {
					t.setCurrentHour(calender.get(Calendar.HOUR_OF_DAY));
					t.setCurrentMinute(calender.get(Calendar.MINUTE));
					time11 = calender.getTimeInMillis();
					tim.setText(Utils.healthCardTimeSiteVieving(time11));
				}
				t.setOnTimeChangedListener(change);

				Button ok = (Button) d.findViewById(R.id.button1);
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selhr = t.getCurrentHour();
						selmn = t.getCurrentMinute();
						// Hour and minute are joined without padding, so 9 hours 5 minutes becomes
						// "9:5".
						time = selhr + ":" + selmn ;
						d.dismiss();

					}
				});
			}
		});

		dat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the managed dialog that onCreateDialog builds for this id.
				showDialog(DATE_PICKER_ID);
			}
		});

		placee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With a location available, the current coordinates are reverse-geocoded and the
				// address is written into the location field.
				if (mGPS.canGetLocation) {

					mGPS.getLocation(); // Call to a function to get
										// latitude
										// and longitude

					loc.setError(null);
					try {
						lat1 = mGPS.getLatitude();
						lan1 = mGPS.getLongitude();

						slat = String.valueOf(lat1);
						slan = String.valueOf(lan1);
						// Asks for at most one address; its lines are joined with newlines and
						// then trimmed.
						List<Address> addresses = geocoder.getFromLocation(
								lat1, lan1, 1);
						Log.v("adrs", "" + addresses);
						if (addresses != null && !addresses.isEmpty()) {
							Address returnedAddress = addresses.get(0);
							StringBuilder strReturnedAddress = new StringBuilder(
									"");

							for (int i = 0; i <= returnedAddress
									.getMaxAddressLineIndex(); i++) {
								strReturnedAddress.append(
										returnedAddress.getAddressLine(i))
										.append("\n");
							}
							fulladress = strReturnedAddress.toString().trim();
							Log.d("test full adress", fulladress);
						} else {
							// This placeholder goes into the field as text, so it passes the
							// non-empty address check.
							fulladress = "No Address returned!";
						}
						source = fulladress;
						loc.setText(fulladress);
					} catch (IOException e) {

						// A geocoder I/O error leaves the location field unchanged.
						e.printStackTrace();
					}
				} else {
					Toast.makeText(
							getApplicationContext(),
							"No location found Please check the GPS settings",
							3000).show();

					System.out.println("Unable");
				}
			}
		});

	}

	/**
	 * Sends the event off the UI thread. onPreExecute shows a progress dialog, doInBackground
	 * posts the event for the stored user id, and onPostExecute reads the reply, saves the event
	 * locally and returns to the events list.
	 */
	private class AddScheduleTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			Util.progressDialog.dismiss();
			// A non-blank reply is parsed as JSON. When it has "id", that value becomes the
			// event's server id and invite is set to "no". Any parse error is ignored, so the
			// event is still saved without a server id.
			if (result.trim().length()>0) {
				try {
					JSONObject res = new JSONObject(result);
					int serverreponse=-1;
					if (res.has("id")) {
						serverreponse = res.getInt("id");
						String x = String.valueOf(serverreponse);
						events.setServerid(res.getInt("id"));
						events.setInvite("no");
					}
				} catch (Exception e) {
				}

			}
			 // The local save happens whether or not the server returned an id.
			 DBHelper dbh=new DBHelper(mContext);
			 dbh.saveSchdule(events);

			Intent i = new Intent(getApplicationContext(),
					EventsMainActivity.class);
			// CLEAR_TOP reuses an existing EventsMainActivity in the task and removes the
			// activities above it.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			finish();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(AddEvent.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The user id falls back to -1 when "USERSID" is not stored.
			String strResult = new WebServices(mContext).insetEvent(
					mPreferences.getValueFromPreference(
							"USERSID", -1), events);
			Log.v("eventss", "" + strResult);
			return strResult;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the friend-selection request is handled; the request code 0 used by friend rows is
		// ignored here.
		if (requestCode == 10) {
			if (resultCode == RESULT_OK && data != null
					&& data.getExtras() != null) {
				// The returned ids replace the previous selection, and the rows are rebuilt from
				// them.
				friendsids = data.getExtras().getString("FRIENDS");
				addFriends(friendsids);
				Log.v("in ass", "" + friendsids);
			}
		}
	}

	private void showToastMessage(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// DatePicker months are zero-based, so month index 2 with day 7 gives d1 = "7/3/"
			// followed by the year.
			selectedMonth = selectedMonth + 1;

			d1 = selectedDay + "/" + (selectedMonth) + "/" + (selectedYear);
			// The calendar starts from now, so date11 carries the current clock time on the chosen
			// day, not the chosen time.
			Calendar c11 = Calendar.getInstance();
			c11.set(Calendar.YEAR, selectedYear);
			c11.set(Calendar.MONTH, selectedMonth - 1);
			c11.set(Calendar.DAY_OF_MONTH, selectedDay);
			date11 = c11.getTimeInMillis();
			dat.setText(Utils.healthCardDateSiteVieving1(c11.getTimeInMillis()));
			if (showtime) {
				showTimer();
				showtime = false;
			} else {
				showtime = true;
			}
		}
	};
	/**
	 * Puts the picked hour and minute on today's date, so time11 is only meaningful in the "date
	 * is today" checks of textFieldValidations.
	 */
	TimePicker.OnTimeChangedListener change = new TimePicker.OnTimeChangedListener() {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			datetime.set(Calendar.MINUTE, minute);
			time11 = datetime.getTimeInMillis();

			tim.setText(Utils.healthCardTimeSiteVieving(time11));
		}

	};

	/**
	 * Builds the date picker for DATE_PICKER_ID from the date captured in onCreate; any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case DATE_PICKER_ID:

			dialog = new DatePickerDialog(this, pickerListener, year, month,
					day);
			break;

		}
		return dialog;
	}

	/**
	 * Shows the same time dialog as the time field's click handler; it is called after the first
	 * date pick.
	 */
	private void showTimer() {
		final Dialog d = new Dialog(AddEvent.this);
		d.setTitle("Choose Time");
		d.setContentView(R.layout.timep);
		d.show();

		t = (TimePicker) d.findViewById(R.id.timep);
		t.setIs24HourView(false);
		if (selhr != -1 && selmn != -1) {
			t.setCurrentHour(selhr);
			t.setCurrentMinute(selmn);
		} else {
			t.setCurrentHour(calender.get(Calendar.HOUR_OF_DAY));
			t.setCurrentMinute(calender.get(Calendar.MINUTE));
			time11 = calender.getTimeInMillis();
			tim.setText(Utils.healthCardTimeSiteVieving(time11));
		}
		t.setOnTimeChangedListener(change);

		Button ok = (Button) d.findViewById(R.id.button1);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selhr = t.getCurrentHour();
				selmn = t.getCurrentMinute();
				time = selhr + ":" + selmn;
				d.dismiss();

			}
		});
	}

	/**
	 * Returns true when the text has at least one ASCII letter; accented letters and digits do not
	 * count.
	 */
	boolean checkAtleastoneCharacter(String data) {
		boolean flag = false;
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m = p.matcher(data);

		if (m.find()) {
			System.out.println("contains letters");
			flag = true;
		} else {
			System.out.println("no letters");
			flag = false;
		}
		return flag;
	}

	/*************************************************
	 * Checks the text field validations.
	 * 
	 * @return TRUE if all the text field validations pass, FALSE if any of
	 *         them fails.
	 ************************************************/
	public boolean textFieldValidations() {

		// Checks run in order and stop at the first failure, which is shown as a field error or a
		// toast. The method returns true only when name, description, date, time, address and the
		// date/time rules all pass.
		boolean falg = false;
		// Length is taken after trimming, so a name of only spaces fails this first check.
		if (name.getText().toString().trim() == null
				|| name.getText().toString().trim().length() == 0) {
			name.setError("Please Enter Event Name");
			name.requestFocus();
		} else if (name.getText().toString().trim().length() > 1
				&& checkAtleastoneCharacter(name.getText().toString().trim()) == false) {
			name.setError("Event Name must contain atleast one  alphabet");
			name.requestFocus();
		} else {
			name.setError(null);
			if (description.getText().toString().trim() == null
					|| description.getText().toString().trim().length() == 0) {
				description.setError("Please Enter Description");
				description.requestFocus();
			} else {
				description.setError(null);
				if (d1.equalsIgnoreCase("0")) {
					Utils.showToast("Select Date", mContext);
				} else if (time.equalsIgnoreCase("0")) {
					Utils.showToast("Select Time", mContext);
				} else if (loc.getText().toString().trim() == null
						|| loc.getText().toString().trim().length() == 0) {
					loc.setError("Please Enter Address");
					loc.requestFocus();
				} else {
					loc.setError(null);
					// A negative day difference is rejected. When the result is 0 the date is
					// treated as today, and the time must be at least 7,200,000 ms (two hours)
					// ahead. For example, at 14:00 a pick of 15:30 is rejected and 16:30 passes;
					// later days skip the time checks.
					if (Utils.getSignedDiffInDays(date11) >= 0) {
						if (Utils.getSignedDiffInDays(date11) == 0
								&& time11 < System.currentTimeMillis()) {
							Utils.showToast("The Time entered is in the past",
									mContext);
						} else if (Utils.getSignedDiffInDays(date11) == 0
								&& time11 < (System.currentTimeMillis() + (1000 * 60 * 60 * 2))) {
							Utils.showToast(
									"The Time entered must be greater than two hours from current time",
									mContext);
						} else {
							falg = true;
						}
					} else {
						Utils.showToast("Date Must today or grater", mContext);
					}
				}
			}
		}

		return falg;
	}

	/**
	 * Clears the shown rows, then adds one row per id found in the local database. Blank input
	 * adds nothing, and ids with no user or a non-positive user id are skipped.
	 */
	private void addFriends(String friendids) {
		if (mFriends_lyt.getChildCount() > 0)
			mFriends_lyt.removeAllViews();
		if (friendids.trim().length() > 0) {
			String[] array = friendids.split(",");
			if (array != null && array.length > 0) {
				final DBHelper db = new DBHelper(mContext);
				final LayoutInflater mInflater = LayoutInflater.from(mContext);
				for (int i = 0; i < array.length; i++) {
					User user = db.getUserBYid(Utils
							.convertStringToInt(array[i]));
					if (user != null && user.getUserid() > 0) {

						final View convertView = mInflater.inflate(
								R.layout.friends_selection_iteam, null);

						final CircularImageView1 mPhoto_iv = (CircularImageView1) convertView
								.findViewById(R.id.vet_image);
						final String profileurl = user.getProfilePath() != null ? user
								.getProfilePath() : "";
						// Uses an empty URL when the profile path is null and shows the logo
						// meanwhile; the scale-in animation plays only for images not loaded from
						// cache.
						UrlImageViewHelper.setUrlDrawable(mPhoto_iv,
								profileurl, R.drawable.logo_am,
								new UrlImageViewCallback() {

									@Override
									public void onLoaded(ImageView imageView,
											Bitmap loadedBitmap, String url,
											boolean loadedFromCache) {
										if (!loadedFromCache) {
											ScaleAnimation scale = new ScaleAnimation(
													0, 1, 0, 1,
													ScaleAnimation.RELATIVE_TO_SELF,
													.5f,
													ScaleAnimation.RELATIVE_TO_SELF,
													.5f);
											scale.setDuration(300);
											scale.setInterpolator(new OvershootInterpolator());
											imageView.startAnimation(scale);
										}
									}
								});
						final TextView mVet_Name_tv = (TextView) convertView
								.findViewById(R.id.vet_tiltle_tv);
						ImageView mSelect_iv = (ImageView) convertView
								.findViewById(R.id.select_image);
						mSelect_iv.setVisibility(View.GONE);
						mVet_Name_tv.setText(user.getName());

						// address starts empty, so the else branch always runs and builds
						// "city,state". City is skipped when null or the text "null"; state must
						// also be non-blank. Examples: "Pune" and "MH" give "Pune,MH"; neither
						// gives " Address not entered".
						String address = "";

						if (address != null && address.trim().length() > 0) {
						} else {
							if ((user != null && user.getCity() != null && !(user
									.getCity().equalsIgnoreCase("null")))) {

								if (address.trim().length() > 0) {
									address = address + "," + user.getCity();
								} else {
									address = user.getCity();
								}
							}
							if ((user != null && user.getState() != null && !(user
									.getState().equalsIgnoreCase("null")))
									&& user.getState().trim().length() > 0) {

								if (address.trim().length() > 0) {
									address = address + "," + user.getState();
								} else {
									address = user.getState();
								}

							}
						}
						address = address != null && address.trim().length() > 0 ? address
								: " Address not entered";

						final TextView mAddress_tv = (TextView) convertView
								.findViewById(R.id.address_tv);
						mAddress_tv.setText(address);

						// The tag holds the user id, which the click handler reads back to open
						// that user's account screen.
						convertView.setTag(user.getUserid());

						mFriends_lyt.addView(convertView);
						convertView.setBackgroundDrawable(Utils
								.getBackGroundState("#333e50", "#f77b15"));

						convertView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								int userid = (Integer) v.getTag();
								Bundle b = new Bundle();
								b.putInt("USERID", userid);
								Intent allintent = new Intent(mContext,
										MyAccountScreen.class);
								allintent.putExtras(b);
								startActivityForResult(allintent, 0);

							}
						});

					}
				}
			}
		}
	}

	/**
	 * Shows a short toast from a custom layout with 20-unit text that stretches to the full width.
	 */
	public static void showToast(final String toast, final Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.toast,
				null);
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(toast);
		text.setTextSize(20);
		Toast tost = new Toast(context);
		tost.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
		tost.setDuration(Toast.LENGTH_SHORT);
		tost.setView(layout);
		tost.show();
	}

}
