package com.galvitro.me.customcal;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galvitro.me.Utils;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar whose days open that day's schedule: its switched-on reminders and its events,
 * shown under the month. It opens on today.
 */
public class CustomCalender extends ActionBarActivity {
	Calendar mMonth = Calendar.getInstance();
	ArrayList<String> mDays = new ArrayList<String>();
	ArrayAdapter<String> mAdapter;
	TextView mMonth_tv, mSchedule_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_calender);
		Utils.setCustomActionBar1(this, getSupportActionBar());
		getSupportActionBar().setTitle("My Schedule");
		mMonth_tv = (TextView) findViewById(R.id.month_tv);
		mSchedule_tv = (TextView) findViewById(R.id.schedule_tv);
		GridView days_gv = (GridView) findViewById(R.id.days_gv);
		mAdapter = new ArrayAdapter<String>(this, R.layout.calendar_day, mDays);
		days_gv.setAdapter(mAdapter);
		days_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the blank cells before the 1st are not days
				if (mDays.get(position).length() > 0) {
					mMonth.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mDays.get(position)));
					showDay();
				}
			}
		});
		showMonth();
		showDay();
	}

	private void showMonth() {
		mMonth_tv.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(mMonth.getTime()));
		Calendar first = (Calendar) mMonth.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		mDays.clear();
		for (int i = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7; i > 0; i--) {
			mDays.add("");
		}
		for (int day = 1; day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			mDays.add("" + day);
		}
		mAdapter.notifyDataSetChanged();
	}

	/** The reminders and events from the chosen day's midnight to the next. */
	private void showDay() {
		Calendar start = (Calendar) mMonth.clone();
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_MONTH, 1);
		DBHelper db = new DBHelper(this);
		String text = Utils.healthCardDateSiteVieving1(start.getTimeInMillis()) + "\n";
		for (CalenderEvent reminder : db.getRemaindersByCal(start.getTimeInMillis() - 1, end.getTimeInMillis())) {
			text += reminder.getMessage() + " : " + Utils.healthCardTimeSiteVieving(reminder.getStartTime()) + "\n";
		}
		for (Schedules event : db.getEventBYCal(start.getTimeInMillis() - 1, end.getTimeInMillis())) {
			text += event.getName() + " : " + event.getTime() + "\n";
		}
		mSchedule_tv.setText(text);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
