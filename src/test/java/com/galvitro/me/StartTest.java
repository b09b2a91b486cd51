package com.galvitro.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvitro.me.activerecognizing.ActivityRecognitionIntentService;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.Alrmservice;
import com.galvitro.me.ws.WebServices;
import com.google.android.gcm.GCMRegistrar;
import com.solvoto.me.GCMIntentService;
import com.solvoto.me.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;

import stubserver.StubServer;

/** The start of the app: Login, Register, verification, character, dashboard, logout and push registration. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Context ctx = RuntimeEnvironment.getApplication();
	Preferences prefs = new Preferences(ctx, ctx.getPackageName());

	@Before
	public void setUp() {
		StubServer.start();
	}

	static void type(Activity a, String id, String text) {
		((TextView) Start.find(a, id)).setText(text);
	}

	static Activity click(Activity a, String id) {
		Start.find(a, id).performClick();
		return Start.follow(a);
	}

	Activity login(String user, String password) {
		Activity a = Start.launch(new Intent(ctx, Login.class));
		type(a, "et_username", user);
		type(a, "et_password", password);
		return click(a, "btn_login");
	}

	/** The services started so far, by class name, with their intents. */
	static Map<String, Intent> startedServices() {
		Map<String, Intent> started = new HashMap<>();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			started.put(i.getComponent().getClassName(), i);
		return started;
	}

	@Test
	public void loginWithRegisteredAccountReachesDashboard() throws Exception {
		String mobile = Accounts.newMobile();
		int id = Accounts.register(ctx, "Bo", mobile);
		Activity a = login(mobile, Accounts.PASSWORD);
		assertTrue(a instanceof AssistMe);
		assertEquals(id, prefs.getValueFromPreference("USERSID", -1));
		assertEquals(Utils.sAuthKey, prefs.getValueFromPreference("auth_key", ""));
		assertEquals(mobile + "@mail.example", ctx.getSharedPreferences("PREFERENCES", 0).getString("email", ""));
		assertEquals("Bo", new DBHelper(ctx).getUserBYid(id).getName());

		// an account not yet verified is sent to MobileVerification with its number
		prefs.saveValueIntoPreference(ctx.getString(R.string.key_islogin), false);
		String other = Accounts.newMobile();
		Accounts.printed(() -> new WebServices(ctx).register("Di", other + "@mail.example", Accounts.PASSWORD, other, "1"));
		a = login(other, Accounts.PASSWORD);
		assertTrue(a instanceof MobileVerification);
		assertEquals(other, ((TextView) Start.find(a, "mobilenumber")).getText().toString());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		String mobile = Accounts.newMobile();
		Accounts.register(ctx, "Bo", mobile);
		Activity a = login(mobile, "wrong");
		assertTrue(a instanceof Login);
		assertFalse(a.isFinishing());
		assertEquals("Wrong e-mail, mobile number or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(-1, prefs.getValueFromPreference("USERSID", -1));

		// forgot password: the code goes out by SMS and ChangePasswordScreen takes it
		a = click(a, "forgot_password");
		type(a, "phone_et", mobile);
		Activity[] at = { a };
		assertNotNull(Accounts.code(Accounts.printed(() -> at[0] = click(at[0], "positive_b")), mobile));
		assertTrue(at[0] instanceof com.galvitro.me.calendar.ChangePasswordScreen);
	}

	@Test
	public void registerVerifyPickCharacterReachesDashboard() throws Exception {
		// a contact of the phone who has an account becomes a friend when the dashboard syncs
		String friendMobile = Accounts.newMobile();
		int friend = Accounts.register(ctx, "Cy", friendMobile);
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				c.addRow(new Object[] { "+1 " + friendMobile });
				return c;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});

		Activity a = click(Start.launch(new Intent(ctx, Login.class)), "link_to_register");
		String mobile = Accounts.newMobile();
		type(a, "et_name", "Ann");
		type(a, "et_email", mobile + "@mail.example");
		type(a, "et_password", "pw");
		type(a, "et_countrycode", "1");
		type(a, "et_mobile", mobile);
		Activity[] at = { a };
		String sms = Accounts.printed(() -> at[0] = click(at[0], "btn_register"));
		a = at[0];
		assertTrue(a instanceof MobileVerificationAfter);
		assertTrue(prefs.getValueFromPreference("USERSID", -1) > 0);

		type(a, "vfction_code", Accounts.code(sms, mobile));
		a = click(a, "Verify_submit_button");
		assertTrue(a instanceof SelectCharacterScreen);
		((ViewPager) Start.find(a, "pager")).setCurrentItem(1);
		a = click(a, "buttonfrwrd");
		assertTrue(a instanceof AssistMe);
		assertEquals("2", prefs.getValueFromPreference("Character", ""));
		assertTrue(prefs.getValueFromPreference(ctx.getString(R.string.key_islogin), false));
		assertEquals("Ann", ((TextView) Start.find(a, "name_tv")).getText().toString());

		// the dashboard's background parts: friends synced, alarms, push registration, activity updates
		assertEquals("Cy", new DBHelper(ctx).getUserBYid(friend).getName());
		Map<String, Intent> started = startedServices();
		assertTrue(started.containsKey(Alrmservice.class.getName()));
		assertTrue(started.containsKey(GCMIntentService.class.getName()));
		assertTrue(com.google.android.gms.location.ActivityRecognitionResult.hasResult(started.get(ActivityRecognitionIntentService.class.getName())));
	}

	@Test
	public void logoutReturnsToLoginWithPrefsCleared() throws Exception {
		Accounts.signIn(ctx, "Ed");
		String authKey = Utils.sAuthKey;
		int id = prefs.getValueFromPreference("USERSID", -1);
		Activity a = Start.launch(new Intent(ctx, AssistMe.class));
		Start.find(a, "over_image").performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(NavigationUtils.sLogout));
		a = Start.follow(a);
		assertTrue(a instanceof Login);
		assertNotNull(Start.find(a, "btn_login"));
		assertTrue(ctx.getSharedPreferences("PREFERENCES", 0).getAll().isEmpty());
		assertFalse(prefs.getValueFromPreference(ctx.getString(R.string.key_islogin), true));
		assertFalse(prefs.getValueFromPreference("TOKENSEND", true));
		// LogOutWs told the server: the old key no longer works
		assertEquals("Invalid auth_key", new JSONObject(new WebServices(ctx).getUserDetails(id)).getString("msg"));

		// the events screen's popup logs out by its own variant of mode 8
		Accounts.signIn(ctx, "Ed");
		a = Start.launch(new Intent(ctx, com.galvitro.me.events.EventsMainActivity.class));
		Start.find(a, "over_image123").performClick();
		popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(NavigationUtils.sLogout));
		assertTrue(Start.follow(a) instanceof Login);
		assertFalse(prefs.getValueFromPreference(ctx.getString(R.string.key_islogin), true));
	}

	/** GCMIntentService handles the registration that GCM started it with. */
	void register() throws Exception {
		Intent registration = startedServices().get(GCMIntentService.class.getName());
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, registration).create().get();
		java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, registration);
	}

	@Test
	public void pushTokenIsUploadedOnceAfterRegistration() throws Exception {
		Accounts.signIn(ctx, "Flo");
		Activity a = Start.launch(new Intent(ctx, Login.class));
		a = Start.follow(a);
		assertTrue(a instanceof AssistMe);
		assertFalse(prefs.getValueFromPreference("TOKENSEND", false));

		// GCM hands the registration to GCMIntentService, which keeps the token
		register();
		assertEquals(GCMRegistrar.getRegistrationId(ctx), prefs.getValueFromPreference("DEVICE_TOKEN", ""));

		// the next start uploads it; the one after has one task less: it is not sent again
		Start.launch(new Intent(ctx, AssistMe.class));
		int tasks = Start.tasks.runAll();
		Start.follow(a);
		assertTrue(prefs.getValueFromPreference("TOKENSEND", false));
		Start.launch(new Intent(ctx, AssistMe.class));
		assertEquals(tasks - 1, Start.tasks.runAll());
	}

	@Test
	public void aCharacterTheServerRejectsIsNotKept() throws Exception {
		int id = Accounts.signIn(ctx, "Hal").getUserid();
		new WebServices(ctx).logout(id); // signed out on another device: the stored key no longer works
		Activity a = click(Start.launch(new Intent(ctx, SelectCharacterScreen.class)), "buttonfrwrd");
		assertTrue(a instanceof SelectCharacterScreen);
		assertEquals("", prefs.getValueFromPreference("Character", ""));
	}

	@Test
	public void aRefreshedPushTokenIsKeptAndUploaded() throws Exception {
		Accounts.signIn(ctx, "Gil");
		prefs.saveValueIntoPreference("DEVICE_TOKEN", "stub-old"); // sent before the app was updated
		prefs.saveValueIntoPreference("TOKENGENERATED", true);
		prefs.saveValueIntoPreference("TOKENSEND", true);
		Activity a = Start.follow(Start.launch(new Intent(ctx, AssistMe.class)));
		Start.launch(new Intent(ctx, AssistMe.class));
		int tasks = Start.tasks.runAll();
		Start.follow(a);

		// GCM hands over a new id: it is kept, and the next start sends it
		register();
		assertEquals(GCMRegistrar.getRegistrationId(ctx), prefs.getValueFromPreference("DEVICE_TOKEN", ""));
		Start.launch(new Intent(ctx, AssistMe.class));
		assertEquals(tasks + 1, Start.tasks.runAll());
	}
}
