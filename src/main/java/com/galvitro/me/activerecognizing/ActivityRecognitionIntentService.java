/*
 * Reacts to activity-recognition updates along two paths. First, checkGrocerise starts a
 * background nearby-groceries lookup when the user is moving, the network is up, no lookup is
 * pending and grocery reminders fall due before the end of today; GetAllRestaurantTask then opens
 * a GroceriesDialog for the first returned place within 1000 m. Second, behind fitness and
 * gym-hour gates, onHandleIntent calls GetGemsWS at most once every 15 minutes while moving, and
 * opens GemNotificationActivity for any saved location within 100 m. The CHECKINGGR flag and the
 * context, loaction and mPreferences fields carry state from checkGrocerise into the task.
 */
package com.galvitro.me.activerecognizing;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.bo.UserNearestLocations;
import com.galvitro.me.calendar.GemNotificationActivity;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.groceries.GroceriesDialog;
import com.galvitro.me.lunchbox.Business;
import com.galvitro.me.lunchbox.Checkin_Nearby_Places_Parser;
import com.galvitro.me.lunchbox.GooglePlaces;
import com.galvitro.me.ws.GetGemsWS;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityRecognitionIntentService extends IntentService {

    /**
     * Key for the first recorded activity type, kept in the separate preferences file opened into
     * mPrefs.
     */
    private static final String KEY_PREVIOUS_ACTIVITY_TYPE =
            "com.example.android.activityrecognition.KEY_PREVIOUS_ACTIVITY_TYPE";
    /**
     * Assigned only inside the gym-hour branch of onHandleIntent, which activityChanged relies on.
     */
    private SharedPreferences mPrefs;
    /**
     * Set by checkGrocerise and doInBackground, then read in onPostExecute to build the database
     * helper and start the dialog.
     */
    Context context;
    /**
     * Last known location fetched in doInBackground; onPostExecute measures each returned place
     * from it.
     */
    Location loaction;
    /**
     * Set in checkGrocerise so that onPostExecute can clear CHECKINGGR after the lookup.
     */
    Preferences mPreferences;

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The grocery check runs first and does not depend on any of the fitness gates below.
        checkGrocerise(intent);
        Preferences mPreferences = new Preferences(getApplicationContext(), getApplicationContext().getPackageName());
        Calendar  mCalendar     = Calendar.getInstance();
        int             hour        = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Any update between 01:00 and 01:59 re-arms the daily prompt by setting DAYSTART and
        // clearing GYMDIALOGSHOW.
        if(hour == 1){
            mPreferences.saveValueIntoPreference("DAYSTART",true);
            mPreferences.saveValueIntoPreference("GYMDIALOGSHOW",false);
        }
        // All three must hold. Fitness and DAYSTART default to true, while gym settings default to
        // off.
        if(mPreferences.getValueFromPreference("mFitness_boole",true) && mPreferences.getValueFromPreference("DAYSTART",true)
                && mPreferences.getValueFromPreference("GYMSETTINGSONOFF",false) ){
            // Window of two hours either side of now, clamped to 0..23. For example, at hour 22 it
            // is 20..23, and at hour 1 it is 0..3.
            int start = hour - 2;
            int end = hour + 2;
            start = start <= 0 ? 0 : start;
            end = end >= 23 ? 23:end;
            // The default of -1 never falls inside the window, because start is at least 0.
            int gymTiming = mPreferences.getValueFromPreference("GYMHOUROFTHEDAY",-1);
            if(gymTiming >= start && gymTiming <= end){

                mPrefs = getApplicationContext().getSharedPreferences(
                        "com.example.android.activityrecognition.SHARED_PREFERENCES",
                        MODE_PRIVATE);

                if (ActivityRecognitionResult.hasResult(intent)) {

                    // Get the update
                    ActivityRecognitionResult result =
                            ActivityRecognitionResult.extractResult(intent);

                    // Get the most probable activity from the list of activities in the update
                    DetectedActivity mostProbableActivity =
                            result.getMostProbableActivity();

                    // Get the confidence % (probability)
                    int confidence = mostProbableActivity.getConfidence();

                    // Get the type. Types include IN_VEHICLE, ON_BICYCLE, ON_FOOT, STILL,
                    // UNKNOWN, and TILTING.
                    int activityType = mostProbableActivity.getType();
                    if(isMoving(activityType)){
                        // With the stored default of 0 the first difference is huge, so the first
                        // moving update always triggers the call.
                        long diff = System.currentTimeMillis()  - mPreferences.getValueFromPreference("DIFFERANCE",0L);
                        // 900000 ms is 15 minutes between calls.
                        if(diff >= 900000)
                        {
                            // Creating GetGemsWS with the application context is the entire call,
                            // and the instance is not kept.
                            new GetGemsWS(getApplicationContext());
                            mPreferences.savePreference("DIFFERANCE",System.currentTimeMillis());
                        }
                    }else {
                        Log.d("Moving","STOP");
                    }



            /*
             * Store the activity type if none has been stored yet,
             * otherwise test to determine if the activity has changed.
             */

                    if (!mPrefs.contains(KEY_PREVIOUS_ACTIVITY_TYPE)) {

                        // commit writes synchronously, so the stored type is in place before this
                        // worker handles the next intent.
                        SharedPreferences.Editor editor = mPrefs.edit();
                        editor.putInt(KEY_PREVIOUS_ACTIVITY_TYPE,activityType);
                        editor.commit();
                    } else if( (isMoving(activityType) && activityChanged(activityType) ) &&  confidence >= 50 ) {

                    }
                }
                // The nearby-location check runs whether or not the intent carried a recognition
                // result.
                Location currentLatLong =  Utils.getUserLastKnownLocation(getApplicationContext());
                if(currentLatLong!=null){
                    DBHelper mHelper = new DBHelper(getApplicationContext());
                    ArrayList<UserNearestLocations> mUserNearestLocationses = mHelper.getNearestLocations();
                    // The loop does not stop at a match, so every saved location within range
                    // opens its own activity.
                    if(mUserNearestLocationses!=null && mUserNearestLocationses.size()>0 ){
                        for(int i = 0 ; i < mUserNearestLocationses.size();i++){
                            double distanse =  distance(
                                    currentLatLong.getLatitude(),
                                    currentLatLong.getLongitude(),
                                    Utils.convertStringToDouble(mUserNearestLocationses.get(i).getLattitude()),
                                    Utils.convertStringToDouble(mUserNearestLocationses.get(i).getLongitude()));
                            // distance returns metres, so a match must be under 100 m away.
                            if( distanse < 100) {
                                // Clearing DAYSTART closes the gate above until the next 01:00
                                // reset.
                                mPreferences.saveValueIntoPreference("DAYSTART",false);
                                mPreferences.saveValueIntoPreference("DAYSTART",false);
                                // The extras of the incoming recognition intent are reused, so
                                // they travel along with TITLE to the activity.
                                Bundle b = intent.getExtras();

                                b.putString("TITLE", "Are you at " + mUserNearestLocationses.get(i).getName() + " ?");
                                Intent intent1 = new Intent(getApplicationContext(),GemNotificationActivity.class);
                                intent1.putExtras(b);
                                // Needed because the activity is started from the application
                                // context rather than from an activity.
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent1);
                            }
                        }
                    }
                }

            }
        } // end if mFitness_boole true
    }
    /**
     * Determine if an activity means that the user is moving.
     *
     * @param type The type of activity the user is doing (see DetectedActivity constants)
     * @return true if the user seems to be moving from one location to another, otherwise false
     */
    private boolean isMoving(int type) {
        // Only the three cases below count as not moving. Every other type, such as on foot or in
        // a vehicle, counts as moving.
        switch (type) {

            // These types mean that the user is probably not moving
            case DetectedActivity.STILL :
            case DetectedActivity.TILTING :
            case DetectedActivity.UNKNOWN :
                return false;
            default:
                return true;
        }
    }

    /**
     * Determine if the current activity is different than the previous activity
     *
     * @param currentType The current activity type
     * @return true if the user's current activity is different than the previous
     * most probable activity; otherwise, false.
     */
    private boolean activityChanged(int currentType) {
        // When no type has been stored yet, the comparison is made against type 4.
        int previousType = mPrefs.getInt(
                KEY_PREVIOUS_ACTIVITY_TYPE,
                4);
        return previousType != currentType;
    }


    /**
     * Returns the distance in metres between two coordinates, as computed by Location.distanceTo.
     * The provider strings only label the two Location objects.
     */
    private double distance(double latFrom,double longFrom,double latTo, double longTo)
    {


        Location selected_location=new Location("locationA");
        selected_location.setLatitude(latFrom);
        selected_location.setLongitude(longFrom);

        Location near_locations=new Location("locationB");
        near_locations.setLatitude(latTo);
        near_locations.setLongitude(longTo);

        double distance= selected_location.distanceTo(near_locations);

        return distance;
    }

    /**
     * Moving updates start one grocery lookup at a time, and the CHECKINGGR flag keeps further
     * updates out until onPostExecute clears it.
     */
    private void checkGrocerise(Intent intent){
        mPreferences = new Preferences(getApplicationContext(), getApplicationContext().getPackageName());
        if(mPreferences != null && ActivityRecognitionResult.hasResult(intent)
                 && !mPreferences.getValueFromPreference("CHECKINGGR",false) ) {

            ActivityRecognitionResult result =
                    ActivityRecognitionResult.extractResult(intent);

            // Get the most probable activity from the list of activities in the update
            DetectedActivity mostProbableActivity =
                    result.getMostProbableActivity();
            int activityType = mostProbableActivity.getType();
            if(isMoving(activityType)){
                context = getApplicationContext();
                if(context!=null){
                    // Reminders are searched from now until 23:59 today; seconds are not reset.
                    Calendar now = Calendar.getInstance();
                    Calendar ensCal = Calendar.getInstance();
                    ensCal.set(Calendar.HOUR_OF_DAY, 23);
                    ensCal.set(Calendar.MINUTE, 59);
                    if(Utils.haveNetworkConnection(context)){
                        DBHelper mHelper = new DBHelper(context);
                        // The task is started only when at least one grocery reminder falls due in
                        // that window.
                        ArrayList<CalenderEvent> mRemindersList  = mHelper.getRemaindersBYTimeGrocaris(now.getTimeInMillis(), ensCal.getTimeInMillis());
                        if(mRemindersList!=null && mRemindersList.size()>0){
                            // CHECKINGGR is set before the task starts, so a quick onPostExecute
                            // cannot clear it first. It blocks new searches until onPostExecute
                            // clears it.
                            mPreferences.saveValueIntoPreference("CHECKINGGR",true);

                            // When Utils.currentapiVersion is at least Utils.targetVesrion, the
                            // task runs on the thread pool executor; otherwise it uses plain
                            // execute.
                            if(Utils.currentapiVersion >= Utils.targetVesrion){
                                new GetAllRestaurantTask().
                                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else{
                                new GetAllRestaurantTask().execute();
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Fetches grocery places near the last known location on a worker thread, then on the main
     * thread matches them against today's grocery reminders.
     */
    private class GetAllRestaurantTask extends AsyncTask<String, Void, ArrayList<Business>> {
        @Override
        protected void onPostExecute(ArrayList<Business> businesses) {
            // The reminder window and query are rebuilt here, because reminders may have changed
            // while the lookup ran.
            super.onPostExecute(businesses);

            if (businesses!=null && businesses.size() > 0) {
                if (context!=null) {
                    Calendar now = Calendar.getInstance();
                    Calendar ensCal = Calendar.getInstance();
                    ensCal.set(Calendar.HOUR_OF_DAY, 23);
                    ensCal.set(Calendar.MINUTE, 59);
                    DBHelper mHelper = new DBHelper(context);
                    ArrayList<CalenderEvent> mRemindersList  = mHelper.getRemaindersBYTimeGrocaris(now.getTimeInMillis(), ensCal.getTimeInMillis());
                    if(mRemindersList!=null && mRemindersList.size()>0){
                        // Notify about the first grocery reminder at the first nearby place
                        for(int i=0; i<businesses.size(); i++){
                            // loaction is non-null here, since doInBackground returns null when it
                            // has no location and that case skips this block.
                            double  distance =      distance(
                                    loaction.getLatitude(),
                                    loaction.getLongitude(),
                                    Utils.convertStringToDouble(businesses.get(i).getLatitude()),
                                    Utils.convertStringToDouble(businesses.get(i).getLongitute())
                            );

                            // The first place within 1000 m wins, and only the first reminder in
                            // the list is used.
                            if( distance < 1000){
                                DBHelper  mDbHelper = new DBHelper(context);
                                // The reminder is updated in the database even if the dialog below
                                // is not shown for lack of a category.
                                mDbHelper.updateReminderBackGrouns(mRemindersList.get(0));
                                CalenderEvent reminder = mRemindersList.get(0);

                                // The title is "You are at <place>", then the trimmed category (or
                                // empty), then the message, with each part ending in a newline.
                                String title =  "You are at "+businesses.get(i).getName()+"\n"
                                        +(reminder.getCategory()!=null ? reminder.getCategory().trim() : "")+"\n"+reminder.getMessage()+"\n";
                                if(reminder.getCategory()!=null && reminder.getCategory().trim().length() >0){
                                    // The groceries field uses "###" as a separator. For example,
                                    // "milk###eggs###bread" is appended as "milk,eggs,bread", with
                                    // no trailing comma.
                                    String [] array = reminder.getGroceries().split("###");
                                    if(array!=null && array.length > 0){
                                        for(int j=0;j< array.length;j++){
                                            if(j!= array.length-1){
                                                title +=  array[j]+",";
                                            }else{
                                                title +=  array[j];
                                            }
                                        }
                                    }
                                    Intent intent = new Intent(context,GroceriesDialog.class);
                                    Bundle b = new Bundle();
                                    b.putString("TITLE",title);
                                    intent.putExtras(b);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                                // Stops after the first place in range, so the user sees at most
                                // one dialog per lookup.
                                break;

                            }
                        }
                    }
                }
            }
            // The flag is cleared on every outcome, including a null or empty result, so a later
            // moving update can start a new lookup.
            mPreferences.saveValueIntoPreference("CHECKINGGR",false);
        }

        @Override
        protected ArrayList<Business> doInBackground(String... strings) {


            // Fetches the context and location on the worker thread and stores both in fields for
            // onPostExecute.
            context = getApplicationContext();
            if(context!=null){
                loaction = Utils.getUserLastKnownLocation(context);
                if(loaction!=null){
                    StringBuilder googlePlacesUrl = new StringBuilder();
                    GooglePlaces mGooglePlaces = new GooglePlaces();
                    // Builds a query string from the "groceries" keyword and the location. The
                    // parser then processes it, and its places list becomes the result.
                    googlePlacesUrl.append(mGooglePlaces.getPlaces("groceries",loaction));

                    Checkin_Nearby_Places_Parser placesJSONParser = new Checkin_Nearby_Places_Parser();
                    placesJSONParser.process(googlePlacesUrl.toString(),context);
                    return placesJSONParser.places;
                }
            }
            return null;
        }
    }

} // end class
