// Stand-in for com.google.android.gcm.GCMRegistrar (old GCM client): registration hands a generated id to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	// The id is made once and kept; each call delivers it again, as a registration answer would.
	public static void register(Context context, String... senderIds) {
		String id = getRegistrationId(context);
		if (id.length() == 0) {
			id = "stub-" + UUID.randomUUID();
			prefs(context).edit().putString("regId", id).commit();
		}
		context.startService(serviceIntent(context, new Intent(ACTION_REGISTRATION)).putExtra("registration_id", id));
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	// The app's service is <package>.GCMIntentService.
	static Intent serviceIntent(Context context, Intent intent) {
		return intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
