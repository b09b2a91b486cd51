/*
 * A started background service that watches the device's position and reacts once it comes within
 * a commute's remind distance of that commute's destination. onStart reads the commute's database
 * id from the "pid" extra and registers one MyLocation listener with both the network and GPS
 * providers. Each fix reloads the record through DBHelper and compares the straight-line distance
 * with the record's remind distance. On a match, one of two cases updates the commute's flags in
 * the database, runs AddCommuteTrip in the background to send the record to the server, and calls
 * stopservice. stopservice stops the service, opens CommuteBuddyNotification and unregisters the
 * listener.
 */
package com.galvitro.me.commutebuddy;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;

import java.util.Calendar;

public class MyLocationListener  extends Service {

	Bundle b;
	public static final String BROADCAST_ACTION = "Hello World"; // Broadcasting
																	// Action
	public Location UserBestLocation = null;
	private double userLongitude, userLattitude;
	private String locationLongitude, locationLattitude;
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
	private static final long MIN_TIME_BW_UPDATES = 1000 * 1; // 1 second
	public LocationListener listener;
	public LocationManager locationManager;
	private Intent intent;
	private int counter = 0;
	private static final String API_KEY = "YOUR_API_KEY";
	DBHelper dbHelper; 
	 
	Preferences mPreferences;
	Calendar rightNow;
	Context mContext;
	Community community;
	Cursor cursor;
	int id = -1;
	String destinaton;
	private ProgressDialog _pd = null;
	int test=-1;
	/**
	 * Distance threshold in metres, because distanceTo returns metres; each fix overwrites it with
	 * the record's remind distance, so 1000 applies only before the first fix.
	 */
	int mile = 1000;
	 
	/**
	 * Database id of the commute being watched, set in onStart; it stays -1 until then.
	 */
	int pid = -1;
	
	/**
	 * One instance is registered with both providers, so fixes from the network and from GPS feed
	 * the same check.
	 */
	public class MyLocation implements LocationListener{

		@Override
		public void onLocationChanged(Location loc) {
		double lat1 = loc.getLatitude();
		double lan1 = loc.getLongitude();
 		
		
		// The record is reloaded on every fix, so changes to its flags or remind distance take
		// effect on the next update.
		dbHelper = new DBHelper(MyLocationListener.this);
		community = dbHelper.getCommuteBuddy(pid);
	    
		// Destination coordinates are stored as strings; Double.parseDouble throws
		// NumberFormatException on an empty or non-numeric value.
		userLongitude = Double.parseDouble(community.getDestlng());
		userLattitude = Double.parseDouble(community.getDestlat());
		id=community.getId();
		Log.d("serverrrrrrrrrrrrrrrrrrrr",""+community.getServerid());
		mile = community.getreminddistance();
		
		destinaton = community.getDestination();
		
		// Example: with a remind distance of 500 and a fix 420 m away, 420 <= 500 and the branch
		// runs; at 600 m nothing happens and listening continues.
		if (distance(lan1, lat1, userLongitude, userLattitude) <= mile) { // m
			if (community.isOnlyonce() == 1 && community.getIstrue() == 1) {
				// fulfilled commute so its false automatically;;;;;;
				community.setIstrue(0);
				community.setSettingistrue(0);
				test = 1;
				// The value 1 marks the one-time case in the database, where the repeating case
				// below passes 0.
				dbHelper.updateListonlyonce(id, test);
				
				
				// Newer API levels run the upload on the shared thread pool so it need not queue
				// behind other AsyncTasks; older ones fall back to execute.
				if (Utils.currentapiVersion >= Utils.targetVesrion)
					new AddCommuteTrip().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				else
					new AddCommuteTrip().execute(new String[] {});
				
				
				stopservice();
			} else if (community.isOnlyonce() == 0 && community.getIstrue() == 1 && community.getSettingistrue() == 1) {
				// repeating commute stays active; only the setting flag is reset
				community.setIstrue(1);
				community.setSettingistrue(0);
				test = 0;
				dbHelper.updateListonlyonce(id, test);
				
				if (Utils.currentapiVersion >= Utils.targetVesrion)
					new AddCommuteTrip().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				else
					new AddCommuteTrip().execute(new String[] {});
				
				stopservice();
			}
		}
		
	}
		
		/**
		 * Sends the modified community object to the server and returns the response text, or an
		 * empty string when the upload is skipped.
		 */
		private class AddCommuteTrip extends AsyncTask<String, Void, String> {

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				Log.d("result", result);
				// An empty result covers both a skipped upload and a blank server reply; each is
				// reported with the same toast.
				if (result.trim().length() <= 0) {

					Toast.makeText(MyLocationListener.this, "Pls check your internet connection",
							Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			protected String doInBackground(String... strings) {

				String response = "";

				// The upload runs only after onStart has set mPreferences and only while a network
				// connection is available.
				if (mPreferences != null && Util.haveNetworkConnection(mContext)) {

					
					mPreferences = new Preferences(MyLocationListener.this, getPackageName());
					Log.d("Serverid",""+community.getServerid());

					// The user id comes from the "USERSID" preference, with -1 when it is absent.
					response = new WebServices(mContext).updateCommuteBuddy(
							mPreferences.getValueFromPreference("USERSID", -1),
							community);

					Log.d("Doing background", response);
				}

				
				return response;
			}

		}
		
		/**
		 * Stops the service, shows the arrival screen, then removes the listener so no further
		 * fixes repeat the notification.
		 */
		private void stopservice() {
			stopService(new Intent(mContext, MyLocationListener.class));
			Intent intent1 = new Intent(getApplicationContext(),
					CommuteBuddyNotification.class);
			destinaton.indexOf(' ');
			intent1.putExtra("TITLE1", "You are reached your destination "
					+ destinaton + "..... ");
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
			// context such as the application context.
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent1);
			locationManager.removeUpdates(listener);
			
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Toast.makeText(getApplicationContext(), provider, Toast.LENGTH_SHORT).show();
		}

		

		/**
		 * Arguments take longitude before latitude for each point; the result is the distanceTo
		 * value in metres, widened from float.
		 */
		private double distance(double lan1, double lat1, double lan2, double lat2) {

			Location selected_location = new Location("locationA");
			selected_location.setLatitude(lat1);
			selected_location.setLongitude(lan1);
			Location near_locations = new Location("locationA");

			near_locations.setLatitude(lat2);
			near_locations.setLongitude(lan2);

			double distance = selected_location.distanceTo(near_locations);

			Log.d("Manager Distance", "" + distance);

			return distance;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, final int startId)
	{
		
		mContext = getApplicationContext();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A repeated start first unregisters the previous listener so listeners do not pile up.
		if (listener != null)
			locationManager.removeUpdates(listener);
		listener=new MyLocation();
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
	            MIN_DISTANCE_CHANGE_FOR_UPDATES, listener);
		
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
	            MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, listener);
		mPreferences = new Preferences(mContext, mContext.getPackageName());
		rightNow = Calendar.getInstance();
		// Falls back to 0 when the intent carries no "pid" extra.
		pid = intent.getIntExtra("pid", 0);
		Log.d("pid value",""+pid);
	}
}
