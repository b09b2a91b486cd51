/*
 * Shows the signed-in user's invitations whose accept type is "no" and lets one be accepted again.
 * On start, if a network is available, GetRejectedSchedulesTask sends a request to the server and
 * hands any reply to JsonParser. It then rebuilds rejectedeventlist from the local schedule table,
 * and Rejected_events_adapter renders that list by reading the field directly. Accepting a row
 * runs AcceptSchedulesTask, which on a non-blank reply deletes the listed schedules locally and
 * runs the fetch again. Leaving through the home area or the back button deletes the listed
 * schedules and, once an accept has succeeded, opens EventsMainActivity.
 */
package com.galvitro.me.events;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;

public class RejectedEvents extends Activity {
	private ActionBar actionBar;
	ListView lv;
	TextView tv;
	ImageView iv;
	Context mContext;
	/**
	 * Every schedule read from the local database, replaced on each fetch and used only to filter
	 * rejectedeventlist from.
	 */
	public ArrayList<Schedules> totaleventlist = new ArrayList<Schedules>();
	 /**
	  * Rows shown by the adapter: the schedules in totaleventlist whose accept type is "no". It is
	  * cleared before each fetch and refilled afterwards on the UI thread.
	  */
	 public ArrayList<Schedules> rejectedeventlist = new ArrayList<Schedules>();

	User user;
	Preferences mPreferences;
	 Rejected_events_adapter adp1;
	 /**
	  * Checked in each task's onPostExecute before views or the progress dialog are touched; this
	  * class only ever sets it to true.
	  */
	 boolean isOnScrenn = true;
	Schedules ev;
	static String path;
	 int userid=-1;

	int lispos;
	int serv_id;
	int status_id;
	/**
	 * Set once an accept succeeds; it decides whether leaving the screen opens EventsMainActivity
	 * or only finishes.
	 */
	boolean updateStatus = false;
	boolean isMyAccount=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rejected_events);
		mContext = RejectedEvents.this;
		mPreferences = new Preferences(RejectedEvents.this,
				RejectedEvents.this.getPackageName());
		this.mPreferences.saveValueIntoPreference(getString(R.string.key_islogin),
				true);
		// -1 when no user id is stored; the same key is read again for the server request.
		userid=mPreferences.getValueFromPreference("USERSID", -1);
		
		// Without a network the fetch is skipped and the list stays empty; only a warning dialog
		// is shown.
		if(Util.haveNetworkConnection(mContext)){
			// When the platform level reaches Utils.targetVesrion, the task goes on the thread
			// pool executor so it runs alongside other AsyncTasks; otherwise plain execute is
			// used.
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new GetRejectedSchedulesTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
			
				new GetRejectedSchedulesTask().execute();
			}
			
		}else{
			Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE),getString(R.string.warning), mContext);
			
		}

		actionBar = getActionBar();
		LayoutInflater li = LayoutInflater.from(this);
		final View customActionBarView = li.inflate(
				R.layout.addeventtitlebar, null);
		actionBar
		.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(customActionBarView);
		/* action bar home screen layout */
		View view = customActionBarView.findViewById(R.id.home_lyt_evets);
		ImageView view1 = (ImageView) customActionBarView
				.findViewById(R.id.buttonback);
		TextView overlay_iv1 = (TextView) customActionBarView
				.findViewById(R.id.title);
		TextView e=(TextView) customActionBarView
				.findViewById(R.id.esave);
		e.setVisibility(View.GONE);

		overlay_iv1.setText("Events");

		final ImageView overlay_iv3 = (ImageView) customActionBarView
				.findViewById(R.id.btm_btn);
		overlay_iv3.setVisibility(View.GONE);
		view.setBackgroundDrawable(Utils.getBackGroundState("#ffc000",
				"#e2efd9"));
		ImageView i32 = (ImageView) customActionBarView.findViewById(R.id.over_image123);
		i32.setVisibility(View.GONE);
		
		// The home area deletes every listed schedule from the local table before leaving.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for(int i=0;i<rejectedeventlist.size();i++){
					DBHelper dbhh=new DBHelper(RejectedEvents.this);
					dbhh.deleteSchedule(rejectedeventlist.get(i).getId());
				}
				if(updateStatus){
					Intent i=new Intent(RejectedEvents.this,EventsMainActivity.class);
					startActivity(i);

					finish();
				}else{
					finish();
				}

			}
		});

		overlay_iv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {
				Intent intentt = new Intent(RejectedEvents.this,
						AddEvent.class);
				intentt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentt);
			}
		});
		
		if (userid == mPreferences.getValueFromPreference("USERSID", -1)) {
			isMyAccount = true;
		}
		
		DBHelper dbh=new DBHelper(RejectedEvents.this);
		user=dbh.getUserBYid(userid);
		if(user!=null){
			String name=user.getName();
			String Phn=user.getPhone();
			String pp=user.getProfilePath();
			
			path=pp;
			if (path.trim().length() > 4
					&& !path.toLowerCase().startsWith("http")) {
				path = "http://" + path;
			} 
			
		}	
		lv = (ListView) findViewById(R.id.rejected_list);
		tv = (TextView) findViewById(R.id.txt1);
		iv = (ImageView) findViewById(R.id.im1);
		// Both arguments are this activity, which the adapter keeps to read rejectedeventlist and
		// to call acceptevents and update.
		adp1 = new Rejected_events_adapter(RejectedEvents.this,
				RejectedEvents.this);
		lv.setAdapter(adp1);
		adp1.notifyDataSetChanged();
	}

	/**
	 * Called from a row's accept button. getPositionForView maps the button to the index of its
	 * list row, so the button in the third row gives 2.
	 */
	public void acceptevents(View view) {
		int pos=lv.getPositionForView(view);
		Log.v("aaaaaaaaaaaa", ""+rejectedeventlist.size());

		// The accept task reads these in the background, so they are set before it starts
		serv_id=rejectedeventlist.get(pos).getServerid(); 
		status_id=rejectedeventlist.get(pos).getEventstatusid();
		lispos=pos;
		
		if(Util.haveNetworkConnection(mContext)){
			String YesNo = rejectedeventlist.get(pos).getInvite();
			String YesNo2 = rejectedeventlist.get(pos).getAccepttype();
			// Only a row that is an invitation ("yes") still marked not accepted ("no") is sent;
			// any other row does nothing.
			if (YesNo.equalsIgnoreCase("yes") && YesNo2.equalsIgnoreCase("no")) {
				if (Utils.currentapiVersion >= Utils.targetVesrion) {
					new AcceptSchedulesTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
				
					new AcceptSchedulesTask().execute();
				}
			} 
		}else{
			Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE),getString(R.string.warning), mContext);
		}

	}

	
	 /**
	  * Back runs the same local cleanup and navigation as the home area.
	  */
	 @Override public void onBackPressed() { for(int i=0;i<rejectedeventlist.size();i++){
	 DBHelper dbhh=new DBHelper(RejectedEvents.this);
	 dbhh.deleteSchedule(rejectedeventlist.get(i).getId()); }
	 if(updateStatus){ Intent i=new Intent(RejectedEvents.this,EventsMainActivity.class); startActivity(i); finish(); }else{ finish(); } super.onBackPressed(); }


	/**
	 * Sends the accept for the row chosen in acceptevents, using the serv_id and status_id copied
	 * there.
	 */
	private class AcceptSchedulesTask extends AsyncTask<String, Void, String> {

		int last_id1;

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// A null or blank reply, or a closed screen, changes nothing; the progress dialog is
			// still dismissed while the screen is shown.
			if (isOnScrenn && result!=null && result.trim().length()>0) {
				
				// After a non-blank reply, every listed schedule is removed from the local table
				// and the fetch runs again, which clears and rebuilds the list; the fetch shows
				// its own progress dialog after this one is dismissed.
				updateStatus=true;
				for(int i=0;i<rejectedeventlist.size();i++){
					DBHelper dbhh=new DBHelper(RejectedEvents.this);
					dbhh.deleteSchedule(rejectedeventlist.get(i).getId());
				}
				lv.invalidate();
				Util.progressDialog.dismiss();
				if (Utils.currentapiVersion >= Utils.targetVesrion) {
					new GetRejectedSchedulesTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
				
					new GetRejectedSchedulesTask().execute();
				}
			} else if (isOnScrenn) {
				Util.progressDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(mContext, "Please Wait");
			
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {

			// serv_id is copied on the background thread just before the service call.
			last_id1 = serv_id;
			String response = new WebServices(RejectedEvents.this.mContext).AcceptSchdulesse(
					last_id1,status_id);

			return response;
		}
	}

	/**
	 * Fetches rejected invitations from the server, passes them to JsonParser, then rebuilds the
	 * list from the local table.
	 */
	private class GetRejectedSchedulesTask extends
	AsyncTask<String, Void, String> {
		int last_id2;

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if(isOnScrenn){
			getFavCommteAsyncTaskParse();
			Util.progressDialog.dismiss();
			}
		}

		/**
		 * Runs on the UI thread and keeps the schedules whose accept type is "no", ignoring case.
		 * For example, five stored schedules with two marked "No" give a two-row list and hide the
		 * empty-state text and image.
		 */
		private void getFavCommteAsyncTaskParse() {
			
				totaleventlist = new DBHelper(RejectedEvents.this).getSchedules();
				Log.d("In GetFAvcommteList intiate", "yes" + totaleventlist.size());
				for(int i=0;i<totaleventlist.size();i++){
					String kk=totaleventlist.get(i).getAccepttype();
					if(kk.equalsIgnoreCase("no")){
						rejectedeventlist.add(totaleventlist.get(i));
					}
				}
				Log.d("In GetFAvcommteList intiate", "yes" + rejectedeventlist.size());
				if (rejectedeventlist.size() > 0) {
					tv.setVisibility(View.GONE);
					iv.setVisibility(View.GONE);
				} else {
					tv.setVisibility(View.VISIBLE);
					iv.setVisibility(View.VISIBLE);
				}
				adp1.notifyDataSetChanged();
			
		}

	

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(mContext, "Please Wait");
			// Because the list is cleared before the background work, a failed request still ends
			// with a list rebuilt only from the database.
			rejectedeventlist.clear();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {

			last_id2 = new DBHelper(mContext).getMaxValueSch("yes");
			Log.v("aaaaaaaaaaaa", ""+last_id2);
			// The request takes the stored user id and the value from getMaxValueSch("yes"). A
			// null or blank reply skips parsing, but onPostExecute still rebuilds the list.
			String response = new WebServices(RejectedEvents.this.mContext).getSchdulessinvitesRejected(mPreferences.getValueFromPreference("USERSID", -1), last_id2);


			if(response!=null && response.trim().length()>0 ){
			 new JsonParser(mContext).getSchedulesseRejected(response);
			}
			return response;
		}
	}

	/**
	 * Opens EventDetails for the tapped row and passes the schedule's fields in a Bundle;
	 * "primary" is the local id, "primary11" the server id and "id" the row index.
	 */
	public void update(View rootView) {

		int pos1=lv.getPositionForView(rootView);
		Bundle b = new Bundle();
		ev=rejectedeventlist.get(pos1);
		b.putInt("primary", ev.getId());
		b.putInt("primary11", ev.getServerid());
		b.putString("name", ev.getName());
		b.putString("des", ev.getDescription());
		b.putString("date", ev.getDate());
		b.putString("loc",ev.getLocation());
		b.putString("access",ev.getAccesstype());
		b.putString("dress", ev.getDresstype());
		b.putString("time", ev.getTime());
		b.putString("ffid", ev.getfriendsids());
		b.putString("rsvp", ev.getAcceptcnt());
		b.putString("rsvp1", ev.getTotalcnt());
		b.putString("invite",ev.getInvite());
		b.putInt("id", pos1);
		Intent i1=new Intent(RejectedEvents.this,EventDetails.class);
		i1.putExtras(b);
		startActivity(i1);

	}
}
