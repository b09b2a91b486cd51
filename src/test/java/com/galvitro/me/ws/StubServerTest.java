package com.galvitro.me.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvitro.me.Utils;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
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
	String mobile = "9" + (100000000 + new Random().nextInt(899999999));

	@Before
	public void setUp() {
		StubServer.start();
		ctx = RuntimeEnvironment.getApplication();
		ws = new WebServices(ctx);
	}

	/** Registers, verifies with the code of the printed SMS and logs in; keeps the auth_key as AssistMe does. */
	String signIn() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sms, true));
		String reply;
		try {
			reply = ws.register("Ann", mobile + "@mail.example", "secret", mobile, "91");
		} finally {
			System.setOut(out);
		}
		Matcher code = Pattern.compile("SMS to " + mobile + ": (\\d+)").matcher(sms.toString());
		assertTrue(code.find());
		int id = new JSONObject(reply).getJSONArray("User Data").getJSONObject(0).getInt("id");
		assertEquals(1, new JSONObject(ws.verifyMobile(id, code.group(1))).getInt("success"));
		String login = ws.login(mobile, "secret");
		Utils.sAuthKey = new JSONObject(login).getString("auth_key");
		return login;
	}

	@Test
	public void registerVerifyAndLoginStoresTheUser() throws Exception {
		User user = new JsonParser(ctx).getUser1(signIn());
		assertTrue(Utils.sAuthKey.length() > 0);
		assertEquals(mobile, new DBHelper(ctx).getUserBYid(user.getUserid()).getPhone());
	}

	@Test
	public void reminderIsReadBackAndStoredOnce() throws Exception {
		int uid = new JsonParser(ctx).getUser1(signIn()).getUserid();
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
		assertEquals(0, new JSONObject(ws.getReminders(uid, id)).getJSONArray("Data").length());
	}

	@Test
	public void geocodeAnswersTheGivenPoint() throws Exception {
		JSONObject location = ws.getLocationInfo("12.5, 77.25").getJSONArray("results").getJSONObject(0)
				.getJSONObject("geometry").getJSONObject("location");
		assertEquals(12.5, location.getDouble("lat"), 0);
		assertEquals(77.25, location.getDouble("lng"), 0);
		assertEquals("ZERO_RESULTS", ws.getLocationInfo("Nowhere Street").getString("status"));
	}

	@Test
	public void directionsGiveTheGreatCircleDistance() throws Exception {
		String page = EntityUtils.toString(new DefaultHttpClient().execute(new HttpPost(
				"http://maps.google.com/maps/api/directions/json?origin=" + URLEncoder.encode("0,0", "UTF-8")
						+ "&destination=" + URLEncoder.encode("1,0", "UTF-8") + "&sensor=true")).getEntity());
		JSONObject leg = new JSONObject(page).getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0);
		// one degree of a meridian on a sphere of radius 6371 km
		assertEquals(111195, (int) (Integer) leg.getJSONObject("distance").get("value"));
		assertTrue((Integer) leg.getJSONObject("duration").get("value") > 0);
	}
}
