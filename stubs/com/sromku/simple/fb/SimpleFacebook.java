// Stand-in for com.sromku.simple.fb.SimpleFacebook (simple-fb 2.x; Facebook is a sign-in service here): login and publishing succeed, events are read from stubs/fb_events.txt; every answer comes later on the main thread, as from the network.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sromku.simple.fb.entities.Event;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnEventsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SimpleFacebook {
	private static boolean sLogin;

	public static SimpleFacebook getInstance(Activity activity) {
		return new SimpleFacebook();
	}

	public boolean isLogin() {
		return sLogin;
	}

	public void login(final OnLoginListener listener) {
		later(new Runnable() {
			@Override
			public void run() {
				sLogin = true;
				listener.onLogin();
			}
		});
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void publish(Feed feed, boolean withDialog, final OnPublishListener listener) {
		later(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(String.valueOf(System.currentTimeMillis()));
			}
		});
	}

	public void getEvents(Event.EventDecision decision, final OnEventsListener listener) {
		later(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onComplete(readEvents());
				} catch (IOException e) {
					listener.onException(e);
				}
			}
		});
	}

	private static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	// Lines "id|name|description|location|start", start as days from today and an optional time, e.g. "+0d 19:30" or "-2d";
	// "#" starts a comment line. The file is found relative to the working directory (the project's root under Maven).
	private static List<Event> readEvents() throws IOException {
		List<Event> events = new ArrayList<Event>();
		BufferedReader in = new BufferedReader(new FileReader("stubs/fb_events.txt"));
		try {
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] f = line.split("\\|", -1);
				String[] when = f[4].trim().split(" ");
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(when[0].replace("d", "")));
				String start;
				if (when.length > 1) {
					String[] hm = when[1].split(":");
					c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
					c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
					c.set(Calendar.SECOND, 0);
					start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(c.getTime());
				} else
					start = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
				events.add(new Event(f[0], f[1], f[2], f[3], start));
			}
		} finally {
			in.close();
		}
		return events;
	}
}
