/*
 * Drives a settings screen for a drink-water reminder. The launching Intent supplies a category
 * key and an on/off status, and any stored row whose category is "water" is loaded from DBHelper
 * to preselect the glasses count, the repeat interval and the weekdays. Each toggle view keeps its
 * selection in its tag as "on" or "off", and the click handlers copy that into shared fields:
 * once, valuuu, glassno, once1 and the day flags. Save checks those fields, builds a JSON payload,
 * and runs AddergSet when no local row exists or UpergSet when one does. Each task calls
 * WebServices, then writes the local row and the SharedPreferences flags and reopens Base.
 */
package com.galvitro.me.ergonomics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every toggle here reads its own tag first, so each view's tag must be set before its first
 * click; getTag().toString() on a null tag throws a NullPointerException.
 */
public class ErgWaterSettigs extends ActionBarActivity {
	Context mContext;
	/**
	 * Times is the reminder start time as "hour:minute" without zero padding, so 9:05 becomes
	 * "9:5". It starts as the current time and is replaced by the time picked in settime1.
	 */
	String Times, cat;
	TextView tv, save, onlyonce, mMonday_cb, mTuesday_cb, mWednesday_cb,
			mThursday_cb, mFriday_cb, mSaturday_cb, mSunday_cb;
	/**
	 * These ImageViews are the radio buttons for the interval (thirtymin, frtyfivemin, onehr,
	 * settime) and for the glasses count (glas2 to glas8). The LinearLayout rows g21, g41, g61,
	 * g81 and g2 to g8 call the same methods as their images.
	 */
	ImageView onof, onehr, glas2, glas4, glas6, glas8, settime, thirtymin,
			frtyfivemin;
	LinearLayout g2, g4, g6, g8, g21, g41, g61, g81;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Ergonomics ee5 = new Ergonomics();
	/**
	 * These are static, so the hour and minute are shared by every instance of this activity;
	 * onCreate fills them from the clock.
	 */
	static int hr, min;
	Calendar calender = Calendar.getInstance();
	/**
	 * Frequency mode: "-1" means nothing is chosen and blocks saving, "0" means a repeating
	 * interval of 30, 45 or 60 minutes, and "1" means a one-time reminder at a picked time.
	 */
	String once = "-1";
	/**
	 * Copies of Times and valuuu, taken when the form is saved.
	 */
	String tim11, val;
	/**
	 * Filled on the insert path and written by AddergSet, which also stores the server id the
	 * reply returns for it.
	 */
	Ergonomics ee = new Ergonomics();
	/**
	 * Filled on the update path and written by UpergSet over the row with the local id.
	 */
	Ergonomics ee1 = new Ergonomics();
	/**
	 * vvv is the "val" extra. It is both the category sent to the server and the SharedPreferences
	 * key under which the status switch stores "1" or "0". existngvalreppeat holds the stored
	 * interval string of a loaded row.
	 */
	String vvv, stat, clocktime, glass, time, existngvalreppeat;
	/**
	 * Interval in minutes as a string: "30", "45" or "60" for repeats and "0" for a one-time
	 * reminder. It is "" after an interval is cleared and null before anything is chosen or
	 * loaded.
	 */
	String valuuu;
	/**
	 * Total glasses of a loaded row; getExisting maps 2, 4, 6 or 8 onto a radio button.
	 */
	int existingvalquant;
	/**
	 * sttatus mirrors the status switch (1 on, 0 off) and must be 1 to save. glassno is the chosen
	 * glasses count, with 0 meaning none. id is the local row id and stays -1 when no "water" row
	 * exists, which selects the insert path. ssid is that row's server id.
	 */
	int sttatus, glassno = 0, id = -1, ssid = -1;
	TimePicker t;
	ImageView overlay_iv;
	Preferences mPreferences;
	Button whistry;
	/**
	 * Set to 1 when the "only once" chip is selected instead of weekdays. It and the day flags go
	 * only into the local row, not into the JSON payload.
	 */
	int once1=0;

	SimpleSideDrawer slide_me;
	/**
	 * One flag per weekday, set to 1 when that day is selected.
	 */
	int sun = 0, mon = 0, tue = 0, wed = 0, thu = 0, fri = 0, sat = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ergnomicssettingswater);

		
		mContext = this;

			
		LayoutInflater inflator =LayoutInflater.from(mContext);
		// The custom title bar view replaces the default action bar title. The back area, save
		// text, title and overlay image are all looked up inside it, not in the content layout.
		View v = inflator.inflate(R.layout.ergnomicstitlebar, null);
      getSupportActionBar().setDisplayShowHomeEnabled(false); 
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setDisplayShowCustomEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setCustomView(v,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_ergonomicscolor)));
      
		
		final View home=v.findViewById(R.id.home_lyt_erg);
		ImageView savej=(ImageView)v.findViewById(R.id.buttonback);
		// This local save hides the field of the same name; the save listener near the end of
		// onCreate is attached to this title bar view.
		TextView save=(TextView)v.findViewById(R.id.esave);
		save.setVisibility(View.VISIBLE);
		TextView title=(TextView)v.findViewById(R.id.title);
		title.setText("Drink Water");
		
		home.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				
				// Closes the screen without saving anything.
				ErgWaterSettigs.this.finish();
				
			}
		});
		
		
		overlay_iv = (ImageView) v.findViewById(R.id.over_image);

		overlay_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the navigation popup anchored on this image.
				setRightAdapter();
			}
		});


		home.setBackgroundDrawable(Utils.getBackGroundState("#e0438a",
				"#e2efd9"));
		
		mPreferences = new Preferences(ErgWaterSettigs.this,
				getPackageName());
		// Mode 0 is Context.MODE_PRIVATE. The shared editor writes the status under vvv, and after
		// a save it also writes the "waterrepeat" and "waterDaily" flags.
		sharedPreferences = getSharedPreferences("PREFERENCES", 0);
		editor = sharedPreferences.edit();
		Intent i = getIntent();
		String va = i.getStringExtra("val");
		// setStatus below calls equalsIgnoreCase on stat, so the launching Intent has to carry a
		// "status" extra.
		stat = i.getStringExtra("status");
		vvv = va;
		onof = (ImageView) findViewById(R.id.status);
		tv = (TextView) findViewById(R.id.stutus);
		glas2 = (ImageView) findViewById(R.id.twoglases);
		glas4 = (ImageView) findViewById(R.id.fourglases);
		glas6 = (ImageView) findViewById(R.id.sixglases);
		glas8 = (ImageView) findViewById(R.id.etglases);

		g2 = (LinearLayout) findViewById(R.id.twoglaseslay);
		g4 = (LinearLayout) findViewById(R.id.fourglaseslay);
		g6 = (LinearLayout) findViewById(R.id.sixglaseslay);
		g8 = (LinearLayout) findViewById(R.id.etglaseslay);

		thirtymin = (ImageView) findViewById(R.id.thirtyminimg);
		onehr = (ImageView) findViewById(R.id.onehrimg);
		frtyfivemin = (ImageView) findViewById(R.id.firtyfiveminimg);
		settime = (ImageView) findViewById(R.id.settimeimg);

		g21 = (LinearLayout) findViewById(R.id.thirtyminimglay);
		g41 = (LinearLayout) findViewById(R.id.firtyfiveminimglay);
		g61 = (LinearLayout) findViewById(R.id.onehrimglay);
		g81 = (LinearLayout) findViewById(R.id.settimeimglay);
		
		mMonday_cb = (TextView) findViewById(R.id.monday);
		mTuesday_cb = (TextView) findViewById(R.id.tuesday);
		mWednesday_cb = (TextView) findViewById(R.id.wednusday);
		mThursday_cb = (TextView) findViewById(R.id.thusday);
		mFriday_cb = (TextView) findViewById(R.id.friday);
		mSaturday_cb = (TextView) findViewById(R.id.saterday);
		mSunday_cb = (TextView) findViewById(R.id.sunday);
		onlyonce = (TextView) findViewById(R.id.onlyonce);
		whistry=(Button)findViewById(R.id.whistry);
		
		whistry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the history screen with the category "water".
				Intent i =new Intent(ErgWaterSettigs.this,Histry.class);
				i.putExtra("cat", "water");
				startActivity(i);
				
				
			}
		});
		// Selecting the once chip clears all seven weekdays (colors, tags and flags) and sets
		// once1 to 1. Deselecting it resets only the chip and once1 and leaves the day flags as
		// they are.
		onlyonce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tags are compared after trimming; any value other than "off" or "on" makes the
				// click do nothing.
				String status = onlyonce.getTag().toString().trim();
				if (status.equals("off")) {

					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#a3bacf")));
					onlyonce.setTextColor(Color.parseColor("#333e50"));
					mMonday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mTuesday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mWednesday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mThursday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mFriday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mSaturday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mSunday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));

					onlyonce.setTag("on");
					mSaturday_cb.setTag("off");
					mSunday_cb.setTag("off");
					mThursday_cb.setTag("off");
					mFriday_cb.setTag("off");
					mMonday_cb.setTag("off");
					mTuesday_cb.setTag("off");
					mWednesday_cb.setTag("off");

					once1=1;
					sun = 0;
					mon = 0;
					tue = 0;
					wed = 0;
					thu = 0;
					fri = 0;
					sat = 0;
					Toast.makeText(mContext,
							"You will get reminder only once ",
							Toast.LENGTH_SHORT).show();
					once1=1;
					
				} else if (status.equals("on")) {
					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));

					onlyonce.setTag("off");
					once1=0;
				}
			}
		});
		// Turning a day on paints the once chip as unselected and sets once1 to 0, but leaves the
		// once chip's tag unchanged.
		mMonday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = mMonday_cb.getTag().toString().trim();
				if (status.equals("off")) {

					mMonday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#a3bacf")));
					mMonday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));

					mMonday_cb.setTag("on");
					mon = 1;
					once1=0;
				

				} else if (status.equals("on")) {
					mMonday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));

					mMonday_cb.setTag("off");
					mon = 0;

					// With no day left and once1 at 0, the first save check rejects the form until
					// a day or the once chip is chosen again.
					if (mon == 0 && tue == 0 && wed == 0 && thu == 0
							&& fri == 0 && sat == 0 && sun == 0) {
						once1=0;
					}
				}
			}
		});

		// Same pattern as the Monday handler, driving tue.
		mTuesday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = mTuesday_cb.getTag().toString().trim();
				if (status.equals("off")) {

					mTuesday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#a3bacf")));
					mTuesday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));

					mTuesday_cb.setTag("on");
					tue = 1;
					once1=0;

				} else if (status.equals("on")) {
					mTuesday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));

					mTuesday_cb.setTag("off");
					tue = 0;

					if (mon == 0 && tue == 0 && wed == 0 && thu == 0
							&& fri == 0 && sat == 0 && sun == 0) {
						once1=0;
					}
				}
			}
		});

		// Same pattern as the Monday handler, driving wed.
		mWednesday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = mWednesday_cb.getTag().toString().trim();
				if (status.equals("off")) {

					mWednesday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#a3bacf")));
					mWednesday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));

					mWednesday_cb.setTag("on");
					wed = 1;
					once1=0;

				} else if (status.equals("on")) {
					mWednesday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));

					mWednesday_cb.setTag("off");
					wed = 0;

					if (mon == 0 && tue == 0 && wed == 0 && thu == 0
							&& fri == 0 && sat == 0 && sun == 0) {
						once1=0;
					}
				}
			}
		});

		// Same pattern as the Monday handler, driving thu.
		mThursday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = mThursday_cb.getTag().toString().trim();
				if (status.equals("off")) {

					mThursday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#a3bacf")));
					mThursday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));

					mThursday_cb.setTag("on");
					thu = 1;
					once1=0;

				} else if (status.equals("on")) {
					mThursday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mThursday_cb.setTag("off");
					thu = 0;

					if (mon == 0 && tue == 0 && wed == 0 && thu == 0
							&& fri == 0 && sat == 0 && sun == 0) {
						once1=0;
					}
				}
			}
		});

		// Same pattern as the Monday handler, driving fri.
		mFriday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = mFriday_cb.getTag().toString().trim();
				if (status.equals("off")) {

					mFriday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#a3bacf")));
					mFriday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));

					mFriday_cb.setTag("on");
					fri = 1;
					
					once1=0;

				} else if (status.equals("on")) {
					mFriday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));

					mFriday_cb.setTag("off");
					fri = 0;

					if (mon == 0 && tue == 0 && wed == 0 && thu == 0
							&& fri == 0 && sat == 0 && sun == 0) {
						once1=0;
					}
				}
			}
		});

		// Same pattern as the Monday handler, driving sat.
		mSaturday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = mSaturday_cb.getTag().toString().trim();
				if (status.equals("off")) {

					mSaturday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#a3bacf")));
					mSaturday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));

					mSaturday_cb.setTag("on");
					sat = 1;
					once1=0;

				} else if (status.equals("on")) {
					mSaturday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));

					mSaturday_cb.setTag("off");
					sat = 0;

					if (mon == 0 && tue == 0 && wed == 0 && thu == 0
							&& fri == 0 && sat == 0 && sun == 0) {
						
						once1=0;
					}
				}
			}
		});

		// Same pattern as the Monday handler, driving sun.
		mSunday_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = mSunday_cb.getTag().toString().trim();
				if (status.equals("off")) {

					mSunday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#a3bacf")));
					mSunday_cb.setTextColor(Color.parseColor("#333e50"));
					onlyonce.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));

					mSunday_cb.setTag("on");
					sun = 1;
					once1=0;

				} else if (status.equals("on")) {
					mSunday_cb.setBackgroundDrawable(Util
							.getCirle(Color.parseColor("#333e50")));
					mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));

					mSunday_cb.setTag("off");
					sun = 0;

					if (mon == 0 && tue == 0 && wed == 0 && thu == 0
							&& fri == 0 && sat == 0 && sun == 0) {
						once1=0;
					}
				}
			}
		});

		// Runs before the stored row is loaded, so sttatus comes from the Intent extra, not from
		// the database.
		setStatus();


		Calendar date = Calendar.getInstance();
		// For example, 14:07 gives hr 14, min 7 and Times "14:7". A loaded row does not change
		// Times, so an update sends the current time unless a time is picked.
		hr = date.get(Calendar.HOUR_OF_DAY);
		min = date.get(Calendar.MINUTE);
		Times = hr + ":" + min;
		ArrayList<Ergonomics> eee = new ArrayList<Ergonomics>();
		DBHelper db = new DBHelper(this);

		// Every stored row is scanned, and each row whose category equals "water", ignoring case,
		// is applied. With several such rows, the fields end with the last row's values, since
		// each pass overwrites them and repaints the views.
		eee = db.geterg();
		for (int m = 0; m < eee.size(); m++) {

			if (eee.get(m).getErgcat().equalsIgnoreCase("water")) {
				id = eee.get(m).getId();
				ssid = eee.get(m).getServid();
				existingvalquant = eee.get(m).getTotal();
				existngvalreppeat = eee.get(m).getErgval();
	 			once1 = eee.get(m).getOnce1();
				mon = eee.get(m).getMon();
				tue = eee.get(m).getTue();
				wed = eee.get(m).getWed();
				thu = eee.get(m).getThur();
				fri = eee.get(m).getFri();
				sat = eee.get(m).getSat();
				sun = eee.get(m).getSun();

				// getExisting marks the glasses and interval radios from existingvalquant and
				// existngvalreppeat. getSetings then paints the once chip and the weekdays from
				// once1 and the day flags just copied.
				getExisting();
				getSetings();

			}

		}




		// The status switch stores "1" or "0" under the key vvv right away, whether or not the
		// form is saved.
		onof.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = onof.getTag().toString().trim();
				if (status.equals("off")) {

					tv.setText("On");
					onof.setImageResource(R.drawable.on_off);
					onof.setTag("on");
					editor.putString(vvv, "1");
					editor.commit();
					sttatus = 1;
					// Turning the switch on repaints the once chip and the weekdays from the
					// current flags.
					getSetings();

					// If an interval had been chosen, the current choice is marked again; for
					// example, valuuu "45" and glassno 6 turn frtyfivemin and glas6 back on.
					if (valuuu != null) {
						existngvalreppeat = valuuu;
						existingvalquant = glassno;
						getExisting();

					}



				} else if (status.equals("on")) {
					// Turning the switch off unmarks every interval and glasses radio and sets all
					// weekday tags to "off". The weekday colors, day flags, once, valuuu and
					// glassno keep their values.
					tv.setText("Off");
					onof.setImageResource(R.drawable.off_on);
					onof.setTag("off");
					editor.putString(vvv, "0");
					editor.commit();
					sttatus = 0;
					settime.setImageResource(R.drawable.radio_button_off);
					frtyfivemin.setImageResource(R.drawable.radio_button_off);
					thirtymin.setImageResource(R.drawable.radio_button_off);
					onehr.setImageResource(R.drawable.radio_button_off);
					glas2.setImageResource(R.drawable.radio_button_off);
					glas4.setImageResource(R.drawable.radio_button_off);
					glas6.setImageResource(R.drawable.radio_button_off);
					glas8.setImageResource(R.drawable.radio_button_off);

					glas2.setTag("off");
					glas4.setTag("off");
					glas6.setTag("off");
					glas8.setTag("off");
					settime.setTag("off");
					frtyfivemin.setTag("off");
					thirtymin.setTag("off");
					onehr.setTag("off");
					mSaturday_cb.setTag("off");
					mSunday_cb.setTag("off");
					mThursday_cb.setTag("off");
					mFriday_cb.setTag("off");
					mMonday_cb.setTag("off");
					mTuesday_cb.setTag("off");
					mWednesday_cb.setTag("off");

				}
			}
		});
		// Each radio image and its surrounding row call the same method, so a tap anywhere on the
		// row toggles it.
		thirtymin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				thrty();

			}
		});

		onehr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onehrr();

			}
		});

		frtyfivemin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				frty();

			}
		});

		settime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				settime1();

			}
		});

		g21.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				thrty();

			}
		});

		g61.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onehrr();

			}
		});

		g41.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				frty();

			}
		});

		g81.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				settime1();

			}
		});

		glas2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				glasses2();

			}
		});

		glas4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				glasses4();

			}
		});

		glas6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				glasses6();

			}
		});

		glas8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				glasses8();

			}
		});

		g2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				glasses2();

			}
		});

		g4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				glasses4();

			}
		});

		g6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				glasses6();

			}
		});

		g8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				glasses8();

			}
		});



		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// For a one-time reminder (once "1"), valuuu becomes "0" and glassno 1 before
				// validation, so it passes the glasses check with no glasses radio selected.
				if (once.equalsIgnoreCase("1")) {
					valuuu = "0";
					glassno=1;
				}
				
				// Checks run in this order, and only the first failing one shows its toast:
				// neither the once chip nor a weekday, then no glasses count, then no frequency,
				// then the status switch off.
				if(once1==0&&mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0&&sun==0)
				{
					Toast.makeText(getApplicationContext(),
							"Please select Repeat Interval", 3000).show();
				}

				else if (glassno == 0 ) {
					Toast.makeText(getApplicationContext(),
							"Please select Number of glasses to remind", 3000)
							.show();
				}

				else if (once.equalsIgnoreCase("-1")) {
					Toast.makeText(getApplicationContext(),
							"Please select a frequency to save", 3000).show();
				} else if (sttatus != 1) {
					Toast.makeText(getApplicationContext(),
							"Please turn on the Status to remind", 3000).show();
				} else {
					if (once.equalsIgnoreCase("1")) {
						valuuu = "0";
						glassno=1;
					}
					// A passing repeat looks like this: interval 30, four glasses, Monday on and
					// status on give valuuu "30", glassno 4, once "0", once1 0, and tim11 equal to
					// Times.
					cat = vvv;
					tim11 = Times;
					val = valuuu;
					long mil = System.currentTimeMillis();
					String milli = String.valueOf(mil);

					// A loaded "water" row has set id, so the form updates that row through
					// UpergSet; otherwise AddergSet inserts a new one.
					if (id > -1) {

				    	ee1.setServid(ssid);
						ee1.setErgcat(vvv);
						ee1.setErgtim(tim11);
						ee1.setErgval(valuuu);
						ee1.setErgonce(once);
						ee1.setTotal(glassno);
						ee1.setRemain(glassno);

						ee1.setMon(mon);
						ee1.setTue(tue);
						ee1.setWed(wed);
						ee1.setThur(thu);
						ee1.setFri(fri);
						ee1.setSat(sat);
						ee1.setSun(sun);
						ee1.setOnce1(once1);
						ee1.setLast("0");
						
						
						
						// The update payload carries the server id ssid taken from the loaded row.
						String name1=savePreferance1();

						// Without a network connection only an alert is shown, and neither the
						// local row nor the preferences are written.
						if (Util.haveNetworkConnection(ErgWaterSettigs.this)) {
							new UpergSet().execute(name1);
						} else {
							Utils.showAlertDialogWithTitle(
									getString(R.string.NO_INTERNET_MESSAGE),
									getString(R.string.warning),
									ErgWaterSettigs.this);
						}

					}
					else {

						
						// savePreferance reads the activity fields directly, so building the
						// payload before filling ee gives the same JSON.
						String name=savePreferance();

						ee.setErgcat(vvv);
						ee.setErgtim(tim11);

						ee.setErgval(valuuu);
						ee.setErgonce(once);
						ee.setTotal(glassno);
						ee.setRemain(glassno);
						ee.setLast("0");
						ee.setMon(mon);
						ee.setTue(tue);
						ee.setWed(wed);
						ee.setThur(thu);
						ee.setFri(fri);
						ee.setSat(sat);
						ee.setSun(sun);
						ee.setOnce1(once1);

						if (Util.haveNetworkConnection(ErgWaterSettigs.this)) {
							new AddergSet().execute(name);
						} else {
							Utils.showAlertDialogWithTitle(
									getString(R.string.NO_INTERNET_MESSAGE),
									getString(R.string.warning),
									ErgWaterSettigs.this);
						}

					}

				}

			}
		});

	}

	/**
	 * Sets the switch image, label, tag and sttatus from the "status" extra: "1" means on and any
	 * other value means off.
	 */
	private void setStatus() {
		if (stat.equalsIgnoreCase("1")) {

			tv.setText("On");
			onof.setImageResource(R.drawable.on_off);
			onof.setTag("on");
			sttatus = 1;
		} else {
			tv.setText("Off");
			onof.setImageResource(R.drawable.off_on);
			onof.setTag("off");
			sttatus = 0;
		}
	}
	
	/**
	 * Builds the update payload. For once "0", valuuu "30", glassno 4 and ssid 12, it holds servid
	 * 12, Category vvv, time tim11, value "30", once "0", last "0", total "4" and remain "4".
	 * Weekday flags and once1 are not included.
	 */
	private String savePreferance1() 
	{
		String prjson = "";
		
		JSONObject jsonobject = new JSONObject();

		try {
			jsonobject.put("servid",ssid);
			jsonobject.put("Category",vvv);
			jsonobject.put("time",tim11);
			jsonobject.put("value",valuuu);
			jsonobject.put("once",once);
			jsonobject.put("last", "0");
			jsonobject.put("total",String.valueOf(glassno));
			jsonobject.put("remain",String.valueOf(glassno));

			
			prjson = jsonobject.toString();

		} catch (JSONException e)
		{
			e.printStackTrace();

		}

		return prjson;
	}
	
	
	
	
	
	/**
	 * Builds the insert payload with the same keys as savePreferance1 except servid, since no
	 * server id exists yet.
	 */
	private String savePreferance() 
	{
		String prjson = "";
		
		JSONObject jsonobject = new JSONObject();

		try {
			
			jsonobject.put("Category",vvv);
			jsonobject.put("time",tim11);
			jsonobject.put("value",valuuu);
			jsonobject.put("once",once);
			jsonobject.put("last", "0");
			jsonobject.put("total",String.valueOf(glassno));
			jsonobject.put("remain",String.valueOf(glassno));
			
			prjson = jsonobject.toString();

		} catch (JSONException e) 
		{
			e.printStackTrace();

		}

		return prjson;
	}

	// 2 glasses
	void glasses2() {
		String status = glas2.getTag().toString().trim();
		if (status.equals("off")) {
			if (once.equalsIgnoreCase("1")) {
				Toast.makeText(getApplicationContext(),
						"'You have selected as one time reminder", 3000).show();
				glassno = 1;
			} else {
				glas2.setImageResource(R.drawable.radio_button);
				glas4.setImageResource(R.drawable.radio_button_off);
				glas6.setImageResource(R.drawable.radio_button_off);
				glas8.setImageResource(R.drawable.radio_button_off);
				glas2.setTag("on");
				glas4.setTag("off");
				glas6.setTag("off");
				glas8.setTag("off");

				glassno = 2;


			}

		} else if (status.equals("on")) {
			glas2.setImageResource(R.drawable.radio_button_off);
			glas2.setTag("off");

			glassno = 0;

		}
	}

	// 4 glasses
	void glasses4() {
		String status = glas4.getTag().toString().trim();
		if (status.equals("off")) {
			if (once.equalsIgnoreCase("1")) {
				Toast.makeText(getApplicationContext(),
						"'You have selected as one time reminder", 3000).show();
				glassno = 1;

			} else {
				glas4.setImageResource(R.drawable.radio_button);
				glas6.setImageResource(R.drawable.radio_button_off);
				glas2.setImageResource(R.drawable.radio_button_off);
				glas8.setImageResource(R.drawable.radio_button_off);
				glas4.setTag("on");
				glas2.setTag("off");
				glas6.setTag("off");
				glas8.setTag("off");
				glass = "4 glasses";

				glassno = 4;

			}

		} else if (status.equals("on")) {
			glas4.setImageResource(R.drawable.radio_button_off);
			glas4.setTag("off");
			glassno = 0;

		}
	}

	// 6 glasses
	void glasses6() {
		String status = glas6.getTag().toString().trim();
		if (status.equals("off")) {
			if (once.equalsIgnoreCase("1")) {
				Toast.makeText(getApplicationContext(),
						"'You have selected as one time reminder", 3000).show();
				glassno = 1;

			} else {
				glas6.setImageResource(R.drawable.radio_button);
				glas2.setImageResource(R.drawable.radio_button_off);
				glas4.setImageResource(R.drawable.radio_button_off);
				glas8.setImageResource(R.drawable.radio_button_off);
				glas6.setTag("on");
				glas2.setTag("off");
				glas4.setTag("off");
				glas8.setTag("off");

				glassno = 6;

			}

		} else if (status.equals("on")) {
			glas6.setImageResource(R.drawable.radio_button_off);
			glas6.setTag("off");
			glassno = 0;

		}
	}
	// 8 glasses

	void glasses8() {
		String status = glas8.getTag().toString().trim();
		if (status.equals("off")) {
			if (once.equalsIgnoreCase("1")) {
				Toast.makeText(getApplicationContext(),
						"'You have selected as one time reminder", 3000).show();
				glassno = 1;

			} else {

				glas8.setImageResource(R.drawable.radio_button);
				glas2.setImageResource(R.drawable.radio_button_off);
				glas4.setImageResource(R.drawable.radio_button_off);
				glas6.setImageResource(R.drawable.radio_button_off);
				glas8.setTag("on");
				glas2.setTag("off");
				glas4.setTag("off");
				glas6.setTag("off");
				glassno = 8;


			}

		} else if (status.equals("on")) {
			glas8.setImageResource(R.drawable.radio_button_off);
			glas8.setTag("off");
			glassno = 0;

		}
	}

	// 30min
	void thrty() {
		String status = thirtymin.getTag().toString().trim();
		if (status.equals("off")) {
			thirtymin.setImageResource(R.drawable.radio_button);
			frtyfivemin.setImageResource(R.drawable.radio_button_off);

			settime.setImageResource(R.drawable.radio_button_off);
			onehr.setImageResource(R.drawable.radio_button_off);

			thirtymin.setTag("on");
			frtyfivemin.setTag("off");
			settime.setTag("off");
			onehr.setTag("off");

			once = "0";
			valuuu = "30";


		} else if (status.equals("on")) {
			thirtymin.setImageResource(R.drawable.radio_button_off);
			thirtymin.setTag("off");
			once = "-1";
			valuuu = "";
		}
	}

	// 45min

	void frty() {
		String status = frtyfivemin.getTag().toString().trim();
		if (status.equals("off")) {
			frtyfivemin.setImageResource(R.drawable.radio_button);
			settime.setImageResource(R.drawable.radio_button_off);
			thirtymin.setImageResource(R.drawable.radio_button_off);
			onehr.setImageResource(R.drawable.radio_button_off);
			frtyfivemin.setTag("on");
			settime.setTag("off");
			thirtymin.setTag("off");
			onehr.setTag("off");

			once = "0";
			valuuu = "45";


		} else if (status.equals("on")) {
			frtyfivemin.setImageResource(R.drawable.radio_button_off);
			frtyfivemin.setTag("off");
			once = "-1";
			valuuu = "";
		}
	}

	// 60min

	void onehrr() {
		String status = onehr.getTag().toString().trim();
		if (status.equals("off")) {
			onehr.setImageResource(R.drawable.radio_button);
			frtyfivemin.setImageResource(R.drawable.radio_button_off);
			thirtymin.setImageResource(R.drawable.radio_button_off);

			settime.setImageResource(R.drawable.radio_button_off);
			onehr.setTag("on");
			frtyfivemin.setTag("off");
			thirtymin.setTag("off");
			settime.setTag("off");

			once = "0";
			valuuu = "60";


		} else if (status.equals("on")) {
			onehr.setImageResource(R.drawable.radio_button_off);
			onehr.setTag("off");
			once = "-1";
			valuuu = "";
		}
	}

	// set time

	void settime1() {
		// Read once before any dialog opens and captured by the inner listeners, so the Ok handler
		// sees the state as it was at the first tap.
		final String tag = settime.getTag().toString().trim();
		if (tag.equals("off")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Alert")
					.setMessage(
							"This is one time reminder.Would you like to continue")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									final Dialog d = new Dialog(
											ErgWaterSettigs.this);
									d.setTitle("Choose Time");
									d.setContentView(R.layout.timep);
									d.show();
									t = (TimePicker) d.findViewById(R.id.timep);
									// This sets only the 12-hour display; getCurrentHour still
									// returns 0 to 23, so 2:30 PM gives Times "14:30".
									t.setIs24HourView(false);

									t.setCurrentHour(calender
											.get(Calendar.HOUR_OF_DAY));
									t.setCurrentMinute(calender
											.get(Calendar.MINUTE));
									t.setOnTimeChangedListener(change);

									Button ok = (Button) d
											.findViewById(R.id.button1);
									ok.setOnClickListener(new View.OnClickListener() {

										

										@Override
										public void onClick(View v) {

											int selhr = t.getCurrentHour();
											int selmn = t.getCurrentMinute();

											clocktime = selhr + ":" + selmn;
											Times = selhr + ":" + selmn;
											d.dismiss();

											if (tag.equals("off")) {
												settime.setImageResource(R.drawable.radio_button);
												frtyfivemin
														.setImageResource(R.drawable.radio_button_off);

												thirtymin
														.setImageResource(R.drawable.radio_button_off);
												onehr.setImageResource(R.drawable.radio_button_off);
												glas2.setImageResource(R.drawable.radio_button_off);
												glas4.setImageResource(R.drawable.radio_button_off);
												glas6.setImageResource(R.drawable.radio_button_off);
												glas8.setImageResource(R.drawable.radio_button_off);

												glas2.setTag("off");
												glas4.setTag("off");
												glas6.setTag("off");
												glas8.setTag("off");
												frtyfivemin.setTag("off");
												thirtymin.setTag("off");
												onehr.setTag("off");
												settime.setTag("on");


												once = "1";
												if (mon == 0 && tue == 0
														&& wed == 0
														&& thu == 0&& fri == 0 && sat == 0
														&& sun == 0) {
													once1=1;
												}

											} else if (tag.equals("on")) {
												settime.setImageResource(R.drawable.radio_button_off);
												settime.setTag("off");

												once = "-1";
												glassno=0;
												if (onlyonce.getText()
														.toString()
														.equalsIgnoreCase("off")) {
													once1=0;
												}
											}
										}
									});
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			settime.setImageResource(R.drawable.radio_button_off);
			settime.setTag("off");
			once = "-1";
			glassno=0;
		}
	}

	/**
	 * Registered on the picker in settime1; the chosen hour and minute are read from the picker
	 * itself when Ok is pressed, not from this listener.
	 */
	TimePicker.OnTimeChangedListener change = new TimePicker.OnTimeChangedListener() {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			Calendar datetime = Calendar.getInstance();

			datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			datetime.set(Calendar.MINUTE, minute);

		}
	};

	// Set the right dropdown menu
	private void setRightAdapter() 
	{
		PopupMenu popup = new PopupMenu(mContext, overlay_iv);

		popup.getMenu().add(999, NavigationUtils.sHome, 1, NavigationUtils.sHomeName);
		popup.getMenu().add(999, NavigationUtils.sMyProfile, 2, NavigationUtils.sMyProfileName);
	    popup.getMenu().add(999, NavigationUtils.sMyFriends, 3, NavigationUtils.sMyFriendsName);
	    popup.getMenu().add(999, NavigationUtils.sInviteFacebookFriends, 4, NavigationUtils.sInviteFacebookFriendsName);
	    popup.getMenu().add(999, NavigationUtils.sNews, 5, NavigationUtils.sNewsName);
	    popup.getMenu().add(999, NavigationUtils.sHelp, 6, NavigationUtils.sHelpName);
	    popup.getMenu().add(999, NavigationUtils.sLogout, 7, NavigationUtils.sLogoutName);
	    
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) 
			{
				NavigationUtils.omRightMenuClicked(mContext, item.getItemId());
				return false;
			}
		});
		popup.show();
	}
	
	
	
	/**
	 * Marks the glasses radio for a stored count of 2, 4, 6 or 8 and sets glassno to match; a
	 * count of 1, used for one-time reminders, or any other count leaves the radios and glassno as
	 * they are. It turns radios on but never off. The stored interval "30", "45" or "60" selects
	 * its radio with once "0", and "0" selects the set-time radio with once "1".
	 */
	public void getExisting() {
		if (existingvalquant == 2) {
			glas2.setTag("on");
			glas2.setImageResource(R.drawable.radio_button);
			glassno = 2;

		} else if (existingvalquant == 4) {
			glas4.setTag("on");
			glas4.setImageResource(R.drawable.radio_button);
			glassno = 4;

		} else if (existingvalquant == 6) {
			glas6.setTag("on");
			glas6.setImageResource(R.drawable.radio_button);

			glassno = 6;

		} else if (existingvalquant == 8) {
			glas8.setTag("on");
			glas8.setImageResource(R.drawable.radio_button);

			glassno = 8;

		} else if (existingvalquant == 1) {

		}

		// existngvalreppeat must be non-null here, since equalsIgnoreCase is called on it.
		if (existngvalreppeat.equalsIgnoreCase("30")) {

			thirtymin.setImageResource(R.drawable.radio_button);
			thirtymin.setTag("on");

			once = "0";
			valuuu = "30";

		} else if (existngvalreppeat.equalsIgnoreCase("45")) {
			frtyfivemin.setImageResource(R.drawable.radio_button);
			frtyfivemin.setTag("on");

			once = "0";
			valuuu = "45";

		} else if (existngvalreppeat.equalsIgnoreCase("60")) {
			onehr.setImageResource(R.drawable.radio_button);
			onehr.setTag("on");

			once = "0";
			valuuu = "60";

		} else if (existngvalreppeat.equalsIgnoreCase("0")) {
			settime.setImageResource(R.drawable.radio_button);
			settime.setTag("on");

			once = "1";
			valuuu = "0";

		}
	}

	
	
	/**
	 * Paints the once chip and the weekday circles from once1 and the day flags. With once1 at 1,
	 * the chip is selected and all seven days are cleared and their flags zeroed. Otherwise the
	 * chip is cleared, once1 is forced to 0, and each day is shown as selected only when its flag
	 * is exactly 1.
	 */
	void getSetings() 
	{
		if (once1 == 1) {

			onlyonce.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#a3bacf")));
			onlyonce.setTextColor(Color.parseColor("#333e50"));
			mMonday_cb.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#333e50")));
			mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mTuesday_cb.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#333e50")));
			mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mWednesday_cb.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#333e50")));
			mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mThursday_cb.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#333e50")));
			mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mFriday_cb.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#333e50")));
			mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mSaturday_cb.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#333e50")));
			mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
			mSunday_cb.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#333e50")));
			mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));

			onlyonce.setTag("on");
			mSaturday_cb.setTag("off");
			mSunday_cb.setTag("off");
			mThursday_cb.setTag("off");
			mFriday_cb.setTag("off");
			mMonday_cb.setTag("off");
			mTuesday_cb.setTag("off");
			mWednesday_cb.setTag("off");

			once1=1;
			sun = 0;
			mon = 0;
			tue = 0;
			wed = 0;
			thu = 0;
			fri = 0;
			sat = 0;
			
		}

		else {
			onlyonce.setBackgroundDrawable(Util
					.getCirle(Color.parseColor("#333e50")));
			onlyonce.setTextColor(Color.parseColor("#a3bacf"));
			once1=0;

			if (sun == 1) {

				mSunday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#a3bacf")));
				mSunday_cb.setTextColor(Color.parseColor("#333e50"));

				mSunday_cb.setTag("on");


			}

			else {
				mSunday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#333e50")));
				mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));

				mSunday_cb.setTag("off");

				 sun=0;
				
				
			}

			if (mon == 1) {

				mMonday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#a3bacf")));
				mMonday_cb.setTextColor(Color.parseColor("#333e50"));

				mMonday_cb.setTag("on");

			} else {
				mMonday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#333e50")));
				mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));

				mMonday_cb.setTag("off");

			}
			if (tue == 1) {

				mTuesday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#a3bacf")));
				mTuesday_cb.setTextColor(Color.parseColor("#333e50"));

				mTuesday_cb.setTag("on");

			} else {
				mTuesday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#333e50")));
				mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));

				mTuesday_cb.setTag("off");

			}
			if (wed == 1) {

				mWednesday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#a3bacf")));
				mWednesday_cb.setTextColor(Color.parseColor("#333e50"));

				mWednesday_cb.setTag("on");

			} else {
				mWednesday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#333e50")));
				mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));

				mWednesday_cb.setTag("off");

			}
			if (thu == 1) {

				mThursday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#a3bacf")));
				mThursday_cb.setTextColor(Color.parseColor("#333e50"));

				mThursday_cb.setTag("on");

			} else {
				mThursday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#333e50")));
				mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));

				mThursday_cb.setTag("off");

			}
			if (fri == 1) {

				mFriday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#a3bacf")));
				mFriday_cb.setTextColor(Color.parseColor("#333e50"));

				mFriday_cb.setTag("on");

			} else {
				mFriday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#333e50")));
				mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));

				mFriday_cb.setTag("off");

			}
			if (sat == 1)
			{

				mSaturday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#a3bacf")));
				mSaturday_cb.setTextColor(Color.parseColor("#333e50"));

				mSaturday_cb.setTag("on");

			} else
			{
				mSaturday_cb.setBackgroundDrawable(Util
						.getCirle(Color.parseColor("#333e50")));
				mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));

				mSaturday_cb.setTag("off");

			}
		}

	}

	/**
	 * Insert path. onPreExecute shows the shared progress dialog. doInBackground posts the JSON
	 * through WebServices.insergset with the user id stored under "USERSID" (default -1) and the
	 * constant 3. onPostExecute saves the row locally and leaves the screen.
	 */
	private class AddergSet extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			// A reply containing an "id" gives ee its server id. A reply that does not parse or
			// lacks the key is ignored, and the row is still saved. result must be non-null for
			// trim.
			if (result.trim().length() > 0) {
				JSONObject object;
				try {
					object = new JSONObject(result);
					if (object.has("id")) {
						String value = String.valueOf(object.getInt("id"));
					
						ee.setServid(object.getInt("id"));
 				}
				} catch (Exception e) {

				}
			}
			
			
			DBHelper db12 = new DBHelper(ErgWaterSettigs.this);
			// The local row and the flags are written whatever the server replied.
			db12.saveerg(ee);
			// "waterrepeat" is set to "1". "waterDaily" becomes "1" for weekday schedules and "0"
			// when the once chip is selected.
			editor.putString("waterrepeat", "1");
			editor.commit();
			
			if(once1==0)
			{
				editor.putString("waterDaily", "1");
				editor.commit();
			}
			else
			{
				editor.putString("waterDaily", "0");
				editor.commit();
			}
			
			
			// Closes the dialog shown in onPreExecute through Util's shared progressDialog field.
			Util.progressDialog.dismiss();
			
			// If Base is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the activities
			// above it, this one included.
			Intent i = new Intent(getApplicationContext(), Base.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			
				super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(ErgWaterSettigs.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return new WebServices(ErgWaterSettigs.this).insergset(
					mPreferences.getValueFromPreference("USERSID", -1), 3, params[0]);
		}
	}

	/**
	 * Update path. The server reply is not read. The local row with id is overwritten from ee1,
	 * the status key vvv is set to "1", and the same "waterrepeat" and "waterDaily" flags as the
	 * insert path are written before returning to Base.
	 */
	private class UpergSet extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			DBHelper db12 = new DBHelper(ErgWaterSettigs.this);
			db12.updateerg(ee1,id);
			editor.putString(vvv, "1");
			editor.commit();
			editor.putString("waterrepeat", "1");
			editor.commit();
			
			if(once1==0)
			{
				editor.putString("waterDaily", "1");
				editor.commit();
			}
			else
			{
				editor.putString("waterDaily", "0");
				editor.commit();
			}
			
			Util.progressDialog.dismiss();
			
			Intent i = new Intent(getApplicationContext(), Base.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			
				super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(ErgWaterSettigs.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The server row is addressed by ssid, taken from the loaded local row.
			return new WebServices(ErgWaterSettigs.this).upgset(ssid,
					params[0]);
		}
	}
}
