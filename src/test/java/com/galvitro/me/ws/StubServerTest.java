package com.galvitro.me.ws;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galvitro.me.Accounts;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The app's web calls against the stub server (stubs/hosts points the hosts at it), made and parsed as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

	Context ctx;
	WebServices ws;

	@Before
	public void setUp() {
		StubServer.start();
		ctx = RuntimeEnvironment.getApplication();
		ws = new WebServices(ctx);
	}

	@Test
	public void reminderIsReadBackAndStoredOnce() throws Exception {
		int uid = Accounts.signIn(ctx, "Ann").getUserid();
		CalenderEvent ev = new CalenderEvent();
		ev.setMessage("Buy milk");
		ev.setAddress("Market St");
		ev.setStartTime(1000L);
		int id = new JSONObject(ws.insetReminder(uid, ev)).getInt("id");
		new JsonParser(ctx).getReminders(ws.getReminders(uid, 0));
		ArrayList<CalenderEvent> saved = new DBHelper(ctx).getRemainders(1, uid);
		assertEquals(1, saved.size());
		assertEquals(id, saved.get(0).getId());
		assertEquals("Buy milk", saved.get(0).getMessage());
	}

	@Test
	public void geocodeAnswersTheGivenPoint() throws Exception {
		JSONObject location = ws.getLocationInfo("12.5, 77.25").getJSONArray("results").getJSONObject(0)
				.getJSONObject("geometry").getJSONObject("location");
		assertEquals(12.5, location.getDouble("lat"), 0);
		assertEquals(77.25, location.getDouble("lng"), 0);
	}

	@Test
	public void geocodeKeepsAnAmpersandInTheAddress() throws Exception {
		JSONObject location = ws.getLocationInfo("Deli & Co, 500 Market St, San Francisco, CA").getJSONArray("results").getJSONObject(0)
				.getJSONObject("geometry").getJSONObject("location");
		assertEquals(37.789, location.getDouble("lat"), 0);
	}
}
