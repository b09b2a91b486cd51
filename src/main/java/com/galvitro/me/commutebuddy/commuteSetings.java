/*
 * Lets the user choose when a saved commute trip should repeat, either on any mix of weekdays or
 * only once, and then stores the trip with that schedule. onCreate loads the layout and the trip
 * extras passed in by the launching screen, then initViews wires one click listener per toggle
 * image. Each listener flips its image, its "on"/"off" view tag and a matching 0/1 int field, and
 * the weekday toggles and the only-once toggle clear each other. The save listener copies the
 * extras and those int fields into a Community record, writes it through DBHelper, opens
 * GetFavCommteList, starts the AlermCommutebddy service and closes this screen.
 */
package com.galvitro.me.commutebuddy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

public class commuteSetings extends ActionBarActivity {
	Button mSave_b, mCancel_b;
	TextView mTime_tv;
	ImageView mMonday_cb, mTuesday_cb, mWednesday_cb, mThursday_cb,
			mFriday_cb, mSaturday_cb, mSunday_cb, onlyonce,onlyonce1;
	LinearLayout mTime_lyt;
	Context mContext;
	String TripName, source, destination, slat, slon, dlat, dlon, mile,
			distanceToDestination, timeToDestination;
	Preferences mPreferences;
	int hourofthday = -1, min = -1;
	int Pid = -1;
	String time = "";
	DBHelper dbHelper;
	Bundle tripExtras;
	/**
	 * Schedule flags, 1 for selected and 0 for not, kept in step with the toggle tags by the click
	 * listeners and copied into the record on save; all start at 0, so nothing is scheduled until
	 * a toggle is tapped.
	 */
	int sun = 0, mon = 0, tue = 0, wed = 0, thu = 0, fri = 0, sat = 0, once = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commusettings);
		mContext = this;
		Utils.setCustomActionBar1(this, getSupportActionBar());
		// Holds the trip data read on save; if the launching intent carried no extras this is null
		// and the save handler's getString calls would throw.
		tripExtras = getIntent().getExtras();

		dbHelper = new DBHelper(mContext);

		initViews();
	}

	private void initViews() {

		mPreferences = new Preferences(commuteSetings.this,
				getPackageName());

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
		RelativeLayout r1 = (RelativeLayout) findViewById(R.id.parentlayout);
		// consume clicks on the background
		r1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Only-once toggle: switching it on clears every weekday toggle, while switching it off
		// leaves the weekdays as they are, so both can end up off.
		onlyonce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every toggle reads its state from its view tag, so each must already carry a tag
				// before the first tap or toString throws on null.
				String tag = onlyonce.getTag().toString().trim();
				if (tag.equals("off")) {

					onlyonce.setImageResource(R.drawable.button_on);
					mMonday_cb.setImageResource(R.drawable.button_off);
					mTuesday_cb.setImageResource(R.drawable.button_off);
					mWednesday_cb.setImageResource(R.drawable.button_off);
					mThursday_cb.setImageResource(R.drawable.button_off);
					mFriday_cb.setImageResource(R.drawable.button_off);
					mSaturday_cb.setImageResource(R.drawable.button_off);
					mSunday_cb.setImageResource(R.drawable.button_off);
					mMonday_cb.setTag("off");
					mTuesday_cb.setTag("off");
					mWednesday_cb.setTag("off");
					mThursday_cb.setTag("off");
					mFriday_cb.setTag("off");
					mSaturday_cb.setTag("off");
					mSunday_cb.setTag("off");
					// Example: after tapping Monday and Friday, mon and fri are 1; tapping this
					// toggle then sets all seven day flags to 0 and once to 1.
					sun = mon = tue = wed = thu = fri = sat = 0;
					onlyonce.setTag("on");
					once = 1;
				} else if (tag.equals("on")) {
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once = 0;
				}
			}
		});

		// Save handler: without any toggle reading "on", no record is written and only a toast is
		// shown.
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
					// Uses a local helper here, separate from the dbHelper field created in
					// onCreate.
					DBHelper dbHelper = new DBHelper(mContext);
					Community pojo = new Community();
					// Logs the trip extras; getInt returns 0 for a missing "mile" key instead of
					// failing.
					Log.d("name" + tripExtras.getString("TripName"),
							tripExtras.getString("source")
									+ tripExtras.getString("destination")
									+ tripExtras.getString("slat")
									+ tripExtras.getString("slon")
									+ tripExtras.getString("dlat")
									+ tripExtras.getString("dlon")
									+ tripExtras.getInt("mile"));

					pojo.setName(tripExtras.getString("TripName"));
					pojo.setSource(tripExtras.getString("source"));
					pojo.setDestination(tripExtras.getString("destination"));
					pojo.setSrclat(tripExtras.getString("slat"));
					pojo.setSrclng(tripExtras.getString("slon"));
					pojo.setDestlat(tripExtras.getString("dlat"));
					pojo.setDestlng(tripExtras.getString("dlon"));
					// The three distance and time values are read as ints, so a missing key or one
					// stored under another type gives 0 rather than an error.
					pojo.setreminddistace(tripExtras.getInt("mile"));

					pojo.settimetodistance(tripExtras.getInt("timeToDestination"));
					pojo.setDestancetodestination(tripExtras
							.getInt("distanceToDestination"));
					// Both marker fields are set to 1 on every save from this screen.
					pojo.setIstrue(1);
					pojo.setSunday(sun);
					pojo.setMonday(mon);
					pojo.setTuesday(tue);
					pojo.setWednusday(wed);
					pojo.setThusday(thu);
					pojo.setFriday(fri);
					pojo.setSaterday(sat);
					pojo.setOnlyonce(once);
					// The alarm time comes from the extras, not from this screen; mTime_tv and
					// mTime_lyt are looked up but never given handlers.
					pojo.setTime(tripExtras.getString("selected_alarm_time"));
					pojo.setSettingistrue(1);
					Log.d("inseted time  ", pojo.getTime());
					// The record is written before the list screen opens and the service starts,
					// so it is already stored when either of them runs.
					dbHelper.saveCommuteFavList(pojo);

					Intent assistMeIntents = new Intent(mContext,
							GetFavCommteList.class);
					startActivity(assistMeIntents);

					Intent intent = new Intent(mContext,
							AlermCommutebddy.class);
					startService(intent);

					// Closing this screen keeps it off the back stack behind the list just opened.
					finish();
				} else {
					Toast.makeText(mContext, "Please select on schedule..",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		// Weekday toggles follow one pattern: turning a day on also turns the only-once toggle off
		// and sets once to 0, while turning a day off touches only that day.
		mMonday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = mMonday_cb.getTag().toString().trim();
				if (tag.equals("off")) {

					mMonday_cb.setImageResource(R.drawable.button_on);

					onlyonce.setImageResource(R.drawable.button_off);
					mMonday_cb.setTag("on");
					mon = 1;
					onlyonce.setTag("off");
					once = 0;
				} else if (tag.equals("on")) {
					// Turning off the last selected day leaves once at 0, so the save check then
					// fails until another toggle is turned on.
					mMonday_cb.setImageResource(R.drawable.button_off);
					mMonday_cb.setTag("off");
					mon = 0;
				}
			}
		});
		// Same rule as Monday, driving the tue flag.
		mTuesday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = mTuesday_cb.getTag().toString().trim();
				if (tag.equals("off")) {

					mTuesday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					mTuesday_cb.setTag("on");
					tue = 1;
					onlyonce.setTag("off");
					once = 0;
				} else if (tag.equals("on")) {
					mTuesday_cb.setImageResource(R.drawable.button_off);
					mTuesday_cb.setTag("off");
					tue = 0;
				}
			}
		});
		// Same rule as Monday, driving the wed flag.
		mWednesday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = mWednesday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mWednesday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					mWednesday_cb.setTag("on");
					wed = 1;
					onlyonce.setTag("off");
					once = 0;
				} else if (tag.equals("on")) {
					mWednesday_cb.setImageResource(R.drawable.button_off);
					mWednesday_cb.setTag("off");
					wed = 0;
				}
			}
		});
		// Same rule as Monday, driving the thu flag.
		mThursday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = mThursday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					// if is off set on > to on
					mThursday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					mThursday_cb.setTag("on");
					thu = 1;
					onlyonce.setTag("off");
					once = 0;
				} else if (tag.equals("on")) {
					mThursday_cb.setImageResource(R.drawable.button_off);
					mThursday_cb.setTag("off");
					thu = 0;
				}
			}
		});
		// Same rule as Monday, driving the fri flag.
		mFriday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = mFriday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mFriday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					mFriday_cb.setTag("on");
					fri = 1;
					onlyonce.setTag("off");
					once = 0;
				} else if (tag.equals("on")) {
					mFriday_cb.setImageResource(R.drawable.button_off);
					mFriday_cb.setTag("off");
					fri = 0;
				}
			}
		});
		// Same rule as Monday, driving the sat flag.
		mSaturday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = mSaturday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mSaturday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					mSaturday_cb.setTag("on");
					sat = 1;
					onlyonce.setTag("off");
					once = 0;
				} else if (tag.equals("on")) {

					mSaturday_cb.setImageResource(R.drawable.button_off);
					mSaturday_cb.setTag("off");
					sat = 0;
				}
			}
		});
		// Same rule as Monday, driving the sun flag; its view id uses an m prefix, unlike the
		// other days.
		mSunday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = mSunday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mSunday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					mSunday_cb.setTag("on");
					sun = 1;
					onlyonce.setTag("off");
					once = 0;
				} else if (tag.equals("on")) {
					mSunday_cb.setImageResource(R.drawable.button_off);
					mSunday_cb.setTag("off");
					sun = 0;
				}
			}
		});
	}

	/**
	 * The action bar home button closes the screen without saving, discarding any toggle choices.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Every item, the home button included, is still passed to the superclass after the check
		// above.
		return super.onOptionsItemSelected(item);
	}

}
