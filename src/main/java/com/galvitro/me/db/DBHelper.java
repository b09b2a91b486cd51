/*
 * Wraps the app's content provider, reached through the AssistMeMetaData URIs, with save, update,
 * delete and query methods for one data set after another: events and reminders, users, saved
 * locations, workouts and their sets, commute trips, schedules, ergonomics entries and history, FB
 * events, restaurants, call history and chat messages. Writes turn model objects into
 * ContentValues, and reads walk a Cursor row by row back into model objects, lists, maps, JSON or
 * display text. All provider access goes through the ContentResolver of the Context given to the
 * constructor, which is the only state the class keeps. The reminder write paths also schedule or
 * cancel an AlarmManager broadcast to CalendarBroadcaster, keyed by the event id. The message
 * methods scope every row by the user id stored under the USERSID preference, which they write
 * into and filter on as loginid.
 */
package com.galvitro.me.db;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.galvitro.me.CallHistoryPojo;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.bo.UserNearestLocations;
import com.galvitro.me.bo.WorkoOutBo;
import com.galvitro.me.calendar.CalendarBroadcaster;
import com.galvitro.me.commutebuddy.Community;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.ChatGroup;
import com.galvitro.me.core.Contact;
import com.galvitro.me.core.Data;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.core.ErgonomicsHistry;
import com.galvitro.me.core.FBEvents;
import com.galvitro.me.core.Message;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.core.WorkSet;
import com.galvitro.me.lunchbox.Business;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds nothing but the Context, so a helper can be created wherever one is needed. Methods open
 * their own cursors and close them before returning, and no cursor outlives a call.
 */
public class DBHelper {

	/**
	 * Supplies the ContentResolver for every query, the AlarmManager for reminder alarms and the
	 * package name used to open Preferences. displayContacts skips all reading when it is null.
	 */
	Context mContext;

	public DBHelper(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Inserts a calendar event only when no row already carries its event_id, so syncing the same
	 * event twice adds one row and leaves the existing row unchanged. A new insert is followed by
	 * a wake-up alarm at the event's start time.
	 */
	public void saveEventOnCalender(CalenderEvent calenderEvent) {

		// The numeric id is concatenated straight into the clause, so an id of 42 gives
		// event_id=42.
		String mSelectionClause = "event_id="
				+ calenderEvent.getId();
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.EVENT_URI,
				AssistMeMetaData.mEventRows, mSelectionClause, null, null);
		// A null cursor counts as "not found", so the event is inserted in that case as well.
		if (mCursor == null || mCursor.getCount() <= 0) {
			ContentValues cv = new ContentValues();
			cv.put("event_id", calenderEvent.getId());
			cv.put("event_title", calenderEvent.getMessage());
			cv.put("event_start", calenderEvent.getStartTime());
			cv.put("event_end", calenderEvent.getEndTime());
			cv.put("is_reminder", calenderEvent.getIsReminder());
			cv.put("address", calenderEvent.getAddress());
			cv.put("latitude", calenderEvent.getLatitude());
			cv.put("longitude", calenderEvent.getLongitude());
			mContext.getContentResolver().insert(AssistMeMetaData.EVENT_URI, cv);

			// AssistMeProvider.mID is read right after the insert, and the alarm is set only when
			// it is 0 or more. Its value travels to the broadcast receiver as the RID extra,
			// beside the title under TITLE.
			if (AssistMeProvider.mID > -1) 
			{
				AlarmManager alarmManager = (AlarmManager) mContext
						.getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(mContext, CalendarBroadcaster.class);
				Bundle b = new Bundle();
				b.putString("TITLE", calenderEvent.getMessage());
				b.putInt("RID", AssistMeProvider.mID);
				intent.putExtras(b);
				// PendingIntent identity is the request code plus the target class, not the
				// extras. Saving another event with the same getId() returns the same
				// PendingIntent, FLAG_UPDATE_CURRENT swaps in the new extras, and AlarmManager.set
				// replaces the earlier alarm rather than adding a second one.
				PendingIntent alarmIntent = PendingIntent.getBroadcast(
						mContext, calenderEvent.getId(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				// RTC_WAKEUP expects wall-clock milliseconds since the epoch, so event_start has
				// to be stored in that unit. A start time that has already passed makes the alarm
				// fire at once.
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						calenderEvent.getStartTime(), alarmIntent);
			}
		}
		if (mCursor != null) mCursor.close();
	}

	/**
	 * Upserts a user keyed by user_id. With no matching row it inserts all eleven columns;
	 * otherwise it writes the same eleven values over the existing row.
	 */
	public void saveUser(User user) {

		String mSelectionClause = "user_id="
				+ user.getUserid();
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.USERS_URI,
				AssistMeMetaData.mUsersRows, mSelectionClause, null, null);
		// A null cursor is treated as "no such user" and leads to an insert.
		if (mCursor == null || mCursor.getCount() <= 0) {
			ContentValues cv = new ContentValues();
			cv.put("user_id", user.getUserid());
			cv.put("user_name", user.getName());
			cv.put("user_email", user.getEmail());
			cv.put("user_mobile", user.getPhone());
			cv.put("user_profile", user.getProfilePath());
			cv.put("user_city", user.getCity());
			cv.put("user_address", user.getAddress());
			cv.put("user_state", user.getState());
			cv.put("user_zip", user.getZip());
			cv.put("country", user.getCountry());
			cv.put("character", user.getCharacterr());
			mContext.getContentResolver().insert(AssistMeMetaData.USERS_URI, cv);
		} else {
			ContentValues cv = new ContentValues();
			cv.put("user_id", user.getUserid());
			cv.put("user_name", user.getName());
			cv.put("user_email", user.getEmail());
			cv.put("user_mobile", user.getPhone());
			cv.put("user_profile", user.getProfilePath());
			cv.put("user_city", user.getCity());
			cv.put("user_address", user.getAddress());
			cv.put("user_state", user.getState());
			cv.put("user_zip", user.getZip());
			cv.put("country", user.getCountry());
			cv.put("character", user.getCharacterr());
			// The update reuses the lookup clause, so every row with this user_id receives the new
			// values.
			mContext.getContentResolver().update(AssistMeMetaData.USERS_URI, cv,
					mSelectionClause, null);
		}
		if (mCursor != null) mCursor.close();
	}

	/**
	 * Inserts a reminder row with no duplicate check, unlike saveEventOnCalender, so calling it
	 * twice stores two rows. It then schedules the start-time alarm when the conditions below
	 * hold.
	 */
	public void saveReminder(CalenderEvent calenderEvent) {

		ContentValues cv = new ContentValues();
		cv.put("event_id", calenderEvent.getId());
		cv.put("event_title", calenderEvent.getMessage());
		cv.put("event_start", calenderEvent.getStartTime());
		cv.put("event_end", calenderEvent.getEndTime());
		cv.put("is_reminder", calenderEvent.getIsReminder());
		cv.put("address", calenderEvent.getAddress());
		cv.put("latitude", calenderEvent.getLatitude());
		cv.put("longitude", calenderEvent.getLongitude());

		cv.put("category", calenderEvent.getCategory());
		cv.put("friends", calenderEvent.getFriends());
		cv.put("des", calenderEvent.getDes());
		cv.put("groceries", calenderEvent.getGroceries());
		cv.put("metting", calenderEvent.getMetting());
		cv.put("user_id", calenderEvent.getUser_id());
		// ISON = 1 marks the reminder as switched on. getRemaindersByCal, getRemainderByid and the
		// text and grocery queries only return rows with this value, and updateReminder(event,
		// value) toggles it later.
		cv.put("ISON", 1);
		cv.put("backgroundcheck",
				calenderEvent.getIsBackGroundChaeck());

		mContext.getContentResolver().insert(AssistMeMetaData.EVENT_URI, cv);

		// Both conditions must hold: a non-negative provider id after the insert, and a start at
		// or after the current time. A reminder saved with a past start is stored but gets no
		// alarm.
		if (AssistMeProvider.mID > -1
				&& calenderEvent.getStartTime() >= System.currentTimeMillis())
		{
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(mContext, CalendarBroadcaster.class);
			Bundle b = new Bundle();
			b.putString("TITLE", calenderEvent.getMessage());
			b.putInt("RID", AssistMeProvider.mID);
			intent.putExtras(b);

			int id = 0;
			if (calenderEvent.getId() > 0) {
				id = calenderEvent.getId();
			} else {
				id = AssistMeProvider.mID;
			}
			// The request code is calenderEvent.getId(), the same key that updateReminder(event,
			// value) rebuilds to re-arm or cancel this alarm.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext,
					calenderEvent.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

			alarmManager.set(AlarmManager.RTC_WAKEUP,
					calenderEvent.getStartTime(), alarmIntent);
		}

	}

	/**
	 * Sets backgroundcheck to 1 on the row whose local id is getPrimaryid().
	 * getRemaindersBYTimeGrocaris only returns rows where it is still 0, so this call takes a
	 * grocery reminder out of that result.
	 */
	public void updateReminderBackGrouns(CalenderEvent calenderEvent) {

		ContentValues cv = new ContentValues();
		cv.put("backgroundcheck", 1);

		mContext.getContentResolver().update(AssistMeMetaData.EVENT_URI, cv,
				"id = " + calenderEvent.getPrimaryid(),
				null);
	}

	/**
	 * Writes value into ISON for the row with the event's local id, then re-arms or cancels the
	 * alarm. A value of 1 schedules the broadcast if the start is still in the future; any other
	 * value, for example 0, cancels the PendingIntent that has the same request code.
	 */
	public void updateReminder(CalenderEvent calenderEvent, int value) {

		ContentValues cv = new ContentValues();
		cv.put("ISON", value);

		mContext.getContentResolver().update(AssistMeMetaData.EVENT_URI, cv,
				"id = " + calenderEvent.getPrimaryid(),
				null);

		if (value == 1) {
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(mContext, CalendarBroadcaster.class);
			Bundle b = new Bundle();
			b.putString("TITLE", calenderEvent.getMessage());
			// Here RID carries the local row id, whereas the save methods put AssistMeProvider.mID
			// into it.
			b.putInt("RID", calenderEvent.getPrimaryid());
			intent.putExtras(b);
			PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext,
					calenderEvent.getId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// The start has to be strictly later than now, while saveReminder also accepts a start
			// equal to the current time.
			if (alarmIntent != null && alarmManager != null
					&& calenderEvent.getStartTime() > System.currentTimeMillis()) {
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						calenderEvent.getStartTime(), alarmIntent);
			}
		} else {
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(mContext, CalendarBroadcaster.class);
			Bundle b = new Bundle();
			b.putString("TITLE", calenderEvent.getMessage());
			b.putInt("RID", calenderEvent.getPrimaryid());
			intent.putExtras(b);

			int id = 0;
			if (calenderEvent.getId() > 0) {
				id = calenderEvent.getId();
			} else {
				id = calenderEvent.getPrimaryid();
			}

			// Rebuilding the PendingIntent with the same request code and target class returns the
			// one registered earlier, which is how the two cancel calls below reach the alarm set
			// by a save or update method.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext,
					calenderEvent.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (alarmIntent != null) {
				// PendingIntent.cancel invalidates the intent for every holder, and
				// AlarmManager.cancel removes any scheduled alarm that matches it. Doing both
				// stops the broadcast whether or not the alarm is still pending.
				alarmIntent.cancel();
			}
			if (alarmManager != null) {
				alarmManager.cancel(alarmIntent);
			}
		}
	}

	/**
	 * Returns the non-reminder rows (is_reminder = 0), ordered by event_start ascending. The
	 * columns are read by position, so mEventRows must begin with local id, event_id, title,
	 * start, end, is_reminder, address, latitude and longitude in that order. With no rows or a
	 * null cursor the list is empty.
	 */
	public ArrayList<CalenderEvent> getCalenderEvents() {

		String mSelectionClause = "is_reminder=0";
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.EVENT_URI,
				AssistMeMetaData.mEventRows, mSelectionClause, null,
				"event_start");
		ArrayList<CalenderEvent> list = new ArrayList<CalenderEvent>();
		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);
				CalenderEvent calenderEvent = new CalenderEvent();
				calenderEvent.setPrimaryid(mCursor.getInt(0));
				calenderEvent.setId(mCursor.getInt(1));
				calenderEvent.setMessage(mCursor.getString(2));
				calenderEvent.setStartTime(mCursor.getLong(3));
				calenderEvent.setEndTime(mCursor.getLong(4));
				calenderEvent.setIsReminder(mCursor.getInt(5));
				calenderEvent.setAddress(mCursor.getString(6));
				calenderEvent.setLatitude(mCursor.getDouble(7));
				calenderEvent.setLongitude(mCursor.getDouble(8));
				list.add(calenderEvent);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}

	/**
	 * Returns the highest event id stored in the events table.
	 * 
	 * @return highest event id, or 0 when no cursor is returned.
	 */
	public int getMaxValue() {
		// An aggregate projection makes the provider return a single column holding the largest
		// event_id in the table. The three-step read-and-close pattern here is repeated by every
		// getMaxValue* method below.
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.EVENT_URI,
				new String[] { "MAX(event_id)" }, null, null,
				null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}

	/**
	 * Same pattern as getMaxValue, applied to the largest serverid among the saved commute trips.
	 */
	public int getMaxValueCommunity() {
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.COMMUTEBUDDY_URI,
				new String[] { "MAX(serverid)" }, null, null,
				null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}

	/**
	 * Same pattern, giving the largest res_serverid among the saved restaurants.
	 */
	public int getMaxValueFavorite() {
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.RESTAURANT_URI,
				new String[] { "MAX(res_serverid)" }, null,
				null, null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}

	/**
	 * Largest local id in the commute table. lastRecordId reaches the same value by sorting on id
	 * and reading the last row.
	 */
	public int getCommuteMaxValue() {
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.COMMUTEBUDDY_URI,
				new String[] { "MAX(id)" }, null, null, null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}

	/**
	 * Same pattern, giving the largest serverid among the saved locations.
	 */
	public int getMaxValueSavedLoc() {
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.SAVED_LOC_URI,
				new String[] { "MAX(serverid)" }, null, null,
				null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}

	/**
	 * Returns the schedules whose stored date falls strictly between start and endtime. The
	 * provider query takes no selection, so every schedule, ordered by scheduleid, is fetched and
	 * filtered in Java. This is needed because date and time are held as text and are parsed per
	 * row here.
	 */
	public ArrayList<Schedules>  getEventBYCal(long start, long endtime) {

		String mSelectionClause = "time > " + start + " AND time < " + endtime;
		// Every row in the schedule table is returned. mSelectionClause is built above but not
		// passed to the query.
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.SCHEDULE_URI,
				AssistMeMetaData.mScheduleRows, null, null,
				"scheduleid");
		ArrayList<Schedules> list = new ArrayList<Schedules>();
		if (mCursor != null && mCursor.getCount() > 0) 
		{

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				// Position 6 of mScheduleRows is read as the date text in dd/MM/yyyy form, and
				// position 7 as the hh:mm time text.
				String dd = mCursor.getString(6);
				Calendar cal1 = Calendar.getInstance();

				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR_OF_DAY, 00);
				cal.set(Calendar.MINUTE, 00);
				long milis1 = 0;

				// The date text parses to 00:00 of that day in the device's default time zone.
				// That midnight, not the stored time of day, becomes milis1 and is compared with
				// the range.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				try {
					Date date = dateFormat.parse(dd);
					cal1.setTime(date);
					Date resultdate1 = new Date(
							cal1.getTimeInMillis());
					long milis = cal1.getTimeInMillis();

					String dd1 = mCursor.getString(7);
					// The time text is split on ':' and both parts are parsed as integers. Text
					// without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric
					// part throws NumberFormatException; neither is caught by the handlers below.
					String[] q = dd1.split(":");
					Integer.valueOf(Integer.parseInt(q[0]));
					Integer.valueOf(Integer.parseInt(q[1]));
					milis1 = milis;
					dateFormat.format(resultdate1);
					Calendar datetime11 = Calendar.getInstance();
					datetime11.set(Calendar.HOUR_OF_DAY,
							Integer.parseInt(q[0]));
					datetime11.set(Calendar.MINUTE, Integer.parseInt(q[1]));

					Utils.healthCardTimeSiteVieving(datetime11
							.getTimeInMillis());
				} catch (ParseException e1) {
					e1.printStackTrace();
				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}

				// Both bounds are exclusive, so a schedule whose date parses to exactly start is
				// excluded.
				if (milis1 > start && milis1 < endtime) 
				{
					mCursor.moveToPosition(i);
					Schedules sh = new Schedules();
					sh.setId(mCursor.getInt(mCursor
							.getColumnIndex("id")));
					sh.setServerid(mCursor.getInt(mCursor
							.getColumnIndex("scheduleid")));
					sh.setName((mCursor.getString(mCursor
							.getColumnIndex("name"))));
					sh.setDescription((mCursor.getString(mCursor
							.getColumnIndex("description"))));
					sh.setfriendsids((mCursor.getString(mCursor
							.getColumnIndex("friendsids"))));
					sh.setComment((mCursor.getString(mCursor
							.getColumnIndex("comment"))));
					sh.setDate((mCursor.getString(mCursor
							.getColumnIndex("date"))));
					sh.setTime((mCursor.getString(mCursor
							.getColumnIndex("time"))));
					sh.setLocation((mCursor.getString(mCursor
							.getColumnIndex("address"))));
					sh.setInvite((mCursor.getString(mCursor
							.getColumnIndex("invite"))));
					sh.setAccesstype((mCursor.getString(mCursor
							.getColumnIndex("accesstype"))));
					sh.setDresstype((mCursor.getString(mCursor
							.getColumnIndex("dresstype"))));
					sh.setOwner(mCursor.getInt(mCursor
							.getColumnIndex("owner")));
					sh.setTotalcnt((mCursor.getString(mCursor
							.getColumnIndex("totalcount"))));
					sh.setAcceptcnt((mCursor.getString(mCursor
							.getColumnIndex("acceptcount"))));
					sh.setAccepttype((mCursor.getString(mCursor
							.getColumnIndex("accepttype"))));
					sh.setEventstatusid(mCursor.getInt(mCursor
							.getColumnIndex("eventstatusid")));
					sh.setTimeinmils(mCursor.getLong(mCursor
							.getColumnIndex("timeinmils")));
					

					list.add(sh);
				}
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	
	/**
	 * Applies the same strict range filter as getEventBYCal, but compares the epoch-millisecond
	 * text at position 17 of mScheduleRows. The test therefore uses the full stored instant rather
	 * than the midnight of the stored date.
	 */
	public ArrayList<Schedules> getEventBYCal1(long start, long endtime) 
	{
		long milis1 = 0;
		String mSelectionClause = "time > " + start + " AND time < " + endtime;
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.SCHEDULE_URI,AssistMeMetaData.mScheduleRows, null, null,"scheduleid");
		ArrayList<Schedules> list = new ArrayList<Schedules>();
		if (mCursor != null && mCursor.getCount() > 0) {
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				// The value is read as a string and parsed with Long.parseLong. A null or
				// non-numeric value throws NumberFormatException, which this method does not
				// catch.
				String dd = mCursor.getString(17);
				milis1=Long.parseLong(dd);
					if (milis1 > start && milis1 < endtime) 
					{
						mCursor.moveToPosition(i);
						Schedules sh = new Schedules();
						sh.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
						sh.setServerid(mCursor.getInt(mCursor.getColumnIndex("scheduleid")));
						sh.setName((mCursor.getString(mCursor.getColumnIndex("name"))));
						sh.setDescription((mCursor.getString(mCursor.getColumnIndex("description"))));
						sh.setfriendsids((mCursor.getString(mCursor.getColumnIndex("friendsids"))));
						sh.setComment((mCursor.getString(mCursor.getColumnIndex("comment"))));
						sh.setDate((mCursor.getString(mCursor.getColumnIndex("date"))));
						sh.setTime((mCursor.getString(mCursor.getColumnIndex("time"))));
						sh.setLocation((mCursor.getString(mCursor.getColumnIndex("address"))));
						sh.setInvite((mCursor.getString(mCursor.getColumnIndex("invite"))));
						sh.setAccesstype((mCursor.getString(mCursor.getColumnIndex("accesstype"))));
						sh.setDresstype((mCursor.getString(mCursor.getColumnIndex("dresstype"))));
						sh.setOwner(mCursor.getInt(mCursor.getColumnIndex("owner")));
						sh.setTotalcnt((mCursor.getString(mCursor.getColumnIndex("totalcount"))));
						sh.setAcceptcnt((mCursor.getString(mCursor.getColumnIndex("acceptcount"))));
						sh.setAccepttype((mCursor.getString(mCursor.getColumnIndex("accepttype"))));
						sh.setEventstatusid(mCursor.getInt(mCursor.getColumnIndex("eventstatusid")));
						sh.setTimeinmils(mCursor.getLong(mCursor.getColumnIndex("timeinmils")));
						

						list.add(sh);
				}
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	
	/**
	 * Returns switched-on reminders (ISON = 1) whose event_start lies strictly inside start and
	 * endtime, earliest first. Columns 0 to 14 and 16 are read by position; position 15, which
	 * getRemainders reads as the user id, is skipped here.
	 */
	public ArrayList<CalenderEvent> getRemaindersByCal(long start, long endtime) 
	{
		String mSelectionClause = "event_start > " + start
				+ " AND event_start < " + endtime + " AND ISON = 1";
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.EVENT_URI,
				AssistMeMetaData.mEventRows, mSelectionClause, null,"event_start");
		ArrayList<CalenderEvent> list = new ArrayList<CalenderEvent>();
		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);
				CalenderEvent calenderEvent = new CalenderEvent();
				calenderEvent.setPrimaryid(mCursor.getInt(0));
				calenderEvent.setId(mCursor.getInt(1));
				calenderEvent.setMessage(mCursor.getString(2));
				calenderEvent.setStartTime(mCursor.getLong(3));
				calenderEvent.setEndTime(mCursor.getLong(4));
				calenderEvent.setIsReminder(mCursor.getInt(5));
				calenderEvent.setAddress(mCursor.getString(6));
				calenderEvent.setLatitude(mCursor.getDouble(7));
				calenderEvent.setLongitude(mCursor.getDouble(8));
				calenderEvent.setDes(mCursor.getString(9));
				calenderEvent.setCategory(mCursor.getString(10));
				calenderEvent.setFriends(mCursor.getString(11));
				
				// A zero or negative ISON is clamped to 0 before being copied. Since the selection
				// already demands ISON = 1, every row here yields 1.
				int x=mCursor.getInt(12);
				if (x<=0){
					x=0;
				}
				calenderEvent.setIsOn(x);
				
				calenderEvent.setGroceries(mCursor.getString(13));
				
				calenderEvent.setMetting(mCursor.getString(14));
				
				calenderEvent.setIsBackGroundChaeck(mCursor.getInt(16));

				list.add(calenderEvent);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	
	/**
	 * Returns all reminders (is_reminder = 1) ordered by event_start. With check 1 these are the
	 * rows whose user_id equals userid; with any other check value they are the rows belonging to
	 * every other user id.
	 */
	public ArrayList<CalenderEvent> getRemainders(int check,int userid) 
	{
		String mSelectionClause = null;

		// The user id is concatenated into the clause, so userid 7 with check 0 gives "is_reminder
		// = 1 AND user_id != 7".
		if (check == 1) {
			mSelectionClause = "is_reminder = 1 AND user_id = " + userid;
		} else {
			mSelectionClause = "is_reminder = 1 AND user_id != " + userid;
		}
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.EVENT_URI,
				AssistMeMetaData.mEventRows, mSelectionClause, null,"event_start");
		ArrayList<CalenderEvent> list = new ArrayList<CalenderEvent>();
		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);
				CalenderEvent calenderEvent = new CalenderEvent();
				calenderEvent.setPrimaryid(mCursor.getInt(0));
				calenderEvent.setId(mCursor.getInt(1));
				calenderEvent.setMessage(mCursor.getString(2));
				calenderEvent.setStartTime(mCursor.getLong(3));
				calenderEvent.setEndTime(mCursor.getLong(4));
				calenderEvent.setIsReminder(mCursor.getInt(5));
				calenderEvent.setAddress(mCursor.getString(6));
				calenderEvent.setLatitude(mCursor.getDouble(7));
				calenderEvent.setLongitude(mCursor.getDouble(8));
				calenderEvent.setDes(mCursor.getString(9));
				calenderEvent.setCategory(mCursor.getString(10));
				calenderEvent.setFriends(mCursor.getString(11));
				
				int x=mCursor.getInt(12);
				if (x<=0){
					x=0;
				}
				calenderEvent.setIsOn(x);
				
				calenderEvent.setGroceries(mCursor.getString(13));
				
				calenderEvent.setMetting(mCursor.getString(14));
				
				// Position 15 holds user_id, and it is read only by this query among the reminder
				// readers.
				calenderEvent.setUser_id(mCursor.getInt(15));
				
				calenderEvent.setIsBackGroundChaeck(mCursor.getInt(16));
				
				
				list.add(calenderEvent);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	
	/**
	 * Looks up one switched-on reminder by its local id. It returns null when no row matches or
	 * when that row has ISON other than 1. If the cursor held several rows, the object built from
	 * the last one would be returned.
	 */
	public CalenderEvent getRemainderByid(int id) 
	{
		String mSelectionClause = "ISON = 1 AND id = " + id;
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.EVENT_URI,
				AssistMeMetaData.mEventRows, mSelectionClause, null,"event_start");
		CalenderEvent calenderEvent = null;
		// calenderEvent stays null unless at least one row is read, which is what lets callers
		// detect a missing or switched-off reminder.
		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);
				 calenderEvent = new CalenderEvent();
				calenderEvent.setPrimaryid(mCursor.getInt(0));
				calenderEvent.setId(mCursor.getInt(1));
				calenderEvent.setMessage(mCursor.getString(2));
				calenderEvent.setStartTime(mCursor.getLong(3));
				calenderEvent.setEndTime(mCursor.getLong(4));
				calenderEvent.setIsReminder(mCursor.getInt(5));
				calenderEvent.setAddress(mCursor.getString(6));
				calenderEvent.setLatitude(mCursor.getDouble(7));
				calenderEvent.setLongitude(mCursor.getDouble(8));
				calenderEvent.setDes(mCursor.getString(9));
				calenderEvent.setCategory(mCursor.getString(10));
				calenderEvent.setFriends(mCursor.getString(11));
				
				int x=mCursor.getInt(12);
				if (x<=0){
					x=0;
				}
				calenderEvent.setGroceries(mCursor.getString(13));
				calenderEvent.setIsBackGroundChaeck(mCursor.getInt(16));
				
				
				calenderEvent.setIsOn(x);
			}

		}

		if (mCursor != null) mCursor.close();
		return calenderEvent;
	}

	/**
	 * Method to save fitness centers to local database
	 * 
	 * @param nearLocationsBo
	 */
	public void saveFitnessCenters(UserNearestLocations nearLocationsBo) {

		ContentValues cv = new ContentValues();
		cv.put("location_id", nearLocationsBo.getId());
		cv.put("latitude", nearLocationsBo.getLattitude());
		cv.put("longitude", nearLocationsBo.getLongitude());
		cv.put("address", nearLocationsBo.getAddress());
		cv.put("name", nearLocationsBo.getName());
		cv.put("type", nearLocationsBo.getType());

		// Inserts the location only if no row has the same location_id, which is passed as a bound
		// ? argument. An existing row is left as it is and not updated.
		String mSelectionClause = "location_id= ?";
		String[] mSelectionArgs = { String.valueOf(nearLocationsBo.getId()) };
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.LOCATIONS_URI,
				AssistMeMetaData.mLocationRows, mSelectionClause, mSelectionArgs, null);

		if (mCursor == null || mCursor.getCount() <= 0) {
			mContext.getContentResolver().insert(AssistMeMetaData.LOCATIONS_URI, cv);
		}
		if (mCursor != null) mCursor.close();
	}

	/**
	 * Deletes every saved location row whose location_id equals id, passed as a bound argument.
	 */
	public void deleteFitCenter(String id) {
		String mSelectionClause = "location_id= ?";
		mContext.getContentResolver().delete(AssistMeMetaData.LOCATIONS_URI, mSelectionClause,
				new String[] { String.valueOf(id) });
	}

	/**
	 * "id != -1" acts as a match-all filter that clears the schedule table. Rows whose id is NULL
	 * would be kept, because a NULL comparison is never true in SQL.
	 */
	public void deleteScheduleTable() {
		String mSelectionClause = "id != -1";
		mContext.getContentResolver().delete(AssistMeMetaData.SCHEDULE_URI, mSelectionClause,
				null);
	}

	/**
	 * Clears six tables with the same match-all filter: reminders and events, commute trips,
	 * schedules, ergonomics, ergonomics history and restaurants. Users, locations, saved
	 * locations, workouts, sets, FB events, call history and messages are left untouched.
	 */
	public void deleteReminderTable() {
		String mSelectionClause = "id != -1";
		mContext.getContentResolver().delete(AssistMeMetaData.EVENT_URI, mSelectionClause, null);
		mSelectionClause = "id != -1";
		mContext.getContentResolver().delete(AssistMeMetaData.COMMUTEBUDDY_URI,
				mSelectionClause, null);
		mSelectionClause = "id != -1";
		mContext.getContentResolver()
				.delete(AssistMeMetaData.SCHEDULE_URI, mSelectionClause, null);
		mSelectionClause = "id != -1";
		mContext.getContentResolver().delete(AssistMeMetaData.Ergnomics_URI, mSelectionClause,
				null);
		mSelectionClause = "id != -1";
		mContext.getContentResolver().delete(AssistMeMetaData.ERGNOMICSH_URI, mSelectionClause,
				null);
		
		mSelectionClause = "id != -1";
		mContext.getContentResolver().delete(AssistMeMetaData.RESTAURANT_URI, mSelectionClause,
				null);
	}

	/**
	 * Method to save fitness centers to local database
	 * 
	 * @param nearLocationsBo
	 */
	public void saveFitnessCenters(List<UserNearestLocations> nearLocationsBo) {

		// One ContentValues object is reused across the loop. Each pass overwrites all six keys,
		// so nothing from the previous location carries over into the next insert.
		ContentValues cv = new ContentValues();
		for (int i = 0; i < nearLocationsBo.size(); i++) {

			cv.put("location_id", nearLocationsBo.get(i)
					.getId());
			cv.put("latitude", nearLocationsBo.get(i)
					.getLattitude());
			cv.put("longitude", nearLocationsBo.get(i)
					.getLongitude());
			cv.put("address", nearLocationsBo.get(i)
					.getAddress());
			cv.put("name", nearLocationsBo.get(i).getName());
			cv.put("type", nearLocationsBo.get(i).getType());

			// sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so an
			// id of a'b becomes 'a''b' in the clause.
			String mSelectionClause = "location_id= " + DatabaseUtils.sqlEscapeString(String.valueOf(nearLocationsBo.get(i).getId()));
			String[] mSelectionArgs = { String.valueOf(nearLocationsBo.get(i).getId()) };
			Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.LOCATIONS_URI,
					AssistMeMetaData.mLocationRows, mSelectionClause, null, null);

			// Inserts only when the lookup finds nothing. If the list holds the same id twice, the
			// first pass inserts it and the second pass finds that row and skips it, so the table
			// keeps one copy.
			if (mCursor == null || mCursor.getCount() <= 0) 
			{
				mContext.getContentResolver().insert(AssistMeMetaData.LOCATIONS_URI, cv);
			}
			if (mCursor != null) mCursor.close();
		}
	}

	/**
	 * Reads the first row for this user_id, taking columns by position 0 to 11 in the order of
	 * mUsersRows.
	 */
	public User getUserBYid(int id) {

		String mSelectionClause = "user_id=" + id;

		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.USERS_URI,
				AssistMeMetaData.mUsersRows, mSelectionClause, null, null);

		// The result starts as an empty User rather than null, so an unknown id returns a blank
		// User and callers never receive null from this method.
		User user = new User();
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			user = new User();
			user.setId(mCursor.getInt(0));
			user.setUserid(mCursor.getInt(1));
			user.setName(mCursor.getString(2));
			user.setEmail(mCursor.getString(3));
			user.setPhone(mCursor.getString(4));
			user.setProfilePath(mCursor.getString(5));
			user.setCity(mCursor.getString(6));
			user.setAddress(mCursor.getString(7));
			user.setState(mCursor.getString(8));
			user.setZip(mCursor.getString(9));
			user.setCountry(mCursor.getString(10));
			user.setCharacterr(mCursor.getString(11));
		}
		if (mCursor != null) mCursor.close();
		return user;
	}

	/**
	 * Method to get nearest locations
	 * 
	 * @return list
	 */
	public ArrayList<UserNearestLocations> getNearestLocations() {
		// Returns every saved location ordered by name. Latitude and longitude are read back as
		// strings, and columns are looked up by name, so the order of mLocationRows does not
		// matter.
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.LOCATIONS_URI,
				AssistMeMetaData.mLocationRows, null, null, "name");

		ArrayList<UserNearestLocations> list = new ArrayList<UserNearestLocations>();

		if (mCursor != null && mCursor.getCount() > 0) {
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);

				UserNearestLocations nearLocations = new UserNearestLocations();

				nearLocations.setId(mCursor.getString(mCursor
						.getColumnIndex("location_id")));
				nearLocations.setName(mCursor.getString(mCursor
						.getColumnIndex("name")));
				nearLocations.setAddress(mCursor.getString(mCursor
						.getColumnIndex("address")));
				nearLocations.setLattitude(mCursor.getString(mCursor
						.getColumnIndex("latitude")));
				nearLocations.setLongitude(mCursor.getString(mCursor
						.getColumnIndex("longitude")));
				nearLocations.setType(mCursor.getString(mCursor
						.getColumnIndex("type")));

				list.add(nearLocations);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}

	/**
	 * Returns all users ordered by user_name, except the one whose user_id equals the USERSID
	 * preference.
	 */
	public ArrayList<User> getUser() 
	{
		Preferences pref = new Preferences(mContext, mContext.getPackageName());
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.USERS_URI,AssistMeMetaData.mUsersRows, null, null, "user_name");
		ArrayList<User> list = new ArrayList<User>();
		if (mCursor != null && mCursor.getCount() > 0) 
		{

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				User user = new User();
				user.setId(mCursor.getInt(0));
				user.setUserid(mCursor.getInt(1));
				user.setName(mCursor.getString(2));
				user.setEmail(mCursor.getString(3));
				user.setPhone(mCursor.getString(4));
				user.setProfilePath(mCursor.getString(5));
				user.setCity(mCursor.getString(6));
				user.setAddress(mCursor.getString(7));
				user.setState(mCursor.getString(8));
				user.setZip(mCursor.getString(9));
				user.setCountry(mCursor.getString(10));
				user.setCharacterr(mCursor.getString(11));
				// When USERSID has never been stored, the default of -1 is compared, so every user
				// with a real id is kept.
				if (user.getUserid() != pref.getValueFromPreference("USERSID", -1)) {
					list.add(user);
				}


			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}

	/**
	 * Collects phone numbers from the device contacts and then from the SIM, reducing each to
	 * digits and to at most its last ten. It returns a comma-joined string of every accepted
	 * number in read order, repeats included, together with a map from number to a Contact holding
	 * name and number. A number seen again replaces its earlier map entry, so a SIM name overrides
	 * a phone-book name for the same number.
	 */
	public Data  displayContacts() 
	{

		HashMap<String, Contact> mHashMap = new HashMap<String, Contact>();
		String phonenums = "";
		if (mContext != null) 
		{
			ContentResolver cr = mContext.getContentResolver();
			// No projection is passed, so every column of each contact is fetched. Columns are
			// then found by their ContactsContract names.
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,null, null, null);
			if (cur.getCount() > 0)
			{
				while (cur.moveToNext()) 
				{
					String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// HAS_PHONE_NUMBER is read as text and parsed to an int. Only contacts with a
					// value above 0 get the per-contact phone query.
					if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) 
					{
						// The contact's _ID goes in as a bound argument, which selects every phone
						// row belonging to that contact.
						Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",new String[] { id }, null);
						while (pCur.moveToNext()) 
						{
							String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							phoneNo = phoneNo.trim();
							// \\D strips every non-digit, so the number holds only digits after
							// this step; for example "+1 (555) 010-2030" becomes "15550102030".
							phoneNo = phoneNo.replaceAll("\\D", "");
							phoneNo = phoneNo.replaceAll("&", "");
							phoneNo = phoneNo.replaceAll("\\s", "");

							if (phoneNo.indexOf("-") < 0) 
							{
								try {
									if (phoneNo.indexOf("*") > 0
											|| phoneNo.indexOf("#") > 0) {
										continue;
									} else {
										// keep only the last 10 digits
										int xx = phoneNo.trim().length();
										// Numbers longer than ten digits keep their last ten, so
										// 15550102030 (eleven digits) becomes 5550102030. Shorter
										// numbers pass through unchanged, and an empty result is
										// still appended and mapped.
										if (xx > 10) {
											phoneNo = phoneNo.substring(
													phoneNo.length() - 10,
													phoneNo.length());
										}
									}
									// The first number is added without a separator and later ones
									// get a leading comma, which yields text such as
									// "5550102030,5550104040".
									if (phonenums.trim().length() > 0) {
										phonenums = phonenums + "," + phoneNo;
									} else {
										phonenums = phonenums + phoneNo;
									}

									Contact mContact = new Contact();
									mContact.setFirstName(name);
									mContact.setPhone(phoneNo);

									// The map is keyed by the normalised number, so two contacts
									// that share a number keep only the one read last.
									mHashMap.put(phoneNo, mContact);

								} catch (Exception e) {

								}

							}

							
						}
						pCur.close();
					}
				}
			}
			cur.close();
			// The SIM read is enclosed in a catch-all. If the SIM provider is missing or returns a
			// null cursor, the exception is swallowed and the phone-book results gathered so far
			// are still returned.
			try 
			{
				// contacts stored on the SIM card
				Uri simUri = Uri.parse("content://icc/adn");
				Cursor cursorSim = mContext.getContentResolver().query(simUri,null, null, null, null);
				while (cursorSim.moveToNext())
				{
					String name = cursorSim.getString(cursorSim.getColumnIndex("name"));
					String phoneNo = cursorSim.getString(cursorSim.getColumnIndex("number"));
					phoneNo = phoneNo.trim();
					phoneNo = phoneNo.replaceAll("\\D", "");
					phoneNo = phoneNo.replaceAll("&", "");
					phoneNo = phoneNo.replaceAll("\\s", "");

					// The SIM name has every "|" removed before it is stored in the Contact;
					// phone-book names are kept as read.
					name = name.replace("|", "");

					if (phoneNo.indexOf("-") < 0) {
						try {
							if (phoneNo.indexOf("*") > 0
									|| phoneNo.indexOf("#") > 0) {
								continue;
							} else {
								int xx = phoneNo.trim().length();
								if (xx > 10) {
									phoneNo = phoneNo.substring(
											phoneNo.length() - 10,
											phoneNo.length());
								}
							}

							if (phonenums.trim().length() > 0) {
								phonenums = phonenums + "," + phoneNo;
							} else {
								phonenums = phonenums + phoneNo;
							}

							Contact mContact = new Contact();
							mContact.setFirstName(name);
							mContact.setPhone(phoneNo);

							mHashMap.put(phoneNo, mContact);
						} catch (Exception e) {

						}

					}
				}
				cursorSim.close();
			} catch (Exception e) {

			}
		}
		Data data = new Data();
		data.setPhoneSting(phonenums);
		data.setMhashMap(mHashMap);
		return data;
	}

	/**
	 * Inserts a workout row with no duplicate check. The sub-category is stored in the "workout"
	 * column, which getLastWorkOut reads back into subCategory.
	 */
	public void saveFitnessWorkOut(WorkoOutBo workout) {

		ContentValues cv = new ContentValues();
		cv.put("workout_id", workout.getId());
		cv.put("category", workout.getCategory());
		cv.put("workout", workout.getSubCategory());
		cv.put("weight", workout.getWeight());
		cv.put("reps", workout.getReps());

		mContext.getContentResolver().insert(AssistMeMetaData.FITNESSWORKOUT_URI, cv);

	}

	/**
	 * Overwrites only the "workout" text of the row with this local id, leaving category, weight
	 * and reps as they were.
	 */
	public void updateFitnessWorkOut(int id, String vale) {

		ContentValues cv = new ContentValues();
		cv.put("workout", vale);
		mContext.getContentResolver().update(AssistMeMetaData.FITNESSWORKOUT_URI, cv,
				"id = " + id, null);

	}

	/**
	 * Matches the argument against the reps column, quoted with sqlEscapeString, and returns every
	 * matching workout ordered by category. The result is an empty list when nothing matches.
	 */
	public List<WorkoOutBo> getLastWorkOut(String id) {
		String mSelectionClause = "reps = " + DatabaseUtils.sqlEscapeString(id);
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.FITNESSWORKOUT_URI, AssistMeMetaData.mWorkOutRows, mSelectionClause, null, "category");
		List<WorkoOutBo> list = new ArrayList<WorkoOutBo>();
		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);

				WorkoOutBo workOut = new WorkoOutBo();

				workOut.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				workOut.setCategory(mCursor.getString(mCursor
						.getColumnIndex("category")));
				workOut.setSubCategory(mCursor.getString(mCursor
						.getColumnIndex("workout")));
				workOut.setWeight(mCursor.getString(mCursor
						.getColumnIndex("weight")));
				workOut.setReps(mCursor.getString(mCursor
						.getColumnIndex("reps")));				

				list.add(workOut);
			}

		}
		if (mCursor != null) mCursor.close();
		return list;
	}

	/**
	 * Inserts a commute trip with no duplicate check. The day columns are spelled wednusday,
	 * thusday and saterday in the table, and every reader and updater in this class uses the same
	 * spelling, so renaming one means renaming them all.
	 */
	public void saveCommuteFavList(Community aitContact) {
		ContentValues cv = new ContentValues();
		cv.put("FavCommuteName", aitContact.getName());
		cv.put("source", aitContact.getSource());
		cv.put("target", aitContact.getDestination());
		cv.put("srcLatitude", aitContact.getSrclat());
		cv.put("destLatitude", aitContact.getDestlat());
		cv.put("srcLongitude", aitContact.getSrclng());
		cv.put("destLongitude", aitContact.getDestlng());
		cv.put("distance", aitContact.getreminddistance());
		cv.put("timeToDestination",
				aitContact.gettimetodistance());
		cv.put("distanceToDestination",
				aitContact.getDestancetodestination());
		// TripisTrue is the flag that getCommuteBuddyList and updateCommuteList select on, and
		// that the updateList* and updateRecord* methods switch between 0 and 1.
		cv.put("TripisTrue", aitContact.getIstrue());

		cv.put("sunday", aitContact.isSunday());
		cv.put("monday", aitContact.isMonday());
		cv.put("tuesday", aitContact.isTuesday());
		cv.put("wednusday", aitContact.isWednusday());
		cv.put("thusday", aitContact.isThusday());
		cv.put("friday", aitContact.isFriday());
		cv.put("saterday", aitContact.isSaterday());
		cv.put("onlyonce", aitContact.isOnlyonce());

		cv.put("time", aitContact.getTime());

		cv.put("isSettrue", aitContact.getSettingistrue());
		
		cv.put("serverid", aitContact.getServerid());

		mContext.getContentResolver().insert(AssistMeMetaData.COMMUTEBUDDY_URI, cv);

	}

	/**
	 * Returns every commute trip in the provider's default order. Columns are looked up by name,
	 * so each name read must appear in mCommuteRows; getColumnIndex returns -1 for a missing one.
	 */
	public ArrayList<Community> getCommuteBuddy() {

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.COMMUTEBUDDY_URI, AssistMeMetaData.mCommuteRows, null, null,
				null);

		ArrayList<Community> list = new ArrayList<Community>();

		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);

				Community ac = new Community();
				// The same twenty-field copy is repeated in getCommuteBuddy(int).
				// getCommuteBuddyList uses it too, but without serverid, so a change to the
				// columns has to be made in all three places.
				ac.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				ac.setName(mCursor.getString(mCursor
						.getColumnIndex("FavCommuteName")));
				ac.setSource(mCursor.getString(mCursor
						.getColumnIndex("source")));
				ac.setDestination(mCursor.getString(mCursor
						.getColumnIndex("target")));

				ac.setSrclat(mCursor.getString(mCursor
						.getColumnIndex("srcLatitude")));
				ac.setSrclng(mCursor.getString(mCursor
						.getColumnIndex("srcLongitude")));
				ac.setDestlat(mCursor
						.getString(mCursor
								.getColumnIndex("destLatitude")));
				ac.setDestlng(mCursor
						.getString(mCursor
								.getColumnIndex("destLongitude")));
				ac.setreminddistace(mCursor.getInt(mCursor
						.getColumnIndex("distance")));
				ac.setIstrue(mCursor.getInt(mCursor
						.getColumnIndex("TripisTrue")));
				ac.settimetodistance(mCursor.getInt(mCursor
						.getColumnIndex("timeToDestination")));
				ac.setDestancetodestination(mCursor
						.getInt(mCursor
								.getColumnIndex("distanceToDestination")));
				ac.setSunday(mCursor.getInt(mCursor
						.getColumnIndex("sunday")));

				ac.setMonday(mCursor.getInt(mCursor
						.getColumnIndex("monday")));
				ac.setTuesday(mCursor.getInt(mCursor
						.getColumnIndex("tuesday")));
				ac.setWednusday(mCursor.getInt(mCursor
						.getColumnIndex("wednusday")));

				ac.setThusday(mCursor.getInt(mCursor
						.getColumnIndex("thusday")));
				ac.setFriday(mCursor.getInt(mCursor
						.getColumnIndex("friday")));
				ac.setSaterday(mCursor.getInt(mCursor
						.getColumnIndex("saterday")));

				ac.setOnlyonce(mCursor.getInt(mCursor
						.getColumnIndex("onlyonce")));
				ac.setTime(mCursor.getString(mCursor
						.getColumnIndex("time")));
				ac.setSettingistrue(mCursor.getInt(mCursor
						.getColumnIndex("isSettrue")));
				ac.setServerid(mCursor.getInt(mCursor
						.getColumnIndex("serverid")));

				list.add(ac);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}

	/**
	 * Looks up one trip by local id and returns null when none exists. The order by FavCommuteName
	 * does not matter, because only the first row is read.
	 */
	public Community getCommuteBuddy(int id) {

		String mSelectionClause = "id = " + id;

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.COMMUTEBUDDY_URI, AssistMeMetaData.mCommuteRows, mSelectionClause, null,
				"FavCommuteName");

		Community ac = null;
		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();

			ac = new Community();
			ac.setId(mCursor.getInt(mCursor
					.getColumnIndex("id")));
			ac.setName(mCursor.getString(mCursor
					.getColumnIndex("FavCommuteName")));
			ac.setSource(mCursor.getString(mCursor
					.getColumnIndex("source")));
			ac.setDestination(mCursor.getString(mCursor
					.getColumnIndex("target")));

			ac.setSrclat(mCursor
					.getString(mCursor
							.getColumnIndex("srcLatitude")));
			ac.setSrclng(mCursor
					.getString(mCursor
							.getColumnIndex("srcLongitude")));
			ac.setDestlat(mCursor
					.getString(mCursor
							.getColumnIndex("destLatitude")));
			ac.setDestlng(mCursor
					.getString(mCursor
							.getColumnIndex("destLongitude")));
			ac.setreminddistace(mCursor.getInt(mCursor
					.getColumnIndex("distance")));
			ac.setIstrue(mCursor.getInt(mCursor
					.getColumnIndex("TripisTrue")));
			ac.settimetodistance(mCursor
					.getInt(mCursor
							.getColumnIndex("timeToDestination")));
			ac.setDestancetodestination(mCursor
					.getInt(mCursor
							.getColumnIndex("distanceToDestination")));

			ac.setSunday(mCursor.getInt(mCursor
					.getColumnIndex("sunday")));
			ac.setMonday(mCursor.getInt(mCursor
					.getColumnIndex("monday")));
			ac.setTuesday(mCursor.getInt(mCursor
					.getColumnIndex("tuesday")));
			ac.setWednusday(mCursor.getInt(mCursor
					.getColumnIndex("wednusday")));

			ac.setThusday(mCursor.getInt(mCursor
					.getColumnIndex("thusday")));

			ac.setFriday(mCursor.getInt(mCursor
					.getColumnIndex("friday")));
			ac.setSaterday(mCursor.getInt(mCursor
					.getColumnIndex("saterday")));

			ac.setOnlyonce(mCursor.getInt(mCursor
					.getColumnIndex("onlyonce")));
			ac.setTime(mCursor.getString(mCursor
					.getColumnIndex("time")));
			ac.setSettingistrue(mCursor.getInt(mCursor
					.getColumnIndex("isSettrue")));
			ac.setServerid(mCursor.getInt(mCursor
					.getColumnIndex("serverid")));
		}

		if (mCursor != null) mCursor.close();
		return ac;
	}

	
	/**
	 * Returns only the trips with TripisTrue = 1. Unlike the other two commute readers it does not
	 * fill in serverid.
	 */
	public ArrayList<Community> getCommuteBuddyList() {
		int test=1;
		String mSelectionClause = "TripisTrue = " + test;

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.COMMUTEBUDDY_URI, AssistMeMetaData.mCommuteRows, mSelectionClause, null,
				null);

		ArrayList<Community> list = new ArrayList<Community>();

		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);

				Community ac = new Community();
				ac.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				ac.setName(mCursor.getString(mCursor
						.getColumnIndex("FavCommuteName")));
				ac.setSource(mCursor.getString(mCursor
						.getColumnIndex("source")));
				ac.setDestination(mCursor.getString(mCursor
						.getColumnIndex("target")));

				ac.setSrclat(mCursor.getString(mCursor
						.getColumnIndex("srcLatitude")));
				ac.setSrclng(mCursor.getString(mCursor
						.getColumnIndex("srcLongitude")));
				ac.setDestlat(mCursor
						.getString(mCursor
								.getColumnIndex("destLatitude")));
				ac.setDestlng(mCursor
						.getString(mCursor
								.getColumnIndex("destLongitude")));
				ac.setreminddistace(mCursor.getInt(mCursor
						.getColumnIndex("distance")));
				ac.setIstrue(mCursor.getInt(mCursor
						.getColumnIndex("TripisTrue")));
				ac.settimetodistance(mCursor.getInt(mCursor
						.getColumnIndex("timeToDestination")));
				ac.setDestancetodestination(mCursor
						.getInt(mCursor
								.getColumnIndex("distanceToDestination")));
				ac.setSunday(mCursor.getInt(mCursor
						.getColumnIndex("sunday")));

				ac.setMonday(mCursor.getInt(mCursor
						.getColumnIndex("monday")));
				ac.setTuesday(mCursor.getInt(mCursor
						.getColumnIndex("tuesday")));
				ac.setWednusday(mCursor.getInt(mCursor
						.getColumnIndex("wednusday")));

				ac.setThusday(mCursor.getInt(mCursor
						.getColumnIndex("thusday")));
				ac.setFriday(mCursor.getInt(mCursor
						.getColumnIndex("friday")));
				ac.setSaterday(mCursor.getInt(mCursor
						.getColumnIndex("saterday")));

				ac.setOnlyonce(mCursor.getInt(mCursor
						.getColumnIndex("onlyonce")));
				ac.setTime(mCursor.getString(mCursor
						.getColumnIndex("time")));
				ac.setSettingistrue(mCursor.getInt(mCursor
						.getColumnIndex("isSettrue")));

				list.add(ac);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	
	/**
	 * Deletes by serverid, the server-side key, whereas the update methods address trips by local
	 * id.
	 */
	public void deleteComuteList(int id) {

		String mSelectionClause = "serverid= " + id;
		mContext.getContentResolver().delete(AssistMeMetaData.COMMUTEBUDDY_URI,
				mSelectionClause, null);
	}

	/**
	 * Looks up one workout by local id and returns null when none exists.
	 */
	public WorkoOutBo getLastWorkOut(int id) {
		String mSelectionClause = "id = " + id;
		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.FITNESSWORKOUT_URI, AssistMeMetaData.mWorkOutRows, mSelectionClause, null,
				"category");

		WorkoOutBo workOut = null;
		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();

			workOut = new WorkoOutBo();

			workOut.setId(mCursor.getInt(mCursor
					.getColumnIndex("id")));
			workOut.setCategory(mCursor.getString(mCursor
					.getColumnIndex("category")));
			workOut.setSubCategory(mCursor.getString(mCursor
					.getColumnIndex("workout")));
			workOut.setWeight(mCursor.getString(mCursor
					.getColumnIndex("weight")));
			workOut.setReps(mCursor.getString(mCursor
					.getColumnIndex("reps")));

		}
		if (mCursor != null) mCursor.close();
		return workOut;
	}

	/**
	 * Deletes the workout first and then its sets, which are linked through worklistid equal to
	 * the workout's local id, so none of its sets are left behind.
	 */
	public void deleteworkOut(int id) {
		String mSelectionClause = "id = " + id;
		mContext.getContentResolver().delete(AssistMeMetaData.FITNESSWORKOUT_URI,
				mSelectionClause, null);
		// The same id is reused as the set table's worklistid, and saveset stores that link for
		// each set.
		mSelectionClause = "worklistid = " + id;
		mContext.getContentResolver().delete(AssistMeMetaData.SET_URI,
				mSelectionClause, null);
	}

	/**
	 * With test 1 the trip is switched off (TripisTrue 0), and with test 0 it is switched on (1);
	 * both cases reset isSettrue to 0. Any other test value leaves cv1 empty when the update is
	 * issued.
	 */
	public void updateListonlyonce(int id,int test) {

		
		ContentValues cv1 = new ContentValues();
		if(test==1)
		{
		cv1.put("TripisTrue", 0);
		cv1.put("isSettrue", 0);
		}
		if(test==0)
		{
			cv1.put("TripisTrue", 1);
			cv1.put("isSettrue", 0);	
		}
		

		mContext.getContentResolver().update(AssistMeMetaData.COMMUTEBUDDY_URI,
				cv1, "id = " + id, null);

	}

	/**
	 * Switches the trip on and resets isSettrue to 0, the same effect as updateListonlyonce(id,
	 * 0).
	 */
	public void updateListOther(int id) {
		
		ContentValues cv1 = new ContentValues();
		
		cv1.put("TripisTrue", 1);
		
		cv1.put("isSettrue", 0);
		

		mContext.getContentResolver().update(AssistMeMetaData.COMMUTEBUDDY_URI,
				cv1, "id = " + id, null);
		
	}

	/**
	 * Overwrites every editable column of the trip except serverid, which keeps the value it was
	 * saved with.
	 */
	public void updateList(Community aitContact1, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("FavCommuteName", aitContact1.getName());
		cv1.put("source", aitContact1.getSource());
		cv1.put("target", aitContact1.getDestination());
		cv1.put("srcLatitude", aitContact1.getSrclat());
		cv1.put("destLatitude", aitContact1.getDestlat());
		cv1.put("srcLongitude", aitContact1.getSrclng());
		cv1.put("destLongitude", aitContact1.getDestlng());
		cv1.put("distance", aitContact1.getreminddistance());
		cv1.put("timeToDestination",
				aitContact1.gettimetodistance());
		cv1.put("distanceToDestination",
				aitContact1.getDestancetodestination());
		cv1.put("TripisTrue", aitContact1.getIstrue());

		cv1.put("sunday", aitContact1.isSunday());
		cv1.put("monday", aitContact1.isMonday());
		cv1.put("tuesday", aitContact1.isTuesday());
		cv1.put("wednusday", aitContact1.isWednusday());
		cv1.put("thusday", aitContact1.isThusday());
		cv1.put("friday", aitContact1.isFriday());
		cv1.put("saterday", aitContact1.isSaterday());
		cv1.put("onlyonce", aitContact1.isOnlyonce());

		cv1.put("time", aitContact1.getTime());

		cv1.put("isSettrue", aitContact1.getSettingistrue());

		String mSelectionClause = "id= " + id;

		mContext.getContentResolver().update(AssistMeMetaData.COMMUTEBUDDY_URI,
				cv1, mSelectionClause, null);
	}

	/**
	 * Updates only the name, the endpoints and the distance and time fields. TripisTrue,
	 * isSettrue, the day flags, onlyonce and time keep their stored values.
	 */
	public void updateListt(Community aitContactt, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("FavCommuteName", aitContactt.getName());
		cv1.put("source", aitContactt.getSource());
		cv1.put("target", aitContactt.getDestination());
		cv1.put("srcLatitude", aitContactt.getSrclat());
		cv1.put("destLatitude",
				aitContactt.getDestlat());
		cv1.put("srcLongitude", aitContactt.getSrclng());
		cv1.put("destLongitude",
				aitContactt.getDestlng());
		cv1.put("distance", aitContactt.getreminddistance());
		cv1.put("timeToDestination",
				aitContactt.gettimetodistance());
		cv1.put("distanceToDestination",
				aitContactt.getDestancetodestination());
		// The id is written as a quoted literal, for example id= '5', whereas most other methods
		// write id = 5.
		String mSelectionClause = "id= '" + id + "'";

		mContext.getContentResolver().update(AssistMeMetaData.COMMUTEBUDDY_URI,
				cv1, mSelectionClause, null);
	}

	/**
	 * Switches the trip on without touching isSettrue.
	 */
	public void updateRecorf(int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("TripisTrue", 1);
		String mSelectionClause = "id= '" + id + "'";
		mContext.getContentResolver().update(AssistMeMetaData.COMMUTEBUDDY_URI,
				cv1, mSelectionClause, null);

	}

	/**
	 * Works like updateListonlyonce, except that both cases set isSettrue to 1 instead of 0. Any
	 * test value other than 0 or 1 leaves cv1 empty.
	 */
	public void updateRecordOff(int id,int test) {
		ContentValues cv1 = new ContentValues();
		if(test==1)
		{
		cv1.put("TripisTrue", 0);

		cv1.put("isSettrue", 1);
		}
		if(test==0)
		{
			cv1.put("TripisTrue", 1);

			cv1.put("isSettrue", 1);	
		}

		String mSelectionClause = "id = " + id;
		mContext.getContentResolver().update(AssistMeMetaData.COMMUTEBUDDY_URI,
				cv1, mSelectionClause, null);

	}

	/* Workout sets */

	public void saveset(WorkSet workout) 
	{

		// Inserts one set of a workout, linked to the workout through worklistid. The rep count
		// from getRips goes into the "rip" column, which getLastWorkSet reads back at position 4.
		ContentValues cv = new ContentValues();
		cv.put("worklistid", workout.getWorklistid());
		cv.put("name", workout.getName());
		cv.put("weight", workout.getWeight());
		cv.put("rip", workout.getRips());
		
		mContext.getContentResolver().insert(AssistMeMetaData.SET_URI, cv);

	}

	/**
	 * Returns the sets that belong to one workout, ordered by their local id. Columns are read by
	 * position 0 to 4, so mSETRows must list id, worklistid, name, weight and rip in that order.
	 */
	public ArrayList<WorkSet> getLastWorkSet(int id) {
		String mSelectionClause = "worklistid = " + id;
		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.SET_URI, AssistMeMetaData.mSETRows, mSelectionClause, null,
				"id");

		ArrayList<WorkSet> list = new ArrayList<WorkSet>();
		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);

				WorkSet workOut = new WorkSet();
				workOut.setId(mCursor.getInt(0));
				workOut.setWorklistid(mCursor.getInt(1));
				workOut.setName(mCursor.getString(2));
				workOut.setWeight(mCursor.getString(3));
				workOut.setRips(mCursor.getString(4));				
				list.add(workOut);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	
	/**
	 * Largest scheduleid across all schedules, read with the same aggregate pattern as
	 * getMaxValue.
	 */
	public int getMaxValueSch() {
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.SCHEDULE_URI,
				new String[] { "MAX(scheduleid)" }, null, null,
				null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}
	
	/**
	 * Largest scheduleid among the schedules whose invite column equals isfriend, which is passed
	 * as a bound argument.
	 */
	public int getMaxValueSch(String isfriend) {
		String mSelectionClause = "invite= ?";
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.SCHEDULE_URI,
				new String[] { "MAX(scheduleid)" } , mSelectionClause,
				new String[] { String.valueOf(isfriend) },
				null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}
	
	/**
	 * Largest sid in the ergonomics table.
	 */
	public int getMaxValueErg() {
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.Ergnomics_URI,
				new String[] { "MAX(sid)" }, null, null,
				null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}
	
	/**
	 * Largest sid in the ergonomics history table.
	 */
	public int getMaxValueErgH() {
		Cursor cursor = mContext.getContentResolver().query(
				AssistMeMetaData.ERGNOMICSH_URI,
				new String[] { "MAX(sid)" }, null, null,
				null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getInt(0);
			cursor.close();
		}

		return result;
	}


	/**
	 * Inserts a schedule with all seventeen columns. The location is stored in the "address"
	 * column, and the schedule readers map that column back to location.
	 */
	public void saveSchdule(Schedules eventschedule) {

		ContentValues cv = new ContentValues();
		cv.put("scheduleid", eventschedule.getServerid());
		cv.put("name", eventschedule.getName());
		cv.put("description", eventschedule.getDescription());
		cv.put("friendsids", eventschedule.getfriendsids());
		cv.put("comment", eventschedule.getComment());
		cv.put("date", eventschedule.getDate());
		cv.put("time", eventschedule.getTime());
		cv.put("address", eventschedule.getLocation());
		cv.put("invite", eventschedule.getInvite());
		cv.put("accesstype", eventschedule.getAccesstype());
		cv.put("dresstype", eventschedule.getDresstype());
		cv.put("owner", eventschedule.getOwner());
		cv.put("totalcount", eventschedule.getTotalcnt());
		cv.put("acceptcount", eventschedule.getAcceptcnt());
		cv.put("accepttype", eventschedule.getAccepttype());
		cv.put("eventstatusid", eventschedule.getEventstatusid());
		cv.put("timeinmils", eventschedule.getTimeinmils());
		mContext.getContentResolver().insert(AssistMeMetaData.SCHEDULE_URI, cv);
	}

	/**
	 * Returns every schedule in the provider's default order, reading each column by name.
	 */
	public ArrayList<Schedules> getSchedules() {

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.SCHEDULE_URI, AssistMeMetaData.mScheduleRows, null, null,
				null);

		ArrayList<Schedules> list = new ArrayList<Schedules>();
		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);

				Schedules sh = new Schedules();
				sh.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				sh.setServerid(mCursor.getInt(mCursor
						.getColumnIndex("scheduleid")));
				sh.setName((mCursor.getString(mCursor
						.getColumnIndex("name"))));
				sh.setDescription((mCursor.getString(mCursor
						.getColumnIndex("description"))));
				sh.setfriendsids((mCursor.getString(mCursor
						.getColumnIndex("friendsids"))));
				sh.setComment((mCursor.getString(mCursor
						.getColumnIndex("comment"))));
				sh.setDate((mCursor.getString(mCursor
						.getColumnIndex("date"))));
				sh.setTime((mCursor.getString(mCursor
						.getColumnIndex("time"))));
				sh.setLocation((mCursor.getString(mCursor
						.getColumnIndex("address"))));
				sh.setInvite((mCursor.getString(mCursor
						.getColumnIndex("invite"))));
				sh.setAccesstype((mCursor.getString(mCursor
						.getColumnIndex("accesstype"))));
				sh.setDresstype((mCursor.getString(mCursor
						.getColumnIndex("dresstype"))));

				sh.setOwner(mCursor.getInt(mCursor
						.getColumnIndex("owner")));
				sh.setTotalcnt((mCursor.getString(mCursor
						.getColumnIndex("totalcount"))));
				sh.setAcceptcnt((mCursor.getString(mCursor
						.getColumnIndex("acceptcount"))));
				sh.setAccepttype((mCursor.getString(mCursor
						.getColumnIndex("accepttype"))));
				sh.setEventstatusid(mCursor.getInt(mCursor
						.getColumnIndex("eventstatusid")));
				sh.setTimeinmils(mCursor.getLong(mCursor
						.getColumnIndex("timeinmils")));
				list.add(sh);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}

	/**
	 * Deletes the schedule with this local id, written as a quoted literal.
	 */
	public void deleteSchedule(int id) {

		String mSelectionClause = "id= '" + id + "'";
		mContext.getContentResolver().delete(AssistMeMetaData.SCHEDULE_URI, mSelectionClause,
				null);
	}

	/**
	 * Returns a list holding at most one schedule, built from the first row whose local id
	 * matches. With no match the list is empty.
	 */
	public ArrayList<Schedules> getSchedules(int id) {

		String mSelectionClause = "id=" + id;
		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.SCHEDULE_URI, AssistMeMetaData.mScheduleRows,
				mSelectionClause, null, null);

		ArrayList<Schedules> list11 = new ArrayList<Schedules>();
		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();
			Schedules sh = new Schedules();
			sh.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
			sh.setServerid(mCursor.getInt(mCursor
					.getColumnIndex("scheduleid")));
			sh.setName((mCursor.getString(mCursor
					.getColumnIndex("name"))));
			sh.setDescription((mCursor.getString(mCursor
					.getColumnIndex("description"))));
			sh.setfriendsids((mCursor.getString(mCursor
					.getColumnIndex("friendsids"))));
			sh.setComment((mCursor.getString(mCursor
					.getColumnIndex("comment"))));
			sh.setDate((mCursor.getString(mCursor
					.getColumnIndex("date"))));
			sh.setTime((mCursor.getString(mCursor
					.getColumnIndex("time"))));
			sh.setLocation((mCursor.getString(mCursor
					.getColumnIndex("address"))));
			sh.setInvite((mCursor.getString(mCursor
					.getColumnIndex("invite"))));
			sh.setAccesstype((mCursor.getString(mCursor
					.getColumnIndex("accesstype"))));
			sh.setDresstype((mCursor.getString(mCursor
					.getColumnIndex("dresstype"))));

			sh.setOwner(mCursor.getInt(mCursor
					.getColumnIndex("owner")));
			sh.setTotalcnt((mCursor.getString(mCursor
					.getColumnIndex("totalcount"))));
			sh.setAcceptcnt((mCursor.getString(mCursor
					.getColumnIndex("acceptcount"))));
			sh.setAccepttype((mCursor.getString(mCursor
					.getColumnIndex("accepttype"))));
			sh.setEventstatusid(mCursor.getInt(mCursor
					.getColumnIndex("eventstatusid")));
			sh.setTimeinmils(mCursor.getLong(mCursor
					.getColumnIndex("timeinmils")));
			list11.add(sh);
		}

		if (mCursor != null) mCursor.close();
		return list11;
	}

	/**
	 * Rewrites every schedule column except owner, which keeps the value stored when the schedule
	 * was saved.
	 */
	public void updateSchdule(Schedules schdule, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("scheduleid", schdule.getServerid());
		cv1.put("name", schdule.getName());
		cv1.put("description", schdule.getDescription());
		cv1.put("friendsids", schdule.getfriendsids());
		cv1.put("comment", schdule.getComment());
		cv1.put("date", schdule.getDate());
		cv1.put("time", schdule.getTime());
		cv1.put("address", schdule.getLocation());
		cv1.put("invite", schdule.getInvite());
		cv1.put("accesstype", schdule.getAccesstype());
		cv1.put("dresstype", schdule.getDresstype());
		cv1.put("totalcount", schdule.getTotalcnt());
		cv1.put("acceptcount", schdule.getAcceptcnt());
		cv1.put("accepttype", schdule.getAccepttype());
		cv1.put("eventstatusid", schdule.getEventstatusid());
		cv1.put("timeinmils", schdule.getTimeinmils());
		
		String mSelectionClause = "id= '" + id + "'";

		mContext.getContentResolver().update(AssistMeMetaData.SCHEDULE_URI, cv1,
				mSelectionClause, null);

	}

	/**
	 * Changes only the comment of the schedule with this local id.
	 */
	public void updateSchduleO(Schedules schdule, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("comment", schdule.getComment());
		String mSelectionClause = "id=" + id;
		mContext.getContentResolver().update(AssistMeMetaData.SCHEDULE_URI, cv1,
				mSelectionClause, null);

	}

	/**
	 * Inserts an ergonomics entry. Saturday is stored in a column named satday, and geterg reads
	 * it back under that same name.
	 */
	public void saveerg(Ergonomics erg) {

		ContentValues cv = new ContentValues();

		cv.put("sid", erg.getServid());
		cv.put("cat", erg.getErgcat());
		cv.put("time", erg.getErgtim());
		cv.put("val", erg.getErgval());
		cv.put("once", erg.getErgonce());
		cv.put("last", erg.getLast());
		cv.put("total", erg.getTotal());
		cv.put("monday", erg.getMon());
		cv.put("tuesday", erg.getTue());
		cv.put("wednesday", erg.getWed());
		cv.put("thursday", erg.getThur());
		cv.put("friday", erg.getFri());
		cv.put("satday", erg.getSat());
		cv.put("sunday", erg.getSun());
		cv.put("once1", erg.getOnce1());
		cv.put("remain", erg.getRemain());

		mContext.getContentResolver().insert(AssistMeMetaData.Ergnomics_URI, cv);

	}

	/**
	 * Overwrites all sixteen stored columns of the ergonomics row with this local id.
	 */
	public void updateerg(Ergonomics ee, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("sid", ee.getServid());
		cv1.put("cat", ee.getErgcat());
		cv1.put("time", ee.getErgtim());
		cv1.put("val", ee.getErgval());
		cv1.put("once", ee.getErgonce());
		cv1.put("last", ee.getLast());
		cv1.put("total", ee.getTotal());
		cv1.put("monday", ee.getMon());
		cv1.put("tuesday", ee.getTue());
		cv1.put("wednesday", ee.getWed());
		cv1.put("thursday", ee.getThur());
		cv1.put("friday", ee.getFri());
		cv1.put("satday", ee.getSat());
		cv1.put("sunday", ee.getSun());
		cv1.put("once1", ee.getOnce1());
		cv1.put("remain", ee.getRemain());

		String mSelectionClause = "id= '" + id + "'";
		mContext.getContentResolver().update(AssistMeMetaData.Ergnomics_URI, cv1,
				mSelectionClause, null);

	}

	/**
	 * Deletes the ergonomics row with this local id.
	 */
	public void deleterg(int id) {

		String mSelectionClause = "id=" + id;
		mContext.getContentResolver().delete(AssistMeMetaData.Ergnomics_URI, mSelectionClause,
				null);

	}

	/**
	 * Returns every ergonomics entry, mapping columns by name back onto the Ergonomics setters.
	 */
	public ArrayList<Ergonomics> geterg() {

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.Ergnomics_URI, AssistMeMetaData.ergRows, null, null, null);

		ArrayList<Ergonomics> list11 = new ArrayList<Ergonomics>();
		if (mCursor != null && mCursor.getCount() > 0) {
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);

				Ergonomics sh11 = new Ergonomics();

				sh11.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				sh11.setServid(mCursor.getInt(mCursor
						.getColumnIndex("sid")));
				sh11.setErgcat((mCursor.getString(mCursor
						.getColumnIndex("cat"))));
				sh11.setErgtim((mCursor.getString(mCursor
						.getColumnIndex("time"))));
				sh11.setErgval((mCursor.getString(mCursor
						.getColumnIndex("val"))));
				sh11.setErgonce((mCursor.getString(mCursor
						.getColumnIndex("once"))));
				sh11.setLast((mCursor.getString(mCursor
						.getColumnIndex("last"))));
				sh11.setTotal(mCursor.getInt(mCursor
						.getColumnIndex("total")));

				sh11.setMon(mCursor.getInt(mCursor
						.getColumnIndex("monday")));
				sh11.setTue(mCursor.getInt(mCursor
						.getColumnIndex("tuesday")));
				sh11.setWed(mCursor.getInt(mCursor
						.getColumnIndex("wednesday")));
				sh11.setThur(mCursor.getInt(mCursor
						.getColumnIndex("thursday")));
				sh11.setFri(mCursor.getInt(mCursor
						.getColumnIndex("friday")));
				sh11.setSat(mCursor.getInt(mCursor
						.getColumnIndex("satday")));
				sh11.setSun(mCursor.getInt(mCursor
						.getColumnIndex("sunday")));
				sh11.setOnce1(mCursor.getInt(mCursor
						.getColumnIndex("once1")));

				sh11.setRemain(mCursor.getInt(mCursor
						.getColumnIndex("remain")));
				list11.add(sh11);

			}

		}

		if (mCursor != null) mCursor.close();
		return list11;
	}

	/**
	 * The updateErg* variants each write a different subset of columns on the row with this local
	 * id. O writes last, OO writes last and time, OOO writes remain, and Daily writes last and
	 * remain; all other columns keep their values.
	 */
	public void updateErgO(Ergonomics er, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("last", er.getLast());

		String mSelectionClause = "id=" + id;
		mContext.getContentResolver().update(AssistMeMetaData.Ergnomics_URI, cv1,
				mSelectionClause, null);

	}

	public void updateErgOO(Ergonomics er, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("last", er.getLast());
		cv1.put("time", er.getErgtim());
		String mSelectionClause = "id=" + id;
		mContext.getContentResolver().update(AssistMeMetaData.Ergnomics_URI, cv1,
				mSelectionClause, null);

	}

	public void updateErgOOO(Ergonomics er, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("remain", er.getRemain());

		String mSelectionClause = "id=" + id;
		mContext.getContentResolver().update(AssistMeMetaData.Ergnomics_URI, cv1,
				mSelectionClause, null);
	}

	public void updateErgDaily(Ergonomics er, int id) {

		ContentValues cv1 = new ContentValues();

		cv1.put("last", er.getLast());
		cv1.put("remain", er.getRemain());

		String mSelectionClause = "id=" + id;
		mContext.getContentResolver().update(AssistMeMetaData.Ergnomics_URI, cv1,
				mSelectionClause, null);
	}

	/**
	 * The history table uses its own column names (cate, date, valu). The entry's getErgtim value
	 * is stored in the "date" column.
	 */
	public void saveergh(ErgonomicsHistry ergh) {

		ContentValues cv = new ContentValues();

		cv.put("sid", ergh.getServid());
		cv.put("cate", ergh.getErgcat());
		cv.put("date", ergh.getErgtim());
		cv.put("valu", ergh.getErgval());

		mContext.getContentResolver().insert(AssistMeMetaData.ERGNOMICSH_URI, cv);

	}

	/**
	 * Overwrites the four history columns of the row with this local id, written as a quoted
	 * literal.
	 */
	public void updateergh(ErgonomicsHistry eeh, int id) {

		ContentValues cv1 = new ContentValues();
		cv1.put("sid", eeh.getServid());
		cv1.put("cate", eeh.getErgcat());
		cv1.put("date", eeh.getErgtim());
		cv1.put("valu", eeh.getErgval());

		String mSelectionClause = "id= '" + id + "'";
		mContext.getContentResolver().update(AssistMeMetaData.ERGNOMICSH_URI, cv1,
				mSelectionClause, null);

	}

	public void deletergh(int id) {

		String mSelectionClause = "id=" + id;
		mContext.getContentResolver().delete(AssistMeMetaData.ERGNOMICSH_URI, mSelectionClause,
				null);

	}
	
	/**
	 * Returns every ergonomics history row, reading back cate, date and valu into the same fields
	 * they were saved from.
	 */
	public ArrayList<ErgonomicsHistry> getergh() {

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.ERGNOMICSH_URI, AssistMeMetaData.ergHRows, null, null, null);

		ArrayList<ErgonomicsHistry> list111 = new ArrayList<ErgonomicsHistry>();
		if (mCursor != null && mCursor.getCount() > 0) {
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);

				ErgonomicsHistry sh111 = new ErgonomicsHistry();

				sh111.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				sh111.setServid(mCursor.getInt(mCursor
						.getColumnIndex("sid")));
				sh111.setErgcat((mCursor.getString(mCursor
						.getColumnIndex("cate"))));
				sh111.setErgtim((mCursor.getString(mCursor
						.getColumnIndex("date"))));
				sh111.setErgval((mCursor.getString(mCursor
						.getColumnIndex("valu"))));
				
				list111.add(sh111);

			}

		}

		if (mCursor != null) mCursor.close();
		return list111;
	}

	/**
	 * Keeps only the FB event whose local id equals id and deletes every other row.
	 */
	public void deleteevents(int id) {

		String mSelectionClause = "id != " + id;
		mContext.getContentResolver().delete(AssistMeMetaData.FBEVENTS_URI, mSelectionClause,
				null);
	}
	/**
	 * The opposite of deleteevents: it removes just the FB event with this local id.
	 */
	public void deleteevents1(int id1) {
		
		
		String mSelectionClause = "id = " + id1;
		mContext.getContentResolver().delete(AssistMeMetaData.FBEVENTS_URI, mSelectionClause,
				null);
	}

	/**
	 * Inserts an FB event with no duplicate check, so the same fbeventid saved twice gives two
	 * rows.
	 */
	public void saveFBevents(FBEvents fbevents) {

		ContentValues cv = new ContentValues();
		cv.put("fbeventid", fbevents.getFbId());
		cv.put("fbname", fbevents.getFbname());
		cv.put("fbdescription", fbevents.getFbdescription());
		cv.put("fbdate", fbevents.getFbdate());
		cv.put("fbtime", fbevents.getFbtime());
		cv.put("fbaddress", fbevents.getFblocation());

		mContext.getContentResolver().insert(AssistMeMetaData.FBEVENTS_URI, cv);

	}

	/**
	 * Returns every stored FB event, mapping the fb* columns back by name.
	 */
	public ArrayList<FBEvents> getFBEvents() {

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.FBEVENTS_URI, AssistMeMetaData.fbeventsRows, null, null, null);

		ArrayList<FBEvents> list = new ArrayList<FBEvents>();
		if (mCursor != null && mCursor.getCount() > 0) {

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);

				FBEvents sh = new FBEvents();
				sh.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				sh.setFbId((mCursor.getString(mCursor
						.getColumnIndex("fbeventid"))));
				sh.setFbname((mCursor.getString(mCursor
						.getColumnIndex("fbname"))));
				sh.setFbdescription((mCursor.getString(mCursor
						.getColumnIndex("fbdescription"))));
				sh.setFbdate((mCursor.getString(mCursor
						.getColumnIndex("fbdate"))));
				sh.setFbtime((mCursor.getString(mCursor
						.getColumnIndex("fbtime"))));
				sh.setFblocation((mCursor.getString(mCursor
						.getColumnIndex("fbaddress"))));
				list.add(sh);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	/**
	 * Returns the local id of the last commute row when the rows are sorted by id, read from
	 * position 0 of mCommuteRows. A non-null cursor with at least one row is required: on an empty
	 * table moveToLast fails and getInt throws.
	 */
	public int lastRecordId() 
	{
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.COMMUTEBUDDY_URI, AssistMeMetaData.mCommuteRows, null, null, "id");
		mCursor.getColumnCount();		
		mCursor.moveToLast();
		int last = mCursor.getInt(0);
		mCursor.close();
		return last;
	}

	


	/**
	 * Sets isSettrue to 1 on every trip that is switched on (TripisTrue = 1). Trips that are
	 * switched off are not touched.
	 */
	public void updateCommuteList()
	{
		
		ContentValues cv1 = new ContentValues();			
		cv1.put("isSettrue",1);		
		mContext.getContentResolver().update(AssistMeMetaData.COMMUTEBUDDY_URI, cv1, "TripisTrue = 1", null);
		
	}



	/**
	 * Rewrites a reminder's content columns by local id while leaving ISON, user_id and
	 * backgroundcheck as they are. It then sets the start-time alarm again.
	 */
	public void updateReminder(CalenderEvent calenderEvent) 
	{
		ContentValues cv = new ContentValues();
		cv.put("event_id", calenderEvent.getId());
		cv.put("event_title", calenderEvent.getMessage());
		cv.put("event_start", calenderEvent.getStartTime());
		cv.put("event_end", calenderEvent.getEndTime());
		cv.put("is_reminder", calenderEvent.getIsReminder());
		cv.put("address", calenderEvent.getAddress());
		cv.put("latitude", calenderEvent.getLatitude());
		cv.put("longitude", calenderEvent.getLongitude());
		cv.put("category", calenderEvent.getCategory());
		cv.put("friends", calenderEvent.getFriends());
		cv.put("des", calenderEvent.getDes());
		cv.put("groceries", calenderEvent.getGroceries());
		cv.put("metting", calenderEvent.getMetting());

		mContext.getContentResolver().update(AssistMeMetaData.EVENT_URI, cv, "id = "+calenderEvent.getPrimaryid(), null);

		// The alarm is set only when the local id is 0 or more and the start is now or later.
		if (calenderEvent.getPrimaryid() > -1 && calenderEvent.getStartTime() >= System.currentTimeMillis())
		{
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(mContext, CalendarBroadcaster.class);
			Bundle b = new Bundle();
			b.putString("TITLE", calenderEvent.getMessage());
			b.putInt("RID", calenderEvent.getPrimaryid());
			intent.putExtras(b);

			int id = 0;
			if (calenderEvent.getId() > 0) {
				id = calenderEvent.getId();
			} else {
				id = calenderEvent.getPrimaryid();
			}
			// This PendingIntent matches the one registered by saveReminder (same request code and
			// target class), so AlarmManager.set replaces that earlier alarm with one at the new
			// start time.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext,
		     	calenderEvent.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

			alarmManager.set(AlarmManager.RTC_WAKEUP,
					calenderEvent.getStartTime(), alarmIntent);
		}
	}



	/**
	 * Deletes only the reminder row; this method does not touch any alarm.
	 */
	public void deleteReminder(int id) {
		
		String mSelectionClause = "id = " + id;
		mContext.getContentResolver().delete(AssistMeMetaData.EVENT_URI,mSelectionClause, null);
		
	}



	/**
	 * Switches the trip on and sets isSettrue to 1, the combination no other update method writes
	 * in one call.
	 */
	public void updateRecordON(int id) {
		
		ContentValues cv1 = new ContentValues();
		cv1.put("TripisTrue", 1);
		cv1.put("isSettrue", 1);
		String mSelectionClause = "id = " + id;
		mContext.getContentResolver().update(AssistMeMetaData.COMMUTEBUDDY_URI,
				cv1, mSelectionClause, null);
	}

	/**
	 * Builds a text summary: a header line, then one "title : time" line for each switched-on
	 * reminder starting strictly between start and endtime, earliest first. Two matches give
	 * "Today Reminders \nGym : <time>\nCall : <time>\n".
	 */
	public String getRemaindersBYTime(long start, long endtime) {

		String text="Today Reminders \n";

		String mSelectionClause = "event_start > " + start
				+ " AND event_start < " + endtime + " AND ISON = 1";
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.EVENT_URI,
				AssistMeMetaData.mEventRows, mSelectionClause, null,"event_start");
		
		if (mCursor != null && mCursor.getCount() > 0) 
		{

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				// Position 2 is the title and position 3 the start in epoch milliseconds, which is
				// formatted by Utils.healthCardTimeSiteVieving.
				text=text+mCursor.getString(2)+" : "+Utils.healthCardTimeSiteVieving(mCursor.getLong(3))+"\n";
			}

		}
		else
		{
			// With no matching rows, or a null cursor, the whole text, header included, is
			// replaced by this single sentence.
			text="Looks like you don't have any Reminders for today";
		}

		if (mCursor != null) mCursor.close();
		return text;
	}
	
	/**
	 * Returns reminders that are switched on, not yet marked by updateReminderBackGrouns
	 * (backgroundcheck = 0), with category exactly 'Groceries', and starting strictly between
	 * start and endtime.
	 */
	public ArrayList<CalenderEvent>getRemaindersBYTimeGrocaris(long start, long endtime) {

		// The category comparison is an exact, case-sensitive string match, so 'groceries' in
		// lower case does not match.
		String mSelectionClause = "event_start > " + start
				+ " AND event_start < " + endtime + " AND ISON = 1 AND backgroundcheck = 0 AND category =  'Groceries'";
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.EVENT_URI,
				AssistMeMetaData.mEventRows, mSelectionClause, null,"event_start");
		
		ArrayList<CalenderEvent> list = new ArrayList<CalenderEvent>();
		
		
		if (mCursor != null && mCursor.getCount() > 0) 
		{

			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				
				CalenderEvent calenderEvent = new CalenderEvent();
				calenderEvent.setPrimaryid(mCursor.getInt(0));
				calenderEvent.setId(mCursor.getInt(1));
				calenderEvent.setMessage(mCursor.getString(2));
				calenderEvent.setStartTime(mCursor.getLong(3));
				calenderEvent.setEndTime(mCursor.getLong(4));
				calenderEvent.setIsReminder(mCursor.getInt(5));
				calenderEvent.setAddress(mCursor.getString(6));
				calenderEvent.setLatitude(mCursor.getDouble(7));
				calenderEvent.setLongitude(mCursor.getDouble(8));
				calenderEvent.setDes(mCursor.getString(9));
				calenderEvent.setCategory(mCursor.getString(10));
				calenderEvent.setFriends(mCursor.getString(11));
				
				int x=mCursor.getInt(12);
				if (x<=0){
					x=0;
				}
				calenderEvent.setIsOn(x);
				
				calenderEvent.setGroceries(mCursor.getString(13));
				
				calenderEvent.setMetting(mCursor.getString(14));
				calenderEvent.setIsBackGroundChaeck(mCursor.getInt(16));
				
				list.add(calenderEvent);
			}

		}		

		if (mCursor != null) mCursor.close();
		return list;
	}

	/**
	 * Builds a text summary of the schedules whose date is today, as the window below works out.
	 * Every schedule is fetched and filtered in Java in the same way as getEventBYCal, and each
	 * match adds one "name : time" line after the header.
	 */
	public String getEventBYTime(long start, long endtime) {

		String text="Today Events \n";
		String dd1="";
		String mSelectionClause = "time > " + start + " AND time < " + endtime;
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.SCHEDULE_URI,
				AssistMeMetaData.mScheduleRows, null, null,
				"scheduleid");
		if (mCursor != null && mCursor.getCount() > 0) 
		{
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				// Position 6 is the dd/MM/yyyy date text and position 2, used below, is the
				// schedule name.
				String dd = mCursor.getString(6);
				Calendar cal1 = Calendar.getInstance();

				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR_OF_DAY, 00);
				cal.set(Calendar.MINUTE, 00);
				// cal is today at hh 00 mm 00 but keeps the current seconds and milliseconds. The
				// window runs from that instant minus one day up to the same instant. At
				// 14:37:25.500 it spans yesterday 00:00:25.500 to today 00:00:25.500, so today's
				// parsed midnight, 00:00:00.000, falls inside it and yesterday's falls below it.
				long toddaymillis = cal.getTimeInMillis() - 1 * 24 * 60 * 60 * 1000;
				long milis1 = 0;

				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				try {
					Date date = dateFormat.parse(dd);
					cal1.setTime(date);
					Date resultdate1 = new Date(
							cal1.getTimeInMillis());
					long milis = cal1.getTimeInMillis();

					 // dd1 first holds the raw time text. On success it is replaced by today's
					 // date at that hour and minute, formatted by Utils.healthCardTimeSiteVieving;
					 // if the date parse fails, it keeps the last value assigned.
					 dd1 = mCursor.getString(7);
					String[] q = dd1.split(":");
					Integer.valueOf(Integer.parseInt(q[0]));
					Integer.valueOf(Integer.parseInt(q[1]));
					milis1 = milis;
					dateFormat.format(resultdate1);
					Calendar datetime11 = Calendar.getInstance();
					datetime11.set(Calendar.HOUR_OF_DAY,
							Integer.parseInt(q[0]));
					datetime11.set(Calendar.MINUTE, Integer.parseInt(q[1]));

					dd1 = Utils.healthCardTimeSiteVieving(datetime11
							.getTimeInMillis());
				} catch (ParseException e1) {
					e1.printStackTrace();
				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}

				// milis1 is the parsed date's midnight and is 0 when parsing fails, which falls
				// outside the window, so that schedule adds no line.
				if (milis1 > toddaymillis && milis1 < toddaymillis+86400000) 
				{
					text=text+mCursor.getString(2)+" : "+dd1+"\n";
				}
			}

		}
		else
		{
			text="Looks like you don't have any Events for today";
		}
		// When only the header is left, nothing matched, so the text becomes the same sentence
		// used for an empty table.
		if(text.equalsIgnoreCase("Today Events \n"))
		{
			text="Looks like you don't have any Events for today";
		}
		if (mCursor != null) mCursor.close();
		return text;
	}



	/**
	 * Inserts a restaurant with no duplicate check. The coordinates are stored in res_latitude and
	 * res_longitute as given.
	 */
	public void saveRestaurant(Business business) 
	{
		ContentValues cv = new ContentValues();
		cv.put("res_serverid", business.getServerid());
		cv.put("res_name", business.getName());
		cv.put("res_image_url", business.getImageurl());
		cv.put("res_url", business.getUrl());
		cv.put("res_latitude", business.getLatitude());
		cv.put("res_longitute", business.getLongitute());
		cv.put("res_address", business.getAddress());
		// The isYelp boolean is stored as 1 or 0, and getRestaurant reads it back at position 8.
		if(business.isYelp())
		{
		cv.put("res_isyelp", 1);
		}
		else cv.put("res_isyelp", 0);
		
		mContext.getContentResolver().insert(AssistMeMetaData.RESTAURANT_URI, cv);
		
	}



	/**
	 * Returns every saved restaurant, reading columns by position 0 to 8, so restaurntRows must
	 * keep that order.
	 */
	public ArrayList<Business> getRestaurant() {

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.RESTAURANT_URI, AssistMeMetaData.restaurntRows, null, null,
				null);

		ArrayList<Business> list = new ArrayList<Business>();
		if (mCursor != null && mCursor.getCount() > 0) 
		{
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				Business business = new Business();
				business.setId(mCursor.getInt(0));
				business.setServerid(mCursor.getInt(1));				
				business.setName((mCursor.getString(2)));
				business.setImageurl((mCursor.getString(3)));
				business.setUrl((mCursor.getString(4)));
				business.setLatitude(mCursor.getString(5));
				business.setLongitute(mCursor.getString(6));
				business.setAddress((mCursor.getString(7)));
				// Only a stored value of exactly 1 makes isYelp true; 0, any other number and NULL
				// all give false.
				int x=mCursor.getInt(8);
				if(x==1)
				{
					business.setIsYelp(true);
				}
				else
				{
					business.setIsYelp(false);
				}
				list.add(business);
			}

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	/**
	 * Maps the concatenated latitude and longitude text to the local id. "12.34" and "56.78" give
	 * the key "12.3456.78", and restaurants with identical coordinate strings collapse into one
	 * entry, the one read last.
	 */
	public HashMap<String, Integer> getRestaurantHashMap() {

		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.RESTAURANT_URI, AssistMeMetaData.restaurntRows, null, null,
				null);

		HashMap<String, Integer> mHashMap = new HashMap<String, Integer>();
		
		if (mCursor != null && mCursor.getCount() > 0) 
		{
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				Business business = new Business();
				business.setId(mCursor.getInt(0));
				business.setServerid(mCursor.getInt(1));				
				business.setName((mCursor.getString(2)));
				business.setImageurl((mCursor.getString(3)));
				business.setUrl((mCursor.getString(4)));
				business.setLatitude(mCursor.getString(5));
				business.setLongitute(mCursor.getString(6));
				business.setAddress((mCursor.getString(7)));
				int x=mCursor.getInt(0);
				if(x==1)
				{
					business.setIsYelp(true);
				}
				else
				{
					business.setIsYelp(false);
				}
				// Coordinates read back as null would join as the text "null", for example
				// "null56.78".
				mHashMap.put(business.getLatitude()+business.getLongitute(), business.getId());
			}

		}

		if (mCursor != null) mCursor.close();
		return mHashMap;
	}
	
	
	/**
	 * Deletes the restaurant with this local id.
	 */
	public void deleteRestaurant(int id)
	{
		String mSelectionClause = "id = " + id;		
		mContext.getContentResolver().delete(AssistMeMetaData.RESTAURANT_URI,mSelectionClause, null);
	}



	/**
	 * Inserts a call-history row. Whether a number already exists is checked separately through
	 * removeDuplicateCallHistory, and UpdateCallHistory then refreshes that row.
	 */
	public void saveCallHistory(CallHistoryPojo callHistoryPojo) 
	{
		
		ContentValues cv = new ContentValues();
		
		
		cv.put("callername", callHistoryPojo.getCallerName());
		cv.put("callernumber", callHistoryPojo.getPhonenumber());
		cv.put("call_type", callHistoryPojo.getCallType());
		cv.put("call_time", callHistoryPojo.getcallTime());
		cv.put("call_duration", callHistoryPojo.getcallDuration());
		cv.put("call_ws_flag", callHistoryPojo.getCallFlag());
		
		mContext.getContentResolver().insert(AssistMeMetaData.CALLHISTORY_URI, cv); 		
	}



	/**
	 * Returns every call-history row, mapping columns by name. The local id is not copied into the
	 * result objects.
	 */
	public ArrayList<CallHistoryPojo> getCallHistory() 
	{
		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.CALLHISTORY_URI, AssistMeMetaData.mcallHistoryRows, null, null,
				null);

		ArrayList<CallHistoryPojo> list = new ArrayList<CallHistoryPojo>();
		if (mCursor != null && mCursor.getCount() > 0) 
		{
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				mCursor.moveToPosition(i);
				CallHistoryPojo sh = new CallHistoryPojo();
				sh.setCallerName((mCursor.getString(mCursor
						.getColumnIndex("callername"))));
				sh.setPhonenumber((mCursor.getString(mCursor
						.getColumnIndex("callernumber"))));
				sh.setcallTime((mCursor.getString(mCursor
						.getColumnIndex("call_time"))));
				sh.setDuration(mCursor.getInt(mCursor
						.getColumnIndex("call_duration")));
				sh.setCallType(mCursor.getInt(mCursor
						.getColumnIndex("call_type")));
				sh.setCallFlag(mCursor.getInt(mCursor
						.getColumnIndex("call_ws_flag")));
				
				list.add(sh);
			}

		}
		if (mCursor != null) mCursor.close();
		return list;
	}
	
	/**
	 * Converts every row with call_ws_flag = 0 into a JSON object with the keys name, number,
	 * time, call_type and duration. The flag itself is left unchanged, so the same rows come back
	 * on the next call until something sets it.
	 */
	public JSONArray getCallHistoryNewContacts() throws JSONException
	{
		// Only rows whose flag is exactly 0 are included.
		String mSelectionClause = "call_ws_flag = 0";				
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.CALLHISTORY_URI, AssistMeMetaData.mcallHistoryRows, mSelectionClause, null,null);
		
		JSONArray array=new JSONArray();
		
		if (mCursor != null && mCursor.getCount() > 0) {
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);		
				JSONObject jsonObject=new JSONObject();
				
				jsonObject.put("name", mCursor.getString(mCursor.getColumnIndex("callername")));
				jsonObject.put("number", mCursor.getString(mCursor.getColumnIndex("callernumber")));
				jsonObject.put("time", mCursor.getString(mCursor.getColumnIndex("call_time")));				
				jsonObject.put("call_type", mCursor.getInt(mCursor.getColumnIndex("call_type")));	
				jsonObject.put("duration", mCursor.getInt(mCursor.getColumnIndex("call_duration")));				
				array.put(jsonObject);
							
				
			}
		}
		if (mCursor != null) mCursor.close();
		return array;
	}



	/**
	 * Saves the attached user first if no users row has its user_id, then inserts the message with
	 * extra and loginid filled in from the USERSID preference.
	 */
	public void saveMessage(Message mesage,Preferences mPreferences) 
	{
		
		// saveUser repeats the same lookup, so reaching it from here always takes its insert
		// branch.
		if(mesage.getUser()!=null)
		{
			String mSelectionClause = "user_id=" + mesage.getUser().getUserid();
			Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.USERS_URI,
					AssistMeMetaData.mUsersRows, mSelectionClause, null, null);
			if (mCursor == null || mCursor.getCount() <= 0) {
				saveUser(mesage.getUser());
			}
			if (mCursor != null) mCursor.close();
		}	
		
		ContentValues cv = new ContentValues();
		cv.put("message_id", mesage.getMessageid());
		cv.put("sender_id", mesage.getSenderId());
		cv.put("receiver_id", mesage.getReciverId());
		cv.put("message_txt", mesage.getMessage());
		cv.put("message_type", mesage.getMessageType());
		cv.put("filepath", mesage.getFilePath());
		cv.put("isreminder", mesage.getIsReminder());
		cv.put("isevent", mesage.getIsEvnet());
		cv.put("reminder_id", mesage.getReminderId());
		cv.put("event_id", mesage.getEventId());
		cv.put("sender_name", mesage.getSenderName());
		cv.put("event_name", mesage.getEventName());
		cv.put("reminde_name", mesage.getReminderName());
		cv.put("isread", mesage.getIsRead());
		cv.put("message_time", mesage.getTime());
		cv.put("isgroup", mesage.getIsGroup());
		cv.put("group_id", mesage.getGroupId());
		cv.put("group_name", mesage.getGroupName());		
		cv.put("group_image", mesage.getGroupImage());
		
		
		// "extra" holds the id of the other party in the conversation
		if(mPreferences.getValueFromPreference("USERSID", -1)== mesage.getSenderId())
		{
			cv.put("extra", mesage.getReciverId());
		}
		else  cv.put("extra", mesage.getSenderId());
		
		
		
		// loginid records which account stored the message. getMessages, getChatMessagesByGroup
		// and deleteCons filter on it so that one account's conversations are kept apart from
		// another's.
		cv.put("loginid", mPreferences.getValueFromPreference("USERSID", -1));
		
		mContext.getContentResolver().insert(AssistMeMetaData.MESSAGE_URI, cv); 	
		
	}



	/**
	 * Loads one thread of messages for the current loginid, with the mode choosing which kind of
	 * thread. Mode 3 selects a reminder's thread, mode 2 an event's, mode 4 a group's, and any
	 * other mode the two-way conversation between id and userid.
	 */
	public ArrayList<Message> getMessages(int mode,int id,int userid,Preferences mPreferences) 
	{
		String mSelectionClause="";
		// Each clause appends loginid from USERSID. When the preference is unset, -1 is used and
		// only rows stored under -1 match.
		if(mode==3)
		{
			mSelectionClause =  "(isreminder= 1 AND reminder_id="+id+")"+" AND loginid="+mPreferences.getValueFromPreference("USERSID", -1);	
			
		}
		else if (mode==2)
		{
			mSelectionClause =  "(isevent= 1 AND event_id="+id+")"+" AND loginid="+mPreferences.getValueFromPreference("USERSID", -1);
		}	
		else if (mode==4)
		{
			mSelectionClause =  "(isgroup= 1 AND group_id="+id+")"+" AND loginid="+mPreferences.getValueFromPreference("USERSID", -1);
		}
		else
		{
			// With id 7, userid 3 and USERSID 3 this becomes "((receiver_id=7 AND sender_id=3) OR
			// (receiver_id=3 AND sender_id=7)) AND loginid=3", which covers both directions of the
			// chat.
			mSelectionClause =  "((receiver_id="+id+" AND sender_id="+userid+")"+" OR (receiver_id="+userid+" AND sender_id="+id+")) AND loginid="+mPreferences.getValueFromPreference("USERSID", -1);
		}
		Cursor mCursor = mContext.getContentResolver().query(
				AssistMeMetaData.MESSAGE_URI, AssistMeMetaData.mMessagesRows, mSelectionClause, null,
				null);
		

		ArrayList<Message> list = new ArrayList<Message>();
		if (mCursor != null && mCursor.getCount() > 0) {
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);
				Message message=new Message();		
				
				message.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
				message.setMessageid(mCursor.getInt(mCursor.getColumnIndex("message_id")));
				message.setSenderId(mCursor.getInt(mCursor.getColumnIndex("sender_id")));
				message.setReciverId(mCursor.getInt(mCursor.getColumnIndex("receiver_id")));
				message.setMessage(mCursor.getString(mCursor.getColumnIndex("message_txt")));
				message.setMessageType(mCursor.getInt(mCursor.getColumnIndex("message_type")));
				message.setFilePath(mCursor.getString(mCursor.getColumnIndex("filepath")));
				message.setIsReminder(mCursor.getInt(mCursor.getColumnIndex("isreminder")));
				message.setIsEvnet(mCursor.getInt(mCursor.getColumnIndex("isevent")));
				message.setReminderId(mCursor.getInt(mCursor.getColumnIndex("reminder_id")));
				message.setEventId(mCursor.getInt(mCursor.getColumnIndex("event_id")));
				message.setSenderName(mCursor.getString(mCursor.getColumnIndex("sender_name")));
				message.setEventName(mCursor.getString(mCursor.getColumnIndex("event_name")));
				message.setReminderName(mCursor.getString(mCursor.getColumnIndex("reminde_name")));
				message.setIsRead(mCursor.getInt(mCursor.getColumnIndex("isread")));
				message.setTime(mCursor.getString(mCursor.getColumnIndex("message_time")));
				message.setExtra(mCursor.getString(mCursor.getColumnIndex("extra")));
				message.setGroupId(mCursor.getInt(mCursor.getColumnIndex("group_id")));
				message.setGroupName(mCursor.getString(mCursor.getColumnIndex("group_name")));
				message.setIsGroup(mCursor.getInt(mCursor.getColumnIndex("isgroup")));
				
				// Messages whose sender is userid are flagged admin, which marks them as sent by
				// that user.
				if(userid==message.getSenderId())
				{				
					message.setAdmin(true);				
				}
				
				
				// One users query runs per message. getUserBYid returns a blank User for an
				// unknown sender, so every message gets a User attached.
				User user=getUserBYid(message.getSenderId());
				if(user!=null)
				{
					message.setUser(user);
				}
				
				list.add(message);
			}
			
			// mark the fetched messages as read
			ContentValues cv=new ContentValues();
			cv.put("isread", 1);			
			// This runs only when rows were found, and it reuses the thread's selection so exactly
			// the listed messages are marked. The objects already in the list keep the isread
			// value they were read with.
			mContext.getContentResolver().update(AssistMeMetaData.MESSAGE_URI, cv, mSelectionClause, null);	

		}

		if (mCursor != null) mCursor.close();
		return list;
	}
	
	/**
	 * Returns true when any call-history row already has this number, quoted with sqlEscapeString,
	 * and false otherwise. The method only checks and deletes nothing.
	 */
	public boolean removeDuplicateCallHistory(String phnumber) 
	{
		String mSelectionClause = "callernumber= " + DatabaseUtils.sqlEscapeString(String.valueOf(phnumber));	
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.CALLHISTORY_URI,AssistMeMetaData.mcallHistoryRows, mSelectionClause, null, null);
		if(mCursor!=null && mCursor.getCount()>0)
		{		
			mCursor.close();
			return true;
		}
		if (mCursor != null) mCursor.close();
		return false;
	}
	
	/**
	 * Finds the call-history rows by number and overwrites their name, type, duration, time and
	 * flag. A null number does nothing.
	 */
	public void UpdateCallHistory(CallHistoryPojo callHistoryPojo) 
	{
	
		String nu=callHistoryPojo.getPhonenumber();
			if(nu!=null)
			{
				
		
		String phoneNo=callHistoryPojo.getPhonenumber();
		// Any '*', '#' or '-' after the first character stops the method without an update. The
		// test is indexOf > 0, so such a character at position 0 does not stop it.
		if (phoneNo.indexOf("*") > 0|| phoneNo.indexOf("#") > 0 || phoneNo.indexOf("-") > 0)
		return;
		
		
		phoneNo = phoneNo.replaceAll("&", "");
		phoneNo = phoneNo.replaceAll("\\s", "");
		phoneNo = phoneNo.replaceAll("-", "");

		String mSelectionClause = "callernumber = ?";

		ContentValues cv1 = new ContentValues();
		
		cv1.put("callername", callHistoryPojo.getCallerName());
		cv1.put("call_type", callHistoryPojo.getCallType());
		cv1.put("call_duration", callHistoryPojo.getcallDuration());
		cv1.put("call_time", callHistoryPojo.getcallTime());
		cv1.put("call_ws_flag", callHistoryPojo.getCallFlag());
		
		// '&' and whitespace are removed first, so "555 010 2030" becomes "5550102030" and matches
		// only rows stored in that exact form.
		mContext.getContentResolver().update(AssistMeMetaData.CALLHISTORY_URI, cv1, mSelectionClause, new String[] { phoneNo });	
			}
	}



	/**
	 * With pos 0, builds one ChatGroup per direct message of the current loginid, skipping
	 * reminder, event and group messages, with the user resolved from the extra column. Any other
	 * pos builds one ChatGroup per group message. Either list is then sorted newest first by
	 * message_time text.
	 */
	public ArrayList<ChatGroup> getChatMessagesByGroup(Preferences mPreferences,int pos) 
	{
		// Direct messages are the ones whose isreminder, isevent and isgroup flags are all other
		// than 1.
		String mSelectionClause =  "isreminder != 1 AND isevent != 1 AND isgroup != 1 AND loginid = "+mPreferences.getValueFromPreference("USERSID", -1);
		ArrayList<ChatGroup> mChatMessageList=new ArrayList<ChatGroup>();
		Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.MESSAGE_URI, AssistMeMetaData.mMessagesRows, mSelectionClause,new String[]{"extra"},"id DESC");
		if(pos==0)
		{
			if (mCursor != null && mCursor.getCount() > 0) {
				int count = mCursor.getCount();
				for (int i = 0; i < count; i++) {
					ChatGroup mChatMessage=new ChatGroup();
					mCursor.moveToPosition(i);
					mChatMessage.setMesage((mCursor.getString(mCursor.getColumnIndex("message_txt"))));
					mChatMessage.setCreatedOn((mCursor.getString(mCursor.getColumnIndex("message_time"))));
					String user=(mCursor.getString(mCursor.getColumnIndex("extra")));					
									
					int read=(mCursor.getInt(mCursor.getColumnIndex("isread")));
					if(read==1)
					{
						mChatMessage.setRead(true);
					}
					else
					{
						mChatMessage.setRead(false);
					}					
					
					mChatMessage.setUser(getUserBYid(Utils.convertStringToInt(user)));
					mChatMessageList.add(mChatMessage);
				}				

			}
		}
		else
		{
			
			// The first cursor is closed before it is replaced by the group query, so it is not
			// left open.
			if (mCursor != null) mCursor.close();
			// The group query selects every message with isgroup = 1 and has no loginid condition.
			mCursor = mContext.getContentResolver().query(AssistMeMetaData.MESSAGE_URI, AssistMeMetaData.mMessagesRows,"isgroup = 1",new String[]{"group_id"},"id DESC");
			if (mCursor != null && mCursor.getCount() > 0) {
				int count = mCursor.getCount();
				for (int i = 0; i < count; i++) {
					ChatGroup mChatMessage=new ChatGroup();
					mCursor.moveToPosition(i);
					mChatMessage.setGroup(true);
					mChatMessage.setMesage((mCursor.getString(mCursor.getColumnIndex("message_txt"))));
					mChatMessage.setCreatedOn((mCursor.getString(mCursor.getColumnIndex("message_time"))));
					String user=(mCursor.getString(mCursor.getColumnIndex("extra")));	
					
					mChatMessage.setGroupId(mCursor.getInt(mCursor.getColumnIndex("group_id")));
					mChatMessage.setGroupName((mCursor.getString(mCursor.getColumnIndex("group_name"))));
					mChatMessage.setGroupImage((mCursor.getString(mCursor.getColumnIndex("group_image"))));
					
					int read=(mCursor.getInt(mCursor.getColumnIndex("isread")));
					if(read==1)
					{
						mChatMessage.setRead(true);
					}
					else
					{
						mChatMessage.setRead(false);
					}
					
					mChatMessage.setUser(getUserBYid(Utils.convertStringToInt(user)));
					mChatMessageList.add(mChatMessage);
				}				

			}
			
		}			
		if (mCursor != null) mCursor.close();
		// Sorting happens after the cursor is closed, and it orders the list built by whichever
		// branch ran.
		sort(mChatMessageList);
		
		

		return mChatMessageList;
	}
	
	// newest first by creation time
	private void sort(ArrayList<ChatGroup> liist) {
		// Collections.sort is stable, so entries with equal creation text keep the "id DESC" order
		// in which they were read.
		Collections.sort(liist, new Comparator<ChatGroup>() {
			@Override
			public int compare(ChatGroup v1, ChatGroup v2) {
				// v2 is compared against v1 to give a descending order. compareTo is
				// lexicographic, so "9:00" sorts before "10:00" because '9' is greater than '1'. A
				// null createdOn throws NullPointerException.
				return v2.getCreatedOn().compareTo(v1.getCreatedOn());
			}
		});
	}



	/**
	 * Deletes every message of the group whatever its loginid.
	 */
	public void deleteGroupMessages(int grouid) 
	{
		String mSelectionClause = "group_id = "+grouid;				
		mContext.getContentResolver().delete(AssistMeMetaData.MESSAGE_URI,mSelectionClause, null);
		
	}
	
	/**
	 * Deletes the two-way conversation between id and userid. userid is also used as the loginid,
	 * so only the copies stored under that account are removed.
	 */
	public void deleteCons(int id,int userid) 
	{
		String mSelectionClause =  "((receiver_id="+id+" AND sender_id="+userid+")"+" OR (receiver_id="+userid+" AND sender_id="+id+")) AND loginid="+userid;
		
		mContext.getContentResolver().delete(AssistMeMetaData.MESSAGE_URI,mSelectionClause, null);
	}

}
