package com.galvitro.me.ergonomics;

import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galvitro.me.Accounts;
import com.galvitro.me.LocalClock;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.Alrmservice;
import com.galvitro.me.events.ReminderReciever1;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Ergonomics: settings per category, the minute alarm's reminders, their answers and the history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ErgonomicsTest.Charts.class, instrumentedPackages = "org.achartengine")
public class ErgonomicsTest {
	@Rule
	public LocalClock clock = new LocalClock(12, 0);
	Context ctx = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = ctx.getSharedPreferences("PREFERENCES", 0);
	DBHelper db = new DBHelper(ctx);
	int uid;

	/** Signed in, with the minute alarm that AssistMe starts. */
	@Before
	public void signIn() throws Exception {
		uid = Accounts.signIn(ctx, "Erg").getUserid();
		Robolectric.buildService(Alrmservice.class).create();
	}

	/** Waits for the screen's web task (each shows the progress dialog while it runs). */
	static void settled() throws InterruptedException {
		waitFor(() -> !Util.progressDialog.isShowing());
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The last started activity of this class (others started meanwhile are passed over). */
	static Intent started(Class<?> c) {
		Intent found = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			if (i.getComponent().getClassName().equals(c.getName()))
				found = i;
		return found;
	}

	static <T extends Activity> T open(Class<T> c) {
		return start(c, started(c));
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** One firing of Alrmservice's minute alarm. */
	void tick() {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(ctx.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (i.getComponent().getClassName().equals(ReminderReciever1.class.getName()))
				new ReminderReciever1().onReceive(ctx, i); // Android makes a new receiver for each broadcast
		}
	}

	/** Moves the reminder's last time 30 minutes back, as if its interval had passed. */
	void halfHourLater() {
		Ergonomics row = db.geterg().get(0), e = new Ergonomics();
		e.setLast(String.valueOf(Long.parseLong(row.getLast()) - 30 * 60000));
		db.updateErgO(e, row.getId());
	}

	JSONArray server(int module) throws Exception {
		return new JSONObject(new WebServices(ctx).getErgSettings(uid, module, 0)).getJSONArray("data");
	}

	/** Waits for a fresh minute when the next steps must end in this one (a clock-time reminder matches hour and minute). */
	static void sameMinute() throws InterruptedException {
		while (Calendar.getInstance().get(Calendar.SECOND) > 45)
			Thread.sleep(500);
	}

	@Test
	public void waterEveryHalfHourTodayRemindsStopRecordsAndRemindsAgain() throws Exception {
		Base home = start(Base.class, new Intent(ctx, Base.class));
		settled();
		home.findViewById(R.id.button3).performClick();
		Histry history = open(Histry.class);
		settled();
		history.findViewById(R.id.over_image).performClick();
		ErgWaterSettigs water = open(ErgWaterSettigs.class);
		int[] days = { R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednusday, R.id.thusday, R.id.friday, R.id.saterday };
		int today = days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
		for (int id : new int[] { R.id.status, today, R.id.thirtyminimg, R.id.fourglases, R.id.esave })
			water.findViewById(id).performClick();
		settled();
		assertNotNull(started(Base.class));
		JSONObject set = new JSONObject(server(3).getJSONObject(0).getString("module_setting"));
		assertEquals("water 30 4", set.getString("Category") + " " + set.getString("value") + " " + set.getString("total"));
		ErgCategriesList list = start(ErgCategriesList.class, new Intent(ctx, ErgCategriesList.class));
		settled();
		View row = ((ListView) list.findViewById(R.id.erg_list)).getAdapter().getView(0, null, null);
		assertEquals("Drink Water, Goal : 4, Repeat Interval : 30 Minutes",
				text(row, R.id.erg_cat_name) + ", " + text(row, R.id.erg_cat_goal) + ", " + text(row, R.id.erg_cat_interval));

		tick(); // the first tick starts the half hours from the set time
		assertNull(started(notif1.class));
		halfHourLater();
		tick();
		notif1 shown = open(notif1.class);
		assertEquals("Status:1/4", text(shown.getWindow().getDecorView(), R.id.status));
		shown.findViewById(R.id.nagtive_b).performClick();
		waitFor(() -> db.getergh().size() == 1);
		assertEquals("water 1/4", db.getergh().get(0).getErgcat() + " " + db.getergh().get(0).getErgval());
		assertEquals("1/4", new JSONObject(server(4).getJSONObject(0).getString("module_setting")).getString("value"));

		halfHourLater();
		tick();
		assertEquals(3, started(notif1.class).getIntExtra("rem", 0));
	}

	@Test
	public void waterGlassesPickedAgainAfterAnotherAreSaved() throws Exception {
		ErgWaterSettigs water = start(ErgWaterSettigs.class, new Intent(ctx, ErgWaterSettigs.class).putExtra("val", "water").putExtra("status", "0"));
		for (int id : new int[] { R.id.status, R.id.onlyonce, R.id.thirtyminimg, R.id.twoglases, R.id.fourglases, R.id.twoglases, R.id.esave })
			water.findViewById(id).performClick();
		settled();
		assertEquals("2", new JSONObject(server(3).getJSONObject(0).getString("module_setting")).getString("total"));
	}

	@Test
	public void deskIntervalPickedAgainAfterAnotherIsSaved() throws Exception {
		ErgCategories desk = start(ErgCategories.class, new Intent(ctx, ErgCategories.class).putExtra("val", "com").putExtra("status", "0"));
		for (int id : new int[] { R.id.status, R.id.onehrimg, R.id.thirtyminimg, R.id.onehrimg, R.id.twoglases, R.id.esave })
			desk.findViewById(id).performClick();
		settled();
		assertEquals("60", new JSONObject(server(3).getJSONObject(0).getString("module_setting")).getString("value"));
	}

	@Test
	public void onceOnlyDeskReminderFiresOnceAndIsDeletedOnBothSides() throws Exception {
		prefs.edit().putString("exerDaily", "1").commit();
		Base home = start(Base.class, new Intent(ctx, Base.class));
		settled();
		home.findViewById(R.id.button2).performClick();
		ErgCategories desk = open(ErgCategories.class);
		desk.findViewById(R.id.status).performClick();
		desk.findViewById(R.id.settimeimg).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog clock = ShadowDialog.getLatestDialog();
		sameMinute();
		TimePicker picker = (TimePicker) clock.findViewById(R.id.timep);
		picker.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(Calendar.getInstance().get(Calendar.MINUTE));
		clock.findViewById(R.id.button1).performClick();
		desk.findViewById(R.id.esave).performClick();
		settled();
		assertEquals("1", prefs.getString("exerDaily", "")); // saving the desk leaves the walk's flags alone
		assertEquals(1, server(3).length());

		tick();
		Intent shown = started(notif.class);
		assertEquals("Sit Straight 0", shown.getStringExtra("TITLE") + " " + shown.getIntExtra("daily", -1));
		assertEquals(0, db.geterg().size());
		assertEquals(0, server(3).length());
		tick();
		assertNull(started(notif.class));
	}

	@Test
	public void finishedDailyWaterAndWalkRestartAtTheirTimeBesideAOnceOnlyDeskReminder() throws Exception {
		sameMinute();
		Calendar now = Calendar.getInstance();
		for (String cat : new String[] { "com", "water", "exer" }) {
			Ergonomics e = new Ergonomics();
			e.setErgcat(cat);
			e.setErgval(cat.equals("com") ? "0" : "30");
			e.setErgonce(cat.equals("com") ? "1" : "0");
			e.setErgtim(cat.equals("com") ? now.get(Calendar.HOUR_OF_DAY) + 1 + ":0"
					: now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));
			e.setLast(cat.equals("com") ? "0" : "1");
			e.setOnce1(cat.equals("com") ? 1 : 0);
			e.setTotal(4);
			e.setMon(1); e.setTue(1); e.setWed(1); e.setThur(1); e.setFri(1); e.setSat(1); e.setSun(1);
			db.saveerg(e);
		}
		prefs.edit().putString("waterrepeat", "1").putString("exerrepeat", "1").commit();
		tick();
		assertEquals("1 1", prefs.getString("waterDaily", "") + " " + prefs.getString("exerDaily", ""));
		for (Ergonomics e : db.geterg())
			if (!e.getErgcat().equals("com"))
				assertEquals("4 0", e.getRemain() + " " + e.getLast());
	}

	@Test
	public void waterHistoryListsItsEntriesAndChartsOneBarPerDay() throws Exception {
		WebServices ws = new WebServices(ctx);
		ws.insergset(uid, 4, "{\"Category\":\"water\",\"value\":\"2/4\",\"remain\":\"Jan 05 2014\"}");
		ws.insergset(uid, 4, "{\"Category\":\"com\",\"value\":\"1/2\",\"remain\":\"Jan 05 2014\"}");
		ws.insergset(uid, 4, "{\"Category\":\"water\",\"value\":\"4/4\",\"remain\":\"Jan 06 2014\"}");
		Base home = start(Base.class, new Intent(ctx, Base.class));
		settled();
		home.findViewById(R.id.button3).performClick();
		Histry history = open(Histry.class);
		settled();
		ListView list = (ListView) history.findViewById(R.id.his);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Jan 06 4/4", text(row, R.id.da) + text(row, R.id.per));

		history.findViewById(R.id.btn_chart).performClick();
		// The totals (4, 4) and the glasses drunk (2, 4), one slot a day, seven slots.
		XYMultipleSeriesDataset chart = Charts.dataset;
		assertEquals("Total glasses set", chart.getSeriesAt(0).getTitle());
		assertEquals("Glasses Consumed", chart.getSeriesAt(1).getTitle());
		assertEquals(7, chart.getSeriesAt(0).getItemCount());
		assertEquals("4.0 4.0 0.0 2.0 4.0 0.0", chart.getSeriesAt(0).getY(0) + " " + chart.getSeriesAt(0).getY(1) + " " + chart.getSeriesAt(0).getY(2)
				+ " " + chart.getSeriesAt(1).getY(0) + " " + chart.getSeriesAt(1).getY(1) + " " + chart.getSeriesAt(1).getY(2));
	}

	/** Keeps the data the history hands the chart. */
	@Implements(ChartFactory.class)
	public static class Charts {
		static XYMultipleSeriesDataset dataset;

		@Implementation
		protected static View getBarChartView(Context context, XYMultipleSeriesDataset data, XYMultipleSeriesRenderer renderer, BarChart.Type type) {
			dataset = data;
			return new View(context);
		}
	}
}
