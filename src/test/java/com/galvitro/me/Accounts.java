package com.galvitro.me;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import android.content.Context;

import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import stubserver.StubServer;

/** Test helper: accounts on the stub server, and the signed-in state the start screens leave behind. */
public class Accounts {
	static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 1000000));
	public static final String PASSWORD = "secret";

	/** A fresh mobile number for a new account. */
	public static String newMobile() {
		return "98" + String.format("%08d", next.incrementAndGet());
	}

	/** Runs the call and returns what it printed (the stub server prints the SMS it would send). */
	public static String printed(Runnable call) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			call.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	/** The verification code in the SMS printed for this mobile. */
	public static String code(String printed, String mobile) {
		Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d+)").matcher(printed);
		return m.find() ? m.group(1) : null;
	}

	/** Registers and verifies an account on the server; returns its user id. */
	public static int register(Context ctx, String name, String mobile) throws Exception {
		StubServer.start();
		WebServices ws = new WebServices(ctx);
		String[] reply = new String[1];
		String sms = printed(() -> reply[0] = ws.register(name, mobile + "@mail.example", PASSWORD, mobile, "1"));
		int id = new JSONObject(reply[0]).getJSONArray("User Data").getJSONObject(0).getInt("id");
		ws.verifyMobile(id, code(sms, mobile));
		return id;
	}

	/** Registers an account and signs it in as Login does: user stored, USERSID and auth_key saved. */
	public static User signIn(Context ctx, String name) throws Exception {
		String mobile = newMobile();
		register(ctx, name, mobile);
		String reply = new WebServices(ctx).login(mobile, PASSWORD);
		User user = new JsonParser(ctx).getUser1(reply);
		Preferences prefs = new Preferences(ctx, ctx.getPackageName());
		prefs.saveValueIntoPreference("USERSID", user.getUserid());
		prefs.saveValueIntoPreference("auth_key", new JSONObject(reply).getString("auth_key"));
		prefs.saveValueIntoPreference(ctx.getString(R.string.key_islogin), true);
		ctx.getSharedPreferences("PREFERENCES", 0).edit().putString("email", user.getEmail()).commit();
		Utils.sAuthKey = new JSONObject(reply).getString("auth_key");
		return user;
	}

	/** Registers another account and stores it as a friend, as SyncContacts does for matched contacts. */
	public static User friend(Context ctx, String name) throws Exception {
		String mobile = newMobile();
		User u = new User();
		u.setUserid(register(ctx, name, mobile));
		u.setName(name);
		u.setPhone(mobile);
		u.setEmail(mobile + "@mail.example");
		new DBHelper(ctx).saveUser(u);
		return u;
	}
}
