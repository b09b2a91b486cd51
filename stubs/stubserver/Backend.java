// Stands in for the app's own backend http://apiv1.service.example/*.php (ws.WebServices, ws.AttachMentTask): accounts, each user's rows and uploaded profile images, kept in memory.
package stubserver;

import static stubserver.StubServer.list;
import static stubserver.StubServer.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Backend {

	/** Rows per table. Every row has an int "id" from its table's counter; the other values are the posted strings. */
	static final Map<String, List<Map<String, Object>>> db = new HashMap<>();
	static final Map<String, Integer> seq = new HashMap<>();
	static final Map<String, byte[]> images = new HashMap<>();
	static final Random random = new Random();

	/**
	 * path, operation, table, then: the array key for get, the posted list key for csv, the
	 * slot key for put. add stores the posted fields as a row; csv stores one row per entry of
	 * the comma-joined name and list key; put first drops the user's row with the same slot;
	 * upd and del work on the row with the posted id (upd: or user_id); get lists the rows that
	 * match every posted field and have an id above last_id.
	 */
	static final String[][] ROUTES = {
			{ "/insertReminder.php", "add", "reminder" },
			{ "/updateReminder.php", "upd", "reminder" },
			{ "/deleteReminder.php", "del", "reminder" },
			{ "/InsertCommunityBuddy.php", "add", "commute" },
			{ "/updatetCommunityBuddy.php", "upd", "commute" },
			{ "/deleteCommunityBuddy.php", "del", "commute" },
			{ "/getCommunityBuddy.php", "get", "commute", "Data" },
			{ "/saveMyLocation.php", "add", "location" },
			{ "/deleteMyLocation.php", "del", "location" },
			{ "/getMyLocation.php", "get", "location", "Data" },
			{ "/saveMiniMap.php", "put", "minimap", "location_id" },
			{ "/updateMiniMap.php", "upd", "minimap" },
			{ "/getMiniMap.php", "get", "minimap", "Data" },
			{ "/saveFavouriteRestaurants.php", "add", "restaurant" },
			{ "/deleteFavouriteRestaurants.php", "del", "restaurant" },
			{ "/getFavouriteRestaurants.php", "get", "restaurant", "data" },
			{ "/saveFavouriteContacts.php", "csv", "contact", "mobile" },
			{ "/deleteFavouriteContacts.php", "del", "contact" },
			{ "/getFavouriteContacts.php", "get", "contact", "data" },
			{ "/saveFavouriteEmail.php", "csv", "email", "email" },
			{ "/deleteFavouriteEmails.php", "del", "email" },
			{ "/getFavouriteEmails.php", "get", "email", "data" },
			{ "/insertErgomomicsSettings.php", "add", "erg" },
			{ "/updateErgomomicsSettings.php", "upd", "erg" },
			{ "/deleteErgonomicsSettings.php", "del", "erg" },
			{ "/getErgonomicsSettings.php", "get", "erg", "data" },
			{ "/insertAssistmeSettings.php", "put", "settings", "module_id" },
			{ "/getAssistmeSettings.php", "get", "settings", "data" },
			{ "/insertAMEvent.php", "add", "event" },
			{ "/updateAMEvent.php", "upd", "event" },
			{ "/deleteAMEvents.php", "del", "event" },
			{ "/getAMEvent.php", "get", "event", "data" },
			{ "/insertrhgroupchat.php", "add", "group" },
			{ "/updateGroupChat.php", "upd", "group" },
			{ "/sendMessage.php", "add", "message" },
			{ "/updateProfile.php", "upd", "user" } };

	static final String[] USER_KEYS = { "id", "username", "email", "mobile", "user_character", "profile_img_url",
			"address", "country", "state", "city", "zip", "is_mail_verified", "is_mobile_verified", "time_zone" };

	static Object handle(String path, Map<String, String> p, String type, byte[] body) {
		Map<String, Object> u = find("user", p.get("user_id"));
		switch (path) {
		case "/uploadImage.php": {
			String name = "/uploads/" + (images.size() + 1) + ".jpg";
			images.put(name, image(type, body));
			return obj("success", "1", "path", "http://apiv1.service.example" + name, "msg", "Uploaded");
		}
		case "/register.php":
			for (Map<String, Object> r : rows("user"))
				if (r.get("mobile").equals(p.get("mobile")) || !"".equals(p.get("email")) && r.get("email").equals(p.get("email")))
					return fail("This mobile number or e-mail is already registered");
			u = add("user", p);
			u.putAll(obj("username", p.get("name"), "is_mail_verified", 0, "is_mobile_verified", 0, "auth_key", UUID.randomUUID().toString()));
			sms(u);
			return obj("success", 1, "msg", "A verification code was sent to your mobile", "User Data", list(user(u)));
		case "/verifyMobile.php":
			if (u == null || !u.get("verification_code").equals(p.get("verification_code")))
				return fail("Wrong verification code");
			u.put("is_mobile_verified", 1);
			return obj("success", 1, "auth_key", u.get("auth_key"), "msg", "Mobile number verified");
		case "/login.php":
			for (Map<String, Object> r : rows("user"))
				if ((r.get("email").equals(p.get("param1")) || r.get("mobile").equals(p.get("param1"))) && r.get("password").equals(p.get("param2")))
					return obj("success", 1, "auth_key", r.get("auth_key"), "msg", "Login successful", "User Data", list(user(r)));
			return fail("Wrong e-mail, mobile number or password");
		case "/forgotPassword.php":
			for (Map<String, Object> r : rows("user"))
				if (r.get("mobile").equals(p.get("mobile"))) {
					sms(r);
					return obj("success", 0, "msg", "A verification code was sent to your mobile", "user_data", obj("id", r.get("id")));
				}
			return fail("This mobile number is not registered");
		case "/changePassword.php":
			if (u == null || !u.get("verification_code").equals(p.get("verficationCode")))
				return fail("Wrong verification code");
			u.put("password", p.get("newPassword"));
			return obj("success", 1, "msg", "Password changed");
		}
		if (path.startsWith("/uploads/"))
			return images.get(path);
		boolean known = false;
		for (Map<String, Object> r : rows("user"))
			known |= r.get("auth_key").equals(p.get("auth_key"));
		if (!known || p.containsKey("user_id") && u == null)
			return fail(known ? "Unknown user" : "Invalid auth_key");
		switch (path) {
		case "/getUserDetails.php":
			return obj("success", 1, "User data", list(user(u)));
		case "/updateCharacter.php":
			u.put("user_character", p.get("character"));
			return obj("success", 1, "msg", "Character saved");
		case "/logout.php":
			u.put("auth_key", UUID.randomUUID().toString());
			return obj("success", 1, "msg", "Logged out");
		case "/pushnotifications.php":
			u.put("token_id", p.get("token_id"));
			return obj("success", 1, "msg", "Success");
		case "/getcontacts.php": {
			List<Object> out = new ArrayList<>();
			List<String> numbers = Arrays.stream(p.get("contacts").split(",")).map(Backend::last10).toList();
			for (Map<String, Object> r : rows("user"))
				if (numbers.contains(last10(r.get("mobile"))))
					out.add(user(r));
			return out;
		}
		case "/getFriendsEvents.php": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> i : rows("invite")) {
				Map<String, Object> e = find("event", s(i, "event_id"));
				if (s(i, "user_id").equals(p.get("user_id")) && "no".equals(p.get("status")) == "no".equals(i.get("status"))
						&& e != null && (Integer) e.get("id") > num(p.get("last_id"))) {
					Map<String, Object> m = event(e);
					m.putAll(obj("event_status_id", i.get("id"), "status", i.get("status")));
					out.add(m);
				}
			}
			return obj("success", 1, "data", out);
		}
		case "/getReminders.php": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> r : rows("reminder"))
				if ((Integer) r.get("id") > num(p.get("last_id")) && (s(r, "user_id").equals(p.get("user_id"))
						|| Arrays.asList(s(r, "friend_ids").split(",")).contains(p.get("user_id"))))
					out.add(r);
			return obj("success", 1, "Data", out);
		}
		case "/acceptRejectAMEvents.php":
			for (Map<String, Object> i : rows("invite"))
				if (s(i, "id").equals(p.get("id")) || s(i, "event_id").equals(p.get("event_id")) && s(i, "user_id").equals(p.get("user_id")))
					i.put("status", p.get("status"));
			return obj("success", 1, "msg", "Reply saved");
		case "/getGroupChatData.php": {
			Map<String, Object> g = find("group", p.get("group_id"));
			return g == null ? fail("Unknown group") : obj("success", "1", "data", list(g));
		}
		case "/getGroupMemberDetails.php": {
			Map<String, Object> g = find("group", p.get("id"));
			if (g == null)
				return fail("Unknown group");
			List<Object> out = new ArrayList<>();
			for (String id : s(g, "group_members").split(","))
				if (find("user", id) != null) {
					Map<String, Object> m = user(find("user", id));
					m.put("isadmin", id.equals(g.get("group_admin")));
					out.add(m);
				}
			return obj("success", "1", "User data", out);
		}
		case "/callHistory.php": {
			Matcher o = Pattern.compile("\\{([^{}]*)\\}").matcher(p.get("call_history"));
			while (o.find()) {
				Map<String, Object> call = obj("user_id", p.get("user_id"));
				Matcher kv = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,\\s]+))").matcher(o.group(1));
				while (kv.find())
					call.put(kv.group(1), kv.group(2) != null ? kv.group(2).replaceAll("\\\\(.)", "$1") : kv.group(3));
				add("call", call);
			}
			return obj("success", 1, "msg", "Call history saved");
		}
		case "/getCallHistory.php": {
			Map<String, List<Object>> days = new LinkedHashMap<>();
			for (Map<String, Object> r : rows("call"))
				if (s(r, "user_id").equals(p.get("user_id"))) {
					String t = s(r, "time");
					int sp = t.lastIndexOf(' ');
					days.computeIfAbsent(t.substring(0, Math.max(sp, 0)), k -> new ArrayList<>())
							.add(obj("name", s(r, "name"), "call_type", s(r, "call_type"), "time", t.substring(sp + 1), "number", s(r, "number")));
				}
			return obj("success", 1, "data", obj("call_history", days.isEmpty() ? null : days));
		}
		}
		for (String[] route : ROUTES)
			if (route[0].equals(path))
				return route(route, p);
		return fail("Unknown service " + path);
	}

	static Object route(String[] route, Map<String, String> p) {
		String op = route[1], table = route[2];
		List<Map<String, Object>> rows = rows(table);
		if (op.equals("get")) {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> r : rows) {
				boolean match = (Integer) r.get("id") > num(p.get("last_id"));
				for (Map.Entry<String, String> e : p.entrySet())
					match &= e.getKey().equals("auth_key") || e.getKey().equals("last_id") || e.getValue().equals(s(r, e.getKey()));
				if (match)
					out.add(table.equals("event") ? event(r) : r);
			}
			return obj("success", 1, route[3], out);
		}
		if (op.equals("csv")) {
			String[] names = p.get("name").split(","), values = p.get(route[3]).split(",");
			Map<String, Object> r = null;
			for (int i = 0; i < values.length; i++)
				r = add(table, obj("user_id", p.get("user_id"), "name", i < names.length ? names[i] : "", route[3], values[i]));
			return obj("success", 1, "id", r.get("id"), "msg", "Saved");
		}
		if (op.equals("put"))
			rows.removeIf(r -> s(r, "user_id").equals(p.get("user_id")) && s(r, route[3]).equals(p.get(route[3])));
		Map<String, Object> r = op.equals("add") || op.equals("put") ? add(table, p) : find(table, p.containsKey("id") ? p.get("id") : p.get("user_id"));
		if (r == null)
			return fail("Not found");
		if (op.equals("del")) {
			rows.remove(r);
			rows("invite").removeIf(i -> table.equals("event") && i.get("event_id").equals(r.get("id")));
			return obj("success", 1, "msg", "Deleted");
		}
		if (op.equals("upd"))
			for (Map.Entry<String, String> e : p.entrySet())
				if (!e.getKey().equals("id") && !e.getKey().equals("auth_key"))
					r.put(e.getKey(), e.getValue());
		if (table.equals("event") && p.containsKey("friend_ids")) {
			List<String> friends = Arrays.asList(p.get("friend_ids").split(","));
			rows("invite").removeIf(i -> i.get("event_id").equals(r.get("id")) && !friends.contains(i.get("user_id")));
			for (String f : friends)
				if (!f.isEmpty() && rows("invite").stream().noneMatch(i -> i.get("event_id").equals(r.get("id")) && i.get("user_id").equals(f)))
					add("invite", obj("event_id", r.get("id"), "user_id", f, "status", "pending"));
		}
		return obj("success", 1, "id", r.get("id"), "msg", op.equals("upd") ? "Updated" : "Saved");
	}

	static List<Map<String, Object>> rows(String table) {
		return db.computeIfAbsent(table, t -> new ArrayList<>());
	}

	static Map<String, Object> add(String table, Map<String, ?> fields) {
		Map<String, Object> r = new LinkedHashMap<>(fields);
		r.remove("auth_key");
		r.put("id", seq.merge(table, 1, Integer::sum));
		rows(table).add(r);
		return r;
	}

	static Map<String, Object> find(String table, String id) {
		for (Map<String, Object> r : rows(table))
			if (s(r, "id").equals(id))
				return r;
		return null;
	}

	/** An event as getAMEvent and getFriendsEvents list it: with its invitation count and how many said yes. */
	static Map<String, Object> event(Map<String, Object> e) {
		int total = 0, yes = 0;
		for (Map<String, Object> i : rows("invite"))
			if (i.get("event_id").equals(e.get("id"))) {
				total++;
				yes += "yes".equals(i.get("status")) ? 1 : 0;
			}
		Map<String, Object> m = new LinkedHashMap<>(e);
		m.putAll(obj("total_invite", total, "yes_count", yes));
		return m;
	}

	static Map<String, Object> user(Map<String, Object> r) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : USER_KEYS)
			m.put(k, r.containsKey(k) ? r.get(k) : "");
		return m;
	}

	/** Gives the user a new verification code and prints the SMS that would carry it. */
	static String sms(Map<String, Object> u) {
		String code = String.format("%04d", random.nextInt(10000));
		u.put("verification_code", code);
		System.out.println("SMS to " + u.get("mobile") + ": " + code);
		return code;
	}

	/** The image in a multipart body (the part with a file name), or the raw body. */
	static byte[] image(String type, byte[] body) {
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0)
			return body;
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : s.split("--" + Pattern.quote(type.substring(b + 9).split(";")[0].replace("\"", "")))) {
			int h = part.indexOf("\r\n\r\n");
			if (h > 0 && part.substring(0, h).contains("filename="))
				return part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
		}
		return body;
	}

	static Map<String, Object> fail(String msg) {
		return obj("success", 0, "msg", msg, "error_msg", msg);
	}

	static String s(Map<String, Object> r, String k) {
		return r.containsKey(k) ? String.valueOf(r.get(k)) : "";
	}

	static int num(String s) {
		return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
	}

	static String last10(Object mobile) {
		String d = String.valueOf(mobile).replaceAll("\\D", "");
		return d.substring(Math.max(0, d.length() - 10));
	}
}
