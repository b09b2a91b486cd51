/*
 * Shows the locally stored events whose invite flag is "yes" as a list, after first asking the
 * server for newer invites. onCreateView starts GetSchedulesTask1, which fetches and parses
 * invites in the background and then rebuilds eventlist from the database through
 * getFavCommteAsyncTask1 on the main thread. The public methods that take a View are row handlers:
 * each maps the view to a position in eventlist and copies that row's ids into fields, and the
 * background task it starts reads those fields later. onResume and onDestroy record in preferences
 * and in Delgcmintent.oneventpage whether this screen is live, and Delgcmintent reads that
 * preference.
 */
package com.galvitro.me.events;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.galvitro.weather.MainActivity;
import com.galvitro.weather.serv;
import com.solvoto.me.R;

import java.util.ArrayList;

public class CreatedByMe  extends Fragment {

	Context mContext;
	ListView eventListView;
	EventAdapter1 eventAdapter;
	/**
	 * Rows on screen, filled only by getFavCommteAsyncTask1 with invite rows. Every row handler
	 * indexes this list by the position of the tapped view, so it has to match what the list view
	 * shows.
	 */
	public  ArrayList<Schedules> eventlist=new ArrayList<Schedules>();
	/**
	 * Every stored schedule, reassigned on each rebuild and used only as the source that eventlist
	 * is filtered from.
	 */
	public  ArrayList<Schedules> eventlist1=new ArrayList<Schedules>();
	Schedules selectedEvent;
	static User user;
	public static ArrayList<String> urls1 = new ArrayList<String>();
	int userid = -1;
	static String path;
	boolean isMyAccount = false;
	Preferences mPreferences;
	RelativeLayout bottomLayout;
	RelativeLayout cret;
	RelativeLayout feedbackLayout;
	Button add_evvnt_fab1;
	public static ArrayList<String> placeUrls = new ArrayList<String>();
	Button bottomButton;
	/**
	 * Set to false in onDestroy. Each task's onPostExecute checks it, so a reply that arrives
	 * after the fragment is gone does not touch views, dialogs or start activities.
	 */
	boolean isOnScrenn = true;
	TextView create;
	Delgcmintent notificationIntent;
	int lastServerId;
	int pos22;
	/**
	 * Holds "yes" or "no", computed in removiAdd. UpdateOnOffStatus sends it together with
	 * lastServerId.
	 */
	String commentState;
	/**
	 * serv_id and status_id are set by rejectevents and read by
	 * RejectSchedulesTask.doInBackground, so they must be assigned before that task starts.
	 */
	int serv_id;
	int status_id;
	String image;
	MainActivity mainActivity = new MainActivity();
	String am;
	serv weatherService = new serv();
	int lispos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Permits every operation on the main thread under StrictMode, so disk or network work
		// done there is not reported or penalized by the thread policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		mContext = getActivity();
		getActivity().getIntent().getExtras();
		notificationIntent = new Delgcmintent();

		mPreferences=new Preferences(getActivity(), getActivity().getPackageName());
		// Without a connection nothing is loaded, not even from the local database, so the list
		// stays empty and only the alert is shown.
		if (Util.haveNetworkConnection(mContext)) {
			// On API levels at or above Utils.targetVesrion the task runs on the thread pool, in
			// parallel with other AsyncTasks. Otherwise execute() uses the default executor.
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				// onPostExecute runs on the main thread, and that can only happen after
				// onCreateView has returned. So cret and eventAdapter, assigned further down, are
				// set by the time getFavCommteAsyncTask1 uses them.
				new GetSchedulesTask1().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);

			} else {
				new GetSchedulesTask1().execute();
			}
		} else {
			Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
		}

		mPreferences.saveValueIntoPreference(getString(R.string.key_islogin), true);
		// The stored user id, or -1 when none has been saved.
		userid = mPreferences.getValueFromPreference("USERSID", -1);
		if (userid == mPreferences.getValueFromPreference("USERSID", -1)) {
			isMyAccount = true;
		}




		user = new DBHelper(getActivity()).getUserBYid(userid);
		if (user != null) {
			user.getName();
			user.getPhone();
			path = user.getProfilePath();
			if(path.trim().length()>4&&!path.toLowerCase().startsWith("http"))
			{
				path="http://"+path;
			}}
		final View view = inflater.inflate(R.layout.byme, container, false);
		eventListView = (ListView) view.findViewById(R.id.lv1);
		add_evvnt_fab1=(Button)view.findViewById(R.id.add_evnt1);
		add_evvnt_fab1.setOnClickListener(new View.OnClickListener()
		{
	
			@Override
			public void onClick(View v) {
	            Intent intentt12=new Intent(getActivity(), AddEvent.class);
				intentt12.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				   startActivity(intentt12);
				  
				  
			}
	   });
		 
		
		TextView reject = (TextView) view.findViewById(R.id.rejectevetxt);
		reject.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
			   Intent rj = new Intent(getActivity(), RejectedEvents.class);
								startActivity(rj);

			}
		});

		eventAdapter = new EventAdapter1(getActivity(), this);
		// bottomLayout and cret are the same view. cret is the empty-list view, hidden here and
		// shown by getFavCommteAsyncTask1 only when no invite rows are found.
		bottomLayout = (RelativeLayout) view.findViewById(R.id.btm_lyt1);
		cret = (RelativeLayout) view.findViewById(R.id.btm_lyt1);

		cret.setVisibility(View.GONE);

		eventListView.setAdapter(eventAdapter);
		eventAdapter.notifyDataSetChanged();
		return view;
	}
	/**
	 * Flips the tapped row's comment flag: "yes" in any case becomes "no", and any other value
	 * becomes "yes". It writes just that field through a fresh Schedules to the row's local id,
	 * then rebuilds the list. The position is read before the rebuild, and lastServerId is taken
	 * from the same position in the rebuilt list.
	 */
	public void removiAdd(View v)
	{
		int pos11=eventListView.getPositionForView(v);
		selectedEvent=eventlist.get(pos11);
		Schedules events11=new   Schedules();
		if(eventlist.get(pos11).getComment().equalsIgnoreCase("yes")) {
			commentState = "no";
		}
		else
		{
			commentState = "yes";
		}

		events11.setComment(commentState);

		DBHelper db=new DBHelper(mContext);
		db.updateSchduleO(events11,selectedEvent.getId());
		// eventlist is rebuilt from the stored invites.
		eventlist.clear();
		getFavCommteAsyncTask1();
		eventAdapter.notifyDataSetChanged();

		lastServerId=eventlist.get(pos11).getServerid();
		pos22=pos11;

	}
	/**
	 * Runs synchronously on the caller's thread. It copies each stored schedule whose invite is
	 * "yes" (ignoring case) into eventlist. For example, five stored rows with two invites give
	 * two rows and hide cret, and zero invites show cret. Callers must clear eventlist first.
	 */
	public void getFavCommteAsyncTask1() {
		Log.d("In GetFAvcommteList intiate", "yes");
		eventlist1 = new DBHelper(getActivity()).getSchedules();
		for (int i = 0; i < eventlist1.size(); i++) {
			if(eventlist1.get(i).getInvite().equalsIgnoreCase("yes") )
				{
				eventlist.add(eventlist1.get(i));
			}
		}
		if(eventlist.size()>0)
		{
			cret.setVisibility(View.GONE);
		
		}
		else
		{	
			new DBHelper(getActivity()).getSchedules();
			cret.setVisibility(View.VISIBLE);
		}
		Log.v("loadddddddddd", "lodd");
		eventAdapter.notifyDataSetChanged();
	}

	/**
	 * Only a row whose invite is "no" opens EventUpdate, with its local id under both "id1" and
	 * "pri". Any other row only gets a toast.
	 */
	public void update11(View arg0) {
		int pos1 = eventListView.getPositionForView(arg0);
		if(eventlist.get(pos1).getInvite().equalsIgnoreCase("no"))
		 {
		new Bundle();
		selectedEvent = eventlist.get(pos1);
		int prim = selectedEvent.getId();
		Intent intentt = new Intent(mContext, EventUpdate.class);
		intentt.putExtra("id1", prim);
		intentt.putExtra("pri", prim);
		startActivity(intentt);
		 }
        else
        	{
        	Toast.makeText(getActivity(), "This is an invite you can't edit", 3000).show();
        	}	


	}

	/**
	 * Only rows whose invite flag is "no" are sent for deletion. deleteSchedulesTask reads
	 * lastServerId in doInBackground and pos22 in onPostExecute. Both are assigned before the
	 * task starts.
	 */
	public void deleteList(View rootView) {
		// The position and server id are stored before the network and invite checks, so they are
		// overwritten even when no task is started.
		int pos = eventListView.getPositionForView(rootView);
		lastServerId=eventlist.get(pos).getServerid();
		pos22=pos;
		
		 if (Util.haveNetworkConnection(mContext)) {
			
		if(eventlist.get(pos).getInvite().equalsIgnoreCase("no"))
		{

			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new deleteSchedulesTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);

			} else {
				new deleteSchedulesTask().execute();
			}
		}
		else
		{
			Toast.makeText(getActivity(), "This is an invite you cant delete this", 3000).show();
		}
		 }else {
				Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
			}
		
		
	}

	/**
	 * Opens EventDetails for the tapped row. "primary" is the local id, "primary11" is the server
	 * id, and "id" is the list position, which only holds while eventlist keeps its order.
	 */
	public void update(View rootView) {
		Bundle b = new Bundle();

		int pos1 = eventListView.getPositionForView(rootView);
			
			selectedEvent = eventlist.get(pos1);
			b.putInt("primary", selectedEvent.getId());
			b.putInt("primary11", selectedEvent.getServerid());
			b.putString("name", selectedEvent.getName());
			b.putString("des", selectedEvent.getDescription());
			b.putString("date", selectedEvent.getDate());
			b.putString("loc", selectedEvent.getLocation());
			b.putString("access", selectedEvent.getAccesstype());
			b.putString("dress", selectedEvent.getDresstype());
			b.putString("time", selectedEvent.getTime());
			b.putString("ffid", selectedEvent.getfriendsids());
			b.putString("rsvp", selectedEvent.getAcceptcnt());
			b.putString("rsvp1", selectedEvent.getTotalcnt());
			b.putString("invite",selectedEvent.getInvite());
			b.putInt("id", pos1);
			Intent i1 = new Intent(getActivity(), EventDetails.class);
			i1.putExtras(b);
			startActivity(i1);

		
		

	}

	/**
	 * Sends lastServerId and commentState to the server. The shared progress dialog is dismissed
	 * here only when the reply is non-blank and the screen is still live.
	 */
	private class UpdateOnOffStatus extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... strings) {
			String response = null;
			int last_id1=lastServerId;
			response = new WebServices(mContext).updateschOnoffStstus(lastServerId,commentState);
			return response;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (isOnScrenn && (s != null) && s.trim().length() > 0) {
				Util.progressDialog.dismiss();
				
			}
		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(mContext, "Please Wait");
			super.onPreExecute();
		}
	}

	/**
	 * After a non-blank reply, deletes the local row at pos22 by its local id and restarts
	 * EventsMainActivity with CLEAR_TOP. Any other reply only dismisses the dialog.
	 */
	private class deleteSchedulesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... strings) {
			String response = null;
			int last_id1=lastServerId;
			response = new WebServices(mContext).delSchdulesse(last_id1);
			return response;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (isOnScrenn && (s != null) && s.trim().length() > 0) {
				new DBHelper(getActivity()).deleteSchedule(eventlist.get(pos22).getId());
				Util.progressDialog.dismiss();
				Intent ii1 = new Intent(getActivity(), EventsMainActivity.class);
				ii1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ii1);
			} else if (isOnScrenn) {
				Util.progressDialog.dismiss();
			}
			
		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(mContext, "Please Wait");
			super.onPreExecute();
		}
	}
	
	
	
	/**
	 * The fetch and the parsing both happen in doInBackground. onPostExecute rebuilds the list
	 * whatever the reply was, so stored rows still show when the request fails.
	 */
	private class GetSchedulesTask1 extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... strings) {
			String response = null;
			int last_id=new DBHelper(mContext).getMaxValueSch("yes");
			Log.v("aaaaaaaaaaaa",""+last_id);
			// Sends the stored user id and the value DBHelper.getMaxValueSch("yes") returns. A
			// blank or null reply is not parsed.
			response = new WebServices(mContext).getSchdulessinvites(mPreferences.getValueFromPreference("USERSID", -1), last_id);
			if (response != null && response.trim().length() > 0) {
				new JsonParser(getActivity()).getSchedulessein(response);

			}
			return response;
		}

		
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if(isOnScrenn)
			getFavCommteAsyncTask1();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the main thread before the fetch, so the rebuild in onPostExecute starts
			// from an empty list.
			eventlist.clear();
		}
	}

	
	/**
	 * Sends serv_id and status_id. On a non-blank reply it deletes every row currently in
	 * eventlist from the local database, not just the rejected one, then reloads through
	 * GetSchedulesTask1.
	 */
	private class RejectSchedulesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... strings) {
			String response = null;
			int last_id1 = serv_id;
			response = new WebServices(mContext).RejectSchdulesse(last_id1,status_id);
			return response;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (isOnScrenn && (s != null) && s.trim().length() > 0) {
				for(int i=0;i<eventlist.size();i++)
				{
					new DBHelper(mContext).deleteSchedule(eventlist.get(i).getId());

				}
				eventListView.invalidate();
				Util.progressDialog.dismiss();
				 if (Utils.currentapiVersion >= Utils.targetVesrion) {
						new GetSchedulesTask1().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR);

					} else {
						new GetSchedulesTask1().execute();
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
	}
	 
	  /**
	   * Starts a reject only for a row whose invite and accept type are both "yes". The row's
	   * server id and status are copied into fields first, because the task reads them later.
	   */
	  public void rejectevents(View arg0) 
	  { 
		 Log.v("haaaaaaaaaa", ""+eventlist.size());
		  int pos = eventListView.getPositionForView(arg0); 
		  if (Util.haveNetworkConnection(mContext)) 
		  { 
		  
			  String in= eventlist.get(pos).getInvite(); 
			  String acpt=eventlist.get(pos).getAccepttype();
			  serv_id=eventlist.get(pos).getServerid();
			  status_id=eventlist.get(pos).getEventstatusid();
			  Log.v("status_idstatus_idstatus_id", ""+status_id);
			  lispos =pos;
			  
			  	if(in.equalsIgnoreCase("yes")&&acpt.equalsIgnoreCase("yes"))
			  	{
				  
			  
				  	if (Utils.currentapiVersion >= Utils.targetVesrion) 
				  	{ 
					  new RejectSchedulesTask().executeOnExecutor(
					  	AsyncTask.THREAD_POOL_EXECUTOR); 
				  	} 
				  	else 
				  	{ 
					  
					  new RejectSchedulesTask().execute(); } } 
				  	else 
				  	{ 
				 
				  		Toast.makeText(getActivity(),"This is an invite you cant delete this",3000).show(); } } else { 
				  		Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE)						  			  	,getString(R.string.warning),mContext); } } 
	
	@Override
	public void onResume()
	{
		
		// Delgcmintent's button reads this preference to decide whether to reopen
		// EventsMainActivity.
		mPreferences.saveValueIntoPreference("isOnEventsScreen", true);
		super.onResume();
		// oneventpage is static, so this write is seen by every Delgcmintent instance.
		notificationIntent.oneventpage = true;		
	}

	@Override
	public void onDestroy() {

		
		mPreferences.saveValueIntoPreference("isOnEventsScreen", false);
		super.onDestroy();
		// Pending tasks check isOnScrenn in onPostExecute, so their replies stop updating this
		// destroyed fragment.
		isOnScrenn = false;
		notificationIntent.oneventpage = false;
	
	}
	
}
