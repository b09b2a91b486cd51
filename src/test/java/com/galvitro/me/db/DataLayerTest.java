package com.galvitro.me.db;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.galvitro.me.Preferences;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.Message;
import com.galvitro.me.core.User;
import com.galvitro.me.parser.JsonParser;

/** The data layer through the provider as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	Context ctx = RuntimeEnvironment.getApplication();
	DBHelper db = new DBHelper(ctx);

	@Test
	public void userIsSavedAndReadBack() {
		User u = new User();
		u.setUserid(7);
		u.setName("Ann");
		u.setCity("Oslo");
		db.saveUser(u);
		u.setCity("Bergen");
		db.saveUser(u);
		assertEquals("Bergen", db.getUserBYid(7).getCity());
		assertEquals(1, db.getUser().size());
	}

	@Test
	public void reminderIsSavedAndReadBackWithItsBackgroundFlag() {
		CalenderEvent e = new CalenderEvent();
		e.setId(12);
		e.setMessage("Dentist");
		e.setIsReminder(1);
		e.setUser_id(7);
		e.setIsBackGroundChaeck(0);
		e.setStartTime(System.currentTimeMillis() + 3600000);
		db.saveReminder(e);
		ArrayList<CalenderEvent> list = db.getRemainders(1, 7);
		assertEquals(1, list.size());
		assertEquals("Dentist", list.get(0).getMessage());
		assertEquals(0, list.get(0).getIsBackGroundChaeck());
		assertEquals(0, db.getRemainders(2, 7).size());
	}

	@Test
	public void maxValueIsTheHighestServerId() {
		assertEquals(0, db.getMaxValue());
		for (int id : new int[] { 4, 9, 2 }) {
			CalenderEvent e = new CalenderEvent();
			e.setId(id);
			e.setIsReminder(1);
			db.saveReminder(e);
		}
		assertEquals(9, db.getMaxValue());
	}

	@Test
	public void chatMessageIsSavedInItsConversation() {
		Preferences prefs = new Preferences(ctx, ctx.getPackageName());
		prefs.saveValueIntoPreference("USERSID", 7);
		Message m = new Message();
		m.setSenderId(7);
		m.setReciverId(8);
		m.setMessage("aGk=");
		m.setTime("1 Jan 10:00 AM");
		db.saveMessage(m, prefs);
		ArrayList<Message> list = db.getMessages(1, 8, 7, prefs);
		assertEquals(1, list.size());
		assertEquals("aGk=", list.get(0).getMessage());
		assertEquals(0, db.getMessages(1, 9, 7, prefs).size());
	}

	@Test
	public void loginReplyStoresTheUser() {
		User u = new JsonParser(ctx).getUser1("{\"success\":1,\"auth_key\":\"k1\",\"User Data\":[{\"id\":5,"
				+ "\"username\":\"Bob\",\"email\":\"bob@mail.example\",\"mobile\":\"5550100\",\"city\":\"Rome\"}]}");
		assertEquals(5, u.getUserid());
		User stored = db.getUserBYid(5);
		assertEquals("Bob", stored.getName());
		assertEquals("Rome", stored.getCity());
	}
}
