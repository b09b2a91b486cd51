/*
 * Edits an existing schedule entry. onCreate loads the row for the "pri" intent extra from the
 * local database, fills the form, and wires the date and time pickers, the spinners, friend
 * selection and a current-location button. Each date and time choice is kept twice: as the strings
 * d and time, which are saved, and as the millisecond values date11 and time11, which
 * textFieldValidations uses to reject past entries. Saving builds a new Schedules from the fields
 * and runs upScheduleTask, which sends it to the web service off the main thread, then writes it
 * to the local row and opens the events list. The friend list goes to FriendsSelectionScreen and
 * back with request code 10, and addFriends redraws it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventUpdate extends ActionBarActivity {
	Context mContext;

	/**
	 * Today's year, month (0-based, as Calendar gives it) and day, set in onCreate and used to
	 * open the date picker.
	 */
	private int year;
	private int month;
	private int day;

	static final int DATE_PICKER_ID = 1111;
	String Name;
	String Access;
	String Dress;
	String Des;
	String Date;
	String source;
	/**
	 * d is the saved date string in day/month/year form, either read from the row or rebuilt by
	 * pickerListener; time is the saved "hour:minute" string.
	 */
	String d,d1,time;
	String acess;
	String stat;
	Calendar calender = Calendar.getInstance();
	EditText name;
	int serverid;
	ArrayList<Schedules> sch = new ArrayList<Schedules>();
	EditText description;
	AutoCompleteTextView loc;
	Schedules events;
	ArrayAdapter adapter, accessAdapter, dressAdapter;
	/**
	 * time11 is compared with the current time, and date11 holds the chosen day;
	 * textFieldValidations reads both.
	 */
	long time11=0;
	long date11 = 0;
	TextView dat, tim;
	TimePicker t;
	int hr, min;
	long di, ti;
	private SharedPreferences sharedPreferences;
	
	Preferences mPreferences;
	int userid = -1;
	boolean isMyAccount = false;
	/**
	 * Chosen hour and minute; -1 means none yet, which makes the time dialogs fall back to the
	 * current clock time.
	 */
	int selhr = -1, selmn = -1;
	int eid1;
	ImageView overlay_iv;
	GPSTracker1 mGPS;
	Double lat1, lan1, lat2, lan2;
	String slat, slan;
	Geocoder geocoder;
	 String fulladress;
	SimpleSideDrawer slide_me;
	LinearLayout mFriends_lyt;
	boolean showtime = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addeventmain);
		mContext = this;
		mFriends_lyt = (LinearLayout) findViewById(R.id.friends_lyt);
		View v = LayoutInflater.from(mContext).inflate(R.layout.addeventtitlebar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
		View view = v.findViewById(R.id.home_lyt_evets);
		ImageView backButton =(ImageView) v.findViewById(R.id.buttonback) ;
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		overlay_iv = (ImageView) v.findViewById(R.id.over_image123);
		overlay_iv.setVisibility(View.GONE);
		TextView titleView= (TextView)v.findViewById(R.id.title);
		titleView.setText("Edit Event");
		view.setBackgroundDrawable(Utils.getBackGroundState("#ffc000", "#e2efd9"));
		TextView save = (TextView) v.findViewById(R.id.esave);

		Intent i = getIntent();
		i.getIntExtra("id1",0 );

		// Local row key of the event being edited; it selects the row to load here and the row
		// upScheduleTask updates.
		eid1 = i.getIntExtra("pri", 0);
		if (getIntent().getExtras() != null) {
		}
		mPreferences = new Preferences(this, getPackageName());
		mPreferences.saveValueIntoPreference(getString(R.string.key_islogin), true);
		if (userid == mPreferences.getValueFromPreference("USERSID", -1)) {
			isMyAccount = true;
		}
		geocoder = new Geocoder(this);
		mGPS = new GPSTracker1(this);
		final ImageView placee = (ImageView) findViewById(R.id.eplace);
		dat = (TextView) findViewById(R.id.edate);
		tim = (TextView) findViewById(R.id.etime);

		loc = (AutoCompleteTextView) findViewById(R.id.elocation);
		loc.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_textview_custom_list_item));


		final Calendar date = Calendar.getInstance();
		year = date.get(Calendar.YEAR);
		month = date.get(Calendar.MONTH);
		day = date.get(Calendar.DAY_OF_MONTH);
		hr = date.get(Calendar.HOUR_OF_DAY);
		min = date.get(Calendar.MINUTE);
		d1 = day + "/" + month + "/" + year;
		final Button addf = (Button) findViewById(R.id.add);
		name = (EditText) findViewById(R.id.ename);
		description = (EditText) findViewById(R.id.edescrip);

		Spinner dresstype = (Spinner) findViewById(R.id.edress);
		Spinner access = (Spinner) findViewById(R.id.access);


		sch.clear();
		String[] ss = { "Casual","Traditional","Cosplay" };

		DBHelper ed = new DBHelper(mContext);
		sch=ed.getSchedules(eid1);
		// Expects getSchedules to return at least one row for eid1; an empty list throws here.
		Schedules ev1 = sch.get(0);

		description.setText(ev1.getDescription());
		d=ev1.getDate();
		// The stored date is split on "/" into day, month and year; the month is lowered by one
		// because Calendar months are 0-based.
		String[] iiii=ev1.getDate().split("/");
		Calendar datetime122 = Calendar.getInstance();
		datetime122.set(Calendar.DAY_OF_MONTH,Integer.parseInt(iiii[0]) );
		datetime122.set(Calendar.MONTH,Integer.parseInt(iiii[1])-1 );
		datetime122.set(Calendar.YEAR, Integer.parseInt(iiii[2]));
		 di = datetime122.getTimeInMillis();
		dat.setText(Utils.healthCardDateSiteVieving1(di));
		// The stored time is "hour:minute" in 24-hour form, e.g. "14:30" gives selhr 14 and selmn
		// 30; unpadded values such as "9:5" parse the same way.
		String[] ii=ev1.getTime().split(":");



		selhr = Integer.parseInt(ii[0]);
		selmn = Integer.parseInt(ii[1]);

		Calendar datetime11 = Calendar.getInstance();
		datetime11.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ii[0]));
		datetime11.set(Calendar.MINUTE, Integer.parseInt(ii[1]));
		 ti = datetime11.getTimeInMillis();
		tim.setText(Utils.healthCardTimeSiteVieving(ti));


		loc.setText(ev1.getLocation());

		String drees = ev1.getDresstype();
		String acc = ev1.getAccesstype();

		// Comma-separated user ids; a null value skips drawing the friend rows.
		friendsids =  ev1.getfriendsids();

		if (friendsids != null) {
			addFriends(friendsids);

		}

		serverid = ev1.getServerid();
		stat=ev1.getComment();
		String dd=ev1.getDate();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Calendar cal1 = Calendar.getInstance();

		try {
			Date date12 = sdf.parse(dd);
			cal1.setTime(date12);
			// date11 starts as the stored day, so saving without touching the date picker still
			// passes the date check with the original date.
			date11 = cal1.getTimeInMillis();

			Date dt= new Date(cal1.getTimeInMillis());

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		String dd1=ev1.getTime();
		String[] q=dd1.split(":");
		Integer i1=Integer.parseInt(q[0]);
		Integer i2=Integer.parseInt(q[1]);
		time=dd1;

		// Marks the stored time as upcoming or past relative to now, for the same-day validation
		if(i1 > hr){

				// Only hour and minute are compared, not the day; 1,000,000 ms (about 16.7
				// minutes) is added or taken away so that time11 lands before or after now. With
				// stored "14:30" at 14:10 it lands in the future, and at 14:45 in the past. The
				// value only matters when the date is today.
				time11 = System.currentTimeMillis()+1000000;
				Log.v("our  ",time11+"");
		}else if(i1 == hr){
			if(i2 > min){
				time11 = System.currentTimeMillis()+1000000;

				}else if(i2 <= min){
				time11 = System.currentTimeMillis()-1000000;

			}
		}else {
			time11 = System.currentTimeMillis()-1000000;

		}



		acess=ev1.getAccesstype();
		ArrayList<String> type = new ArrayList<String>();
		type.add("Casual");
		type.add("Traditional");
		type.add("Cosplay");
		dressAdapter = new ArrayAdapter(this, R.layout.spinner_item, type);
		dressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dresstype.setAdapter(dressAdapter);
		// The spinner starts on the stored dress type; Dress itself is set only by the listener
		// below, which the Spinner calls for its selected item once laid out.
		int spinnerPosition = dressAdapter.getPosition(drees);
		dresstype.setSelection(spinnerPosition);
		dresstype.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Dress=parent.getItemAtPosition(position).toString();

                 }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});


		ArrayList<String> type1 = new ArrayList<String>();
		type1.add("Public");
		type1.add("Private");
		accessAdapter = new ArrayAdapter(this, R.layout.spinner_item, type1);
		accessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		access.setAdapter(accessAdapter);
    // Same as the dress spinner: the stored access type picks the start position, and Access is
    // filled only through onItemSelected.
    int accessPosition=accessAdapter.getPosition(acc);

		access.setSelection(accessPosition);
    access.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Access=parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		name.setText(ev1.getName());
		name.requestFocus();

		// Opens friend selection with the current id list; request code 10 is the one
		// onActivityResult accepts.
		addf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle b = new Bundle();
				b.putString("FRIENDS", friendsids);
				Intent allintent = new Intent(mContext, FriendsSelectionScreen.class);
				allintent.putExtras(b);
				startActivityForResult(allintent, 10);
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing is built or sent unless every field and the date and time checks pass.
				if (textFieldValidations()) {
					Name = name.getText().toString();
					Des = description.getText().toString();

					source = loc.getText().toString();
		        // Date holds the display text of the date label and is only passed on to the
		        // events list; the record itself stores d.
		        Date=dat.getText().toString();

					events = new Schedules();

					events.setServerid(serverid);
					events.setName(Name);
					events.setDescription(Des);
					events.setDate(d);
					events.setLocation(source);
					events.setAccesstype(Access);
					events.setDresstype(Dress);
					events.setTime(time);
					events.setfriendsids(friendsids);
					events.setComment(stat);
					events.setInvite("no");
					// Without a connection only an alert appears and the local row is left
					// unchanged, because the local update happens in onPostExecute.
					if (Util.haveNetworkConnection(mContext)) {
						if (Utils.currentapiVersion >= Utils.targetVesrion) {
							// On API levels at or above Utils.targetVesrion the task goes on the
							// thread pool executor; below that, plain execute is used.
							new upScheduleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							new upScheduleTask().execute();
						}
					} else {
						Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
					}
				}

			}
		});


		tim.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				// The dialog is shown before findViewById so that its content view is inflated and
				// the TimePicker can be found.
				final Dialog timeDialog = new Dialog(EventUpdate.this);


					timeDialog.setTitle("Choose Time");
					timeDialog.setContentView(R.layout.timep);
					timeDialog.show();

					t = (TimePicker) timeDialog.findViewById(R.id.timep);
					t.setIs24HourView(false);

				// After onCreate, selhr and selmn are already set from the stored time, so the
				// picker opens on that time.
				if (selhr != -1 && selmn != -1) {
					t.setCurrentHour(selhr);
					t.setCurrentMinute(selmn);
				} else {
					t.setCurrentHour(calender.get(Calendar.HOUR_OF_DAY));
					t.setCurrentMinute(calender.get(Calendar.MINUTE));

					// This branch is reached only if no time was chosen; time11 and the label are
					// then set to the current clock time.
					time11 = calender.getTimeInMillis();
					tim.setText(Utils.healthCardTimeSiteVieving(time11));
				}
					// Each move of the picker updates time11 and the label at once; the saved
					// string time changes only on OK.
					t.setOnTimeChangedListener(change);
					Button ok = (Button) timeDialog.findViewById(R.id.button1);
					ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							selhr = t.getCurrentHour();
							selmn = t.getCurrentMinute();
							// The saved string is not zero-padded: 9 hours 5 minutes becomes
							// "9:5".
							time = selhr + ":" + selmn;
							timeDialog.dismiss();
						}
					});
				}

		});

		dat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Activity-managed dialog: onCreateDialog builds it on first use for this id, and
				// later calls show the same DatePickerDialog.
				showDialog(DATE_PICKER_ID);

			}
		});

		placee.setOnClickListener(new OnClickListener()
		{
			/**
			 * Invoking Latitude-longitude and Address
			 */
			@Override
			public void onClick(View v) {
				// Fills the location field from the device position by reverse geocoding the first
				// address match; the field is cleared of its error first.
				if (mGPS.canGetLocation) {
					mGPS.getLocation();
					loc.setError(null);
					try {
						lat1 = mGPS.getLatitude();
						lan1 = mGPS.getLongitude();
						slat = String.valueOf(lat1);
						slan = String.valueOf(lan1);
						List<Address> addresses = geocoder.getFromLocation(lat1, lan1, 1);
						if (addresses != null && !addresses.isEmpty()) {
							Address returnedAddress = addresses.get(0);
							StringBuilder strReturnedAddress = new StringBuilder("");
							// Joins every address line with newlines and trims the trailing one.
							for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
								strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
							}
							fulladress = strReturnedAddress.toString().trim();
							Log.d("test full adress", fulladress);
						} else {
							fulladress = "No Address returned!";
						}
						source = fulladress;
						loc.setText(fulladress);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {

					System.out.println("Unable");
				}

			}
		});

	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
			case DATE_PICKER_ID:
				// The picker opens on today's date from onCreate, not on the event's stored date.
				dialog = new DatePickerDialog(this, pickerListener, year, month, day);
				break;
			default:
				break;
		}
		return dialog;
	}
	
	
	
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// selectedMonth is 0-based; adding 1 gives the calendar month for the saved string,
			// e.g. index 2 gives "…/3/…".
			int month1 = selectedMonth + 1;
			d = selectedDay + "/" + month1 + "/" + selectedYear;
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.YEAR, selectedYear);
			datetime.set(Calendar.MONTH, selectedMonth);
			datetime.set(Calendar.DAY_OF_MONTH, selectedDay);
			// date11 keeps the current time of day with the chosen date, which is enough for the
			// whole-day comparison in textFieldValidations.
			date11 = datetime.getTimeInMillis();
			dat.setText(Utils.healthCardDateSiteVieving1(datetime.getTimeInMillis()));
			// The time dialog opens on every other call, starting with the first, and showtime
			// flips each time.
			if (showtime) {
				showTimer();
				showtime = false;
			} else {
				showtime = true;
		}
			
		}
	}; 
	TimePicker.OnTimeChangedListener change = new TimePicker.OnTimeChangedListener() {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			// time11 takes today's date with the picked hour and minute; this matches the check it
			// feeds, which runs only when the chosen date is today.
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			datetime.set(Calendar.MINUTE, minute);
			time11 = datetime.getTimeInMillis();
				tim.setText(Utils.healthCardTimeSiteVieving(time11));


		}
	};

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only results from friend selection (request 10) with data are used; the MyAccountScreen
		// launch uses request code 0 and is ignored here.
		if (arg0 == 10 && arg1 == RESULT_OK && arg2 != null && arg2.getExtras() != null) {
			friendsids = arg2.getExtras().getString("FRIENDS");
			addFriends(friendsids);

		     Log.v("in asszzzz",friendsids+"");

		}

	}
	String friendsids = "";
	String friendsids1 = null;
	/**
	 * Checks name, description and location in that order, then the date. The first failure sets
	 * an error or toast, focuses the field when there is one, and returns false.
	 */
	public boolean textFieldValidations() {
		if (name.getText().toString().trim() == null || name.getText().toString().trim().length() == 0) {
			name.setError("Please Enter Event Name");
			name.requestFocus();
			return false;
		} else {
			name.setError(null);
		}

		if (description.getText().toString().trim() == null || description.getText().toString().trim().length() == 0) {
			description.setError("Please Enter Description");
			description.requestFocus();
			return false;
		} else {
			description.setError(null);
		}

		if (loc.getText().toString().trim() == null || loc.getText().toString().trim().length() == 0) {
			loc.setError("Please Enter Address");
			loc.requestFocus();
			return false;
		} else {
			loc.setError(null);
              
		}
		// A negative day difference is rejected; zero (the chosen day is today) also requires
		// time11 to be no earlier than now.
		if (Utils.getSignedDiffInDays(date11)>= 0) {
			if (Utils.getSignedDiffInDays(date11) == 0 && time11<System.currentTimeMillis()) {
				showToastMessage("The Time entered is in the past");
				Log.v("cal  ",time11+"");
				Log.v("cal  ",System.currentTimeMillis()+"");
				return false;
			}
			return true;
		} else {
			showToastMessage("Please enter a current or future date");
			return false;
		}
	}

	/**
	 * Show toast message
	 * 
	 * @param message
	 *            : message to show
	 */
	private void showToastMessage(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Redraws the friend rows from a comma-separated id list; ids with no local user, or a user id
	 * of 0 or less, are skipped.
	 */
	private void addFriends(String friendids) {
		// Rows are cleared first so that repeated calls from onCreate and onActivityResult do not
		// stack duplicates.
		if (mFriends_lyt.getChildCount() > 0) {
			mFriends_lyt.removeAllViews();
		}
		if (friendids.trim().length() > 0) {
			String[] array = friendids.split(",");
			if (array != null && array.length > 0) {
				DBHelper db = new DBHelper(mContext);
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				for (int i = 0; i < array.length; i++) {
					User user = db.getUserBYid(Utils.convertStringToInt(array[i]));
					if (user != null && user.getUserid() > 0) {
						View convertView = mInflater.inflate(R.layout.friends_selection_iteam, null);
						CircularImageView1 mPhoto_iv = (CircularImageView1) convertView.findViewById(R.id.vet_image);
						String profileurl = user.getProfilePath();
						if (profileurl == null) {
							profileurl = "";
						}
						// An empty URL replaces null so the helper always gets a string; the logo
						// drawable is shown until the image loads.
						UrlImageViewHelper.setUrlDrawable(mPhoto_iv, profileurl, R.drawable.logo_am, new UrlImageViewCallback() {
							@Override
							public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
								// The pop-in scale animation runs only for images fetched over the
								// network, not for cached ones.
								if (!loadedFromCache) {
									ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
											.5f);
									scale.setDuration(300);
									scale.setInterpolator(new OvershootInterpolator());
									imageView.startAnimation(scale);
								}
							}
						});
						TextView mVet_Name_tv = (TextView) convertView.findViewById(R.id.vet_tiltle_tv);
						ImageView select_iv = (ImageView) convertView.findViewById(R.id.select_image);
						select_iv.setVisibility(View.GONE);
						mVet_Name_tv.setText(user.getName());
						String addr = "";
						if (addr == null || addr.trim().length() <= 0) {
							// The location line is "city,state", leaving out either part when it
							// is null, the text "null" or blank; if both are missing a placeholder
							// is shown.
							if (user != null && user.getCity() != null && !user.getCity().equalsIgnoreCase("null")) {
								addr = user.getCity();
							}
							if (user != null && user.getState() != null && !user.getState().equalsIgnoreCase("null") && user.getState().trim().length() > 0) {
								if (addr.trim().length() > 0) {
									addr = addr + "," + user.getState();
								} else {
									addr = user.getState();
								}
							}
						}
						if (addr == null || addr.trim().length() <= 0) {
							addr = " Address not entered";
						}
						TextView mAddress_tv = (TextView) convertView.findViewById(R.id.address_tv);
						mAddress_tv.setText(addr);
						// The user id is stored as the row's tag so the click handler can open
						// that user's account screen.
						convertView.setTag(user.getUserid());
						mFriends_lyt.addView(convertView);
						convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50", "#f77b15"));
						convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								int id = (Integer) v.getTag();
								Bundle b = new Bundle();
								b.putInt("USERID", id);
								Intent allintent = new Intent(mContext, MyAccountScreen.class);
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
 * Same time dialog as the one opened from the time label, shown automatically after a date is
 * picked.
 */
private void showTimer(){
	final Dialog d = new Dialog(EventUpdate.this);

	d.setTitle("Choose Time");

	d.setContentView(R.layout.timep);
	d.show();
	t=(TimePicker) d.findViewById(R.id.timep);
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
	ok.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			selhr = t.getCurrentHour();
			selmn = t.getCurrentMinute();
			time = selhr + ":" + selmn;
			d.dismiss();
		}
	});

}







	private class upScheduleTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			// The response body is parsed but not acted on; the local update below runs whatever
			// the server returns.
			if(result.trim().length() > 0){
				try {
					JSONObject jsonobj = new JSONObject(result);
					if(jsonobj.has("id")){
					}


				} catch (Exception e) {

				}
			}
			DBHelper ed = new DBHelper(mContext);
			// The local row for eid1 is replaced with the record built in the save handler.
			ed.updateSchdule(events, eid1);
			Util.progressDialog.dismiss();
			// The events list opens once the server has answered. CLEAR_TOP drops the activities
			// above an existing instance.
			Bundle b = new Bundle();
			b.putInt("USERID", mPreferences.getValueFromPreference("USERSID", -1));
			b.putString("loc",source);
		    b.putString("date",Date);
			Intent i = new Intent(getApplicationContext(), EventsMainActivity.class);
			i.putExtras(b);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog opened here is dismissed in onPostExecute.
			Util.showProgressDialog(EventUpdate.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			WebServices ws = new WebServices(mContext);
			// Runs on a background thread: sends the edited record with the stored user id (-1
			// when none is saved) and returns the raw response text.
			String eventss = ws.updatesch(mPreferences.getValueFromPreference("USERSID", -1), events);
			Log.v("eventss",eventss+"");
			return eventss;
		}

	}




}
