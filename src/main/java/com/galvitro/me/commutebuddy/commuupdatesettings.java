/*
 * Lets the user change the repeat schedule of one saved commute trip, sends the change to a web
 * service, and stores it locally once the service answers. onCreate loads the trip list from
 * DBHelper and picks the entry at the "pos" extra. initViews copies that trip's one-time and
 * weekday flags into the toggle images, their tags and the int fields, and its click handlers keep
 * all three in step. Save builds a new Community from the launching intent's extras plus those int
 * fields, shows a progress dialog and runs AddCommuteTrip. On a non-blank reply, AddCommuteTrip
 * updates the local row, starts AlermCommutebddy and finishes with RESULT_OK.
 */
package com.galvitro.me.commutebuddy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.ArrayList;

public class commuupdatesettings extends ActionBarActivity  {
	Context mContext;
	Button mSave_b,mCancel_b;
	LinearLayout mTime_lyt;
	/**
	 * These ImageViews act as toggles: each one's state lives in its tag, "on" or "off", and the
	 * image is swapped to match, since ImageView has no checked state of its own.
	 */
	ImageView mMonday_cb,mTuesday_cb,mWednesday_cb,mThursday_cb,mFriday_cb,mSaturday_cb,mSunday_cb,onlyonce,onlyonce1;
	int hourofthday = -1, min = -1,Pid=-1;Preferences mPreferences;
	String time = "",TripName,source,destination,slat,slon,dlat,dlon,mile,distanceToDestination,timeToDestination;
	/**
	 * Each day flag and once is 1 when selected and 0 when not. The -1 start value lasts only
	 * until initViews copies the stored flags, so a save always sends 0 or 1.
	 */
	int sun=-1,mon=-1,tue=-1,wed=-1,thu=-1,fri=-1,sat=-1,once=-1;
	public ArrayList<Community> favcom = new ArrayList<Community>();
	private ProgressDialog _pd = null;
	/**
	 * Taken from the "SERVERID" extra and passed unchanged into the updated Community.
	 */
	int serverid=-1;
	/**
	 * Built by the save handler and read by AddCommuteTrip on its worker thread, so it must be
	 * assigned before the task starts.
	 */
	Community pojo;
	Bundle intentExtras;DBHelper dbHelper;
	/**
	 * The stored trip at index Pid; its flags seed the toggles, and its getId() is the key for the
	 * local update after the server replies.
	 */
	Community community;
	TextView mTime_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commusettings);
		mContext=this;
		Utils.setCustomActionBar1(this, getSupportActionBar());
		intentExtras=getIntent().getExtras();
		// Pid is an index into the list that getCommuteBuddy returns; a missing "pos" extra reads
		// as 0, and an index past the list's end makes favcom.get throw.
		Pid=intentExtras.getInt("pos");
		serverid=intentExtras.getInt("SERVERID");
	    dbHelper = new DBHelper(mContext);
		DBHelper db=new DBHelper(mContext);
		favcom=db.getCommuteBuddy();
		Log.d("Pid in Upcate commute", ""+Pid);
		community=favcom.get(Pid);
		// Must run after community is set, because it reads the stored flags from it.
		initViews();
	}

	private void initViews() {
		mPreferences=new Preferences(this, getPackageName());
		mMonday_cb = (ImageView) findViewById(R.id.monday_cb);
		mTuesday_cb = (ImageView) findViewById(R.id.tuesday_cb);
		mWednesday_cb = (ImageView) findViewById(R.id.wednesday_cb);
		mThursday_cb = (ImageView) findViewById(R.id.thursday_cb);
		mFriday_cb = (ImageView) findViewById(R.id.friday_cb);
		mSaturday_cb = (ImageView) findViewById(R.id.saturday_cb);
		mSunday_cb = (ImageView) findViewById(R.id.mSunday_cb);
		onlyonce=(ImageView) findViewById(R.id.Only_this_time);
		mTime_lyt =(LinearLayout)findViewById(R.id.time_lyt);
		
		mCancel_b =(Button)findViewById(R.id.cancel_lyt);
		mSave_b =(Button)findViewById(R.id.saveset);
		mTime_tv=(TextView)findViewById(R.id.time_tv);
		
		// The tag and the int field are set together because the save check reads the tags while
		// the saved Community reads the ints. For example, isMonday()==1 gives an "on" image and
		// tag and mon=1.
		if(community.isOnlyonce()==1){
			onlyonce.setImageResource(R.drawable.button_on);
			onlyonce.setTag("on");
			once =1;
			}
		else {
			onlyonce.setImageResource(R.drawable.button_off);
			onlyonce.setTag("off");
			once =0;
		}
		if(community.isMonday()==1){
			mMonday_cb.setImageResource(R.drawable.button_on);
			mMonday_cb.setTag("on");
			mon=1;
		}
		else {
			mMonday_cb.setImageResource(R.drawable.button_off);
			mMonday_cb.setTag("off");
			mon=0;
		}
		
		if(community.isTuesday()==1){
			mTuesday_cb.setImageResource(R.drawable.button_on);
			mTuesday_cb.setTag("on");
			tue=1;
		}
		else {
			mTuesday_cb.setImageResource(R.drawable.button_off);
			mTuesday_cb.setTag("off");
			tue=0;
		}
		
		if(community.isWednusday()==1){
			mWednesday_cb.setImageResource(R.drawable.button_on);
			mWednesday_cb.setTag("on");
			wed=1;
		}
		else {
			mWednesday_cb.setImageResource(R.drawable.button_off);
			mWednesday_cb.setTag("off");
			wed=0;
		}
		
		if(community.isThusday()==1){
			mThursday_cb.setImageResource(R.drawable.button_on);
			mThursday_cb.setTag("on");
			thu=1;
		}
		else {
			mThursday_cb.setImageResource(R.drawable.button_off);
			mThursday_cb.setTag("off");
			thu=0;
		}
		if(community.isFriday()==1){
			mFriday_cb.setImageResource(R.drawable.button_on);
			mFriday_cb.setTag("on");
			fri=1;
		}
		else 
		{
			mFriday_cb.setImageResource(R.drawable.button_off);
			mFriday_cb.setTag("off");
			fri=0;
		}
		if(community.isSaterday()==1){
			mSaturday_cb.setImageResource(R.drawable.button_on);
			mSaturday_cb.setTag("on");
			sat=1;
		}
		else
		{
			mSaturday_cb.setImageResource(R.drawable.button_off);
			mSaturday_cb.setTag("off");
			sat=0;
		}
		if(community.isSunday()==1){
			mSunday_cb.setImageResource(R.drawable.button_on);
			mSunday_cb.setTag("on");
			sun=1;
		}
		else
		{
			mSunday_cb.setImageResource(R.drawable.button_off);
			mSunday_cb.setTag("off");
			sun=0;
		}
		
		// Swallows taps on the background
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.parentlayout);
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// One-time and weekly repeats exclude each other. Turning one-time on clears all seven
		// days in image, tag and field. Turning it off leaves every day off, so the user must pick
		// a day before the save check passes.
		onlyonce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = onlyonce.getTag().toString().trim();
				if (tag.equals("off")) {
					onlyonce.setImageResource(R.drawable.button_on);
					mMonday_cb.setImageResource(R.drawable.button_off);
					mTuesday_cb.setImageResource(R.drawable.button_off);
					mWednesday_cb.setImageResource(R.drawable.button_off);
					mThursday_cb.setImageResource(R.drawable.button_off);
					mFriday_cb.setImageResource(R.drawable.button_off);
					mSaturday_cb.setImageResource(R.drawable.button_off);
					mSunday_cb.setImageResource(R.drawable.button_off);
					mMonday_cb.setTag("off");mTuesday_cb.setTag("off");mWednesday_cb.setTag("off");mThursday_cb.setTag("off");
					mFriday_cb.setTag("off");mSaturday_cb.setTag("off");mSunday_cb.setTag("off");
					onlyonce.setTag("on");
					once =1;
					sun=0;mon=0;tue=0;wed=0;thu=0;fri=0;sat=0;
				}
				else if (tag.equals("on")) {
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					once=0;

				}
			}
		});
		 
		mSave_b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refuses to save unless at least one of the eight toggle tags reads "on", so a
				// trip cannot be stored with no schedule at all.
				if(onlyonce.getTag().toString().trim()!="on"&&mMonday_cb.getTag().toString().trim()!="on"&&mTuesday_cb.getTag().toString().trim()!="on"&&mWednesday_cb.getTag().toString().trim()!="on"&&
						mThursday_cb.getTag().toString().trim()!="on"&&mFriday_cb.getTag().toString().trim()!="on"&&mSaturday_cb.getTag().toString().trim()!="on"&&mSunday_cb.getTag().toString().trim()!="on"){
					Toast.makeText(mContext, "Please select on schedule..", Toast.LENGTH_SHORT).show();
				}else{
					DBHelper helper=new DBHelper(mContext);
					// A fresh Community rather than the loaded one. The route data comes from the
					// intent extras, so the caller must pass them again. Bundle.getInt returns 0
					// for a missing int key, and getString returns null for a missing string key.
					pojo=new Community();
					Log.d("name"+intentExtras.getString("TripName"), intentExtras.getString("source")+intentExtras.getString("destination")+intentExtras.getString("slat")+intentExtras.getString("slon")+intentExtras.getString("dlat")+intentExtras.getString("dlon")+intentExtras.getInt("mile"));
					pojo.setName(intentExtras.getString("TripName"));
					pojo.setSource(intentExtras.getString("source"));
					pojo.setDestination(intentExtras.getString("destination"));
					pojo.setSrclat(intentExtras.getString("slat"));
					pojo.setSrclng(intentExtras.getString("slon"));
					pojo.setDestlat(intentExtras.getString("dlat"));
					pojo.setDestlng(intentExtras.getString("dlon"));
					pojo.setreminddistace(intentExtras.getInt("mile"));
					pojo.settimetodistance(intentExtras.getInt("timeToDestination"));
					pojo.setDestancetodestination(intentExtras.getInt("distanceToDestination"));
					// Both this flag and setSettingistrue are always written as 1 here, whatever
					// the stored trip held.
					pojo.setIstrue(1);
					pojo.setSunday(sun);
					pojo.setMonday(mon);
					pojo.setTuesday(tue);
					pojo.setWednusday(wed);
					pojo.setThusday(thu);
					pojo.setFriday(fri);
					pojo.setSaterday(sat);
					pojo.setOnlyonce(once);
					// The time comes from the "selected_alarm_time" extra; nothing on this screen
					// changes it.
					pojo.setTime(intentExtras.getString("selected_alarm_time"));
					pojo.setServerid(serverid);
					pojo.setSettingistrue(1);
					Log.d("inseted time  ", pojo.getTime());
					// The dialog is shown before the task starts, and onPostExecute removes it on
					// both the success and the failure path.
					showProgressbar(getString(R.string.processing));
					// On API levels at or above Utils.targetVesrion the task runs on the thread
					// pool instead of the default executor, so it does not queue behind other
					// AsyncTasks.
					if (Utils.currentapiVersion >=Utils.targetVesrion){
						new AddCommuteTrip().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else{
							new AddCommuteTrip().execute();
					}
				}	
			}
		});
		
		mMonday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mMonday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mMonday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					mMonday_cb.setTag("on");
					mon=1;
					once=0;
				}
				else if (tag.equals("on")) {
					mMonday_cb.setImageResource(R.drawable.button_off);
					mMonday_cb.setTag("off");
					mon=0;

				}
			}
		});
		mTuesday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mTuesday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mTuesday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					mTuesday_cb.setTag("on");
					tue=1;
					once=0;
				}
				else if (tag.equals("on")) {
					mTuesday_cb.setImageResource(R.drawable.button_off);
					mTuesday_cb.setTag("off");
					tue=0;

				}
			}
		});
		
		mWednesday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mWednesday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mWednesday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					mWednesday_cb.setTag("on");
					wed=1;
					once=0;
				}
				else if (tag.equals("on")) {
					mWednesday_cb.setImageResource(R.drawable.button_off);
					mWednesday_cb.setTag("off");
					wed=0;
				}
			}
		});
		
		mThursday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mThursday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mThursday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					mThursday_cb.setTag("on");
					thu=1;
					once=0;
				}
				else if (tag.equals("on")) {
					mThursday_cb.setImageResource(R.drawable.button_off);
					mThursday_cb.setTag("off");
					thu=0;

				}
			}
		});
		
		mFriday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mFriday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mFriday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					mFriday_cb.setTag("on");
					fri=1;
					once=0;
				}
				else if (tag.equals("on")) {
					mFriday_cb.setImageResource(R.drawable.button_off);
					mFriday_cb.setTag("off");
					fri=0;

				}
			}
		});
		mSaturday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mSaturday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mSaturday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					mSaturday_cb.setTag("on");
					sat=1;
					once=0;
				}
				else if (tag.equals("on")) {
					mSaturday_cb.setImageResource(R.drawable.button_off);
					mSaturday_cb.setTag("off");
					sat=0;
				}
			}
		});
		mSunday_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = mSunday_cb.getTag().toString().trim();
				if (tag.equals("off")) {
					mSunday_cb.setImageResource(R.drawable.button_on);
					onlyonce.setImageResource(R.drawable.button_off);
					onlyonce.setTag("off");
					mSunday_cb.setTag("on");
					sun=1;
					once=0;
				}
				else if (tag.equals("on")) {
					mSunday_cb.setImageResource(R.drawable.button_off);
					mSunday_cb.setTag("off");
					sun=0;

				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation closes the screen without saving. No result is set, so the caller receives
		// the default RESULT_CANCELED.
		if ((item.getItemId() == android.R.id.home)) {
			finish();
		}
		else if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The null check and reset let this be called more than once without dismissing the same
	 * dialog twice.
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(String string) {
		// Shows an indeterminate dialog with an empty title; the reference is kept so
		// removeProgressbar can dismiss it later.
		_pd = ProgressDialog.show(this, "", string, true);
	}

	/**
	 * Sends pojo to the server off the UI thread, then applies the result on the UI thread, where
	 * views, the database helper and finish are touched.
	 */
	private class AddCommuteTrip extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			WebServices service = new WebServices(mContext);
			// The user id is read from preferences under "USERSID", with -1 when it is absent.
			String profile_response = service.updateCommuteBuddy(mPreferences.getValueFromPreference("USERSID",-1),pojo);
			Log.d("Doing background", profile_response);
			return profile_response;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Success means only that the reply is non-blank; its content is not parsed. For
			// example, "ok" counts as success, while "" or "  " counts as failure.
			if (result.trim().length() > 0)
			{	
				// The local row is changed only after the server accepts the update. It is keyed
				// by the originally loaded trip's id, not by anything in pojo.
				dbHelper.updateList(pojo, community.getId());
				removeProgressbar();
				Intent intent=new Intent(mContext,AlermCommutebddy.class);
				// The service is started after the local update, so by the time it begins the
				// database already holds the new schedule.
				startService(intent);
				// RESULT_OK tells the caller that the trip was updated.
				setResult(RESULT_OK);
				finish();
			}
			
			else
			{
				// On failure the screen stays open with the toggles as they were, so the user can
				// press save again and rebuild pojo.
				removeProgressbar();
				Toast.makeText(mContext, "Pls check your internet connection", Toast.LENGTH_SHORT).show();
			    }
			}
			}
}
