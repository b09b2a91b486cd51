package com.galvitro.me.events;

import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galvitro.me.Accounts;
import com.galvitro.me.LocalClock;
import com.galvitro.me.calendar.FriendsSelectionScreen;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.core.FBEvents;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.GCMIntentService;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Events: the home tabs, create, details, edit, delete, invitations, alerts and the Facebook import. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	/** Noon: an event two hours ahead and Facebook's 19:30 event are still today. */
	@Rule
	public LocalClock clock = new LocalClock(12, 0);
	Context ctx = RuntimeEnvironment.getApplication();

	/** Alrmservice sets its alarms and the one for this receiver goes off: a new receiver gets its intent, as on a device. */
	void fire(Class<? extends BroadcastReceiver> receiver) throws Exception {
		Robolectric.buildService(Alrmservice.class).create();
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
				receiver.newInstance().onReceive(ctx, shadowOf(a.operation).getSavedIntent());
	}

	static String dmy(Calendar c) {
		return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
	}

	/** Builds the screen that `from` started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static <T extends Fragment> T tab(FragmentActivity home, Class<T> cls) {
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (cls.isInstance(f))
				return cls.cast(f);
		return null;
	}

	static View row(ListView lv, int pos) {
		shadowOf(Looper.getMainLooper()).idle();
		return lv.getChildAt(pos);
	}

	/** A push as the GCM receiver hands it to GCMIntentService; returns the screen the service opens. */
	Intent push(String message, JSONObject data) throws Exception {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", new JSONObject().put("message", message).put("data", data).toString());
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, gcm).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		return shadowOf((Application) ctx).getNextStartedActivity();
	}

	/** Events home as the dashboard's drawer starts it. */
	static EventsMainActivity home() {
		return Robolectric.buildActivity(EventsMainActivity.class).setup().get();
	}

	/** An event tomorrow at 20:15 inviting the given ids, as AddEvent fills it. */
	static Schedules event(String name, String friends) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		Schedules ev = new Schedules();
		ev.setName(name);
		ev.setDescription("Bring a friend");
		ev.setDate(dmy(c));
		ev.setTime("20:15");
		ev.setLocation("City Library");
		ev.setAccesstype("Public");
		ev.setDresstype("Casual");
		ev.setfriendsids(friends);
		return ev;
	}

	@Test
	public void createdEventWithTwoFriendsReachesTheServerAndTheAllTab() throws Exception {
		Accounts.signIn(ctx, "Ann");
		User bob = Accounts.friend(ctx, "Bob"), cid = Accounts.friend(ctx, "Cid");
		EventsMainActivity home = home();
		All all = tab(home, All.class);
		waitFor(() -> all.cret.getVisibility() == View.VISIBLE);
		all.getView().findViewById(R.id.add_evnt).performClick();
		AddEvent add = next(home, AddEvent.class);
		add.name.setText("Picnic");
		add.description.setText("Lunch in the park");
		add.loc.setText("City Library");
		add.dat.performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog time = ShadowDialog.getLatestDialog();
		((TimePicker) time.findViewById(R.id.timep)).setCurrentHour(18);
		((TimePicker) time.findViewById(R.id.timep)).setCurrentMinute(30);
		time.findViewById(R.id.button1).performClick();

		add.findViewById(R.id.add).performClick();
		Intent pickIntent = shadowOf(add).peekNextStartedActivityForResult().intent;
		FriendsSelectionScreen pick = next(add, FriendsSelectionScreen.class);
		ListView friends = (ListView) pick.findViewById(R.id.user_lv);
		row(friends, 0).performClick();
		row(friends, 1).performClick();
		pick.findViewById(R.id.esave).performClick();
		shadowOf(add).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals(2, ((LinearLayout) add.findViewById(R.id.friends_lyt)).getChildCount());
		add.findViewById(R.id.add).performClick();
		FriendsSelectionScreen reopened = next(add, FriendsSelectionScreen.class);
		assertTrue(reopened.mSearchList.get(0).isSelect() && reopened.mSearchList.get(1).isSelect());

		add.findViewById(R.id.esave).performClick();
		waitFor(add::isFinishing);
		All again = tab(next(add, EventsMainActivity.class), All.class);
		waitFor(() -> again.eventlist.size() == 1);
		Schedules ev = again.eventlist.get(0);
		assertEquals("Picnic", ev.getName());
		assertEquals(dmy(c) + " 18:30", ev.getDate() + " " + ev.getTime());
		assertEquals(bob.getUserid() + "," + cid.getUserid(), ev.getfriendsids());
		assertEquals("0/2", ev.getAcceptcnt() + "/" + ev.getTotalcnt());
	}

	@Test
	public void friendAcceptsByPushThenRejectsAndAcceptsAgain() throws Exception {
		User bob = Accounts.signIn(ctx, "Bob");
		User ann = Accounts.friend(ctx, "Ann");
		WebServices ws = new WebServices(ctx);
		Schedules quiz = event("Quiz night", "" + bob.getUserid());
		// Ann's event, posted as her AddEvent would.
		String id = "" + new JSONObject(ws.insetEvent(ann.getUserid(), quiz)).getInt("id");
		// The server shares it with Bob by push; GCMIntentService opens the answer screen.
		Intent shared = push("An event has been shared with you, Please respond to it.", new JSONObject().put("event_module_id", "5")
				.put("name", "Quiz night").put("event_id", id).put("user_id", "" + ann.getUserid()).put("time", "20:15").put("date", quiz.getDate()));
		onGCNNotificationRecvd answer = Robolectric.buildActivity(onGCNNotificationRecvd.class, shared).setup().get();
		assertEquals("by   ANN", ((TextView) answer.findViewById(R.id.notif_name)).getText().toString());
		answer.findViewById(R.id.accept).performClick();
		waitFor(() -> ws.getSchdulessinvites(bob.getUserid(), 0).contains("\"yes_count\":1"));

		EventsMainActivity home = home();
		CreatedByMe invited = tab(home, CreatedByMe.class);
		waitFor(() -> invited.eventlist.size() == 1);
		assertEquals("Quiz night 1/1", invited.eventlist.get(0).getName() + " " + invited.eventlist.get(0).getAcceptcnt() + "/" + invited.eventlist.get(0).getTotalcnt());
		row(invited.eventListView, 0).findViewById(R.id.rejectevent).performClick();
		waitFor(() -> invited.cret.getVisibility() == View.VISIBLE);
		invited.getView().findViewById(R.id.rejectevetxt).performClick();
		RejectedEvents rejected = next(home, RejectedEvents.class);
		waitFor(() -> rejected.rejectedeventlist.size() == 1);
		row(rejected.lv, 0).findViewById(R.id.acceptevent).performClick();
		waitFor(() -> rejected.updateStatus && rejected.tv.getVisibility() == View.VISIBLE);
		rejected.findViewById(R.id.home_lyt_evets).performClick();
		CreatedByMe again = tab(next(rejected, EventsMainActivity.class), CreatedByMe.class);
		waitFor(() -> again.eventlist.size() == 1);
		assertEquals("Quiz night", again.eventlist.get(0).getName());
	}

	@Test
	public void ownEventIsEditedSwitchedOffAndDeleted() throws Exception {
		User ann = Accounts.signIn(ctx, "Ann");
		User bob = Accounts.friend(ctx, "Bob");
		WebServices ws = new WebServices(ctx);
		ws.insetEvent(ann.getUserid(), event("Picnic", "" + bob.getUserid()));
		EventsMainActivity home = home();
		All all = tab(home, All.class);
		waitFor(() -> all.eventlist.size() == 1);
		row(all.lv, 0).performClick();
		EventDetails details = next(home, EventDetails.class);
		assertEquals("RSVP :0/1", ((TextView) details.findViewById(R.id.rsvp_cnt)).getText().toString());
		details.findViewById(R.id.btm_btn1).performClick();
		EventUpdate edit = next(details, EventUpdate.class);
		edit.name.setText("Picnic by the lake");
		edit.findViewById(R.id.esave).performClick();
		waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
		All edited = tab(next(edit, EventsMainActivity.class), All.class);
		waitFor(() -> edited.eventlist.size() == 1 && edited.eventlist.get(0).getName().equals("Picnic by the lake"));

		row(edited.lv, 0).findViewById(R.id.button1).performClick();
		assertEquals("no", new DBHelper(ctx).getSchedules().get(0).getComment());
		waitFor(() -> ws.getSchdulesse(ann.getUserid(), 0).contains("\"status\":\"no\""));

		row(edited.lv, 0).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> new DBHelper(ctx).getSchedules().isEmpty());
		All after = tab(next(edited.getActivity(), EventsMainActivity.class), All.class);
		waitFor(() -> after.cret.getVisibility() == View.VISIBLE);

		// An invitee's "deleted" push (GCMIntentService) while the events screen is open leads back to it.
		Intent gone = push("Ann deleted the event Picnic by the lake", new JSONObject().put("user_id", "" + ann.getUserid()));
		Delgcmintent deleted = Robolectric.buildActivity(Delgcmintent.class, gone).setup().get();
		assertEquals("Ann deleted the event Picnic by the lake", ((TextView) deleted.findViewById(R.id.desc_tv)).getText().toString());
		deleted.findViewById(R.id.nagtive_b).performClick();
		next(deleted, EventsMainActivity.class);
	}

	@Test
	public void minuteAlarmOpensTheAlertTwoHoursBeforeATodaysEvent() throws Exception {
		while (Calendar.getInstance().get(Calendar.SECOND) > 40)
			Thread.sleep(1000);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, 2);
		// Only an accepted event with its alert on is announced: not a rejected invitation, not a muted event.
		DBHelper db = new DBHelper(ctx);
		for (String[] e : new String[][] { { "Dentist", "yes", "yes" }, { "Rejected party", "yes", "no" }, { "Muted", "no", "yes" } }) {
			Schedules ev = event(e[0], "");
			ev.setDate(dmy(c));
			ev.setTime(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
			ev.setComment(e[1]);
			ev.setAccepttype(e[2]);
			db.saveSchdule(ev);
		}
		fire(ReminderReciever1.class);
		ArrayList<Intent> alerts = new ArrayList<Intent>();
		for (Intent i; (i = shadowOf((Application) ctx).getNextStartedActivity()) != null;)
			if (i.getComponent().getClassName().equals(eventalert.class.getName()))
				alerts.add(i);
		assertEquals(1, alerts.size());
		eventalert alert = Robolectric.buildActivity(eventalert.class, alerts.get(0)).setup().get();
		assertEquals("Event Name:   Dentist\nEvent Description:   Bring a friend", ((TextView) alert.findViewById(R.id.desc_tv)).getText().toString());
	}

	@Test
	public void eventWithoutADateDoesNotTakeTheOneBefore() throws Exception {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		new JsonParser(ctx).getSchedulesse("{\"data\":[{\"id\":1,\"name\":\"Picnic\",\"date\":\"" + dmy(c)
				+ "\",\"time\":\"10:00\"},{\"id\":2,\"name\":\"Quiz night\",\"time\":\"11:00\"}]}");
		assertEquals(1, new DBHelper(ctx).getSchedules().size());
	}

	@Test
	public void newEventNeedsALetterInItsNameADateAndATimeTwoHoursAhead() {
		AddEvent add = Robolectric.buildActivity(AddEvent.class).setup().get();
		add.name.setText("1234");
		add.description.setText("Stand-up");
		add.loc.setText("Office");
		assertFalse(add.textFieldValidations());
		assertEquals("Event Name must contain atleast one  alphabet", add.name.getError().toString());
		add.name.setText("Stand-up");
		assertFalse(add.textFieldValidations());
		assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
		add.d1 = dmy(Calendar.getInstance());
		add.time = "23:59";
		add.date11 = System.currentTimeMillis();
		add.time11 = add.date11 + 3600000;
		assertFalse(add.textFieldValidations());
		assertEquals("The Time entered must be greater than two hours from current time", ShadowToast.getTextOfLatestToast());
		add.time11 = add.date11 + 3 * 3600000;
		assertTrue(add.textFieldValidations());
	}

	@Test
	public void facebookImportKeepsTodayOrLaterAndTheDailyAlarmNotifiesToday() throws Exception {
		Accounts.signIn(ctx, "Ann");
		EventsMainActivity home = home();
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		tab(home, Invites.class).getView().findViewById(R.id.buttonfb).performClick();
		Simplefb login = next(home, Simplefb.class);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		EventsMainActivity back = next(login, EventsMainActivity.class);
		((ViewPager) back.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<String> names = new ArrayList<String>();
		for (FBEvents e : tab(back, Invites.class).fbeventlist)
			names.add(e.getFbname() + "@" + e.getFblocation());
		assertEquals("[Team dinner@Harbour Grill, Book club@City Library, Garden party@NA]", names.toString());

		fire(Fbrecvr.class);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("Team dinner", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
		assertEquals(2, new DBHelper(ctx).getFBEvents().size());
	}

	@Test
	public void anEventPushThatIsNoShareIsNotified() throws Exception {
		Accounts.signIn(ctx, "Ann");
		push("Bob accepted your event Picnic", new JSONObject().put("event_module_id", "5"));
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("Bob accepted your event Picnic", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
	}

	@Test
	public void newEventWithABlankNameIsRefused() {
		AddEvent add = Robolectric.buildActivity(AddEvent.class).setup().get();
		add.name.setText("   ");
		add.description.setText("Stand-up");
		add.loc.setText("Office");
		add.d1 = dmy(Calendar.getInstance());
		add.time = "23:59";
		add.date11 = System.currentTimeMillis();
		add.time11 = add.date11 + 3 * 3600000;
		assertFalse(add.textFieldValidations());
		assertEquals("Please Enter Event Name", add.name.getError().toString());
	}

	@Test
	public void stressReminderAtItsMinuteDoesNotCrashTheReceiver() throws Exception {
		while (Calendar.getInstance().get(Calendar.SECOND) > 40)
			Thread.sleep(1000);
		Calendar c = Calendar.getInstance();
		Ergonomics stress = new Ergonomics();
		stress.setErgcat("stress");
		stress.setErgtim(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
		stress.setErgonce("1");
		new DBHelper(ctx).saveerg(stress);
		ctx.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit().putString("stress", "1").commit();
		fire(ReminderReciever1.class);
		assertTrue(new DBHelper(ctx).geterg().isEmpty());
	}
}
