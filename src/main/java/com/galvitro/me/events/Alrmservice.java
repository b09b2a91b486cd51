/*
 * When created, schedules two repeating wake-up broadcasts that start at the current time: one to
 * ReminderReciever1 and one to Fbrecvr. onBind returns null, so the service is started rather than
 * bound.
 */
package com.galvitro.me.events;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public class Alrmservice extends Service {
    /**
     * Each new instance starts these request codes again at 24 and 2, so every onCreate uses the
     * same codes. The increments after use have no effect on later instances.
     */
    int aid=24;
    int ids=2;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.v("service", "haiiiiiiiiiiii");
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(System.currentTimeMillis());
        // reminder check repeats every minute
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        ArrayList<PendingIntent> intentArray=new ArrayList<PendingIntent>();
        Intent intentAlarm = new Intent(getApplicationContext(), ReminderReciever1.class);
        // With the same request code and FLAG_UPDATE_CURRENT, a repeated onCreate reuses the
        // matching PendingIntent, so AlarmManager replaces the alarm instead of adding a second
        // one.
        PendingIntent p= PendingIntent.getBroadcast(getApplicationContext(), aid, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        aid++;
        // The repeat is inexact, so the system may batch the broadcasts around the 60000 ms
        // interval.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,ca.getTimeInMillis(), 60000L, p);
        intentArray.add(p);
        AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        ArrayList<PendingIntent> intentArray1=new ArrayList<PendingIntent>();
        Intent intentAlarm1 = new Intent(getApplicationContext(), Fbrecvr.class);
        PendingIntent p1= PendingIntent.getBroadcast(getApplicationContext(), ids, intentAlarm1, PendingIntent.FLAG_UPDATE_CURRENT);
        ids=ids+5;
        // The second broadcast repeats at AlarmManager.INTERVAL_DAY, also inexactly.
        alarmManager1.setInexactRepeating(AlarmManager.RTC_WAKEUP,ca.getTimeInMillis(), AlarmManager.INTERVAL_DAY, p1);
        intentArray1.add(p1);
        super.onCreate();
    }

}
