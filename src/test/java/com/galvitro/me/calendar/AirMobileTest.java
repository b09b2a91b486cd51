package com.galvitro.me.calendar;

import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvitro.me.Accounts;
import com.galvitro.me.Addcontact;
import com.galvitro.me.AssistMe;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.AitContact;
import com.galvitro.me.core.PhoneContacts;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.fragment.GetEmailsFragment;
import com.galvitro.me.fragment.GetPhoneFragment;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

@RunWith(RobolectricTestRunner.class)
public class AirMobileTest {

	/** The device's contacts and call log as their providers serve them: contacts, their numbers and e-mails, calls. */
	public static class Contacts extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table contacts(_id integer, display_name text)");
			db.execSQL("create table phones(contact_id integer, display_name text, data1 text)");
			db.execSQL("create table emails(contact_id integer, display_name text, data1 text)");
			db.execSQL("create table calls(name text, number text, type integer, date integer, duration integer)");
			call("Dora", "5550404", 1, 1425550500000L);
			contact(1, "Cara", "555-0202", "cara@mail.example");
			contact(2, "Bob", "555-0101", "bob@mail.example");
			return true;
		}

		void contact(int id, String name, String phone, String email) {
			db.execSQL("insert into contacts values(?,?)", new Object[] { id, name });
			db.execSQL("insert into phones values(?,?,?)", new Object[] { id, name, phone });
			db.execSQL("insert into emails values(?,?,?)", new Object[] { id, name, email });
		}

		void call(String name, String number, int type, long date) {
			db.execSQL("insert into calls values(?,?,?,?,30)", new Object[] { name, number, type, date });
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
		}

		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	Context ctx;
	User me;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Utils.sPhoneNumList = null;
		Utils.sEmailList = new ArrayList<PhoneContacts>();
		me = Accounts.signIn(ctx, "Ann");
	}

	static View row(Fragment page, int id, int position) {
		ListView list = (ListView) page.getView().findViewById(id);
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	GetMailScreen favourites() throws InterruptedException {
		GetMailScreen screen = Robolectric.buildActivity(GetMailScreen.class, new Intent(ctx, GetMailScreen.class)).setup().get();
		waitFor(() -> !Util.progressDialog.isShowing()
				&& screen.mPagerAdapter.mSelectEmailFragment1.getView().findViewById(R.id.search_p).getVisibility() == View.GONE);
		return screen;
	}

	/** Opens the screen the host started for a result, as the system would. */
	static <T extends Activity> T open(Activity from, Class<T> type, IntentForResult[] started) {
		started[0] = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0].intent).setup().get();
	}

	/** Saves on the screen and hands its RESULT_OK back to the host. */
	static void save(Activity screen, Activity host, IntentForResult started) throws InterruptedException {
		screen.findViewById(R.id.esave).performClick();
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void aPickedNumberAndEmailBecomeFavourites() throws Exception {
		GetMailScreen mail = favourites();
		GetPhoneFragment phones = mail.mPagerAdapter.mSelectConatactFragment;
		GetEmailsFragment emails = mail.mPagerAdapter.mSelectEmailFragment1;
		assertEquals(View.VISIBLE, phones.getView().findViewById(R.id.empty_tv1).getVisibility());

		IntentForResult[] started = new IntentForResult[1];
		phones.getView().findViewById(R.id.add_btn).performClick();
		GoastContactsScreen pick = open(mail, GoastContactsScreen.class, started);
		waitFor(() -> pick.mPagerAdapter.mPhoneNumbersFragment.mPhoneNumList.size() == 2);
		pick.findViewById(R.id.esave).performClick();
		assertEquals("No Contact Selected", ShadowToast.getTextOfLatestToast());
		assertFalse(pick.isFinishing());
		View bob = row(pick.mPagerAdapter.mPhoneNumbersFragment, R.id.lv, 0);
		assertEquals("5550101", ((TextView) bob.findViewById(R.id.phone_number)).getText().toString());
		bob.performClick();
		save(pick, mail, started[0]);
		waitFor(() -> phones.mPhoneNUmbersList.size() == 1);
		assertEquals("Bob", phones.mPhoneNUmbersList.get(0).getName());
		assertEquals("5550101", phones.mPhoneNUmbersList.get(0).getPhone());

		// A favourite number is no longer offered; e-mails are picked on the second page.
		emails.getView().findViewById(R.id.add_btn).performClick();
		GoastContactsScreen pick2 = open(mail, GoastContactsScreen.class, started);
		waitFor(() -> pick2.mPagerAdapter.mPhoneNumbersFragment.mPhoneNumList.size() == 1
				&& pick2.mPagerAdapter.mEmailsFragment.mPhoneNumList.size() == 2);
		assertEquals("Cara", pick2.mPagerAdapter.mPhoneNumbersFragment.mPhoneNumList.get(0).getFirstName());
		pick2.mPager.setCurrentItem(1);
		row(pick2.mPagerAdapter.mEmailsFragment, R.id.lv, 1).performClick();
		save(pick2, mail, started[0]);
		waitFor(() -> emails.mPhoneNUmbersList.size() == 1);
		assertEquals("cara@mail.example", emails.mPhoneNUmbersList.get(0).getPhone());
	}

	@Test
	public void aNameWithACommaKeepsEachNumberWithItsName() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY).contact(3, "Abbot, Al", "555-0303", "al@mail.example");
		GetMailScreen mail = favourites();
		GetPhoneFragment phones = mail.mPagerAdapter.mSelectConatactFragment;
		IntentForResult[] started = new IntentForResult[1];
		phones.getView().findViewById(R.id.add_btn).performClick();
		GoastContactsScreen pick = open(mail, GoastContactsScreen.class, started);
		waitFor(() -> pick.mPagerAdapter.mPhoneNumbersFragment.mPhoneNumList.size() == 3);
		row(pick.mPagerAdapter.mPhoneNumbersFragment, R.id.lv, 0).performClick(); // Abbot, Al
		row(pick.mPagerAdapter.mPhoneNumbersFragment, R.id.lv, 1).performClick(); // Bob
		save(pick, mail, started[0]);
		waitFor(() -> phones.mPhoneNUmbersList.size() == 2);
		for (AitContact c : phones.mPhoneNUmbersList)
			assertEquals(c.getPhone().equals("5550101") ? "Bob" : "Abbot  Al", c.getName());
	}

	@Test
	public void aFavouriteIsCompletedThroughAddcontactAndDeleted() throws Exception {
		WebServices ws = new WebServices(ctx);
		ws.postSelectContact(me.getUserid(), "Bob", "5550101");
		GetMailScreen mail = favourites();
		GetPhoneFragment phones = mail.mPagerAdapter.mSelectConatactFragment;
		waitFor(() -> phones.mPhoneNUmbersList.size() == 1);

		IntentForResult[] started = new IntentForResult[1];
		row(phones, R.id.lv, 0).performClick();
		Addcontact add = open(mail, Addcontact.class, started);
		assertEquals("5550101", ((EditText) add.findViewById(R.id.et2)).getText().toString());
		((EditText) add.findViewById(R.id.et3)).setText("bob@mail.example");
		save(add, mail, started[0]);
		GetEmailsFragment emails = mail.mPagerAdapter.mSelectEmailFragment1;
		waitFor(() -> emails.mPhoneNUmbersList.size() == 1);
		assertEquals("bob@mail.example", emails.mPhoneNUmbersList.get(0).getPhone());

		row(phones, R.id.lv, 0).findViewById(R.id.delete_ib).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
		waitFor(() -> phones.mPhoneNUmbersList.isEmpty());
		assertEquals(View.VISIBLE, phones.getView().findViewById(R.id.empty_tv1).getVisibility());
		assertEquals(0, new JSONObject(ws.getFavouriteContacts(me.getUserid())).getJSONArray("data").length());
	}

	static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	@Test
	public void theDashboardRecordsAndSendsEachLoggedCallOnceAndTheHistoryDialsIt() throws Exception {
		Contacts log = Robolectric.setupContentProvider(Contacts.class, CallLog.AUTHORITY);
		DBHelper db = new DBHelper(ctx);
		Robolectric.buildActivity(AssistMe.class, new Intent(ctx, AssistMe.class)).setup();
		waitFor(() -> db.getCallHistory().size() == 1 && db.getCallHistory().get(0).getCallFlag() == 1);
		log.call("Dora", "5550404", 3, 1425560500000L);
		log.call("Eli", "555 0505", 1, 1425570500000L); // stored and sent once as 5550505
		Robolectric.buildActivity(AssistMe.class, new Intent(ctx, AssistMe.class)).setup();
		waitFor(() -> db.getCallHistory().size() == 2 && db.getCallHistory().get(0).getCallFlag() == 1
				&& db.getCallHistory().get(1).getCallFlag() == 1);
		assertEquals(3, db.getCallHistory().get(0).getCallType());
		String server = new WebServices(ctx).callHistoryWSDetails(me.getUserid(), Utils.sAuthKey);
		assertEquals(2, count(server, "5550404"));
		assertEquals(1, count(server, "5550505"));

		new Preferences(ctx, ctx.getPackageName()).saveCallHistoryStatusPreference("status", false); // password re-checked
		GetMailScreen mail = favourites();
		mail.mPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		View dora = row(mail.mPagerAdapter.getHistoryFragment, R.id.commutelv, 0);
		assertEquals("Dora", ((TextView) dora.findViewById(R.id.caller_name)).getText().toString());
		dora.performClick();
		Intent dial = shadowOf(mail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550404", dial.getDataString());
	}
}
