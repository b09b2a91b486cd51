/*
 * Lets a user choose which weekdays, or a single one-off occasion, a gym reminder applies to, pick
 * a time of day, and switch the setting on or off. On creation the activity fills its in-memory
 * flags from Preferences and draws them. It then fetches the stored settings from the server on a
 * background task, writes any returned keys into Preferences and reloads the screen from there.
 * Taps on the rows flip the flags and redraw the on/off images, and the time picker writes the
 * hour and minute fields. Save writes all flags to Preferences, posts them to the server as one
 * JSON string and leaves the screen, while cancel and Back leave without saving. The same key
 * strings link the preference reads, the JSON sent and the JSON received, so they must stay
 * identical in all three places.
 */
package com.galvitro.me.calendar;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galvitro.me.FitnessActivity;
import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.ws.WebServices;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all screen state in plain fields that the click listeners, the time picker fragment and
 * both background tasks read and write directly.
 */
public class GymSettings extends ActionBarActivity{
	
	/**
	 * Tappable rows: the first nine each toggle one flag below, and mTime_lyt opens the time
	 * picker.
	 */
	LinearLayout mMonday_cb,
				 mTusday_cb,
				 mWednesday_cb,
				 mThursday_cb,
				 mFriday_cb,
				 mSaturday_cb,
				 mSunday_cb,
				 mSettingsOnOff_cb,
				 mOnlyThis_timt,
				 mTime_lyt;
	View mCancel_b;
	Button mSave_b;
	
	/**
	 * One image per toggle row, showing green_on or rem_off to mirror the matching flag;
	 * setONOffButtons is the only place these images change.
	 */
	ImageView mMonday_iv,
			  mTusday_iv,
			  mWednesday_iv,
			  mThursday_iv,
			  mFriday_iv,
			  mSaturday_iv,
			  mSunday_iv,
			  mSettingsOnOff_iv,
			  mOnlyThis_timt_iv;
	
	TextView mTime_tv;
	
	Context mContext;
	Preferences mPreferences;
	
	/**
	 * Selection state: one flag per weekday, the master on/off switch and the one-off option. When
	 * turned on, a weekday flag and the one-off flag exclude each other.
	 */
	boolean mMonday_boole = false,
			mTusday_boole = false,
			mWednesday_boole = false,
			mThursday_boole = false,
			mFriday_boole = false,
			mSaturday_boole = false,
			mSunday_boole = false,
			mSettingsOnOff_boole = false,
			mOnlyThis_timt_boole = false;
	/**
	 * Chosen time. An hour of -1 means none is set, and setTime then shows a placeholder label;
	 * setPreferance overwrites both values at start, with the minute defaulting to 0.
	 */
	int hourofthday = -1 ;
	 int min	= -1;
	
	 
	/**
	 * Right-side drawer built in setRightAdapter and toggled from the menu2 action.
	 */
	SimpleSideDrawer slide_me;
	/**
	 * Cleared in onDestroy so that background task callbacks arriving after the screen is gone
	 * skip all UI work.
	 */
	boolean isOnScrenn = true;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; it enables the indeterminate progress indicator shown
        // while settings load.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.gymsettings_screen);
		mContext = this ;
		
		// Built with the package name; all flags, the time, the user id and the first-time marker
		// are read and written through this one instance.
		mPreferences = new Preferences(this, getPackageName());
		
		// setcustomActionBar has to run before initViews because it assigns mCancel_b and mSave_b,
		// which initViews then gives click listeners; in the reverse order those calls would hit
		// null fields.
		setcustomActionBar();
		
		initViews();
	}
	
	/**
	 * Set initlize the views
	 */
	private void initViews() {
		setRightAdapter();
		mMonday_cb		=	(LinearLayout)findViewById(R.id.monday_cb);
		mTusday_cb		=	(LinearLayout)findViewById(R.id.tuesday_cb);
		mWednesday_cb	=	(LinearLayout)findViewById(R.id.wednesday_cb);
		mThursday_cb	=	(LinearLayout)findViewById(R.id.thursday_cb);
		mFriday_cb		=	(LinearLayout)findViewById(R.id.friday_cb);
		mSaturday_cb	=	(LinearLayout)findViewById(R.id.saturday_cb);
		mSunday_cb		=	(LinearLayout)findViewById(R.id.sunday_cb);
		mSettingsOnOff_cb	=	(LinearLayout)findViewById(R.id.settings_on_off_ch);
		mOnlyThis_timt		=	(LinearLayout)findViewById(R.id.Only_this_time);
		
		mMonday_iv		=	(ImageView)findViewById(R.id.monday_cb_iv);
		mTusday_iv		=	(ImageView)findViewById(R.id.tuesday_cb_iv);
		mWednesday_iv	=	(ImageView)findViewById(R.id.wednesday_cb_iv);
		mThursday_iv	=	(ImageView)findViewById(R.id.thursday_cb_iv);
		mFriday_iv		=	(ImageView)findViewById(R.id.friday_cb_iv);
		mSaturday_iv	=	(ImageView)findViewById(R.id.saturday_cb_iv);
		mSunday_iv		=	(ImageView)findViewById(R.id.sunday_cb_iv);
		mSettingsOnOff_iv	=	(ImageView)findViewById(R.id.settings_on_off_iv);
		mOnlyThis_timt_iv	=	(ImageView)findViewById(R.id.Only_this_time_iv);
		
		mTime_lyt		=	(LinearLayout)findViewById(R.id.time_lyt);
		mTime_tv		=	(TextView)findViewById(R.id.time_tv);
		
		
		mCancel_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickOncancel();
			}
		});
		
		
		// Save order: the flags go to Preferences and come back as JSON, the JSON is posted on a
		// background task, and the screen closes at once without waiting for the server reply.
		mSave_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = savePreferance();
				new InsetSettings().execute(name);
				clickOncancel();
			}
		});
		
		// Opens TimePickerFragment, which writes its result back into hourofthday and min.
		mTime_lyt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 DialogFragment newFragment = new TimePickerFragment();
				 newFragment.show(getSupportFragmentManager(), "timePicker");
			}
		});
		
		// Each weekday row toggles its own flag. Turning a day on also clears the one-off flag,
		// turning it off leaves the other flags untouched, and setONOffButtons then redraws every
		// image.
		mMonday_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mMonday_boole) {
					mMonday_boole = false;
				} else {
					mMonday_boole = true;
					mOnlyThis_timt_boole = false;
				}
				setONOffButtons();
			}
		});
		
		mTusday_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mTusday_boole) {
					mTusday_boole = false;
				} else {
					mTusday_boole = true;
					mOnlyThis_timt_boole = false;
				}
				setONOffButtons();
			}
		});
		
		mWednesday_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mWednesday_boole) {
					mWednesday_boole = false;
				} else {
					mWednesday_boole = true;
					mOnlyThis_timt_boole = false;
				}
				setONOffButtons();
			}
		});
		
		mThursday_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mThursday_boole) {
					mThursday_boole = false;
				} else {
					mThursday_boole = true;
					mOnlyThis_timt_boole = false;
				}
				setONOffButtons();
			}
		});
		
		mFriday_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mFriday_boole) {
					mFriday_boole = false;
				} else {
					mFriday_boole = true;
					mOnlyThis_timt_boole = false;
				}
				setONOffButtons();
			}
		});
		
		// Turning the one-off option on clears all seven weekday flags, the reverse of the weekday
		// rows; turning it off changes nothing else.
		mOnlyThis_timt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mOnlyThis_timt_boole) {
					mOnlyThis_timt_boole = false;
				} else {
					mOnlyThis_timt_boole = true;
					mMonday_boole = false;
					mTusday_boole = false;
					mWednesday_boole = false;
					mThursday_boole = false;
					mFriday_boole = false;
					mSaturday_boole = false;
					mSunday_boole = false;
				}
				setONOffButtons();
			}
		});
		
		mSaturday_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mSaturday_boole) {
					mSaturday_boole = false;
				} else {
					mSaturday_boole = true;
					mOnlyThis_timt_boole = false;
				}
				setONOffButtons();
			}
		});
		
		mSunday_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mSunday_boole) {
					mSunday_boole = false;
				} else {
					mSunday_boole = true;
					mOnlyThis_timt_boole = false;
				}
				setONOffButtons();
			}
		});
		
		// The master switch is independent of the day and one-off flags.
		mSettingsOnOff_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mSettingsOnOff_boole) {
					mSettingsOnOff_boole = false;
				} else {
					mSettingsOnOff_boole = true;
				}
				setONOffButtons();
			}
		});
		
		// Shows the locally saved values first, so the screen is usable while the server request
		// below runs; GetSettings later reloads the screen through setPreferance.
		setPreferance();
		
		visibleProgressbar();
		// At or above the API level held in Utils, the task goes to the thread pool executor so it
		// runs in parallel instead of queuing behind other AsyncTasks on the default serial
		// executor.
		if (Utils.currentapiVersion >= Utils.targetVesrion) {
			new GetSettings().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new GetSettings().execute();
		}
	}
	
	/**
	 * Replaces the action bar with a custom green bar holding a home area that acts as cancel and
	 * a title, and makes the Save button visible with white text.
	 */
	private void setcustomActionBar() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View v = mInflater.inflate(R.layout.new_reminder_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#21b11e")));
		
		mCancel_b	=	v.findViewById(R.id.home_lyt);
		
		TextView mTitle_tv	=	(TextView)v.findViewById(R.id.title_tv);
		mTitle_tv.setText("Fitness");
		
		mSave_b	=	(Button)findViewById(R.id.over_image);
		mSave_b.setTextColor(Color.WHITE);
		mSave_b.setText("Save");
		mSave_b.setVisibility(View.VISIBLE);
		
		// The cancel area gets a background from Utils built from the bar's green and a second
		// color.
		mCancel_b.setBackgroundDrawable(Utils.getBackGroundState("#21b11e", "#e2efd9"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOnScrenn = false;
	}

	/**
	 * Here we are setting the values from Preferances
	 */
	private void setPreferance() {
		// Each key here must match those in savePreferance and GetSettings. Absent keys fall back
		// to false, so a fresh install shows every toggle off.
		mMonday_boole	 = mPreferences.getValueFromPreference("GYMMONDAY", false);
		mTusday_boole	 = mPreferences.getValueFromPreference("GYMTHUSDAY", false);
		mWednesday_boole = mPreferences.getValueFromPreference("GYMWEDNESDAY", false);
		mThursday_boole = mPreferences.getValueFromPreference("GYMTHURSDAY", false);
		mFriday_boole 		= mPreferences.getValueFromPreference("GYMFRIDAY", false);
		mSaturday_boole 	= mPreferences.getValueFromPreference("GYMSATURDAY", false);		
		mSunday_boole 		= mPreferences.getValueFromPreference("GYMSUNDAY", false);
		mSettingsOnOff_boole 	= mPreferences.getValueFromPreference("GYMSETTINGSONOFF", false);
		mOnlyThis_timt_boole 	= mPreferences.getValueFromPreference("ONLYONCE", false);
		
		// The hour defaults to -1, meaning unset, and the minute to 0; setTime reads both.
		hourofthday = mPreferences.getValueFromPreference("GYMHOUROFTHEDAY", -1);
		min = mPreferences.getValueFromPreference("GYMMINOFTHEDAY", 0);
		
		// Images and label are redrawn here, so a caller that changes Preferences, such as
		// GetSettings, only needs to call this method to refresh the screen.
		setONOffButtons();
		
		setTime();
		
	}
	/**
	 * here we are setting the on off Images 
	 */
	private void setONOffButtons() {
		// Each flag maps to its own image with no dependence on the others; exclusivity between
		// days and the one-off option is kept by the click listeners, not here.
		if (mMonday_boole) {
			mMonday_iv.setImageResource(R.drawable.green_on);
		} else {
			mMonday_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mTusday_boole) {
			mTusday_iv.setImageResource(R.drawable.green_on);
		} else {
			mTusday_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mWednesday_boole) {
			mWednesday_iv.setImageResource(R.drawable.green_on);
		} else {
			mWednesday_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mThursday_boole) {
			mThursday_iv.setImageResource(R.drawable.green_on);
		} else {
			mThursday_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mFriday_boole) {
			mFriday_iv.setImageResource(R.drawable.green_on);
		} else {
			mFriday_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mSaturday_boole) {
			mSaturday_iv.setImageResource(R.drawable.green_on);
		} else {
			mSaturday_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mSunday_boole) {
			mSunday_iv.setImageResource(R.drawable.green_on);
		} else {
			mSunday_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mOnlyThis_timt_boole) {
			mOnlyThis_timt_iv.setImageResource(R.drawable.green_on);
		} else {
			mOnlyThis_timt_iv.setImageResource(R.drawable.rem_off);
		}
		
		if (mSettingsOnOff_boole) {
			mSettingsOnOff_iv.setImageResource(R.drawable.green_on);
		} else {
			mSettingsOnOff_iv.setImageResource(R.drawable.rem_off);
		}
		
	}

	/**
	 * Here we are adding all the values into Object and make one string to 
	 *  save preferances.
	 * @return the settings as a JSON string
	 */
	private String savePreferance() {
		// Stays empty if building the JSON fails; in that case an empty string is posted, while
		// Preferences are still written below.
		String json = "";
		JSONObject jsonobject = new JSONObject();
		try {
			// Example: Monday and Friday on at 7:30 give an object with GYMMONDAY and GYMFRIDAY
			// true, the other day keys and ONLYONCE false, GYMHOUROFTHEDAY 7 and GYMMINOFTHEDAY
			// 30; GetSettings reads this same shape back from module_setting.
			jsonobject.put("ONLYONCE", mOnlyThis_timt_boole);
			jsonobject.put("GYMMONDAY", mMonday_boole);
			jsonobject.put("GYMTHUSDAY", mTusday_boole);
			jsonobject.put("GYMWEDNESDAY", mWednesday_boole);
			jsonobject.put("GYMTHURSDAY", mThursday_boole);
			jsonobject.put("GYMFRIDAY", mFriday_boole);
			jsonobject.put("GYMSATURDAY", mSaturday_boole);
			jsonobject.put("GYMSUNDAY", mSunday_boole);
			jsonobject.put("GYMSETTINGSONOFF", mSettingsOnOff_boole);
			
			jsonobject.put("GYMHOUROFTHEDAY",hourofthday);
			jsonobject.put("GYMMINOFTHEDAY", min);
			
			json = jsonobject.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Preferences are written whatever the JSON outcome, and TimePickerFragment and
		// setPreferance read the time back from these keys.
		mPreferences.saveValueIntoPreference("GYMMONDAY", mMonday_boole);
		mPreferences.saveValueIntoPreference("GYMTHUSDAY", mTusday_boole);
		mPreferences.saveValueIntoPreference("GYMWEDNESDAY", mWednesday_boole);
		mPreferences.saveValueIntoPreference("GYMTHURSDAY", mThursday_boole);
		mPreferences.saveValueIntoPreference("GYMFRIDAY", mFriday_boole);
		mPreferences.saveValueIntoPreference("GYMSATURDAY", mSaturday_boole);
		mPreferences.saveValueIntoPreference("GYMSUNDAY", mSunday_boole);
		mPreferences.saveValueIntoPreference("ONLYONCE", mOnlyThis_timt_boole);
		mPreferences.saveValueIntoPreference("GYMSETTINGSONOFF", mSettingsOnOff_boole);
		
		mPreferences.saveValueIntoPreference("GYMHOUROFTHEDAY",hourofthday);
		mPreferences.saveValueIntoPreference("GYMMINOFTHEDAY", min);
		
		return json;
	}
	
	/**
	 * Here we are setting the time into Textview
	 */
	private void setTime() {
		// An hour of -1 means no time has been chosen. Minutes below 10 get a leading zero, so
		// hour 14 and minute 5 give 14:05.
		if (hourofthday > -1) {
			String time = "";
			if (hourofthday <= 9) {
				time = "0" + hourofthday+":";
			} else {
				time = "" + hourofthday+":";
			}
			if (min <= 9) {
				time = hourofthday+":0"+min;
			} else {
				time = hourofthday+":"+min;
			}
			mTime_tv.setText(time);
		} else {
			mTime_tv.setText("GYM Time");
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen directly, without going through clickOncancel and its first-time
		// handling; menu2 opens or closes the right drawer when it exists.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu2:
			if (slide_me != null)
				slide_me.toggleRightDrawer();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are inflated here; returning true still lets the menu be shown.
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
	    // Back is consumed and routed through clickOncancel, so leaving this way never saves;
	    // other keys get the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			clickOncancel();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Here we are handling the value sets on click cancel button
	 */
	private void clickOncancel() {
		// The first-time flag defaults to true, so the first exit from this screen opens
		// FitnessActivity before finishing. Every exit sets the flag to false, so later exits only
		// finish.
		if (mPreferences.getValueFromPreference("GYMSETTINGSFIRSTTIME", true)) {
			mPreferences.saveValueIntoPreference("GYMSETTINGSFIRSTTIME", false);
			Intent assistMeIntents = new Intent(mContext, FitnessActivity.class);
			startActivity(assistMeIntents);
		} else {
			mPreferences.saveValueIntoPreference("GYMSETTINGSFIRSTTIME", false);
		}
		finish();
	}

	/**
	 * Time picker for the gym time. Starts from the saved time if one is set
	 * and updates the time label when a time is picked.
	 */
	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int hour = -1;
			int minute = 0;
			// Reads the saved preference values, not the activity fields, so a time picked but not
			// yet saved is not the starting point when the dialog reopens. The cast requires the
			// hosting activity to be GymSettings.
			hour = ((GymSettings) getActivity()).mPreferences.getValueFromPreference("GYMHOUROFTHEDAY", -1);
			minute = ((GymSettings) getActivity()).mPreferences.getValueFromPreference("GYMMINOFTHEDAY", 0);
			// Use the current time when no time has been saved yet
			if (hour < 0) {
				// Example: with nothing saved, opening the dialog at 18:42 starts it at hour 18
				// and minute 42.
				final Calendar c = Calendar.getInstance();
				hour = c.get(Calendar.HOUR_OF_DAY);
				minute = c.get(Calendar.MINUTE);
			}
			
			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
		}
		
		
		
		/**
		 * Only updates the activity's fields and label; nothing is persisted until Save.
		 */
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			((GymSettings) getActivity()).hourofthday = hourOfDay;
			((GymSettings) getActivity()).min = minute;
			((GymSettings) getActivity()).setTime();
		}
		
	}
	
	
	/**
	 * Both helpers toggle the indicator enabled by the window feature requested in onCreate.
	 */
	public void hideProgressbar() {
		setSupportProgressBarIndeterminateVisibility(false);
	}

	public void visibleProgressbar() {
		setSupportProgressBarIndeterminateVisibility(true);
	}


	/**
	 * Loads the gym settings from the server and stores them in the preferences.
	 */
	private class GetSettings extends AsyncTask<String, Void, String> {
		/**
		 * Runs on the UI thread. The expected reply is an object whose data array has, in its
		 * first element, a module_setting field holding JSON text, which is parsed a second time.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Once the activity is destroyed, nothing here runs, not even hiding the progress
			// indicator.
			if (isOnScrenn) {
				if (result != null && result.length() > 0) {
					try {
						JSONObject responseobject = new JSONObject(result);
						Log.v("xdxxxxxx", ""+responseobject);
						if (responseobject.has("data")) {
							JSONArray daraJsonArray = responseobject.getJSONArray("data");
							if (daraJsonArray != null && daraJsonArray.length() > 0) {
								// Only the first element of data is used.
								responseobject = daraJsonArray.getJSONObject(0);

								if (responseobject != null) {
									if (responseobject.has("module_setting")) {
										String vale = responseobject.getString("module_setting");
										JSONObject obj = new JSONObject(vale);

										// Only keys present in the reply overwrite Preferences,
										// and missing ones keep their local values. A value of the
										// wrong type makes getBoolean or getInt throw, which stops
										// at that key with the earlier keys already saved and the
										// reload below skipped.
										if (obj.has("GYMMONDAY")) {
											mPreferences.saveValueIntoPreference(
													"GYMMONDAY",
													obj.getBoolean("GYMMONDAY"));
										}

										if (obj.has("GYMTHUSDAY")) {
											mPreferences.saveValueIntoPreference(
													"GYMTHUSDAY",
													obj.getBoolean("GYMTHUSDAY"));
										}

										if (obj.has("GYMWEDNESDAY")) {
											mPreferences
													.saveValueIntoPreference(
															"GYMWEDNESDAY",
															obj.getBoolean("GYMWEDNESDAY"));
										}

										if (obj.has("GYMTHURSDAY")) {
											mPreferences
													.saveValueIntoPreference(
															"GYMTHURSDAY",
															obj.getBoolean("GYMTHURSDAY"));
										}

										if (obj.has("GYMFRIDAY")) {
											mPreferences.saveValueIntoPreference(
													"GYMFRIDAY",
													obj.getBoolean("GYMFRIDAY"));
										}

										if (obj.has("GYMSATURDAY")) {
											mPreferences
													.saveValueIntoPreference(
															"GYMSATURDAY",
															obj.getBoolean("GYMSATURDAY"));
										}

										if (obj.has("GYMSUNDAY")) {
											mPreferences
													.saveValueIntoPreference(
															"GYMSUNDAY",
															obj.getBoolean("GYMSUNDAY"));
										}

										if (obj.has("GYMSETTINGSONOFF")) {
											mPreferences
													.saveValueIntoPreference(
															"GYMSETTINGSONOFF",
															obj.getBoolean("GYMSETTINGSONOFF"));
										}

										if (obj.has("ONLYONCE")) {
											mPreferences.saveValueIntoPreference(
													"ONLYONCE",
													obj.getBoolean("ONLYONCE"));
										}

										if (obj.has("GYMHOUROFTHEDAY")) {
											mPreferences
													.saveValueIntoPreference(
															"GYMHOUROFTHEDAY",
															obj.getInt("GYMHOUROFTHEDAY"));
										}

										if (obj.has("GYMMINOFTHEDAY")) {
											mPreferences
													.saveValueIntoPreference(
															"GYMMINOFTHEDAY",
															obj.getInt("GYMMINOFTHEDAY"));
										}

									}
								}
							}
						}
						// Reloads the fields, images and label from Preferences; this line is also
						// reached when the reply lacks data or module_setting, which simply
						// redraws the local values.
						setPreferance();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Hidden for empty, null and unparseable replies alike.
				hideProgressbar();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Runs off the UI thread. It sends the stored user id, or -1 when none is stored, and
			// the constant 2 that InsetSettings also sends; the raw reply string goes to
			// onPostExecute.
			String results = new WebServices(mContext).getAssistmeSettings(mPreferences.getValueFromPreference("USERSID", -1), 2);
			Log.v("xdxxxxxx", ""+results);
			return results;

		}
	}



	/**
	 * Sends the gym settings JSON to the server.
	 */
	private class InsetSettings extends AsyncTask<String, Void, String> {
		/**
		 * The server reply is not used.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isOnScrenn) {
		    
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Posts the JSON built by savePreferance, passed as the first argument, with the same
			// user id and constant 2 that GetSettings uses when reading.
			String results = new WebServices(mContext).
					insertAssistmeSettings(mPreferences.getValueFromPreference(
							"USERSID", -1), 2,
							arg0[0]);
			return results;

		}
	}
	
	
	/**
	 * Setting right menu adapter
	 */
	private void setRightAdapter() {

		// The drawer lists nine entries in fixed order, from home to logout, each taking its mode,
		// name and icon from NavigationUtils. RightMenuAdapter receives the drawer and the list
		// view along with the items.
		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		
		View rView = slide_me.getRightBehindView();
		ListView listview = (ListView) rView.findViewById(R.id.listview);
		
		ArrayList<com.galvitro.me.core.MenuItem> menues = new ArrayList<com.galvitro.me.core.MenuItem>();
		
		com.galvitro.me.core.MenuItem data_m = new com.galvitro.me.core.MenuItem();
		data_m.setMode(NavigationUtils.sHome);
		data_m.setName(NavigationUtils.sHomeName);
		data_m.setDrawableid(NavigationUtils.sHomeDrawable);
		menues.add(data_m);
		
		com.galvitro.me.core.MenuItem data_m1 = new com.galvitro.me.core.MenuItem();
		data_m1.setMode(NavigationUtils.sMyProfile);
		data_m1.setName(NavigationUtils.sMyProfileName);
		data_m1.setDrawableid(NavigationUtils.sMyProfileDrawable);
		menues.add(data_m1);
		
		com.galvitro.me.core.MenuItem data_m2 = new com.galvitro.me.core.MenuItem();
		data_m2.setMode(NavigationUtils.sEvents);
		data_m2.setName(NavigationUtils.sEventsName);
		data_m2.setDrawableid(NavigationUtils.sEventsDrawable);
		menues.add(data_m2);
		
		com.galvitro.me.core.MenuItem data_m3 = new com.galvitro.me.core.MenuItem();
		data_m3.setMode(NavigationUtils.sReminders);
		data_m3.setName(NavigationUtils.sRemindersName);
		data_m3.setDrawableid(NavigationUtils.sRemindersDrawable);
		menues.add(data_m3);
		
		com.galvitro.me.core.MenuItem data_m4 = new com.galvitro.me.core.MenuItem();
		data_m4.setMode(NavigationUtils.sAirMobile);
		data_m4.setName(NavigationUtils.sAirMobileName);
		data_m4.setDrawableid(NavigationUtils.sAirMobileDrawable);
		menues.add(data_m4);
		
		com.galvitro.me.core.MenuItem data_m5 = new com.galvitro.me.core.MenuItem();
		data_m5.setMode(NavigationUtils.sErgonomics);
		data_m5.setName(NavigationUtils.sErgonomicsName);
		data_m5.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		menues.add(data_m5);
		
		com.galvitro.me.core.MenuItem data_m6 = new com.galvitro.me.core.MenuItem();
		data_m6.setMode(NavigationUtils.sCommuteBuddy);
		data_m6.setName(NavigationUtils.sCommuteBuddyName);
		data_m6.setDrawableid(NavigationUtils.sCommuteBuddyDrawable);
		menues.add(data_m6);
		
		com.galvitro.me.core.MenuItem data_m7 = new com.galvitro.me.core.MenuItem();
		data_m7.setMode(NavigationUtils.sHelp);
		data_m7.setName(NavigationUtils.sHelpName);
		data_m7.setDrawableid(NavigationUtils.sHelpDrawable);
		menues.add(data_m7);
		
		com.galvitro.me.core.MenuItem data_m8 = new com.galvitro.me.core.MenuItem();
		data_m8.setMode(NavigationUtils.sLogout);
		data_m8.setName(NavigationUtils.sLogoutName);
		data_m8.setDrawableid(NavigationUtils.sLogoutDrawable);
		menues.add(data_m8);
		
		RightMenuAdapter adapter_venu = new RightMenuAdapter(mContext, menues, slide_me,listview);
		listview.setAdapter(adapter_venu);
	}
	
}
