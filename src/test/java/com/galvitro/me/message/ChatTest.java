package com.galvitro.me.message;

import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvitro.me.Accounts;
import com.galvitro.me.AssistMe;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.calendar.UsersActivity;
import com.galvitro.me.core.Message;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.google.android.gcm.GCMBroadcastReceiver;
import com.solvoto.me.GCMIntentService;
import com.solvoto.me.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Chats: conversations, groups, messages and pushes, through the chat screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	Application app;
	User me, bob;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		me = Accounts.signIn(app, "Ann");
		bob = Accounts.friend(app, "Bob");
	}

	/** The activity the screen started, built and set up from that same intent. */
	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		return start(from, type).get();
	}

	static View row(Activity a, int list, int pos) {
		ListView lv = (ListView) a.findViewById(list);
		shadowOf(lv).populateItems();
		return lv.getChildAt(pos);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opens the chat with Bob from the INDIVIDUAL tab's "+" and the friends list. */
	MessageScreen chatWithBob(ChatGroupingScreen chats) {
		chats.findViewById(R.id.add).performClick();
		UsersActivity users = next(chats, UsersActivity.class);
		assertTrue(users.getIntent().getBooleanExtra("ISCHAT", false));
		row(users, R.id.user_lv, 0).findViewById(R.id.select_image).performClick();
		return next(users, MessageScreen.class);
	}

	void send(MessageScreen chat, String text) throws InterruptedException {
		int n = chat.mChatMessageList.size();
		((EditText) chat.findViewById(R.id.text)).setText(text);
		chat.findViewById(R.id.send_iv).performClick();
		waitFor(() -> chat.mChatMessageList.size() == n + 1);
	}

	/** A chat push as the server sends it, delivered as the GCM receiver passes it on. */
	void push(String text) throws Exception {
		JSONObject data = new JSONObject().put("notification_type", "3").put("sender_id", "" + bob.getUserid())
				.put("receiver_id", "" + me.getUserid()).put("sender_name", "Bob").put("isgroup", "0")
				.put("send_time", "" + System.currentTimeMillis());
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message", new JSONObject().put("message", Utils.encodedBase64(text)).put("data", data).toString());
		new GCMBroadcastReceiver().onReceive(app, gcm);
		Intent started;
		while (!gcm.getAction().equals((started = shadowOf(app).getNextStartedService()).getAction()))
			;
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void sendToFriendShowsInConversationAndIndividualTab() throws Exception {
		AssistMe dash = Robolectric.buildActivity(AssistMe.class).setup().get();
		dash.findViewById(R.id.message_image).performClick();
		ActivityController<ChatGroupingScreen> home = start(dash, ChatGroupingScreen.class);
		MessageScreen chat = chatWithBob(home.get());
		send(chat, "Hello Bob");
		assertEquals("Hello Bob", text(row(chat, R.id.chatting_list, 0), R.id.message_text));
		home.pause().resume();
		ShadowLooper.idleMainLooper();
		View tab = row(home.get(), R.id.assist_me_events_list, 0);
		assertEquals("Bob", text(tab, R.id.tiltle_tv));
		assertEquals("Hello Bob", text(tab, R.id.date_tv));
	}

	@Test
	public void pushFromFriendIsStoredCountedAndOpensTheConversation() throws Exception {
		TextView unread = (TextView) Robolectric.buildActivity(AssistMe.class).setup().get().findViewById(R.id.unread_tv);
		push("Hi Ann");
		waitFor(() -> "1".equals(unread.getText().toString()));
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(bob.getUserid());
		MessageScreen chat = Robolectric.buildActivity(MessageScreen.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		assertEquals("Hi Ann", text(row(chat, R.id.chatting_list, 0), R.id.message_text));
	}

	/** The GROUP tab's "+": name and image, then Bob and Cal picked and created; returns the group's chat. */
	MessageScreen createGroup(ChatGroupingScreen home) throws Exception {
		Accounts.friend(app, "Cal");
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
		home.findViewById(R.id.add).performClick();
		SelectGroupImage select = next(home, SelectGroupImage.class);
		((EditText) select.findViewById(R.id.group_name_et)).setText("Team");
		select.findViewById(R.id.group_image1).performClick();
		waitFor(select::isFinishing);
		CreateGroupScreen create = next(select, CreateGroupScreen.class);
		row(create, R.id.user_lv, 0).performClick();
		row(create, R.id.user_lv, 1).performClick();
		create.findViewById(R.id.over_add).performClick();
		waitFor(create::isFinishing);
		MessageScreen group = next(create, MessageScreen.class);
		waitFor(() -> group.mChatMessageList.size() == 1 && group.isAdmin);
		return group;
	}

	void menu(MessageScreen group, int item) {
		group.findViewById(R.id.threedots_ib).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
	}

	@Test
	public void createGroupOfThreeWithWelcomeAndReadItsMembers() throws Exception {
		ActivityController<ChatGroupingScreen> home = Robolectric.buildActivity(ChatGroupingScreen.class).setup();
		MessageScreen group = createGroup(home.get());
		assertEquals("Welcome to the group Team", text(row(group, R.id.chatting_list, 0), R.id.message_text));
		assertTrue(group.groupImage.startsWith("http://apiv1.service.example/uploads/"));
		home.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("Team", home.get().mBuyerMessageFragment.mChatsList.get(0).getGroupName());
		menu(group, 2);
		ShowGroupMembersScreen info = next(group, ShowGroupMembersScreen.class);
		waitFor(() -> info.mSearchList.size() == 3);
		assertEquals("Bob", text(row(info, R.id.user_lv, 0), R.id.vet_tiltle_tv));
	}

	@Test
	public void adminChangesMembers() throws Exception {
		MessageScreen group = createGroup(Robolectric.buildActivity(ChatGroupingScreen.class).setup().get());
		menu(group, 1);
		Intent asked = shadowOf(group).peekNextStartedActivity();
		CreateGroupScreen edit = next(group, CreateGroupScreen.class);
		assertTrue(edit.mSearchList.get(0).isSelect() && edit.mSearchList.get(1).isSelect());
		row(edit, R.id.user_lv, 1).performClick();
		edit.findViewById(R.id.over_add).performClick();
		waitFor(edit::isFinishing);
		shadowOf(group).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(bob.getUserid() + "," + me.getUserid(), group.groupMembers);
		menu(group, 2);
		ShowGroupMembersScreen info = next(group, ShowGroupMembersScreen.class);
		waitFor(() -> info.mSearchList.size() == 2);
	}

	@Test
	public void longPressDeletesConversation() throws Exception {
		ActivityController<ChatGroupingScreen> home = Robolectric.buildActivity(ChatGroupingScreen.class).setup();
		send(chatWithBob(home.get()), "Bye");
		home.pause().resume();
		ShadowLooper.idleMainLooper();
		assertTrue(row(home.get(), R.id.assist_me_events_list, 0).performLongClick());
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_b).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, home.get().mSellerMessageFragment.mChatsList.size());
	}

	/** An open chats home or chat with the sender shows a push at once; a signed-out device drops pushes. */
	@Test
	public void pushRefreshesOpenChatScreensAndIsDroppedWhenSignedOut() throws Exception {
		ActivityController<ChatGroupingScreen> home = Robolectric.buildActivity(ChatGroupingScreen.class).setup();
		push("Are you there?");
		waitFor(() -> home.get().mSellerMessageFragment.mChatsList.size() == 1);
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(bob.getUserid()));
		MessageScreen chat = chatWithBob(home.pause().get());
		push("Hello?");
		waitFor(() -> chat.mChatMessageList.size() == 2);
		new Preferences(app, app.getPackageName()).saveValueIntoPreference(app.getString(R.string.key_islogin), false);
		push("Still there?");
		assertEquals(2, new DBHelper(app).getMessages(1, bob.getUserid(), me.getUserid(), new Preferences(app, app.getPackageName())).size());
	}

	/** A second tap on Create while the first request runs makes no second group. */
	@Test
	public void doubleTapOnCreateMakesOneGroup() throws Exception {
		CreateGroupScreen create = Robolectric.buildActivity(CreateGroupScreen.class).setup().get();
		row(create, R.id.user_lv, 0).performClick();
		create.findViewById(R.id.over_add).performClick();
		create.findViewById(R.id.over_add).performClick();
		waitFor(create::isFinishing);
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertEquals(MessageScreen.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(create).getNextStartedActivity());
	}

	/** No group name: the group screen is not opened; no member picked: nothing is sent. */
	@Test
	public void groupNeedsNameAndMembers() throws Exception {
		SelectGroupImage select = Robolectric.buildActivity(SelectGroupImage.class).setup().get();
		select.findViewById(R.id.group_image1).performClick();
		assertEquals("Enter group name", ShadowToast.getTextOfLatestToast());
		CreateGroupScreen create = Robolectric.buildActivity(CreateGroupScreen.class).setup().get();
		create.findViewById(R.id.over_add).performClick();
		assertEquals("Select atleast one user", ShadowToast.getTextOfLatestToast());
		assertTrue(!create.isFinishing() && shadowOf(select).getNextStartedActivity() == null);
	}

	@Test
	public void pushInTheOpenChatIsNotNotified() throws Exception {
		MessageScreen chat = chatWithBob(Robolectric.buildActivity(ChatGroupingScreen.class).setup().pause().get());
		push("Hello?");
		waitFor(() -> chat.mChatMessageList.size() == 1);
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(bob.getUserid()));
	}

	/** Ann's conversation with Bob leaves out the copy stored while Bob was signed in here. */
	@Test
	public void conversationKeepsToTheSignedInAccount() throws Exception {
		Preferences prefs = new Preferences(app, app.getPackageName());
		Message m = new Message();
		m.setSenderId(me.getUserid());
		m.setReciverId(bob.getUserid());
		m.setMessage("Hi Bob");
		m.setTime("" + System.currentTimeMillis());
		DBHelper db = new DBHelper(app);
		db.saveMessage(m, prefs);
		prefs.saveValueIntoPreference("USERSID", bob.getUserid());
		db.saveMessage(m, prefs);
		prefs.saveValueIntoPreference("USERSID", me.getUserid());
		assertEquals(1, db.getMessages(1, bob.getUserid(), me.getUserid(), prefs).size());
	}
}
