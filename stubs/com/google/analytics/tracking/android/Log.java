// Stand-in for com.google.analytics.tracking.android.Log (Google Analytics v3): writes to the Android log.
package com.google.analytics.tracking.android;

public class Log {
	public static void d(String message) {
		android.util.Log.d("GAV3", message);
	}
}
