package com.galvitro.me.calendar;

import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Accounts;
import com.galvitro.me.LocalClock;
import com.galvitro.me.Login;
import com.galvitro.me.Myprofile;
import com.galvitro.me.Preferences;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.ReminderReciever1;
import com.galvitro.me.events.eventalert;
import com.galvitro.me.message.MessageScreen;
import com.galvitro.me.simplecropimage.CropImage;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

/** Profile, picture, password, settings, friends and invites, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	/** Noon: the event alert, due two hours before an event of the same day, comes the same day. */
	@Rule
	public LocalClock clock = new LocalClock(12, 0);
	Application ctx = RuntimeEnvironment.getApplication();
	Preferences prefs = new Preferences(ctx, ctx.getPackageName());

	/** Idles the UI thread for half a second, so the tasks a screen starts on opening (geocoding) land. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The profile as the dashboard opens it (NavigationUtils mode 15). */
	Intent myProfile() {
		return new Intent(ctx, MyAccountScreen.class).putExtra("USERID", prefs.getValueFromPreference("USERSID", -1));
	}

	JSONObject onServer(int userid) throws Exception {
		return new JSONObject(new WebServices(ctx).getUserDetails(userid)).getJSONArray("User data").getJSONObject(0);
	}

	@Test
	public void editedCityShowsAfterReopeningAndOnTheServer() throws Exception {
		User me = Accounts.signIn(ctx, "Ann");
		MyAccountScreen profile = Robolectric.buildActivity(MyAccountScreen.class, myProfile()).setup().get();
		profile.findViewById(R.id.over_image).performClick();
		Intent edit = shadowOf(profile).getNextStartedActivity();
		assertEquals(EditMyAccountScreen.class.getName(), edit.getComponent().getClassName());
		EditMyAccountScreen editor = Robolectric.buildActivity(EditMyAccountScreen.class, edit).setup().get();
		settle();
		((EditText) editor.findViewById(R.id.city_et)).setText("Bergen");
		editor.findViewById(R.id.over_image).performClick();
		waitFor(editor::isFinishing);

		profile = Robolectric.buildActivity(MyAccountScreen.class, myProfile()).setup().get();
		EditText city = (EditText) profile.findViewById(R.id.city_et);
		assertEquals("Bergen", city.getText().toString());
		assertFalse(city.isEnabled());
		assertEquals("Bergen", onServer(me.getUserid()).getString("city"));
	}

	@Test
	public void uploadedPictureIsStoredAndLoaded() throws Exception {
		User me = Accounts.signIn(ctx, "Ann");
		File photo = new File(ctx.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		EditMyAccountScreen editor = Robolectric.buildActivity(EditMyAccountScreen.class).setup().get();
		settle();
		editor.findViewById(R.id.user_profile_img).performClick();
		ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.list_desc);
		sources.getAdapter().getView(0, null, sources).performClick();
		Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
		shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).create().get();
		assertTrue(cropper.isFinishing());
		Bitmap square = BitmapFactory.decodeStream(new FileInputStream(crop.getStringExtra("image-path")));
		assertEquals(300, square.getWidth());
		assertEquals(300, square.getHeight());
		shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		editor.findViewById(R.id.over_image).performClick();
		waitFor(editor::isFinishing);
		String path = prefs.getValueFromPreference("PICPATH", "");
		assertTrue(path, path.matches("http://apiv1\\.service\\.example/uploads/\\d+\\.jpg"));
		assertEquals(path, new DBHelper(ctx).getUserBYid(me.getUserid()).getProfilePath());
		assertEquals(path, onServer(me.getUserid()).getString("profile_img_url"));

		ImageView picture = (ImageView) Robolectric.buildActivity(MyAccountScreen.class, myProfile()).setup().get()
				.findViewById(R.id.user_profile_img);
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 300);
	}

	@Test
	public void croppedPictureOver5MbIsToldTooLarge() throws Exception {
		Accounts.signIn(ctx, "Ann");
		File photo = new File(ctx.getCacheDir(), "photo.jpg");
		new FileOutputStream(photo).close();
		EditMyAccountScreen editor = Robolectric.buildActivity(EditMyAccountScreen.class).setup().get();
		settle();
		editor.findViewById(R.id.user_profile_img).performClick();
		ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.list_desc);
		sources.getAdapter().getView(0, null, sources).performClick();
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
		FileOutputStream big = new FileOutputStream(crop.getStringExtra("image-path"));
		big.write(new byte[6 * 1024 * 1024]);
		big.close();
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.getStringExtra("image-path")));
		assertEquals(ctx.getString(R.string.more_then_tenmb), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		User me = Accounts.signIn(ctx, "Ann");
		String[] reply = { null };
		String code = Accounts.code(Accounts.printed(() -> reply[0] = new WebServices(ctx).forgotPassword(me.getPhone())), me.getPhone());
		assertFalse(new JSONObject(reply[0]).has("verification_code")); // the code goes to the phone alone
		ChangePasswordScreen screen = Robolectric.buildActivity(ChangePasswordScreen.class).setup().get();
		EditText codeField = (EditText) screen.findViewById(R.id.verfication_et);
		((EditText) screen.findViewById(R.id.cgange_et)).setText("newsecret");
		codeField.setText("x" + code);
		screen.findViewById(R.id.submit_b).performClick();
		waitFor(() -> "Wrong verification code".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertFalse(screen.isFinishing());

		codeField.setText(code);
		screen.findViewById(R.id.submit_b).performClick();
		waitFor(screen::isFinishing);
		assertEquals(0, new JSONObject(new WebServices(ctx).login(me.getPhone(), Accounts.PASSWORD)).getInt("success"));
		assertEquals(1, new JSONObject(new WebServices(ctx).login(me.getPhone(), "newsecret")).getInt("success"));
	}

	/** Whether a minute tick of the reminder receiver (a new one for each broadcast, as on a device) starts the event alert. */
	boolean tickStartsEventAlert() {
		new ReminderReciever1().onReceive(ctx, new Intent(ctx, ReminderReciever1.class));
		boolean alert = false;
		for (Intent i; (i = shadowOf(ctx).getNextStartedActivity()) != null;)
			alert |= i.getComponent().getClassName().equals(eventalert.class.getName());
		return alert;
	}

	@Test
	public void turningEventsOffStopsTheEventAlert() throws Exception {
		Accounts.signIn(ctx, "Ann");
		while (Calendar.getInstance().get(Calendar.SECOND) > 50)
			Thread.sleep(200);
		Calendar at = Calendar.getInstance();
		Schedules event = new Schedules();
		event.setName("Party");
		event.setDate(new SimpleDateFormat("dd/MM/yyyy").format(at.getTime()));
		event.setTime((at.get(Calendar.HOUR_OF_DAY) + 2) + ":" + at.get(Calendar.MINUTE));
		event.setComment("yes");
		event.setAccepttype("yes");
		event.setInvite("no");
		new DBHelper(ctx).saveSchdule(event);
		assertTrue(tickStartsEventAlert());

		SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
		settings.findViewById(R.id.events_cb).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_b).performClick();
		settings.findViewById(R.id.over_image).performClick();
		assertTrue(settings.isFinishing());
		assertFalse(prefs.getValueFromPreference("mEvents_boole", true));
		assertFalse(tickStartsEventAlert());
	}

	/** The device's notification sounds, as the media store lists them to RingtoneManager. */
	public static class Sounds extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			if (!uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI))
				return c;
			Object[] row = new Object[projection.length];
			for (int i = 0; i < row.length; i++)
				row[i] = projection[i].equals("_id") ? "5" : projection[i].startsWith("\"") ? projection[i].replace("\"", "") : "Chime";
			c.addRow(row);
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void chosenNotificationSoundIsStored() {
		Robolectric.setupContentProvider(Sounds.class, "media");
		SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
		settings.findViewById(R.id.soundselection).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/5", prefs.getValueFromPreference("NSOUND", ""));
	}

	@Test
	public void friendsListShowsStoredFriendsAndOpensTheirProfile() throws Exception {
		Accounts.signIn(ctx, "Ann");
		User bob = Accounts.friend(ctx, "Bob");
		bob.setCity("Paris");
		new WebServices(ctx).updateUserDetails(bob, null); // his own edit: on the server, not yet here

		UsersActivity friends = Robolectric.buildActivity(UsersActivity.class).setup().get();
		ListView list = (ListView) friends.findViewById(R.id.user_lv);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.vet_tiltle_tv)).getText().toString());
		list.getChildAt(0).performClick();
		Intent open = shadowOf(friends).getNextStartedActivity();
		assertEquals(bob.getUserid(), open.getIntExtra("USERID", -1));

		// His profile shows what the server has, read-only, and adds him to the favourite contacts.
		MyAccountScreen profile = Robolectric.buildActivity(MyAccountScreen.class, open).setup().get();
		EditText city = (EditText) profile.findViewById(R.id.city_et);
		waitFor(() -> city.getText().toString().equals("Paris"));
		assertFalse(city.isEnabled());
		profile.findViewById(R.id.over_image).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
		waitFor(() -> "Contacts saved successfully".equals(ShadowToast.getTextOfLatestToast()));
		String favourites = new WebServices(ctx).getFavouriteContacts(prefs.getValueFromPreference("USERSID", -1));
		assertTrue(favourites, favourites.contains(bob.getPhone()));
	}

	@Test
	public void pickModeReturnsTheFriendAndChatOpensAConversation() throws Exception {
		Accounts.signIn(ctx, "Ann");
		User bob = Accounts.friend(ctx, "Bob");
		UsersActivity picker = Robolectric.buildActivity(UsersActivity.class, new Intent(ctx, UsersActivity.class).putExtra("MODE", 2)).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.user_lv);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.select_image).performClick();
		Intent chat = shadowOf(picker).getNextStartedActivity();
		assertEquals(MessageScreen.class.getName(), chat.getComponent().getClassName());
		assertEquals(bob.getUserid(), chat.getIntExtra("MODEID", -1));
		assertEquals(1, chat.getIntExtra("MODE", -1));

		list.getChildAt(0).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(bob.getUserid(), shadowOf(picker).getResultIntent().getIntExtra("USERID", -1));
	}

	@Test
	public void simpleProfileShowsTheUserAndSignsOut() throws Exception {
		User me = Accounts.signIn(ctx, "Ann");
		Myprofile page = Robolectric.buildActivity(Myprofile.class, new Intent(ctx, Myprofile.class).putExtra("USERID", me.getUserid())).setup().get();
		assertEquals("Ann", ((TextView) page.findViewById(R.id.usrname)).getText().toString());
		page.findViewById(R.id.frnds).performClick();
		assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("MODE", -1));
		page.findViewById(R.id.signout).performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertFalse(prefs.getValueFromPreference(ctx.getString(R.string.key_islogin), true));
		assertTrue(page.isFinishing());
	}

	@Test
	public void inviteAndShareComplete() throws Exception {
		InviteFriends invite = Robolectric.buildActivity(InviteFriends.class, new Intent(ctx, InviteFriends.class).putExtra("MODE", 17)).setup().get();
		waitFor(invite::isFinishing);
		assertEquals(ctx.getString(R.string.request_sent), ShadowToast.getTextOfLatestToast());

		InviteFriends share = Robolectric.buildActivity(InviteFriends.class, new Intent(ctx, InviteFriends.class).putExtra("MODE", 21)).setup().get();
		waitFor(share::isFinishing);
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
	}
}
