/*
 * Imports the Facebook events the user is attending into the local database and then opens
 * EventsMainActivity. onCreate fetches at once when a session exists; otherwise it starts login,
 * and the login listener runs the same fetch. The events listener splits each start time into a
 * date and an hour:minute time, keeps only events dated today or later, and saves each kept event
 * as an FBEvents row. It then reloads the stored list and starts the events screen.
 * onActivityResult passes activity results to SimpleFacebook so the login flow can finish.
 */
package com.galvitro.me.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.galvitro.me.core.FBEvents;
import com.galvitro.me.db.DBHelper;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Event;
import com.sromku.simple.fb.listeners.OnEventsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Simplefb extends Activity {

    public SimpleFacebook mSimpleFacebook;
    String date,etim;
    private String mSocialId = "";
    Button mFacebook_b;
    private ProgressDialog _pd = null;
    String profilePath="";
    TextView tv;
    Context mContext;
    /**
     * Reloaded from the database after each fetch and login; its size decides whether deleteevents
     * is called.
     */
    public ArrayList<FBEvents> fbeventlist = new ArrayList<FBEvents>();
    /**
     * Shared across loop iterations. It is set for each event whose date parses; otherwise it
     * keeps the previous event's value, which is false before the first event.
     */
    boolean val;
    /**
     * Never changed in this class, so deleteevents always receives -1.
     */
    int id=-1;
    ArrayList<String> desc=new ArrayList<String>();
    ArrayList<String> loc=new ArrayList<String>();
    /**
     * Listener for handle OnLogin event
     */
    private OnLoginListener mOnLoginListener = new OnLoginListener() {

        @Override
        public void onLogin() {
            // Both login and an existing session lead here; the events request is started before
            // the stored list is read below.
            getEventsExample();

            new DBHelper(Simplefb.this.mContext);
			fbeventlist = new DBHelper(Simplefb.this).getFBEvents();
            if(fbeventlist.size()>0){
            	
            	new DBHelper(Simplefb.this).deleteevents(id);
            }
           
            
        }

        @Override
        public void onNotAcceptingPermissions(Permission.Type type) {
            Simplefb.this.toast(String.format("You didn't accept %s permissions", type.name()));
        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onException(Throwable throwable) {
            Log.e("exception", ""+throwable.getMessage());
        }

        @Override
        public void onFail(String reason) {
            Log.w("reason", "Failed to login");
        }

    };

    

    /**
     * Listener for handling OnLogout event
     */
    private OnLogoutListener mOnLogoutListener = new OnLogoutListener() {

        @Override
        public void onLogout() {
        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onException(Throwable throwable) {
            Log.e("exception", "Bad thing happened", throwable);
        }

        @Override
        public void onFail(String reason) {
            Log.w("reason", "Failed to login");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        mContext=this;
        fbeventlist.clear();
        	Log.d("haaaaaaaaaaaaaaaaaa", ": " + fbeventlist.size());
            Utilsfb.updateLanguage(getApplicationContext(), "en");
            Utilsfb.printHashKey(getApplicationContext());

            // The instance is bound to this activity and fetched again in onResume.
            mSimpleFacebook = SimpleFacebook.getInstance(Simplefb.this);
            Log.d("gg","keyHash: ");
            
            // With an active session the fetch runs right away; otherwise the login listener
            // starts it after a successful login.
            if (mSimpleFacebook.isLogin())
            {
            	getEventsExample();
        		new DBHelper(Simplefb.this.mContext);
    			fbeventlist = new DBHelper(Simplefb.this).getFBEvents();
                if(fbeventlist.size()>0){
                	
                	new DBHelper(Simplefb.this).deleteevents(id);
                }
              
               
            	}
            else
            {
            	mSimpleFacebook.login(mOnLoginListener);
            }
	}

    private void toast(String message) {
        
    	
	}
    



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results from the Facebook screens return here and are passed to SimpleFacebook so
        // it can complete login and call mOnLoginListener.
        super.onActivityResult(requestCode, resultCode, data);

        // login result
        mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // after 'login action'
        mSimpleFacebook = SimpleFacebook.getInstance(this);
    }

    /**
     * Fetches the events the user attends, stores the upcoming ones and opens the events screen
     */
    private void getEventsExample() {
    	 // Only events the user answered as attending are requested.
    	 Event.EventDecision eventDesicion=Event.EventDecision.ATTENDING;
         OnEventsListener onEventsListener = new OnEventsListener() {

             @Override
             public void onComplete(List<Event> response) {
            	 // An empty reply skips the loop but still reloads the stored events and opens the
            	 // events screen.
            	 if (response.size()<=0) 
            	 {
            		 toast("No events");
            	 }
            	 
            	 for (int i=0;i<response.size();i++)
            	 {
            		Event m=response.get(i) ;
            		Log.v("events",""+m);
            		 
            		 String des=m.getDescription();
            		 
            		 String time=m.getStartTime();
            		 
            		 Log.v("time1",""+time);
            		 
            		 // An event with an empty start time is skipped without being saved.
            		 if (time.length()>0)
            		 {
            			if (time.contains("T")) 
            			{
							
            			// A start such as "2000-01-01T18:30:00+0100" splits on "T" into the date
            			// and "18:30:00+0100". Splitting on ":" then gives the hour and minutes.
            			String h[]=time.split("T");
            			  date=h[0];
            			String tim[]=h[1].split(":");
            			
            			
            			Log.v("time1",""+date);
            			Log.v("time2",""+tim[0]);
            			// From "18:30:00+0100", tim holds "18", "30" and "00+0100", so etim
            			// becomes "18:30".
            			etim=tim[0]+":"+tim[1];
            			Log.v("time3",""+h[1]);
            			
            			
            			
            			
            			// Splitting the date on "-" gives year, month and day; these parts are
            			// only logged.
            			String h11[]=date.split("-");
            			Log.v("date",""+h11[2]);
            			Log.v("month",""+h11[1]);
            			Log.v("yr",""+h11[0]);
				               
				            }
				            else
				            {
				            	// A start time with no "T" is taken as a date alone, and its time
				            	// is stored as "NA".
				            	date=time;
				            	etim="NA";
				            }
				            	
				            	
				            	long now =  System.currentTimeMillis();
				            	Date date24 = new Date(now);
				            	
				            	Date sdf = null;
				            	
				            	try {
				            		SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
				            		
				            		
									sdf = dff.parse(date);
									
									Log.v("ssssssss",""+dff.format(sdf));
									
									Log.v("mmmmmmm",""+dff.format(date24));
									
									// Formatting and parsing both dates again drops the time of
									// day, so an event later today compares equal to today.
									Date edate=dff.parse(dff.format(sdf));
									Date crdate=dff.parse(dff.format(date24));
				            		
				            		// Only events from today on are kept
				            		if (edate.compareTo(crdate) >= 0) {
				            		    val=true;
				            		    Log.v("val", ""+val);
				            		    
				            		    
				            		    
				            		}
				            		else 
				            		{
				            			val=false;
									}
										
				            		

									
								} catch (ParseException e) {
									// On a malformed date, val is not updated, so the save below
									// follows the previous event's result.
									e.printStackTrace();
								}
        				
				            if (val==true) 
				            {
				            	FBEvents events2=new FBEvents();
				            	events2.setFbId(m.getId());
				            	events2.setFbname(m.getName());
				            	
								  // An empty location is stored as "NA".
								  if (m.getLocation().length() > 0) {
									  events2.setFblocation(m.getLocation());
									  
								  }else{
									  events2.setFblocation("NA"); 
								  }
								  
									events2.setFbdate(date);
									 
									events2.setFbtime(etim);
									
				            		// Each kept event is saved as soon as it is checked, before
				            		// the list is reloaded.
				            		new DBHelper(mContext).saveFBevents(events2);
								}
				}
            	 }
            	Log.i("response", "Number of events = " + response);
            	new DBHelper(Simplefb.this.mContext);
    			fbeventlist = new DBHelper(Simplefb.this).getFBEvents();
    			Log.v("kkk", ""+fbeventlist.size());
    		// The events screen opens after every completed fetch, whether or not any event was
    		// kept.
    		Intent ii=new Intent(getApplicationContext(),EventsMainActivity.class);
    		startActivity(ii);	
            	 }

             @Override
             public void onThinking() {
                 Log.i("think", "Thinking...");
             }

             @Override
             public void onException(Throwable throwable) {
                 Log.e("exception",""+throwable.getMessage());
             }

             @Override
             public void onFail(String reason) {
                 Log.w("reasom", reason);
             }
         };

         mSimpleFacebook.getEvents(eventDesicion,onEventsListener);
     }

}
