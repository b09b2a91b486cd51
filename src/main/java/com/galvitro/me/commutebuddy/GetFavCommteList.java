/*
 * Shows the user's saved commute trips and lets each row be switched on or off, deleted, or opened
 * for editing. The trips come from DBHelper. onCreate builds a custom action bar, and initViews
 * gathers the trip destinations and starts WeatherTask. GetRemainderTask then pulls newer trips
 * from WebServices, and onResume reloads the list through getFavCommteAsyncTask. Row handlers find
 * their row through the list view position. The chosen row passes to the background tasks through
 * the shared fields pos1, pos2, community1 and test. A non-empty server reply is treated as
 * success and followed by a local DBHelper update.
 */
package com.galvitro.me.commutebuddy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.CommuteMap.CommuteMApDBHelper;
import com.galvitro.me.CommuteMap.CommuteMapAddress;
import com.galvitro.me.CommuteMap.GMapActivity;
import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.calendar.GetMailScreen;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.galvitro.weather.MainActivity;
import com.galvitro.weather.serv;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class GetFavCommteList extends ActionBarActivity{

	static int pos;
	/**
	 * List position of the row last acted on, set by every row handler; it is static, so it is
	 * shared by all instances of this screen.
	 */
	static int pos1;
	/**
	 * Replaced on each getFavCommteAsyncTask call, and indexed by list view position in the row
	 * handlers.
	 */
	public ArrayList<Community> mFavCommuteList = new ArrayList<Community>();
	Preferences mPreferences;
	Preferences preferance;
	int userid = -1;
	ProgressBar mProgressBar;
	Button mEmpty_tv;
	Context mcontext = this;
	ListView lv;
	/**
	 * Holds the row's flag from before the toggle: 1 when it was on and is being switched off,
	 * otherwise 0; AddCommuteTrip passes it to updateRecordOff.
	 */
	int test = -1;
	/**
	 * Cleared in onDestroy so that task results arriving after the screen is gone skip the list
	 * refresh.
	 */
	boolean isOnscreen = true;
	public static ArrayList<String> urls = new ArrayList<String>();
	public static ArrayList<String> plc = new ArrayList<String>();
	int mSelectPos = 0;
	Context mContext;
	LinearLayout layout;
	SimpleSideDrawer slide_me;
	Button minimap;
	Button addaddress;
	CheckBox box;
	TextView create;
	GetMailScreen insatnce;
	View rootView;
	serv placeService = new serv();
	MainActivity weatherMain = new MainActivity();
	String destination = "";
	String image = "";
	GetCommuteAdopter adp;
	/**
	 * Dialog from showProgressbar; removeProgressbar dismisses it and nulls it, so a second
	 * removal does nothing.
	 */
	private ProgressDialog _pd = null;
	
	
	 /**
	  * Stays 1 unless the starting intent carries a "MODE" extra.
	  */
	 int mode = 1;
	 Util util = new Util();
	 ImageView addtrip;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView; hideProgressbar and
		// visibleProgressbar depend on this one.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.commutefragment);
		mContext = this;
		Utils.setCustomActionBar1(GetFavCommteList.this,
				getSupportActionBar());
		
		// From here mcontext is the application context and is used for database, preference and
		// web service objects; mContext keeps the activity for the dialogs and the popup menu.
		mcontext = GetFavCommteList.this.getApplicationContext();
		layout = (LinearLayout) findViewById(R.id.notripscase);
		Utils.mPhoneHashMap = new HashMap<String, String>();

		View v = LayoutInflater.from(mContext).inflate(
				R.layout.commutenotripcase, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// The custom view stretches across the full action bar width.
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						(R.color.events_action_bar_color))));

		LinearLayout cls = (LinearLayout) v.findViewById(R.id.home_lyt_mytrips);
		cls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		addtrip = (ImageView) v.findViewById(R.id.over_image1);
		ImageView addt = (ImageView) v.findViewById(R.id.over_plus);
		addtrip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The action bar image opens the navigation popup anchored to it.
				setRightAdapter();
				
			}
		});
		addt.setImageResource(R.drawable.ic_cbuddy_add);
		addt.setVisibility(View.GONE);
		ImageView addt1 = (ImageView) findViewById(R.id.add);
		addt1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,CommutActivityNew.class);
			startActivity(intent);
				
			}
		});
		
		initViews();
		// initViews has already started WeatherTask, so the thread pool lets this sync run
		// alongside it instead of waiting behind it in the default serial queue.
		if (Utils.currentapiVersion >= Utils.targetVesrion) {
			new GetRemainderTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new GetRemainderTask().execute(new String[0]);
		}

	}


	public void initViews() {
		Bundle b = getIntent().getExtras();
		// With no extras, mode keeps its default of 1.
		if (b != null) {
			mode = b.getInt("MODE"); 
		}
		lv = (ListView) findViewById(R.id.commutelv);
		 adp=new GetCommuteAdopter(
				mcontext,this);
		lv.setAdapter(adp);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		minimap=(Button) findViewById(R.id.minimap);
		addaddress=(Button) findViewById(R.id.addaddr);
		
		minimap.setVisibility(View.INVISIBLE);
		addaddress.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mPreferences = new Preferences(mcontext, getPackageName());
		// Marks the user as logged in every time this screen is set up.
		mPreferences.saveValueIntoPreference(
				getString(R.string.key_islogin), true);
		
		// urls and plc are static and outlive this instance. New lists here keep urls.get(i)
		// aligned with plc.get(i) once WeatherTask appends its entries; a task of an earlier
		// instance goes on with its own lists.
		GetFavCommteList.urls = new ArrayList<String>();
		GetFavCommteList.plc = new ArrayList<String>();
		// Each record adds its destination to plc in DB order, blanks included, so WeatherTask
		// produces one urls entry per trip; destinations "A", "" and "B" yield a condition for A,
		// then "no", then a condition for B.
		eventlist = new DBHelper(mcontext).getCommuteBuddyList();
		for (int mm = 0; mm < eventlist.size(); mm++) {
			destination = eventlist.get(mm).getDestination();
			GetFavCommteList.plc.add(destination);
			Log.v("am val", "" + destination);
		}
		eventlist = new DBHelper(mcontext).getCommuteBuddyList();
		// With stored trips the spinner and the no-trips layout are hidden; with none the no-trips
		// layout is shown.
		if (eventlist.size() > 0) {
			mProgressBar.setVisibility(View.GONE);
			layout.setVisibility(View.INVISIBLE);
			
			} else {
			
			layout.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
		adp.notifyDataSetChanged();
		// This local variable shadows the layout field only within this method; giving it a
		// listener makes the parent clickable, so taps on it do nothing.
		RelativeLayout layout=(RelativeLayout) findViewById(R.id.parentlayout);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		minimap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The map screen opens only when at least one map location is saved.
				if(new CommuteMApDBHelper(mContext).getCommuteMapLocationList().size()>0){
				Intent i1=new Intent(mcontext,GMapActivity.class);
				startActivity(i1);
				}else{
					Toast.makeText(mContext, "No address saved", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		addaddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(mContext,CommuteMapAddress.class);
				startActivity(intent);
				
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			
				// A tap only records the position; the row actions come from the handler methods
				// below.
				pos1 = lv.getPositionForView(arg1);		
				
			}
		});
		// Started after plc is filled, because WeatherTask copies the static lists into its own
		// fields when it is constructed.
		if (Utils.currentapiVersion >= Utils.targetVesrion) {
			new WeatherTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
			
		} else {
			
			new WeatherTask().execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the database on every return, so records changed by screens started from
		// here show up.
		getFavCommteAsyncTask();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isOnscreen = false;
	}

	/**
	 * Runs synchronously on the caller's thread. It swaps in a fresh list from getCommuteBuddy and
	 * notifies the adapter, then shows the no-trips layout when the list is empty. The spinner is
	 * hidden only in the empty case.
	 */
	public void getFavCommteAsyncTask() {
		Log.d("In GetFAvcommteList intiate", "yes");
		
		mFavCommuteList = new DBHelper(this).getCommuteBuddy();
	
		adp.notifyDataSetChanged();

		if (mFavCommuteList.size() > 0) {
			layout.setVisibility(View.GONE);
			
				
		} else {
		
			layout.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}

		
	}

	/**
	 * Deletes the trip with server id pos2 on the server. A non-empty reply is parsed as JSON; if
	 * parsing fails the local delete is skipped, but the screen is still restarted with CLEAR_TOP
	 * and this instance finished, which rebuilds the list from scratch.
	 */
	private class DeleteCommuteTrip extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty reply is reported as a connection problem.
			if (result.trim().length() > 0) {
				try {
					new JSONObject(result);

					new DBHelper(mcontext).deleteComuteList(pos2);
				} catch (Exception e) {
				}
				removeProgressbar();

				Intent aa = new Intent(GetFavCommteList.this,
						GetFavCommteList.class);
				aa.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				GetFavCommteList.this.startActivity(aa);
				GetFavCommteList.this.finish();

			} else {
				removeProgressbar();
				Toast.makeText(mcontext, "Pls check your internet connection",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(String... strings) {

			// pos2 is read when the task runs, so it must be set before execution.
			String response = new WebServices(mcontext)
					.deleteCommunityBuddy(pos2);
			Log.d("responce fir deleteeeeeeeeeee", response);
			return response;
		}

	}


	/**
	 * Deletes only the local row, keyed by its record id, then reloads the list.
	 */
	public void deleteList(View rootView) {
		int pos = lv.getPositionForView(rootView);
		new DBHelper(mcontext).deleteComuteList(mFavCommuteList.get(pos)
				.getId());
		getFavCommteAsyncTask();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu2:
			// The drawer toggles only when one has been set.
			if (slide_me != null) {
				slide_me.toggleRightDrawer();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void ClickonListview(View v) {
		lv.getPositionForView(v);
	}

	
	/**
	 * Changes the local record only, keyed by the row's record id; nothing is sent to the server.
	 */
	public void turnOnCommuteBuddy(View rootView) {

		pos1 = lv.getPositionForView(rootView);
		Log.d("testing pos1", "" + pos1);
		DBHelper dbHelper = new DBHelper(mcontext);
		Community community = mFavCommuteList.get(pos1);
		Log.d("testing primary key", "" + community.getId());
		dbHelper.updateRecordON(community.getId());
	}

	/**
	 * Flips the row's in-memory flag and keeps that row in community1 for AddCommuteTrip, which
	 * sends it to the server. For example, a flag of 1 becomes 0 and test becomes 1. The local
	 * database changes only after a non-empty reply.
	 */
	public void onOffCommuteBuddy(View rootView) {
		pos1 = lv.getPositionForView(rootView);
		
		DBHelper dbHelper = new DBHelper(mcontext);
		community1 = mFavCommuteList.get(pos1);
		if (community1.getIstrue() == 1) {
			test = 1;
			community1.setIstrue(0);
			showProgressbar("Processing");
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new AddCommuteTrip().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				new AddCommuteTrip().execute(new String[0]);
			}
		} else {
			test = 0;
			community1.setIstrue(1);
			showProgressbar("Processing");
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new AddCommuteTrip().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				new AddCommuteTrip().execute(new String[0]);
			}

		}

	}

	/**
	 * Server id of the row being deleted; DeleteCommuteTrip reads it both in the background and on
	 * completion.
	 */
	static int pos2;

	public void deleteCommuteBuddy(View rootView) {
		pos1 = lv.getPositionForView(rootView);
		Log.d("posssssssssssssss", "" + pos1);
		DBHelper dbHelper = new DBHelper(mcontext);
		Community community = mFavCommuteList.get(pos1);
		pos2 = community.getServerid();
		Log.d("sdfsfdsf id", "" + pos2);
		showProgressbar(getString(R.string.processing));
		if (Utils.currentapiVersion >= Utils.targetVesrion) {
			new DeleteCommuteTrip().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new DeleteCommuteTrip().execute(new String[0]);
		}

	}

	/**
	 * Copies the row's fields into extras for the details screen; "mile" is sent as a string made
	 * by concatenation.
	 */
	public void updateCommuteBuddy(View rootView) {
		pos1 = lv.getPositionForView(rootView);

		Community community = mFavCommuteList.get(pos1);
		Intent i = new Intent(this, details.class);

		i.putExtra("pos", pos1);
		Log.d("pos valueeeeeeee", "" + pos1);
		i.putExtra("SERVERID",  mFavCommuteList.get(pos1).getServerid());
		i.putExtra("id", community.getId());
		i.putExtra("tripname", community.getName());

		i.putExtra("source", community.getSource());

		i.putExtra("destination", community.getDestination());
		i.putExtra("mile", community.getreminddistance() + "");

		i.putExtra("settime", community.getTime());
		i.putExtra("timetoreach", community.gettimetodistance());
		i.putExtra("distance", community.getDestancetodestination());

		Log.v("milmmmme", "" + community.getreminddistance());
		startActivity(i);

	}

	/**
	 * Passes the row's record id under "id", as updateCommuteBuddy does.
	 */
	public void update12(View rootView){
		pos1=lv.getPositionForView(rootView);
		Toast.makeText(mcontext, "podition "+pos1, 3000).show();
		Intent i1=new Intent(getApplicationContext(), details.class);
		i1.putExtra("id", mFavCommuteList.get(pos1).getId());
		startActivity(i1);
	}
	/**
	 * Turns off the action bar spinner requested in onCreate.
	 */
	public void hideProgressbar() {
		setSupportProgressBarIndeterminateVisibility(false);
	}

	public void visibleProgressbar() {
		setSupportProgressBarIndeterminateVisibility(true);
	}

	/**
	 * Sends community1 with its flipped flag to the server. On a non-empty reply it stores test
	 * via updateRecordOff, reloads the list, starts the AlermCommutebddy service and sets
	 * RESULT_OK.
	 */
	private class AddCommuteTrip extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.trim().length() > 0) {
				new DBHelper(mContext).updateRecordOff(community1.getId(), test);
				getFavCommteAsyncTask();
				removeProgressbar();
				Intent intent = new Intent(mContext,
						AlermCommutebddy.class);
				startService(intent);
				setResult(RESULT_OK);
			} else {
				removeProgressbar();
				Toast.makeText(mContext, "Pls check your internet connection",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(String... strings) {
			String response = "";
			// Without a network connection the response stays empty, which onPostExecute reports
			// as a connection problem.
			if (Util.haveNetworkConnection(mContext)) {
				response = new WebServices(mContext).updateCommuteBuddy(
						mPreferences.getValueFromPreference("USERSID",
								-1), community1);
			}
			Log.d("Doing background", response);
			return response;
		}
	}

	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}

	
	/**
	 * Shows the shared Util dialog, then fetches trips newer than the largest local id. The parsed
	 * response is handled by JsonParser.getCommunits and not kept here, so onPostExecute reloads
	 * the list from the database.
	 */
	private class GetRemainderTask extends
			AsyncTask<String, Void, String> {

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed, and the list refreshed, only while the screen is still up.
			if (isOnscreen) {
				getFavCommteAsyncTask();
				Util.progressDialog.dismiss();
			}

		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(mContext,
					"Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = "0";
			int last_id = new DBHelper(mcontext).getMaxValueCommunity();
			Log.d("last id", last_id + "");
			WebServices web = new WebServices(mcontext);
			response = web.getCommunityButty(mPreferences.getValueFromPreference("USERSID",
							-1), last_id);
			// A null or blank response is not parsed.
			if (response != null && response.trim().length() > 0) {
				JsonParser parser = new JsonParser(mcontext);
				parser.getCommunits(response);
			}

			return response;
		}
	}

Community community1;
	public ArrayList<Community> eventlist = new ArrayList<Community>();

	
	
	// Looks up the weather condition for each trip destination and collects it in urls ("no" when unavailable).
	class WeatherTask extends AsyncTask<Void, Void, Document> {

		ProgressDialog pDialog;
		// The lists of the instance that made this task, which a restarted screen replaces.
		ArrayList<String> urls = GetFavCommteList.urls, plc = GetFavCommteList.plc;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		

		}

		@Override
		protected Document doInBackground(Void... params) {
			// Checked once before the loop, so a screen closed mid-loop does not stop the lookups.
			if (isOnscreen) {

				// Each pass adds one entry to urls: the condition text, or "no" for a blank
				// destination, no place match, an empty result map or an empty condition.
				for (int d = 0; d < plc.size(); d++) {				
					destination = plc.get(d);
					if (destination.length() > 0) {
						// Only the first matching place is used for the weather query.
						ArrayList<String> woeids = placeService
								.QueryYahooPlaceAPIs(destination);
						if (woeids.size() <= 0) {
							Log.v("doinbck all", "sryy");
							urls.add("no");							
						} else {
							Log.v("doing", "" + woeids.get(0));
							String resdoc = weatherMain
									.QueryYahooWeather(woeids.get(0));
							Document soc = weatherMain
									.convertStringToDocument(resdoc);
							if (soc == null)
								Log.v("doinbck all", "sryyyyyyyyyy");
							weatherMain.parseWeather(soc);
							Log.v("doooooooooo", ""
									+ weatherMain.map);
							if (weatherMain.map != null
									&& weatherMain.map.size() > 0) {

								image = weatherMain.map
										.get("condition");
								if (image.length() > 0) {
									urls.add(weatherMain.map
											.get("condition"));
								}

								else {
									
									urls.add("no");
								}

							} else  {
							
							urls.add("no");
							Log.v("doinbck all", "choooryy");
							}
						}
					} else {
						
						urls.add("no");
					}

				}
			}
			// The document is not used; results reach the screen through urls.
			return null;
		}

		@Override
		protected void onPostExecute(Document result) {
			super.onPostExecute(result);
			for (int iii = 0; iii < urls.size(); iii++) {
				Log.v("haaa all", ""+urls.get(iii));	
				Log.v("haaa all", ""+urls.size());
				
			}

			// Refreshes the rows once all lookups are done.
			adp.notifyDataSetChanged();
			

		}

	}

	/**
	 * Builds the navigation popup as eight items in group 999, ordered 1 to 8; a selected item's
	 * id is handed to NavigationUtils.omRightMenuClicked.
	 */
	private void setRightAdapter() {
		PopupMenu popup = new PopupMenu(mContext, addtrip);
		popup.getMenu().add(
				999,
				NavigationUtils.sHome,
				1,
				NavigationUtils.sHomeName);
		popup.getMenu().add(
				999,
				NavigationUtils.sAddCommuteBuddy,
				2,
				NavigationUtils.sAddCommuteBuddyName);
		popup.getMenu().add(
				999,
				NavigationUtils.sMyProfile,
				3,
				NavigationUtils.sMyProfileName);
		popup.getMenu().add(
				999,
				NavigationUtils.sMyFriends,
				4,
				NavigationUtils.sMyFriendsName);
		popup.getMenu().add(
				999,
				NavigationUtils.sInviteFacebookFriends,
				5,
				NavigationUtils.sInviteFacebookFriendsName);
		popup.getMenu().add(
				999,
				NavigationUtils.sNews,
				6,
				NavigationUtils.sNewsName);
		popup.getMenu().add(
				999,
				NavigationUtils.sHelp,
				7,
				NavigationUtils.sHelpName);
		popup.getMenu().add(
				999,
				NavigationUtils.sLogout,
				8,
				NavigationUtils.sLogoutName);

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				NavigationUtils.omRightMenuClicked(
						mContext, item.getItemId());
				return false;
			}
		});
		popup.show();
	}
}
