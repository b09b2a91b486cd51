/*
 * Handles each alarm broadcast by checking every saved trip against the clock. For each trip from
 * the database it turns the stored time and the current time into hour and minute differences kept
 * in shared fields. It then calls callingListener, which refreshes the list late in the evening
 * and starts MyLocationListener for trips that pass its day and setting checks. When a trip is one
 * or two minutes away it also posts a notification that opens GetFavCommteList. The fields are
 * overwritten for each trip, so callingListener relies on being called after the difference is
 * computed.
 */
package com.galvitro.me.commutebuddy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CallListerner extends BroadcastReceiver{

	
	Context mContext;
	DBHelper dbHelper;
	Calendar calendar;
	Calendar rightNow;
	Community community;
	Date TripDate, CorrentDate;
	String time ="";
	/**
	 * Gap between the current trip's time and now, written for each trip in onReceive before
	 * callingListener reads it; a later trip's values replace the earlier ones.
	 */
	int diffhour = -1, diffmin = -1;
	
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Called listener class","yes");

		mContext =context;
		dbHelper = new DBHelper(mContext);
		calendar = Calendar.getInstance();
		rightNow = Calendar.getInstance();
		// Each listed trip is checked on every broadcast; an empty list means only the size is
		// logged.
		ArrayList<Community> arrayList = dbHelper.getCommuteBuddyList();
		Log.d("On Trip Size" , ""+arrayList.size());
		
		if(arrayList.size()>0){
			for (int i = 0; i < arrayList.size(); i++) {
				community = arrayList.get(i);
			community.getId();
			Log.d("check",""+community.isTuesday());
		
		// Seconds are appended to the stored hour and minute so that getTripTime can parse the
		// text with the HH:mm:ss pattern.
		time = community.getTime()+":00";	
		
		TripDate = getTripTime();
		CorrentDate = getCurrentTime();
			
		// The gap is taken as one time span in minutes, then split into hours and minutes. For
		// example, a trip at 09:05 checked at 08:55 gives diffhour 0 and diffmin 10.
		diffmin = (TripDate.getHours() * 60 + TripDate.getMinutes()) - (CorrentDate.getHours() * 60 + CorrentDate.getMinutes());
		diffhour = diffmin / 60;
		diffmin = diffmin % 60;
		Log.d("Time diff", diffhour+" "+diffmin);
		callingListener(community);



		// This fires when the trip is 1 or 2 minutes away. For
		// example, a trip at 09:31 checked at 09:30 gives 0 and 1.
		if(diffhour == 0 && diffmin <= 2 && diffmin >= 1){
			Log.v("final22", "crxt timeee");
			
			
				Intent is = new Intent(context, GetFavCommteList.class);
				// The loop index is both the PendingIntent request code and the notification id,
				// so each list position has its own notification, and a later alert for the same
				// position replaces it.
				PendingIntent contentIntent2 = PendingIntent.getActivity(
						context, i, is, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.logo)
				.setContentTitle("Trip")
				.setContentText( "The Trip "+community.getName()+" is Started");
				mBuilder.setContentIntent(contentIntent2);

		mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		mBuilder.setAutoCancel(true);
		NotificationManager mNotificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(i, mBuilder.build());
		
		}

			
		}
		}
	}
	
	/**
	 * A trip is acted on when isOnlyonce is 1 or the flag for today's weekday is 1, the gap passes
	 * diffhour <= 0 and diffmin < 20, and both getSettingistrue and getIstrue are 1; each matching
	 * branch starts MyLocationListener with the trip id as pid. For example, a Monday trip at
	 * 09:15 checked on a Monday at 09:00 gives 0 and 15 and starts the service.
	 */
	public void callingListener(Community commute) {
		// shortly before midnight, refresh the commute list
		if(CorrentDate.getHours() == 23 && CorrentDate.getMinutes() > 45 && CorrentDate.getMinutes() < 59 ){
			// Minutes 46 to 58 of hour 23 qualify, and this runs once per listed trip on each
			// broadcast, so with minute alarms the refresh can repeat within that window.
			dbHelper.updateCommuteList();
			Log.d("CAlllister for 12o cldco","testing");
		}
		
		if(commute.isOnlyonce() == 1 && diffhour<=0 && diffmin < 20 && commute.getSettingistrue() == 1 && commute.getIstrue() == 1 ){
			Intent i = new Intent(mContext, MyLocationListener.class);
			i.putExtra("pid", commute.getId());
			mContext.startService(i);
		}

		// rightNow is read once per broadcast in onReceive, so every trip is matched against the
		// same weekday.
		if(commute.isMonday() == 1 && rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && diffhour<=0 && diffmin < 20 && commute.getSettingistrue() == 1 && commute.getIstrue() == 1)  {
			
			Intent i = new Intent(mContext, MyLocationListener.class);
			i.putExtra("pid", commute.getId());
			mContext.startService(i);

		}
	
		if(commute.isTuesday() == 1&& rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY && diffhour<=0 && diffmin < 20 && commute.getSettingistrue() == 1 && commute.getIstrue() == 1) {
		
		
			Intent i = new Intent(mContext, MyLocationListener.class);
			i.putExtra("pid", commute.getId());
			mContext.startService(i);
			
			
			
		}
		if(commute.isWednusday() == 1&& rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY && diffhour<=0 && diffmin < 20 &&  commute.getSettingistrue() == 1 && commute.getIstrue() == 1 ) {

			
			
		Intent i = new Intent(mContext, MyLocationListener.class);
		i.putExtra("pid", commute.getId());
		mContext.startService(i);
		
		}
		
		if(commute.isThusday() == 1 && rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY && diffhour<=0 && diffmin < 20 &&   commute.getSettingistrue() == 1 && commute.getIstrue() == 1 ) {

			
			
		Intent i = new Intent(mContext, MyLocationListener.class);
		i.putExtra("pid", commute.getId());
		mContext.startService(i);
		
		}
		if(commute.isFriday() == 1 && rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && diffhour<=0 && diffmin < 20 && commute.getSettingistrue() == 1 && commute.getIstrue() == 1 ) {
			
	
			Intent i = new Intent(mContext, MyLocationListener.class);
			i.putExtra("pid", commute.getId());
			mContext.startService(i);

		}
		if(commute.isSaterday() == 1 && rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && diffhour<=0 && diffmin < 20 && commute.getSettingistrue() == 1 && commute.getIstrue() == 1 ) {

			Intent i = new Intent(mContext, MyLocationListener.class);
			i.putExtra("pid", commute.getId());
			
			
			mContext.startService(i);
		
		}
		if(commute.isSunday() == 1 && rightNow.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && diffhour<=0 && diffmin < 20 && commute.getSettingistrue() == 1 && commute.getIstrue() == 1 ) {

			
			Intent i = new Intent(mContext, MyLocationListener.class);
			i.putExtra("pid", commute.getId());
			
			
			mContext.startService(i);
		
		}
		Log.d("In else stop lister","yes");
	
	
	
	}
	
	/**
	 * Parses the shared time field with HH:mm:ss, giving a Date with only the time of day set; the
	 * formatted copy is only printed.
	 */
	public Date getTripTime(){
		String myTime = time+":"+"00";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(myTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String formattedTime = sdf.format(date);
		System.out.println(formattedTime);

		return date;
	
	}
	
	/**
	 * Formats now as HH:mm:ss and parses it back, which drops the date so the result compares with
	 * getTripTime on time of day alone.
	 */
	public Date getCurrentTime(){
		
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		 String time = sdf.format(Calendar.getInstance().getTime());
		Log.d("current time", time);
		Date date = null;
		
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String formattedTime = sdf.format(date);
		System.out.println(formattedTime);
		return date;
	}

}
