// Stand-in for com.facebook.Session (Facebook SDK 3.x; Facebook is a sign-in service here): one session, always open.
package com.facebook;

public class Session {
	private static final Session sActive = new Session();

	public static Session getActiveSession() {
		return sActive;
	}
}
