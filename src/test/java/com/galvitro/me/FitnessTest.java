package com.galvitro.me;

import static com.galvitro.me.Waits.locationAt;
import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvitro.me.activerecognizing.ActivityRecognitionIntentService;
import com.galvitro.me.activerecognizing.DetectionRequester;
import com.galvitro.me.calendar.GemNotificationActivity;
import com.galvitro.me.calendar.GymSettings;
import com.galvitro.me.calendar.SpeechActivity;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.Alrmservice;
import com.galvitro.me.events.EventsMainActivity;
import com.galvitro.me.events.ReminderReciever1;
import com.galvitro.me.ws.GetGemsWS;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.Calendar;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fitness: workouts and their sets, gym settings, the gym-hour alert and the "at the gym" prompt. */
@RunWith(RobolectricTestRunner.class)
public class FitnessTest {
	@Rule
	public LocalClock clock = new LocalClock(12, 0); // away from 01:00, which starts a new gym day
	Context ctx = RuntimeEnvironment.getApplication();
	Preferences prefs = new Preferences(ctx, ctx.getPackageName());
	int uid;

	@Before
	public void signIn() throws Exception {
		uid = Accounts.signIn(ctx, "Fit").getUserid();
	}

	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static View laidOut(ListView lv, int pos) {
		lv.measure(0, 0);
		lv.layout(0, 0, 1000, 2000);
		return lv.getChildAt(pos);
	}

	/** New Workout: picks category and set count and fills every set row. */
	static void fillRoutine(AddNewRoutineActivity add, int category, int sets, String weight, String reps) {
		((Spinner) add.findViewById(R.id.sp_category)).setSelection(category);
		((Spinner) add.findViewById(R.id.sp_workout)).setSelection(sets - 1);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup rows = (ViewGroup) add.findViewById(R.id.num_set_lyt);
		assertEquals(sets, rows.getChildCount());
		for (int i = 0; i < sets; i++) {
			((EditText) rows.getChildAt(i).findViewById(R.id.et_weight)).setText(weight + i);
			((EditText) rows.getChildAt(i).findViewById(R.id.et_reps)).setText(reps);
		}
	}

	@Test
	public void aRoutineOfThreeSetsIsListedShownAndDeletedSetBySet() throws Exception {
		ActivityController<FitnessActivity> c = Robolectric.buildActivity(FitnessActivity.class, new Intent(ctx, FitnessActivity.class)).setup();
		FitnessActivity fit = c.get();
		assertEquals(View.VISIBLE, fit.findViewById(R.id.empty_tv).getVisibility());
		fit.findViewById(R.id.add).performClick();
		AddNewRoutineActivity add = next(fit, AddNewRoutineActivity.class);
		fillRoutine(add, 1, 3, "2", "12");
		add.findViewById(R.id.over_image).performClick();
		assertTrue(add.isFinishing());
		assertEquals(GymSettings.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName()); // first workout

		c.pause().resume();
		assertEquals(1, fit.mWorkOutList.size());
		assertEquals(View.GONE, fit.findViewById(R.id.empty_tv).getVisibility());
		View row = laidOut((ListView) fit.findViewById(R.id.lv), 0);
		assertEquals("Chest", ((TextView) row.findViewById(R.id.category_tv)).getText().toString());
		assertEquals("Set : 3", ((TextView) row.findViewById(R.id.subcategory_tv)).getText().toString());
		row.performClick();
		LastWorkOutScheduleActivity details = next(fit, LastWorkOutScheduleActivity.class);
		assertEquals("Category : Chest", ((TextView) details.findViewById(R.id.tv_category)).getText().toString());
		ViewGroup sets = (ViewGroup) details.findViewById(R.id.num_set_lyt);
		assertEquals(3, sets.getChildCount());
		assertEquals("Weight : 21 Kg(s)", ((TextView) sets.getChildAt(1).findViewById(R.id.tv_weight)).getText().toString());
		assertEquals("Reps : 12", ((TextView) sets.getChildAt(1).findViewById(R.id.tv_reps)).getText().toString());

		sets.getChildAt(0).findViewById(R.id.delete_ib).performClick();
		assertEquals(2, sets.getChildCount());
		assertEquals("Set 2", ((TextView) sets.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
		assertEquals("2", new DBHelper(ctx).getLastWorkOut("" + uid).get(0).getSubCategory());
		sets.getChildAt(0).findViewById(R.id.delete_ib).performClick();
		sets.getChildAt(0).findViewById(R.id.delete_ib).performClick();
		assertTrue(details.isFinishing());
		c.pause().resume();
		assertTrue(fit.mWorkOutList.isEmpty());
		assertEquals(View.VISIBLE, fit.findViewById(R.id.empty_tv).getVisibility());
	}

	@Test
	public void aRoutineNeedsTypeAndValuesAndALongPressDeletesItWithItsSets() throws Exception {
		prefs.saveValueIntoPreference("GYMTIMESETTINGS", 1); // gym settings already shown once
		AddNewRoutineActivity add = Robolectric.buildActivity(AddNewRoutineActivity.class, new Intent(ctx, AddNewRoutineActivity.class)).setup().get();
		fillRoutine(add, 0, 2, "5", "8");
		add.findViewById(R.id.over_image).performClick();
		assertEquals("Select workout type", ShadowToast.getTextOfLatestToast());
		fillRoutine(add, 7, 2, "5", "");
		add.findViewById(R.id.over_image).performClick();
		assertFalse(add.isFinishing());
		ViewGroup rows = (ViewGroup) add.findViewById(R.id.num_set_lyt);
		assertEquals("Please Enter Reps", ((EditText) rows.getChildAt(0).findViewById(R.id.et_reps)).getError().toString());
		fillRoutine(add, 7, 2, "5", "8");
		add.findViewById(R.id.over_image).performClick();
		assertTrue(add.isFinishing());
		assertNull(shadowOf(add).getNextStartedActivity());

		FitnessActivity fit = Robolectric.buildActivity(FitnessActivity.class, new Intent(ctx, FitnessActivity.class)).setup().get();
		int id = fit.mWorkOutList.get(0).getId();
		assertEquals(2, new DBHelper(ctx).getLastWorkSet(id).size());
		laidOut((ListView) fit.findViewById(R.id.lv), 0).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positive_b).performClick();
		assertTrue(fit.mWorkOutList.isEmpty());
		assertTrue(new DBHelper(ctx).getLastWorkSet(id).isEmpty());
	}

	@Test
	public void gymSettingsAreSavedToTheServer() throws Exception {
		GymSettings gs = Robolectric.buildActivity(GymSettings.class, new Intent(ctx, GymSettings.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView time = (TextView) gs.findViewById(R.id.time_tv);
		waitFor(() -> "GYM Time".equals(time.getText().toString()));
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0); // the stored settings have come back
		shadowOf(Looper.getMainLooper()).idle();
		gs.findViewById(R.id.monday_cb).performClick();
		gs.findViewById(R.id.settings_on_off_ch).performClick();
		gs.findViewById(R.id.time_lyt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(18, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("18:05", time.getText().toString());

		gs.findViewById(R.id.over_image).performClick();
		assertTrue(gs.isFinishing());
		assertEquals(FitnessActivity.class.getName(), shadowOf(gs).getNextStartedActivity().getComponent().getClassName()); // first visit
		assertTrue(prefs.getValueFromPreference("GYMSETTINGSONOFF", false));
		assertEquals(18, prefs.getValueFromPreference("GYMHOUROFTHEDAY", -1));
		JSONObject[] saved = new JSONObject[1];
		waitFor(() -> {
			try {
				saved[0] = new JSONObject(new JSONObject(new WebServices(ctx).getAssistmeSettings(uid, 2))
						.getJSONArray("data").getJSONObject(0).getString("module_setting"));
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		assertTrue(saved[0].getBoolean("GYMMONDAY"));
		assertFalse(saved[0].getBoolean("GYMTHUSDAY"));
		assertTrue(saved[0].getBoolean("GYMSETTINGSONOFF"));
		assertEquals(18, saved[0].getInt("GYMHOUROFTHEDAY"));
		assertEquals(5, saved[0].getInt("GYMMINOFTHEDAY"));

		// Another device of the same user loads them; its right drawer leads on.
		prefs.saveValueIntoPreference("GYMHOUROFTHEDAY", -1);
		GymSettings again = Robolectric.buildActivity(GymSettings.class, new Intent(ctx, GymSettings.class)).setup().get();
		TextView time2 = (TextView) again.findViewById(R.id.time_tv);
		waitFor(() -> "18:05".equals(time2.getText().toString()));
		again.onOptionsItemSelected(new RoboMenuItem(R.id.menu2));
		laidOut((ListView) again.findViewById(R.id.listview), 2).performClick();
		assertEquals(EventsMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** One firing of Alrmservice's minute alarm, with the alarm count the system adds. */
	void tick() {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (i.getComponent().getClassName().equals(ReminderReciever1.class.getName()))
				new ReminderReciever1().onReceive(ctx, new Intent(i).putExtra(Intent.EXTRA_ALARM_COUNT, 1));
		}
	}

	Intent nextStarted(Class<?> cls) {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (i.getComponent().getClassName().equals(cls.getName()))
				return i;
		return null;
	}

	@Test
	public void theHourBeforeTheGymHourTheAlertSpeaksOnce() throws Exception {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		prefs.saveValueIntoPreference("GYMSETTINGSONOFF", true);
		prefs.saveValueIntoPreference("GYMHOUROFTHEDAY", hour + 2);
		Robolectric.buildService(Alrmservice.class).create();
		tick();
		assertNull(nextStarted(SpeechActivity.class));
		prefs.saveValueIntoPreference("GYMHOUROFTHEDAY", hour + 1);
		tick();
		Intent alert = nextStarted(SpeechActivity.class);
		assertEquals("Gym reminder alert", alert.getStringExtra("TITLE"));
		tick();
		assertNull(nextStarted(SpeechActivity.class));
	}

	/** One activity update, as Play services delivers it to the service DetectionRequester names. */
	Intent recognised() throws Exception {
		new DetectionRequester(ctx).requestUpdates();
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(ActivityRecognitionIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		Intent[] prompt = new Intent[1];
		for (int i = 0; i < 40 && (prompt[0] = nextStarted(GemNotificationActivity.class)) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return prompt[0];
	}

	@Test
	public void walkingWithin100mOfAGymFoundNearbyAsksAndYesOpensANewWorkout() throws Exception {
		locationAt(37.4162, -122.0772);
		DBHelper db = new DBHelper(ctx);
		Robolectric.buildActivity(FitnessActivity.class, new Intent(ctx, FitnessActivity.class)).setup();
		waitFor(() -> db.getNearestLocations().size() > 0);
		assertEquals("Iron Works Gym", db.getNearestLocations().get(0).getName());
		assertEquals(1, db.getNearestLocations().size()); // groceries and restaurants are no gyms

		prefs.saveValueIntoPreference("GYMSETTINGSONOFF", true);
		prefs.saveValueIntoPreference("GYMHOUROFTHEDAY", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		Intent prompt = recognised();
		assertEquals("Are you at Iron Works Gym ?", prompt.getStringExtra("TITLE"));
		GemNotificationActivity ask = Robolectric.buildActivity(GemNotificationActivity.class, prompt).setup().get();
		assertEquals("Are you at Iron Works Gym ?", ((TextView) ask.findViewById(R.id.desc_tv)).getText().toString());
		ask.findViewById(R.id.postive_b).performClick();
		assertTrue(ask.isFinishing());
		assertEquals(AddNewRoutineActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
		ask = Robolectric.buildActivity(GemNotificationActivity.class, prompt).setup().get();
		ask.findViewById(R.id.cancel_ib).performClick();
		assertTrue(ask.isFinishing());

		assertNull(recognised()); // asked once a day
		new GetGemsWS(ctx).get();
		assertEquals(1, db.getNearestLocations().size()); // the gym found again is not stored twice
	}

	@Test
	public void noPromptFarFromAGymOrOutsideTheGymHours() throws Exception {
		DBHelper db = new DBHelper(ctx);
		locationAt(37.4162, -122.0772);
		Robolectric.buildActivity(FitnessActivity.class, new Intent(ctx, FitnessActivity.class)).setup();
		waitFor(() -> db.getNearestLocations().size() > 0);
		prefs.saveValueIntoPreference("GYMSETTINGSONOFF", true);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		prefs.saveValueIntoPreference("GYMHOUROFTHEDAY", hour < 12 ? hour + 3 : hour - 3);
		assertNull(recognised());
		prefs.saveValueIntoPreference("GYMHOUROFTHEDAY", hour);
		locationAt(37.4175, -122.0770); // about 170 m away
		assertNull(recognised());
	}

	@Test
	public void repsOfOnlySpacesAreRefused() throws Exception {
		AddNewRoutineActivity add = Robolectric.buildActivity(AddNewRoutineActivity.class, new Intent(ctx, AddNewRoutineActivity.class)).setup().get();
		fillRoutine(add, 7, 1, "5", "  ");
		add.findViewById(R.id.over_image).performClick();
		assertFalse(add.isFinishing());
		assertEquals("Please Enter Reps", ((EditText) add.findViewById(R.id.et_reps)).getError().toString());
	}
}
