/*
 * On each broadcast, reads the stored events from the database and rewrites each event date as
 * dd/MM/yyyy. It then compares each one as a string with a dd/MM/yyyy text of the day taken from
 * the receiver's creation time. Every event that matches is deleted from the database and
 * announced in a notification that opens EventsMainActivity. The four lists are parallel: index i
 * in each belongs to the same event, so each loop pass must add exactly one entry to every list.
 */
package com.galvitro.me.events;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvitro.me.core.FBEvents;
import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public  class Fbrecvr extends BroadcastReceiver{
	/**
	 * These fields are set when the receiver object is created, so the day checked is the creation
	 * day, not the moment of the broadcast.
	 */
	Calendar calendar = Calendar.getInstance();
	String date10;
	ArrayList<String>fbdates=new ArrayList<String>();
	ArrayList<String>eventNames=new ArrayList<String>();
	ArrayList<String>eventLocations=new ArrayList<String>();
	ArrayList<Integer>fbids=new ArrayList<Integer>();
	int mYear=calendar.get(Calendar.YEAR);
	long createdMillis=System.currentTimeMillis();
	Calendar storedCalendar =Calendar.getInstance(); 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		storedCalendar.setTimeInMillis(createdMillis);
		// Calendar months are zero-based, hence the +1.
		int mMonth = storedCalendar.get(Calendar.MONTH)+1;
		int mDay= storedCalendar.get(Calendar.DAY_OF_MONTH);
		String datee=""+mYear+"/"+(mMonth)+"/"+mDay;
	
		String datee2=""+mDay+"/"+(mMonth)+"/"+mYear;
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
	
		Date date6 = null;
		try {
		// Parsing and reformatting pads a single-digit day or month with a leading zero, so date10
		// has the same shape as the event dates built below. If parsing fails, date10 keeps its
		// earlier value.
		date6 = dateFormat2.parse(datee2);
		date10= dateFormat2.format(date6);
		Log.v("DATEE In fb events",""+date10);
		} catch (ParseException e) {
		e.printStackTrace();
		}
	
	Calendar cal1= Calendar.getInstance();
	
	 // Clears entries left by an earlier call on this same instance, so indexes restart at zero.
	 fbdates.clear();
	 eventNames.clear();
	 eventLocations.clear();
	 fbids.clear();
	ArrayList<String>fbcontacts=new ArrayList<String>();
	ArrayList<FBEvents> fbeventlist=new ArrayList<FBEvents>();
	fbeventlist= new DBHelper(context).getFBEvents();
	for(int kkk=0;kkk<fbeventlist.size();kkk++){
		FBEvents fb1=fbeventlist.get(kkk);
		int ss=fb1.getId();
		Log.v("rec", ""+ss);
		fbids.add(ss);
		 String dd=fb1.getFbdate();
		
			// Stored dates are split on '-' as year, month and day, then joined as day/month/year;
			// a date with fewer than three parts throws ArrayIndexOutOfBoundsException.
			String h3[]=dd.split("-");
			 String mm = h3[2]+"/"+h3[1]+"/"+h3[0];
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date date = null;
			try {
			date = dateFormat.parse(mm);
			cal1.setTime(date);
			Date resultdate = new Date(cal1.getTimeInMillis());
			String date1 = dateFormat.format(resultdate);
			 fbdates.add(date1);
			} catch (ParseException e) {
			e.printStackTrace();
			// An unparsable date adds an empty entry so the lists stay aligned; it cannot match a
			// formatted date.
			fbdates.add("");
			}
			
			
			 
				 String name1=fb1.getFbname();
				 String loc2=fb1.getFblocation();
				 eventNames.add(name1);
				 eventLocations.add(loc2);
	}
	
	// notify about events dated today and remove them from the database
	for(int i=0;i<fbdates.size();i++){
		
		if(date10.compareTo(fbdates.get(i))==0){
		
			Log.v("final22", "crxt dateeeee");
			new DBHelper(context).deleteevents1(fbids.get(i));
			
			Intent is1=new Intent(context, EventsMainActivity.class);
			// Request code i gives each matching event its own PendingIntent, and
			// FLAG_UPDATE_CURRENT refreshes an existing one that has the same code.
			PendingIntent contentIntent22 = PendingIntent.getActivity(context,
					(i), is1,
					PendingIntent.FLAG_UPDATE_CURRENT);
			 NotificationCompat.Builder mBuilder =
				        new NotificationCompat.Builder(context)
				        .setSmallIcon(R.drawable.logo)
				        .setContentTitle(eventNames.get(i))
				        .setContentText(eventLocations.get(i));
			 mBuilder.setContentIntent(contentIntent22);
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				mBuilder.setAutoCancel(true);
				
				NotificationManager mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				// The notification id is the list index, so a later run that matches at the same
				// index replaces that notification.
				mNotificationManager.notify(i,mBuilder.build());
		}
	}
	}

}
