/*
 * A service that, each time it is created, uses the "assistme" SharedPreferences to decide whether
 * to listen for ACTION_USER_PRESENT (device unlocked). When the "time" flag is true it registers a
 * PhoneStatusReceiver. Otherwise it saves the first-seen time and sets the flag once two hours
 * have passed, so the registration happens on a later creation. onBind returns null, so the
 * service cannot be bound.
 */
package com.galvitro.me;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

public class GreetingReceiver extends Service {
	Calendar cal;
	private PhoneStatusReceiver receiver;
	private SharedPreferences preferences;
    private long previousTimeInMillis;
    private long currentTimeInMillis;
    private int hour;
    private boolean flagValue;
	@Override
	public IBinder onBind(Intent arg0) {
	
		return null;
	}
	@Override
	public void onCreate(){
		 	cal = Calendar.getInstance();
		 	previousTimeInMillis = cal.getTimeInMillis();
		 	preferences = getSharedPreferences("assistme", 0);
	    	// 0 - for private mode
		 	flagValue = preferences.getBoolean("time", false);
		 	// the time of the first creation is kept, so the two hours below can pass between creations
		 	previousTimeInMillis = preferences.getLong("previousTime", previousTimeInMillis);
		 	
		
		 	Log.e("checking flag value and previous time",flagValue+"::"+previousTimeInMillis);
		 	
		 	if(flagValue){
	    	 IntentFilter unlocked_filter = new IntentFilter();
		     unlocked_filter.addAction(Intent.ACTION_USER_PRESENT);
		     receiver=new PhoneStatusReceiver();
		     registerReceiver(receiver, unlocked_filter);
		 	}
		 	else{
		 		preferences.edit().putLong("previousTime", previousTimeInMillis).commit();
		 		cal = Calendar.getInstance();
		 		currentTimeInMillis =cal.getTimeInMillis();
		 		// 120*60*1000 = 7,200,000 ms, which is two hours. For example, a stored time of 0
		 		// and a current time of 7,200,000 sets the flag. The receiver is still not
		 		// registered in this call.
		 		if((currentTimeInMillis - previousTimeInMillis) >= 120*60*1000){
		 		SharedPreferences.Editor editor = preferences.edit();
		 		editor.putBoolean("time", true);
		 		editor.commit();
		 		
		 		Log.e("checking flag value and current  time",preferences.getBoolean("time", false)+"::"+currentTimeInMillis);
		 		}
		 	}
	    
	      super.onCreate();
	}
	
	@Override
	   public void onDestroy()
	   {
	      super.onDestroy();       
	   }
}
