package com.galvitro.me.commutebuddy;

import static com.galvitro.me.Waits.locationAt;
import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galvitro.me.Accounts;
import com.galvitro.me.LocalClock;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Commute buddy: trips from the trip list, their details and edit, and the reminder chain from the alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PointGeocoder.class)
public class CommuteBuddyTest {

	/** The local clock at 11:10, so trip times are known relative to now. */
	@Rule
	public LocalClock clock = new LocalClock(11, 10);
	Context ctx;
	int uid;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		uid = Accounts.signIn(ctx, "Ann").getUserid();
	}

	/** An only-once trip at 12:11 (an hour and a minute from now) with a 2000 m reminder. */
	static Community trip(String name, String from, String to) {
		Community c = new Community();
		c.setName(name);
		c.setSource(from);
		c.setDestination(to);
		c.setSrclat(from.split(",")[0]);
		c.setSrclng(from.split(",")[1]);
		c.setDestlat(to.split(",")[0]);
		c.setDestlng(to.split(",")[1]);
		c.setreminddistace(2000);
		c.setTime("12:11");
		c.setOnlyonce(1);
		c.setIstrue(1);
		c.setSettingistrue(1);
		return c;
	}

	JSONArray serverTrips() throws Exception {
		return new JSONObject(new WebServices(ctx).getCommunityButty(uid, 0)).getJSONArray("Data");
	}

	ActivityController<GetFavCommteList> openList() throws Exception {
		ActivityController<GetFavCommteList> list = Robolectric.buildActivity(GetFavCommteList.class,
				new Intent(ctx, GetFavCommteList.class)).setup();
		waitFor(() -> GetFavCommteList.urls.size() == GetFavCommteList.plc.size());
		return list;
	}

	static View row(GetFavCommteList list) {
		shadowOf(Looper.getMainLooper()).idle();
		return list.lv.getChildAt(0);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void newTripStoresTheRouteOnTheServerAndInTheList() throws Exception {
		ActivityController<GetFavCommteList> list = openList();
		list.get().findViewById(R.id.add).performClick();
		CommutActivityNew add = Robolectric.buildActivity(CommutActivityNew.class,
				shadowOf(list.get()).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.favname)).setText("Work");
		AutoCompleteTextView from = (AutoCompleteTextView) add.findViewById(R.id.from);
		from.setText("castro");
		waitFor(() -> from.getAdapter().getCount() == 1);
		assertEquals("Daily Fresh Market, 220 Castro St, Mountain View, CA", from.getAdapter().getItem(0));
		from.setText("37,-122");
		((EditText) add.findViewById(R.id.to)).setText("38,-122");
		add.findViewById(R.id.alarm_time_textView).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((TimePicker) picker.findViewById(R.id.timep)).setHour(12);
		((TimePicker) picker.findViewById(R.id.timep)).setMinute(11);
		picker.findViewById(R.id.button1).performClick();
		add.findViewById(R.id.onlyonce).performClick();
		add.getSupportActionBar().getCustomView().findViewById(R.id.esave).performClick();
		waitFor(add::isFinishing);

		// one degree along a meridian, driven at 50 km/h
		JSONObject saved = serverTrips().getJSONObject(0);
		assertEquals("111195", saved.getString("distance_destination"));
		assertEquals("8006", saved.getString("reminder_distance"));
		assertEquals("12:11", saved.getString("reminder_time"));
		list.pause().resume();
		Community shown = list.get().mFavCommuteList.get(0);
		assertEquals(111195, shown.getDestancetodestination());
		assertEquals(8006, shown.gettimetodistance());
		assertEquals(saved.getInt("id"), shown.getServerid());
		assertEquals(AlermCommutebddy.class.getName(), shadowOf(add).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aTripTheServerGivesNoIdKeepsTheFormOpen() throws Exception {
		CommutActivityNew add = Robolectric.buildActivity(CommutActivityNew.class).setup().get();
		((EditText) add.findViewById(R.id.favname)).setText("Work");
		((EditText) add.findViewById(R.id.from)).setText("37,-122");
		((EditText) add.findViewById(R.id.to)).setText("38,-122");
		add.findViewById(R.id.onlyonce).performClick();
		new WebServices(ctx).logout(uid); // the session ends on another device
		add.getSupportActionBar().getCustomView().findViewById(R.id.esave).performClick();
		waitFor(() -> "Unable to save the trip, please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertTrue(new DBHelper(ctx).getCommuteBuddy().isEmpty());
	}

	@Test
	public void listSyncsTripsWithTheirWeatherTogglesAndDeletes() throws Exception {
		Community gym = trip("Gym", "37,-122", "37.3688,-122.0363");
		gym.setDestination("Sunnyvale");
		new WebServices(ctx).insetCommuteBuddy(uid, gym);
		ActivityController<GetFavCommteList> first = openList();
		waitFor(() -> first.get().mFavCommuteList.size() == 1);
		gym = first.get().mFavCommuteList.get(0);
		assertEquals("12:11", gym.getTime());
		assertEquals(2000, gym.getreminddistance());

		GetFavCommteList list = openList().get();
		assertEquals("Fair", GetFavCommteList.urls.get(0));

		row(list).findViewById(R.id.mytoggle).performClick();
		waitFor(() -> new DBHelper(ctx).getCommuteBuddy().get(0).getIstrue() == 0);
		assertEquals("0", serverTrips().getJSONObject(0).getString("settings_cbuddy_true"));
		assertEquals(AlermCommutebddy.class.getName(), shadowOf(list).getNextStartedService().getComponent().getClassName());

		row(list).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		waitFor(list::isFinishing);
		assertEquals(0, serverTrips().length());
		assertEquals(0, new DBHelper(ctx).getCommuteBuddy().size());
	}

	@Test
	public void detailsOpenTheEditorThatUpdatesTheTrip() throws Exception {
		new WebServices(ctx).insetCommuteBuddy(uid, trip("Work", "37,-122", "38,-122"));
		ActivityController<GetFavCommteList> list = openList();
		waitFor(() -> list.get().mFavCommuteList.size() == 1);
		row(list.get()).performClick();
		details shown = Robolectric.buildActivity(details.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
		assertEquals("12:11 PM", text(shown, R.id.starttimevalue));
		assertEquals("2 mile", text(shown, R.id.remindmemilesvalue));

		shown.getSupportActionBar().getCustomView().findViewById(R.id.editbutton).performClick();
		UpdateCommutTripNew edit = Robolectric.buildActivity(UpdateCommutTripNew.class,
				shadowOf(shown).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.favname)).setText("Office");
		((EditText) edit.findViewById(R.id.to)).setText("37,-121");
		edit.getSupportActionBar().getCustomView().findViewById(R.id.esave).performClick();
		waitFor(edit::isFinishing);
		JSONObject saved = serverTrips().getJSONObject(0);
		assertEquals("OFFICE", saved.getString("title"));
		assertEquals("88804", saved.getString("distance_destination"));
		assertEquals("12:11", saved.getString("reminder_time"));
		list.pause().resume();
		assertEquals("OFFICE", list.get().mFavCommuteList.get(0).getName());
		assertEquals(88804, list.get().mFavCommuteList.get(0).getDestancetodestination());
	}

	@Test
	public void alarmAnnouncesTheTripAndTrackingOpensTheArrivalScreen() throws Exception {
		DBHelper db = new DBHelper(ctx);
		db.saveCommuteFavList(trip("Noon", "37,-122", "38,-122"));
		Community soon = trip("Soon", "37,-122", "37.3861,-122.0839");
		soon.setTime("11:12");
		db.saveCommuteFavList(soon);

		Robolectric.buildService(AlermCommutebddy.class).create();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60000, alarm.interval);
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();

		Notification started = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("The Trip Soon is Started", shadowOf(started).getContentText());
		Intent tracking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(db.getCommuteBuddy().get(1).getId(), tracking.getIntExtra("pid", 0));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		Robolectric.buildService(MyLocationListener.class, tracking).create().startCommand(0, 1);
		Location near = new Location(LocationManager.GPS_PROVIDER);
		near.setLatitude(37.39);
		near.setLongitude(-122.08);
		near.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(near);
		shadowOf(Looper.getMainLooper()).idle();
		Intent arrival = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		CommuteBuddyNotification screen = Robolectric.buildActivity(CommuteBuddyNotification.class, arrival).setup().get();
		assertEquals("You are reached your destination 37.3861,-122.0839..... ", text(screen, R.id.desc_tv));
		assertEquals(0, db.getCommuteBuddy().get(1).getIstrue());
	}

	@Test
	public void alarmTracksATripTenMinutesAheadAcrossTheHour() throws Exception {
		// the local clock moved on to 11:55
		TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getRawOffset() + 45 * 60000, "T"));
		Community next = trip("Next", "37,-122", "38,-122");
		next.setTime("12:05");
		new DBHelper(ctx).saveCommuteFavList(next);
		new CallListerner().onReceive(ctx, new Intent());
		Intent tracking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(new DBHelper(ctx).getCommuteBuddy().get(0).getId(), tracking.getIntExtra("pid", 0));
	}

	@Test
	public void trackingKeepsListeningPastAFarFixUntilArrival() throws Exception {
		DBHelper db = new DBHelper(ctx);
		db.saveCommuteFavList(trip("Work", "37,-122", "38,-122"));
		Robolectric.buildService(MyLocationListener.class, new Intent(ctx, MyLocationListener.class)
				.putExtra("pid", db.getCommuteBuddy().get(0).getId())).create().startCommand(0, 1);
		for (double lat : new double[] { 37, 38 }) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(lat);
			fix.setLongitude(-122);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos((long) (lat - 37) * 5000000000L);
			shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(CommuteBuddyNotification.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/** The editor opened on trip c, stored on the server and here as the list stores it. */
	UpdateCommutTripNew editor(Community c) throws Exception {
		c.setServerid(new JSONObject(new WebServices(ctx).insetCommuteBuddy(uid, c)).getInt("id"));
		new DBHelper(ctx).saveCommuteFavList(c);
		return Robolectric.buildActivity(UpdateCommutTripNew.class, new Intent(ctx, UpdateCommutTripNew.class)
				.putExtra("pos", 0).putExtra("SERVERID", c.getServerid())).setup().get();
	}

	static void save(UpdateCommutTripNew edit) throws InterruptedException {
		edit.getSupportActionBar().getCustomView().findViewById(R.id.esave).performClick();
		waitFor(edit::isFinishing);
	}

	@Test
	public void onceInTheEditorClearsTheWeekdays() throws Exception {
		Community monday = trip("Work", "37,-122", "38,-122");
		monday.setOnlyonce(0);
		monday.setMonday(1);
		UpdateCommutTripNew edit = editor(monday);
		edit.findViewById(R.id.onlyonce).performClick();
		save(edit);
		assertEquals("0", serverTrips().getJSONObject(0).getString("settings_monday"));
		assertEquals("1", serverTrips().getJSONObject(0).getString("settings_only_once"));
	}

	@Test
	public void editorsTimePickerOpensAtTheTripTime() throws Exception {
		UpdateCommutTripNew edit = editor(trip("Work", "37,-122", "38,-122"));
		edit.findViewById(R.id.alarm_time_textView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		save(edit);
		assertEquals("12:11", serverTrips().getJSONObject(0).getString("reminder_time"));
	}

	@Test
	public void menuEditorsLocationIconFillsAOneLineAddress() throws Exception {
		new DBHelper(ctx).saveCommuteFavList(trip("Work", "37,-122", "38,-122"));
		locationAt(37.5, -122.5);
		UpdateCommutTrip edit = Robolectric.buildActivity(UpdateCommutTrip.class,
				new Intent(ctx, UpdateCommutTrip.class).putExtra("pos", 0)).setup().get();
		edit.findViewById(R.id.place_ib).performClick();
		assertEquals("37.5,-122.5", text(edit, R.id.from));
	}

	@Test
	public void firstFormsOneMileReminderIsAThousandMetres() throws Exception {
		CommutActivity add = Robolectric.buildActivity(CommutActivity.class).setup().get();
		((EditText) add.findViewById(R.id.favname)).setText("Work");
		((EditText) add.findViewById(R.id.from)).setText("37,-122");
		((EditText) add.findViewById(R.id.to)).setText("38,-122");
		((Spinner) add.findViewById(R.id.spinner)).setSelection(1); // "1- Mile"
		add.findViewById(R.id.alarm_time_textView).performClick();
		((TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.timep)).setHour(12);
		shadowOf(Looper.getMainLooper()).idle();
		add.getSupportActionBar().getCustomView().findViewById(R.id.esave).performClick();
		waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		assertEquals(1000, shadowOf(add).getNextStartedActivity().getIntExtra("mile", 0));
	}

	@Test
	public void updateFormKeepsTheSavedReminderDistance() throws Exception {
		new DBHelper(ctx).saveCommuteFavList(trip("Work", "37,-122", "38,-122"));
		CommUpdate edit = Robolectric.buildActivity(CommUpdate.class, new Intent(ctx, CommUpdate.class).putExtra("pos", 0)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2000, edit.mile);
	}
}
