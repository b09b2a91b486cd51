/*
 * Schedules the trip checks: when created, the service registers a repeating RTC_WAKEUP alarm that
 * broadcasts to CallListerner, first at the current time and then about every 60 seconds.
 */
package com.galvitro.me.commutebuddy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public class AlermCommutebddy extends Service {
	int ids = 2;
	int alarmRequestCode = 24;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.v("service", "haiiiiiiiiiiii");
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(System.currentTimeMillis());

		AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		ArrayList<PendingIntent> intentArray1 = new ArrayList<PendingIntent>();
		Intent intentAlarm2 = new Intent(getApplicationContext(),
				CallListerner.class);
		// Request code 24 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time the
		// service is created, so the alarm manager replaces the earlier alarm instead of adding a
		// second one.
		PendingIntent p12 = PendingIntent.getBroadcast(getApplicationContext(),
				alarmRequestCode, intentAlarm2,
				PendingIntent.FLAG_UPDATE_CURRENT);

		alarmRequestCode++;
		// check the trips once a minute
		alarmManager2.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				ca.getTimeInMillis(), 60000L, p12);
		intentArray1.add(p12);
		super.onCreate();
		}

}
