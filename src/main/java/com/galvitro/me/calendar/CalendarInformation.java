package com.galvitro.me.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Reads events from the android calendar provider.
 */
public class CalendarInformation {

	private ContentResolver contentResolver;

	// Events are stored in these maps, keyed so that each entry is unique.
	private final HashMap<String, String[]> eventsMap = new HashMap<String, String[]>();
	private final TreeMap<String, String[]> weeksEventsMap = new TreeMap<String, String[]>();

	/**
	 * This is a lazy singleton. Both maps live as long as it does and are never cleared, so each
	 * call adds to entries from earlier calls.
	 */
	private static CalendarInformation calInfo = null;

	/**
	 * Private constructor
	 */
	private CalendarInformation() {
	}

	/**
	 * Initialize and return instance of {@link CalendarInformation}
	 * 
	 * @return ref of {@link CalendarInformation}
	 */
	public static CalendarInformation getInstance() {
		if (calInfo == null) {
			calInfo = new CalendarInformation();
		}
		return calInfo;
	}

	/**
	 * Represents all event field come from calendar.
	 */
	private static final String EVENT_FIELDS[] = {
			"title", "dtstart", "dtend" };

	// The indices for the projection array above.
	private static final int PROJECTION_TITLE = 0;
	private static final int PROJECTION_DTSTART = 1;
	private static final int PROJECTION_DTEND = 2;

	/**
	 * represents content://com.android.calendar/events uri.
	 */
	private static final Uri EVENTS_URI = Uri
			.parse("content://com.android.calendar/events");
	
	/**
	 * <b> Deprecated. </b> used to get all events from the current calendar of
	 * the phone.
	 * 
	 * @param context
	 * @return map of events.
	 */
	@Deprecated
	public HashMap<String, String[]> getEvents(Context context) {

		contentResolver = context.getContentResolver();

		// Query the calendar database
		Cursor cursor = contentResolver.query(EVENTS_URI, EVENT_FIELDS,
				null, null, null);

		if (cursor.getCount() > 0) {
			// Iterate over events
			while (cursor.moveToNext()) {
				// Get event properties
				String _title = cursor.getString(PROJECTION_TITLE);
				String _dtstart = cursor.getString(PROJECTION_DTSTART);
				String _dtend = cursor.getString(PROJECTION_DTEND);

				// Add event to eventMap if not already there
				if (_title != null && !_title.equals("")){
					// Keyed by title, so events sharing a title keep only the last row's start and
					// end.
					eventsMap.put(_title, new String[]{_dtstart,_dtend});
				}
			}
		}
		cursor.close();
		return this.eventsMap;
	}

	/**
	 * Get all events which occur within the interval from {@link #getCurrentWeek()}.
	 * 
	 * @return TreeMap of the events, keyed by start time.
	 */
	public TreeMap<String, String[]> getCalendarEvents(Context context) {
		try{
		contentResolver = context.getContentResolver();

		Uri calendarUri;
		String DTSTART = "dtstart";
		String DTEND = "dtend";
		
		if(android.os.Build.VERSION.SDK_INT >= 8){
			calendarUri = Uri.parse("content://com.android.calendar/events");
		}else{
			calendarUri = Uri.parse("content://calendar/events");
		}
		
		long[] timeInterval = getCurrentWeek();
		// Both bounds are strict. An event starting exactly now, or ending at or after the upper
		// bound, is left out.
		String whereSelection = "(" + DTSTART + ">" + timeInterval[0] + " and " + DTEND + "<" + timeInterval[1] + ")";

		// Query the calendar database. Only include events inside the interval.
		Cursor cursor = contentResolver.query(calendarUri, EVENT_FIELDS, whereSelection, null,
				"dtstart ASC");
		if (cursor.getCount() > 0) {
			// Iterate over events
			while (cursor.moveToNext()) {
				// Get event properties
				String _title = cursor.getString(PROJECTION_TITLE);
				String _dtstart = cursor.getString(PROJECTION_DTSTART);
				String _dtend = cursor.getString(PROJECTION_DTEND);

				// Add event to eventMap if not already there
				if (_title != null && !_title.equals("")){
					// Keyed by the dtstart string, so two events with the same start keep only the
					// last. The TreeMap orders keys as strings, which matches numeric order only
					// while the millisecond values have equal digit counts (13 digits today).
					weeksEventsMap.put(_dtstart, new String[]{_title,_dtend});
				}
			}
		}
		cursor.close();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		return this.weeksEventsMap;
	}

	/**
	 * Determine the interval (in milliseconds since epoch) from now until
	 * 365 days from now.
	 * 
	 * @return start and end of the interval in milliseconds since epoch
	 */
	public long[] getCurrentWeek() {

		Calendar cal = Calendar.getInstance();
		Date currentDate = new Date(System.currentTimeMillis());
		cal.setTime(currentDate);
		long after = cal.getTimeInMillis();
		// Calendar is lenient by default, so a day past the month's end rolls into following
		// months, giving a date 365 calendar days ahead.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 365);
		Date endDate = cal.getTime();
		cal.setTime(endDate);
		long before = cal.getTimeInMillis();
		
				return new long[] { after, before };
	}

	

}
