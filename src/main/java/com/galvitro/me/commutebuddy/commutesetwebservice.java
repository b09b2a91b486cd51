/*
 * Collects a weekly or one-time schedule for a commute trip whose route details arrive as intent
 * extras, and sends it to a web service. Each toggle image keeps its state twice: as an "on"/"off"
 * tag for the click handlers and as a 0/1 int field for saving. Saving copies the extras and those
 * int flags into a Community object and shows a progress dialog. It then runs AddCommuteTrip off
 * the UI thread, whose reply decides whether the trip is also stored locally, the background
 * service started and the screen closed with RESULT_OK. The right-hand side drawer gives a fixed
 * navigation menu.
 */
package com.galvitro.me.commutebuddy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class commutesetwebservice extends ActionBarActivity {
	/**
	 * The handlers read each toggle's state with getTag().toString(), so every tag must already be
	 * non-null before its first click; the tags are only assigned in the handlers, so the starting
	 * value has to come from the layout.
	 */
	ImageView mMonday_cb, mTuesday_cb, mWednesday_cb, mThursday_cb,
			mFriday_cb, mSaturday_cb, mSunday_cb, onlyonce, onlyonce1;
	TextView mTime_tv;
	LinearLayout mTime_lyt;
	Button mCancel_b, mSave_b;
	int hourofthday = -1, min = -1;
	private ProgressDialog _pd = null;
	String time = "";
	/**
	 * Each flag is 1 while its toggle's tag is "on" and 0 otherwise; the handlers keep once and
	 * the seven day flags exclusive. Selecting one-time clears all days, and selecting any day
	 * clears once, so for example Monday then one-time leaves mon = 0 and once = 1.
	 */
	int sun = 0, mon = 0, tue = 0, wed = 0, thu = 0, fri = 0, sat = 0, once = 0;
	Preferences mPreferences;
	/**
	 * Built on the UI thread in the save handler before the task starts, read by doInBackground
	 * and updated with the server id in onPostExecute.
	 */
	Community pojo;
	SimpleSideDrawer slide_me;
	Context mContext;
	/**
	 * Holds the route passed by the caller: TripName, source, destination, slat, slon, dlat, dlon,
	 * mile, timeToDestination, distanceToDestination and selected_alarm_time are all read from it
	 * at save time.
	 */
	Bundle b;
	String TripName, source, destination, slat, slon, dlat, dlon, mile;
	DBHelper dbHelper;
	String distanceToDestination, timeToDestination;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commusettings);
		// mContext must be set before setRightAdapter, because the drawer's adapter is given
		// mContext.
		mContext = commutesetwebservice.this;
		setRightAdapter();

		Utils.setCustomActionBar1(this, getSupportActionBar());
		b = getIntent().getExtras();
		dbHelper = new DBHelper(mContext);
		initViews();

	}

	private void initViews() {
		// Its value stored under USERSID becomes the user id sent with the trip in the background
		// task.
		mPreferences = new Preferences(commutesetwebservice.this, getPackageName());
		mMonday_cb = (ImageView) findViewById(R.id.monday_cb);
		mTuesday_cb = (ImageView) findViewById(R.id.tuesday_cb);
		mWednesday_cb = (ImageView) findViewById(R.id.wednesday_cb);
		mThursday_cb = (ImageView) findViewById(R.id.thursday_cb);
		mFriday_cb = (ImageView) findViewById(R.id.friday_cb);
		mSaturday_cb = (ImageView) findViewById(R.id.saturday_cb);
		mSunday_cb = (ImageView) findViewById(R.id.mSunday_cb);
		onlyonce = (ImageView) findViewById(R.id.Only_this_time);
		mTime_lyt = (LinearLayout) findViewById(R.id.time_lyt);
		mCancel_b = (Button) findViewById(R.id.cancel_lyt);
		mSave_b = (Button) findViewById(R.id.saveset);

		mTime_tv = (TextView) findViewById(R.id.time_tv);
		RelativeLayout rellayout = (RelativeLayout) findViewById(R.id.parentlayout);
		// Consumes clicks on the background so they do not pass through.
		rellayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// A tag other than "off" or "on" matches neither branch, so the click changes nothing.
		onlyonce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String current_status_cb = onlyonce.getTag().toString().trim();
				if (current_status_cb.equals("off")) {
					// Turning one-time on switches off every day toggle, its tag and its day flag.
					onlyonce.setImageResource(R.drawable.button_on);
					mMonday_cb.setImageResource(R.drawable.button_off);
					mTuesday_cb.setImageResource(R.drawable.button_off);
					mWednesday_cb.setImageResource(R.drawable.button_off);
					mThursday_cb.setImageResource(R.drawable.button_off);
					mFriday_cb.setImageResource(R.drawable.button_off);
					mSaturday_cb.setImageResource(R.drawable.button_off);
					mSunday_cb.setImageResource(R.drawable.button_off);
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
				} else if (current_status_cb.equals("on")) {
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					// Turning one-time off does not restore any day, so all eight toggles may be
					// off until the user picks one.
					once = 0;
				}

			}
		});

		mSave_b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onlyonce.getTag().toString().trim() == "on"
						|| mMonday_cb.getTag().toString().trim() == "on"
						|| mTuesday_cb.getTag().toString().trim() == "on"
						|| mWednesday_cb.getTag().toString().trim() == "on"
						|| mThursday_cb.getTag().toString().trim() == "on"
						|| mFriday_cb.getTag().toString().trim() == "on"
						|| mSaturday_cb.getTag().toString().trim() == "on"
						|| mSunday_cb.getTag().toString().trim() == "on") {

					new DBHelper(mContext);
					// A new Community is built on every save, so a second save after a failed
					// reply resends the current toggle state. Bundle.getInt returns 0 for an
					// absent key, so a missing mile, timeToDestination or distanceToDestination is
					// saved as 0.
					pojo = new Community();
					Log.d("name" + b.getString("TripName"),
							b.getString("source") + b.getString("destination")
									+ b.getString("slat") + b.getString("slon")
									+ b.getString("dlat") + b.getString("dlon")
									+ b.getInt("mile"));

					pojo.setName(b.getString("TripName"));
					pojo.setSource(b.getString("source"));
					pojo.setDestination(b.getString("destination"));
					pojo.setSrclat(b.getString("slat"));
					pojo.setSrclng(b.getString("slon"));
					pojo.setDestlat(b.getString("dlat"));

					pojo.setDestlng(b.getString("dlon"));
					pojo.setreminddistace(b.getInt("mile"));
					pojo.settimetodistance(b.getInt("timeToDestination"));
					pojo.setDestancetodestination(b
							.getInt("distanceToDestination"));

					pojo.setIstrue(1);
					pojo.setSunday(sun);
					pojo.setMonday(mon);
					pojo.setTuesday(tue);
					pojo.setWednusday(wed);
					pojo.setThusday(thu);
					pojo.setFriday(fri);
					pojo.setSaterday(sat);
					pojo.setOnlyonce(once);
					// The alarm time comes from the extras chosen on an earlier screen, not from
					// mTime_tv, which this class never fills.
					pojo.setTime(b.getString("selected_alarm_time"));
					pojo.setSettingistrue(1);

					Log.d("inseted time  ", pojo.getTime());

					// Every branch of onPostExecute, including the failure paths, calls
					// removeProgressbar, so the dialog never outlives the request.
					showProgressbar(getString(R.string.processing));

					// executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run beside other
					// AsyncTasks instead of queueing behind them; below the version threshold in
					// Utils, plain execute is used.
					if (Utils.currentapiVersion >= Utils.targetVesrion) {
						new AddCommuteTrip()
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new AddCommuteTrip().execute();
					}

				} else {
					Toast.makeText(mContext, "Please select on schedule..",
							Toast.LENGTH_SHORT).show();

				}
			}

		});
		mMonday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String current_status_cb = mMonday_cb.getTag().toString()
						.trim();
				// Monday to Sunday share one pattern: switching a day on also clears one-time, and
				// switching it off touches only that day.
				if (current_status_cb.equals("off")) {
					mMonday_cb.setImageResource(R.drawable.button_on);
					// Selecting a day switches off the one-time image, the one-time tag and the
					// once flag.
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once = 0;
					mMonday_cb.setTag("on");
					mon = 1;
				} else if (current_status_cb.equals("on")) {
					mMonday_cb.setImageResource(R.drawable.button_off);
					mMonday_cb.setTag("off");
					mon = 0;
				}
			}
		});

		mTuesday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String current_status_cb = mTuesday_cb.getTag().toString()
						.trim();
				if (current_status_cb.equals("off")) {
					mTuesday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once = 0;
					mTuesday_cb.setTag("on");
					tue = 1;
				} else if (current_status_cb.equals("on")) {
					mTuesday_cb.setImageResource(R.drawable.button_off);
					mTuesday_cb.setTag("off");
					tue = 0;
				}
			}
		});
		mWednesday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String current_status_cb = mWednesday_cb.getTag().toString()
						.trim();
				if (current_status_cb.equals("off")) {
					mWednesday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once = 0;
					mWednesday_cb.setTag("on");
					wed = 1;
				} else if (current_status_cb.equals("on")) {
					mWednesday_cb.setImageResource(R.drawable.button_off);
					mWednesday_cb.setTag("off");
					wed = 0;
				}
			}
		});
		mThursday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String current_status_cb = mThursday_cb.getTag().toString()
						.trim();
				if (current_status_cb.equals("off")) {
					mThursday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once = 0;
					mThursday_cb.setTag("on");
					thu = 1;
				} else if (current_status_cb.equals("on")) {
					mThursday_cb.setImageResource(R.drawable.button_off);
					mThursday_cb.setTag("off");
					thu = 0;
				}
			}
		});
		mFriday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String current_status_cb = mFriday_cb.getTag().toString()
						.trim();
				if (current_status_cb.equals("off")) {
					mFriday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once = 0;
					mFriday_cb.setTag("on");
					fri = 1;
				} else if (current_status_cb.equals("on")) {
					mFriday_cb.setImageResource(R.drawable.button_off);
					mFriday_cb.setTag("off");
					fri = 0;
				}
			}
		});
		mSaturday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String current_status_cb = mSaturday_cb.getTag().toString()
						.trim();
				if (current_status_cb.equals("off")) {
					mSaturday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once = 0;
					mSaturday_cb.setTag("on");
					sat = 1;
				} else if (current_status_cb.equals("on")) {
					mSaturday_cb.setImageResource(R.drawable.button_off);
					mSaturday_cb.setTag("off");
					sat = 0;
				}
			}
		});
		mSunday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String current_status_cb = mSunday_cb.getTag().toString()
						.trim();
				if (current_status_cb.equals("off")) {

					mSunday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once = 0;
					mSunday_cb.setTag("on");
					sun = 1;
				} else if (current_status_cb.equals("on")) {
					mSunday_cb.setImageResource(R.drawable.button_off);
					mSunday_cb.setTag("off");
					sun = 0;

				}
			}
		});

	}

	/**
	 * Nulls the field after dismissing, so a second call, or a call when no dialog was shown, does
	 * nothing.
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(String message) {
		// The dialog is kept in _pd so that removeProgressbar can dismiss it when the request
		// finishes; with the indeterminate flag true it shows no progress value.
		_pd = ProgressDialog.show(this, "", message, true);
	}

	/**
	 * Takes no parameters; the trip data comes from the pojo field, and the raw reply string is
	 * handed to onPostExecute on the UI thread.
	 */
	private class AddCommuteTrip extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// USERSID falls back to -1 when the preference has no value, and that -1 is what gets
			// sent.
			String result = new WebServices(mContext).insetCommuteBuddy(
					mPreferences.getValueFromPreference("USERSID",-1), pojo);
			Log.d("Doin background", result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty reply is treated as a connection problem, and the screen stays open so the
			// user can retry. A non-empty reply that cannot be handled keeps the screen open with
			// an error; any other non-empty reply closes the screen.
			if (result.trim().length() > 0) {
				try {
					JSONObject jobj = new JSONObject(result);
					// Only a reply carrying an id gives the trip a server id and a row in the
					// local database; a JSON reply without id skips both.
					if (jobj.has("id")) {
						pojo.setServerid(jobj.getInt("id"));
						new DBHelper(mContext).saveCommuteFavList(pojo);
					}
				} catch (Exception e) {
					removeProgressbar();
					Toast.makeText(mContext, "Unable to save the trip, please try again",
							Toast.LENGTH_SHORT).show();
					return;
				}
				removeProgressbar();

				// The service is started and RESULT_OK is returned for every reply that was handled,
				// even when it carried no id.
				Intent intent1 = new Intent(commutesetwebservice.this,
						AlermCommutebddy.class);
				startService(intent1);
				setResult(RESULT_OK);
				finish();
			} else {
				removeProgressbar();
				Toast.makeText(mContext, "Pls check your internet connection",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Inflates the right_menu resource; returning true makes the menu appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.right_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen and menu2 opens or closes the side drawer; every item, handled or
		// not, is still passed to the superclass.
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu2:
			// slide_me is created in onCreate through setRightAdapter, so it is set here in normal
			// use; the check only avoids a null call.
			if (slide_me != null) {
				slide_me.toggleRightDrawer();
			}
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the side drawer and fills its list with nine entries in fixed order: home, profile,
	 * events, reminders, air mobile, fitness, ergonomics, help and logout. Each entry takes its
	 * mode, label and icon from NavigationUtils.
	 */
	private void setRightAdapter() {

		slide_me = new SimpleSideDrawer(this);
		// The left_menu layout is used as the right-hand behind view, so the listview lookup below
		// searches inside that view, not the activity's own layout.
		slide_me.setRightBehindContentView(R.layout.left_menu);

		// Set the list items of right menu.
		ListView listView = (ListView) slide_me.getRightBehindView()
				.findViewById(R.id.listview);
		ArrayList<com.galvitro.me.core.MenuItem> list = new ArrayList<com.galvitro.me.core.MenuItem>();
		com.galvitro.me.core.MenuItem item = new com.galvitro.me.core.MenuItem();
		item.setMode(NavigationUtils.sHome);
		item.setName(NavigationUtils.sHomeName);
		item.setDrawableid(NavigationUtils.sHomeDrawable);
		list.add(item);

		com.galvitro.me.core.MenuItem item1 = new com.galvitro.me.core.MenuItem();
		item1.setMode(NavigationUtils.sMyProfile);
		item1.setName(NavigationUtils.sMyProfileName);
		item1.setDrawableid(NavigationUtils.sMyProfileDrawable);
		list.add(item1);

		com.galvitro.me.core.MenuItem item2 = new com.galvitro.me.core.MenuItem();
		item2.setMode(NavigationUtils.sEvents);
		item2.setName(NavigationUtils.sEventsName);
		item2.setDrawableid(NavigationUtils.sEventsDrawable);
		list.add(item2);

		com.galvitro.me.core.MenuItem item3 = new com.galvitro.me.core.MenuItem();
		item3.setMode(NavigationUtils.sReminders);
		item3.setName(NavigationUtils.sRemindersName);
		item3.setDrawableid(NavigationUtils.sRemindersDrawable);
		list.add(item3);

		com.galvitro.me.core.MenuItem item4 = new com.galvitro.me.core.MenuItem();
		item4.setMode(NavigationUtils.sAirMobile);
		item4.setName(NavigationUtils.sAirMobileName);
		item4.setDrawableid(NavigationUtils.sAirMobileDrawable);
		list.add(item4);

		com.galvitro.me.core.MenuItem item5 = new com.galvitro.me.core.MenuItem();
		item5.setMode(NavigationUtils.sFitness);
		item5.setName(NavigationUtils.sFitnessName);
		item5.setDrawableid(NavigationUtils.sFitnessDrawable);
		list.add(item5);

		com.galvitro.me.core.MenuItem item6 = new com.galvitro.me.core.MenuItem();
		item6.setMode(NavigationUtils.sErgonomics);
		item6.setName(NavigationUtils.sErgonomicsName);
		item6.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		list.add(item6);

		com.galvitro.me.core.MenuItem item7 = new com.galvitro.me.core.MenuItem();
		item7.setMode(NavigationUtils.sHelp);
		item7.setName(NavigationUtils.sHelpName);
		item7.setDrawableid(NavigationUtils.sHelpDrawable);
		list.add(item7);

		com.galvitro.me.core.MenuItem item8 = new com.galvitro.me.core.MenuItem();
		item8.setMode(NavigationUtils.sLogout);
		item8.setName(NavigationUtils.sLogoutName);
		item8.setDrawableid(NavigationUtils.sLogoutDrawable);
		list.add(item8);

		// The adapter receives the drawer and the list view as well as the items.
		RightMenuAdapter adapter = new RightMenuAdapter(mContext, list,
				slide_me, listView);
		listView.setAdapter(adapter);

	}
}
