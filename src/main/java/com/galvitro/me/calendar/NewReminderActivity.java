package com.galvitro.me.calendar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.groceries.AddGroceries;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Creates a reminder, or edits the one given in the extra EVENT: title, description, date and
 * time, address, category and friends. The server gets it first, then the local database with its
 * alarm. A groceries reminder goes on to AddGroceries, which saves it with its items.
 */
public class NewReminderActivity extends ActionBarActivity {
	Context mContext;
	Preferences mPreferences;
	EditText mTitle_et, mDes_et, mAddress_et;
	TextView mDate_tv, mTime_tv;
	Spinner mCategory_sp;
	CalenderEvent mCalenderEvent;
	boolean isNew = true;
	String friendsids = "";
	Calendar mCalendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_reminder_screen);
		mContext = this;
		mPreferences = new Preferences(this, getPackageName());
		mTitle_et = (EditText) findViewById(R.id.title_et);
		mDes_et = (EditText) findViewById(R.id.des_et);
		mAddress_et = (EditText) findViewById(R.id.address_et);
		mDate_tv = (TextView) findViewById(R.id.date_tv);
		mTime_tv = (TextView) findViewById(R.id.time_tv);
		mCategory_sp = (Spinner) findViewById(R.id.category_sp);
		String[] categories = getResources().getStringArray(R.array.reminder_categories);
		mCategory_sp.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, categories));

		Bundle b = getIntent().getExtras();
		if (b != null && b.getSerializable("EVENT") != null) {
			isNew = false;
			mCalenderEvent = (CalenderEvent) b.getSerializable("EVENT");
			mTitle_et.setText(mCalenderEvent.getMessage());
			mDes_et.setText(mCalenderEvent.getDes());
			mAddress_et.setText(mCalenderEvent.getAddress());
			mCategory_sp.setSelection(Math.max(0, Arrays.asList(categories).indexOf(mCalenderEvent.getCategory())));
			if (mCalenderEvent.getFriends() != null) {
				friendsids = mCalenderEvent.getFriends();
			}
			mCalendar.setTimeInMillis(mCalenderEvent.getStartTime());
		} else {
			// A new reminder is the signed-in user's own, an hour from now.
			mCalenderEvent = new CalenderEvent();
			mCalenderEvent.setIsReminder(1);
			mCalenderEvent.setUser_id(mPreferences.getValueFromPreference("USERSID", -1));
			mCalendar.add(Calendar.HOUR_OF_DAY, 1);
		}
		setcustomActionBar();
		showDateTime();

		mDate_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						mCalendar.set(year, month, day);
						showDateTime();
					}
				}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
						mCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		mTime_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						mCalendar.set(Calendar.HOUR_OF_DAY, hour);
						mCalendar.set(Calendar.MINUTE, minute);
						showDateTime();
					}
				}, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), false).show();
			}
		});
		findViewById(R.id.friends_b).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FriendsSelectionScreen.class);
				intent.putExtra("FRIENDS", friendsids);
				startActivityForResult(intent, 10);
			}
		});
	}

	private void setcustomActionBar() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.new_reminder_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f77b15")));
		View view = v.findViewById(R.id.home_lyt);
		view.setBackgroundDrawable(Utils.getBackGroundState("#f77b15", "#e2efd9"));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) v.findViewById(R.id.title_tv)).setText(isNew ? "New Reminder" : "Edit Reminder");
		Button save = (Button) v.findViewById(R.id.over_image);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void showDateTime() {
		mDate_tv.setText(Utils.healthCardDateSiteVieving1(mCalendar.getTimeInMillis()));
		mTime_tv.setText(Utils.healthCardTimeSiteVieving(mCalendar.getTimeInMillis()));
	}

	private void save() {
		if (mTitle_et.getText().toString().trim().length() == 0) {
			mTitle_et.setError("Please Enter Title");
			mTitle_et.requestFocus();
			return;
		}
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		mCalenderEvent.setMessage(mTitle_et.getText().toString().trim());
		mCalenderEvent.setDes(mDes_et.getText().toString());
		mCalenderEvent.setAddress(mAddress_et.getText().toString());
		mCalenderEvent.setCategory(mCategory_sp.getSelectedItem().toString());
		mCalenderEvent.setFriends(friendsids);
		mCalenderEvent.setStartTime(mCalendar.getTimeInMillis());
		mCalenderEvent.setEndTime(mCalendar.getTimeInMillis());
		if (mCalenderEvent.getCategory().equalsIgnoreCase("groceries")) {
			Intent intent = new Intent(mContext, AddGroceries.class);
			Bundle b = new Bundle();
			b.putSerializable("REMINDER", mCalenderEvent);
			b.putBoolean("ISNEW", isNew);
			intent.putExtras(b);
			startActivityForResult(intent, 11);
		} else {
			new SaveReminderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
			friendsids = data.getStringExtra("FRIENDS");
		} else if (requestCode == 11 && resultCode == RESULT_OK) {
			finish();
		}
	}

	private class SaveReminderTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			int userid = mPreferences.getValueFromPreference("USERSID", -1);
			return isNew ? new WebServices(mContext).insetReminder(userid, mCalenderEvent)
					: new WebServices(mContext).updateReminder(userid, mCalenderEvent);
		}

		@Override
		protected void onPostExecute(String result) {
			if (isNew) {
				try {
					mCalenderEvent.setId(new JSONObject(result).getInt("id"));
				} catch (Exception e) {
					Toast.makeText(mContext, "Unable to save reminder, please try again", Toast.LENGTH_LONG).show();
					return;
				}
				new DBHelper(mContext).saveReminder(mCalenderEvent);
			} else {
				new DBHelper(mContext).updateReminder(mCalenderEvent);
			}
			finish();
		}
	}
}
