package com.galvitro.me.calendar;

import static com.galvitro.me.Waits.locationAt;
import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvitro.me.Accounts;
import com.galvitro.me.GreetingReceiver;
import com.galvitro.me.LocalClock;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.activerecognizing.ActivityRecognitionIntentService;
import com.galvitro.me.adapter.ReminderPagerAdapter;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.customcal.CustomCalender;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.fragment.RemindersFragments;
import com.galvitro.me.groceries.AddGroceries;
import com.galvitro.me.groceries.GroceriesDialog;
import com.galvitro.me.groceries.GroceriesScreen;
import com.galvitro.me.lunchbox.LunchBoxDialog;
import com.galvitro.me.ws.WebServices;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.solvoto.me.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Reminders and schedules: list, create/edit, groceries, alarms, speech, today's schedule, calendar, greeting. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	@Rule
	public LocalClock clock = new LocalClock(12, 0);
	Context ctx;
	User me;
	ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		me = Accounts.signIn(ctx, "Ann");
		alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
	}

	/** A reminder as the server stores it, posted the way NewReminderActivity posts it. */
	CalenderEvent reminder(String title, String category, long start, String friends) {
		CalenderEvent ev = new CalenderEvent();
		ev.setMessage(title);
		ev.setCategory(category);
		ev.setStartTime(start);
		ev.setEndTime(start);
		ev.setIsReminder(1);
		ev.setFriends(friends);
		ev.setUser_id(me.getUserid());
		return ev;
	}

	/** Later today: a minute from now (the clock is at noon). */
	static long today() {
		return System.currentTimeMillis() + 60000;
	}

	ReminderActivity openReminders() throws InterruptedException {
		ReminderActivity ra = Robolectric.buildActivity(ReminderActivity.class, new Intent(ctx, ReminderActivity.class)).setup().get();
		waitFor(() -> ((ViewPager) ra.findViewById(R.id.pager)).getAdapter() != null);
		return ra;
	}

	static RemindersFragments page(ReminderActivity ra, int pos) {
		ReminderPagerAdapter adapter = (ReminderPagerAdapter) ((ViewPager) ra.findViewById(R.id.pager)).getAdapter();
		return pos == 0 ? adapter.mmYReminderFragment : adapter.mFriendsFragment;
	}

	static ArrayList<String> rows(RemindersFragments f) {
		ArrayList<String> out = new ArrayList<String>();
		for (CalenderEvent ev : f.mEventsList)
			out.add(ev.isHead() ? ev.getName() : ev.getMessage());
		return out;
	}

	static View row(RemindersFragments f, String title) {
		ListView lv = (ListView) f.getView().findViewById(R.id.assist_me_events_list);
		lv.measure(0, 0);
		lv.layout(0, 0, 1000, 2000);
		for (int i = 0; i < lv.getChildCount(); i++)
			if (title.equals(((TextView) lv.getChildAt(i).findViewById(R.id.name_tv)).getText().toString()))
				return lv.getChildAt(i);
		throw new AssertionError(title + " not listed");
	}

	JSONArray onServer() throws Exception {
		return new JSONObject(new WebServices(ctx).getReminders(me.getUserid(), 0)).getJSONArray("Data");
	}

	NewReminderActivity newReminder(Intent intent, String title, String category) {
		NewReminderActivity nr = Robolectric.buildActivity(NewReminderActivity.class, intent).setup().get();
		((EditText) nr.findViewById(R.id.title_et)).setText(title);
		Spinner sp = (Spinner) nr.findViewById(R.id.category_sp);
		for (int i = 0; i < sp.getCount(); i++)
			if (sp.getItemAtPosition(i).equals(category))
				sp.setSelection(i);
		nr.findViewById(R.id.over_image).performClick();
		return nr;
	}

	@Test
	public void newReminderGoesToTheServerAndByMeWithItsAlarmAndCanBeEdited() throws Exception {
		NewReminderActivity nr = newReminder(new Intent(ctx, NewReminderActivity.class), "Call the bank", "Meeting");
		waitFor(nr::isFinishing);
		assertEquals("Call the bank", onServer().getJSONObject(0).getString("title"));
		assertEquals("Meeting", onServer().getJSONObject(0).getString("categories"));
		CalenderEvent saved = new DBHelper(ctx).getRemainders(1, me.getUserid()).get(0);
		assertEquals(onServer().getJSONObject(0).getInt("id"), saved.getId());
		assertEquals(saved.getStartTime(), alarms.getNextScheduledAlarm().triggerAtTime);
		assertTrue(saved.getStartTime() > System.currentTimeMillis());

		ReminderActivity ra = openReminders();
		assertTrue(rows(page(ra, 0)).contains("Call the bank"));
		assertEquals(1, new DBHelper(ctx).getRemainders(1, me.getUserid()).size()); // the sync added no copy
		row(page(ra, 0), "Call the bank").performClick();
		Intent edit = shadowOf(ra).getNextStartedActivity();
		assertEquals(saved.getId(), ((CalenderEvent) edit.getSerializableExtra("EVENT")).getId());
		nr = newReminder(edit, "Call the bank at 10", "Meeting");
		waitFor(nr::isFinishing);
		assertEquals("Call the bank at 10", onServer().getJSONObject(0).getString("title"));
		assertEquals("Call the bank at 10", new DBHelper(ctx).getRemainders(1, me.getUserid()).get(0).getMessage());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Meeting\nCall the bank at 10\n", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("TITLE"));
	}

	@Test
	public void aReminderTheServerRefusesStaysOnScreenAndIsNotStored() throws Exception {
		Utils.sAuthKey = "expired";
		NewReminderActivity nr = newReminder(new Intent(ctx, NewReminderActivity.class), "Call the bank", "Meeting");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(nr.isFinishing());
		assertTrue(new DBHelper(ctx).getRemainders(1, me.getUserid()).isEmpty());
	}

	@Test
	public void friendsRemindersShowInInvitesUnderTodayAndTomorrow() throws Exception {
		User bob = Accounts.friend(ctx, "Bob");
		WebServices ws = new WebServices(ctx);
		ws.insetReminder(bob.getUserid(), reminder("Movie", "Other", today() + 86400000, "" + me.getUserid()));
		ws.insetReminder(bob.getUserid(), reminder("Lunch with Bob", "Lunch", today(), "" + me.getUserid()));
		ws.insetReminder(bob.getUserid(), reminder("Not for Ann", "Other", today(), ""));
		ReminderActivity ra = openReminders();
		assertTrue(rows(page(ra, 0)).isEmpty());
		assertEquals(java.util.Arrays.asList("TODAY", "Lunch with Bob", "TOMORROW", "Movie"), rows(page(ra, 1)));
	}

	@Test
	public void switchingOffCancelsTheAlarmAndLongPressDeletes() throws Exception {
		new WebServices(ctx).insetReminder(me.getUserid(), reminder("Dentist", "Other", today() + 86400000, ""));
		ReminderActivity ra = openReminders();
		assertEquals(1, alarms.getScheduledAlarms().size());
		RemindersFragments byMe = page(ra, 0);
		row(byMe, "Dentist").findViewById(R.id.on_of_iv).performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(0, new DBHelper(ctx).getRemainders(1, me.getUserid()).get(0).getIsOn());
		row(byMe, "Dentist").findViewById(R.id.on_of_iv).performClick();
		assertEquals(1, alarms.getScheduledAlarms().size());

		row(byMe, "Dentist").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_b).performClick();
		waitFor(() -> !rows(byMe).contains("Dentist"));
		assertEquals(0, onServer().length());
		assertTrue(new DBHelper(ctx).getRemainders(1, me.getUserid()).isEmpty());
	}

	@Test
	public void groceriesReminderSavesItsItemsThroughAddGroceries() throws Exception {
		NewReminderActivity nr = newReminder(new Intent(ctx, NewReminderActivity.class), "Weekly shop", "Groceries");
		Intent next = shadowOf(nr).getNextStartedActivity();
		assertEquals(AddGroceries.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("ISNEW", false));
		AddGroceries add = Robolectric.buildActivity(AddGroceries.class, next).setup().get();
		add.findViewById(R.id.add_ib).performClick();
		add.findViewById(R.id.add_ib).performClick();
		item(add, 0).setText("milk");
		item(add, 1).setText("eggs");
		add.findViewById(R.id.over_image).performClick();
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		shadowOf(nr).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(nr.isFinishing());
		assertEquals("milk###eggs", onServer().getJSONObject(0).getString("glossary"));
		CalenderEvent saved = new DBHelper(ctx).getRemainders(1, me.getUserid()).get(0);
		assertEquals("milk###eggs", saved.getGroceries());

		Intent edit = new Intent(ctx, AddGroceries.class).putExtra("REMINDER", saved).putExtra("ISNEW", false);
		AddGroceries again = Robolectric.buildActivity(AddGroceries.class, edit).setup().get();
		assertEquals("milk", item(again, 0).getText().toString());
		assertEquals("eggs", item(again, 1).getText().toString());
	}

	@Test
	public void aGroceryItemOfOnlySpacesIsRefused() throws Exception {
		NewReminderActivity nr = newReminder(new Intent(ctx, NewReminderActivity.class), "Weekly shop", "Groceries");
		AddGroceries add = Robolectric.buildActivity(AddGroceries.class, shadowOf(nr).getNextStartedActivity()).setup().get();
		add.findViewById(R.id.add_ib).performClick();
		item(add, 0).setText("   ");
		add.findViewById(R.id.over_image).performClick();
		assertEquals("Please Enter Groceries Name", String.valueOf(item(add, 0).getError()));
	}

	/** The i-th item field of AddGroceries. */
	static EditText item(Activity add, int i) {
		return (EditText) ((ViewGroup) add.findViewById(R.id.num_set_lyt)).getChildAt(i).findViewById(R.id.et_weight);
	}

	/** What the last text-to-speech engine said once it was ready. */
	static String spoken() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts.getLastSpokenText();
	}

	Intent fire(CalenderEvent ev) {
		new DBHelper(ctx).saveReminder(ev);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theAlarmOpensTheScreenOfItsCategory() throws Exception {
		long later = System.currentTimeMillis() + 3600000;
		CalenderEvent call = reminder("Call mum", "Meeting", later, "");
		call.setId(1);
		Intent speech = fire(call);
		assertEquals(SpeechActivity.class.getName(), speech.getComponent().getClassName());
		assertEquals("Meeting\nCall mum\n", speech.getStringExtra("TITLE"));
		assertNull(new DBHelper(ctx).getRemainderByid(speech.getIntExtra("RID", 0))); // switched off
		SpeechActivity sa = Robolectric.buildActivity(SpeechActivity.class, speech).setup().get();
		assertEquals("Meeting\nCall mum\n", ((TextView) sa.findViewById(R.id.desc_tv)).getText().toString());
		assertEquals("Meeting\nCall mum\n", spoken());

		CalenderEvent shop = reminder("Shop", "Groceries", later, "");
		shop.setId(2);
		shop.setGroceries("milk###eggs");
		Intent groceries = fire(shop);
		assertEquals(GroceriesDialog.class.getName(), groceries.getComponent().getClassName());
		assertEquals("Groceries\nShop\nmilk,eggs", groceries.getStringExtra("TITLE"));

		CalenderEvent lunch = reminder("Team lunch", "Lunch", later, "");
		lunch.setId(3);
		Intent box = fire(lunch);
		assertEquals(LunchBoxDialog.class.getName(), box.getComponent().getClassName());
		assertEquals("Lunch", box.getStringExtra("TITLE"));

		new Preferences(ctx, ctx.getPackageName()).saveValueIntoPreference("mReminders_boole", false);
		CalenderEvent muted = reminder("Muted", "Meeting", later, "");
		muted.setId(4);
		assertNull(fire(muted));
	}

	@Test
	public void aReminderSavedAgainFiresWithItsNewTitle() throws Exception {
		long later = System.currentTimeMillis() + 3600000;
		CalenderEvent first = reminder("Dentist", "Meeting", later, "");
		first.setId(5);
		new DBHelper(ctx).saveReminder(first);
		CalenderEvent again = reminder("Dentist at 9", "Meeting", later, "");
		again.setId(5);
		assertEquals("Meeting\nDentist at 9\n", fire(again).getStringExtra("TITLE"));
	}

	@Test
	public void groceriesNearMeListsStoresAndOpensDirections() throws Exception {
		GroceriesScreen none = Robolectric.buildActivity(GroceriesScreen.class, new Intent(ctx, GroceriesScreen.class)).setup().get();
		assertTrue(none.isFinishing());
		assertEquals("Location not available", ShadowToast.getTextOfLatestToast());

		locationAt(37.4230, -122.0860);
		GroceriesDialog dialog = Robolectric.buildActivity(GroceriesDialog.class,
				new Intent(ctx, GroceriesDialog.class).putExtra("TITLE", "Groceries\nShop\nmilk")).setup().get();
		dialog.findViewById(R.id.postive_b).performClick();
		GroceriesScreen gs = Robolectric.buildActivity(GroceriesScreen.class, shadowOf(dialog).getNextStartedActivity()).setup().get();
		waitFor(() -> gs.businessObjsList.size() > 0);
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < gs.businessObjsList.size(); i++)
			names.add(gs.businessObjsList.get(i).getName());
		assertTrue(names.contains("Green Basket Grocers"));
		assertFalse(names.contains("Mission Greens")); // San Francisco, too far
		assertFalse(names.contains("Luigi's Pizza Kitchen")); // not a grocery
		ListView lv = (ListView) gs.findViewById(R.id.user_lv);
		lv.measure(0, 0);
		lv.layout(0, 0, 1000, 2000);
		lv.getChildAt(names.indexOf("Green Basket Grocers")).performClick();
		String directions = shadowOf(gs).getNextStartedActivity().getDataString();
		assertTrue(directions, directions.contains("saddr=37.423,-122.086&daddr=37.4231,-122.0862"));
	}

	@Test
	public void walkingNearAStoreWithAGroceryReminderDueTodayPrompts() throws Exception {
		CalenderEvent shop = reminder("Shop", "Groceries", today(), "");
		shop.setGroceries("milk###eggs");
		new DBHelper(ctx).saveReminder(shop);
		locationAt(37.4225, -122.0855);
		Intent service = new Intent(ctx, ActivityRecognitionIntentService.class);
		new ActivityRecognitionClient(ctx).requestActivityUpdates(60000, PendingIntent.getService(ctx, 0, service, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(ActivityRecognitionIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		Intent[] prompt = new Intent[1];
		waitFor(() -> (prompt[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(GroceriesDialog.class.getName(), prompt[0].getComponent().getClassName());
		assertEquals("You are at Green Basket Grocers\nGroceries\nShop\nmilk,eggs", prompt[0].getStringExtra("TITLE"));
		assertTrue(new DBHelper(ctx).getRemaindersBYTimeGrocaris(System.currentTimeMillis() - 1, today() + 1).isEmpty()); // asked once
	}

	@Test
	public void todaysScheduleListsTodayAndTheCalendarOpensAnotherDay() throws Exception {
		long tomorrow = today() + 86400000;
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(tomorrow);
		if (next.get(Calendar.DAY_OF_MONTH) == 1) // the calendar shows this month: yesterday instead
			next.setTimeInMillis(tomorrow -= 2 * 86400000);
		DBHelper db = new DBHelper(ctx);
		db.saveReminder(reminder("Pay rent", "Other", today(), ""));
		db.saveReminder(reminder("Water plants", "Other", tomorrow, ""));
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		for (String[] e : new String[][] { { "Team party", day.format(today()) }, { "Board meeting", day.format(tomorrow) } }) {
			Schedules event = new Schedules();
			event.setName(e[0]);
			event.setDate(e[1]);
			event.setTime("10:30");
			db.saveSchdule(event);
		}
		AllSchedulesScreen all = Robolectric.buildActivity(AllSchedulesScreen.class, new Intent(ctx, AllSchedulesScreen.class)).setup().get();
		String text = ((TextView) all.findViewById(R.id.desc_tv)).getText().toString();
		assertTrue(text, text.contains("Pay rent") && text.contains("Team party"));
		assertFalse(text, text.contains("Water plants") || text.contains("Board meeting"));
		all.findViewById(R.id.nagtive_b).performClick();
		assertTrue(all.isFinishing());

		CustomCalender cal = Robolectric.buildActivity(CustomCalender.class, new Intent(ctx, CustomCalender.class)).setup().get();
		GridView days = (GridView) cal.findViewById(R.id.days_gv);
		for (int i = 0; i < days.getCount(); i++)
			if (days.getItemAtPosition(i).equals("" + next.get(Calendar.DAY_OF_MONTH)))
				days.performItemClick(null, i, i);
		text = ((TextView) cal.findViewById(R.id.schedule_tv)).getText().toString();
		assertTrue(text, text.contains("Water plants") && text.contains("Board meeting : 10:30"));
		assertFalse(text, text.contains("Pay rent") || text.contains("Team party"));
	}

	@Test
	public void unlockingGreetsWithTheDayAndItsScheduleButton() throws Exception {
		// The first start notes the time, a start two hours later turns the greeting on, the next registers it.
		Robolectric.buildService(GreetingReceiver.class).create();
		SharedPreferences sp = ctx.getSharedPreferences("assistme", 0);
		sp.edit().putLong("previousTime", sp.getLong("previousTime", 0) - 7200000).commit();
		Robolectric.buildService(GreetingReceiver.class).create();
		Robolectric.buildService(GreetingReceiver.class).create();
		ctx.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		Intent greeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MorningMessagesDialog.class.getName(), greeting.getComponent().getClassName());
		MorningMessagesDialog md = Robolectric.buildActivity(MorningMessagesDialog.class, greeting).setup().get();
		assertEquals("Ann", ((TextView) md.findViewById(R.id.desc_tv)).getText().toString());
		assertEquals(greeting.getStringExtra("MESSAGE").equals("Good Morning") ? R.drawable.morning : R.drawable.afternoon,
				shadowOf(((ImageView) md.findViewById(R.id.vet_image)).getDrawable()).getCreatedFromResId());
		md.findViewById(R.id.postive_b).performClick();
		assertEquals(AllSchedulesScreen.class.getName(), shadowOf(md).getNextStartedActivity().getComponent().getClassName());
		assertTrue(md.isFinishing());
	}

	@Test
	public void spokenAlertAndAddressPickerStartFromTheirManifestEntries() throws Exception {
		TriggerCalendar tc = Robolectric.buildActivity(TriggerCalendar.class,
				new Intent(ctx, TriggerCalendar.class).putExtra(TriggerCalendar.SPEECH_KEY, "Time to leave")).setup().get();
		assertEquals("Time to leave", ((TextView) tc.findViewById(R.id.title_info)).getText().toString());
		assertEquals("Time to leave", spoken());
		tc.findViewById(R.id.calendar_trigger_dismiss_button).performClick();
		assertTrue(tc.isFinishing());

		AddressSelectionActivity as = Robolectric.buildActivity(AddressSelectionActivity.class).setup().get();
		as.onBackPressed();
		assertTrue(as.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(as).getResultCode());
	}

	@Test
	public void aRecreatedScreenKeepsEachTabsReminders() throws Exception {
		User bob = Accounts.friend(ctx, "Bob");
		new WebServices(ctx).insetReminder(bob.getUserid(), reminder("Lunch with Bob", "Lunch", today(), "" + me.getUserid()));
		ActivityController<ReminderActivity> screen = Robolectric.buildActivity(ReminderActivity.class, new Intent(ctx, ReminderActivity.class)).setup();
		waitFor(() -> ((ViewPager) screen.get().findViewById(R.id.pager)).getAdapter() != null);
		screen.recreate(); // as on rotation
		waitFor(() -> {
			ArrayList<ArrayList<String>> tabs = new ArrayList<ArrayList<String>>();
			for (android.support.v4.app.Fragment tab : screen.get().getSupportFragmentManager().getFragments())
				tabs.add(rows((RemindersFragments) tab));
			return tabs.contains(new ArrayList<String>()) && tabs.contains(java.util.Arrays.asList("TODAY", "Lunch with Bob"));
		});
	}
}
