/*
 * Lists the user's saved locations and lets each row open a map or delete that location. onCreate
 * builds the right-side navigation drawer and then calls initViews, which loads mFavCommuteList
 * from CommuteMApDBHelper. Next it starts GetSavedLocationListTask, which sends the highest local
 * saved-location id to the web service, passes a non-blank reply to JsonParser.getSaveLocations
 * and reloads the list from the database. Row buttons call showCurrentLocMap or
 * deleteMySavedLocation with their view, and the row position indexes mFavCommuteList. A delete
 * goes through DeleteSavedLocationTask, which removes the local row only after the server replies
 * with parseable JSON, then restarts this screen.
 */
package com.galvitro.me.CommuteMap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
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

public class GetFavLocationList extends ActionBarActivity {
View rootView;
ListView lv;
Context mContext;

/**
 * Replaced wholesale by getFavCommteAsyncTask; positions from lv.getPositionForView are used as
 * indexes into it.
 */
public ArrayList<SavedLocationPojo> mFavCommuteList = new ArrayList<SavedLocationPojo>();
int userid=-1,test=-1;
 /**
  * Dialog used only by the delete flow; the list load uses the static Util.progressDialog instead.
  */
 private ProgressDialog _pd = null;
 GetSavedLocAdopter adp;
 boolean isOnscreen = true;
 int mSelectPos = 0;
 /**
  * locationPojodelete holds the row chosen in deleteMySavedLocation; DeleteSavedLocationTask reads
  * it in both doInBackground and onPostExecute.
  */
 SavedLocationPojo locationPojo,locationPojodelete;
 Preferences mPreferences;
 SimpleSideDrawer slide_me;
 static int pos,pos1,pos2;
 serv se = new serv();
 	MainActivity man = new MainActivity();
 	String am = "";
 	String image = "";
 	/**
 	 * Defaults to 1; initViews replaces it with the MODE extra whenever the intent has extras, and
 	 * getInt yields 0 if that key is absent.
 	 */
 	int mode = 1;
 	Util con = new Util();
 	TextView create ;int posDelete;
 	CheckBox box;Preferences preferance;
 	ProgressBar mProgressBar;
 	public ArrayList<SavedLocationPojo> eventlist =  new ArrayList<SavedLocationPojo>(); 

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Window features must be requested before setContentView, so this call has to stay
			// above it.
			supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			setContentView(R.layout.savedloclist);
			mContext = this;
			setRightAdapter();
			Utils.setCustomActionBar1(this,
					getSupportActionBar());
			// Resets the static Utils.mPhoneHashMap to a new empty map each time this screen is
			// created.
			Utils.mPhoneHashMap = new HashMap<String, String>();
			
			initViews();
			// Same executor choice as the other screens: the thread pool at or above
			// Utils.targetVesrion, otherwise plain execute().
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new GetSavedLocationListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] {});
			} else {	
					new GetSavedLocationListTask().execute(new String[] {});
			}
		}

		public void initViews(){
			
			Bundle b = getIntent().getExtras();
			if (b != null) {
				mode = b.getInt("MODE");
			}
			
		
			lv = (ListView) findViewById(R.id.lv);
			// The adapter must exist before getFavCommteAsyncTask runs below, because that method
			// calls adp.notifyDataSetChanged.
			adp=new GetSavedLocAdopter(mContext,this);
			lv.setAdapter(adp);	
			mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
			mProgressBar.setVisibility(View.GONE);

			mPreferences=new Preferences(mContext,getPackageName());
		    mPreferences.saveValueIntoPreference(mContext.getString(R.string.key_islogin), true);
		    getFavCommteAsyncTask();
			
		    eventlist = new CommuteMApDBHelper(mContext).getSavedLocationList();
			
		    eventlist = new CommuteMApDBHelper(mContext).getSavedLocationList();
		    // Neither branch shows the bar: a non-empty list sets it to GONE, and an empty one
		    // sets it to INVISIBLE, which keeps its layout space.
		    if (eventlist.size() > 0) {
				mProgressBar.setVisibility(View.GONE);
			} else {
				mProgressBar.setVisibility(View.INVISIBLE);
			}
		    RelativeLayout layout = (RelativeLayout) findViewById(R.id.parentlayout);
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			isOnscreen = false;
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.right_menu, menu);
			return true;
		}
		/**
		 * Despite its name, this runs synchronously on the caller's thread. It replaces
		 * mFavCommuteList from the database and notifies the adapter, and is called from initViews
		 * and after the background load.
		 */
		public void getFavCommteAsyncTask() {
			
				 Log.d("In GetFAvcommteList intiate", "yes");
				mFavCommuteList = new CommuteMApDBHelper(this).getSavedLocationList();
				adp.notifyDataSetChanged();
			

		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			switch (item.getItemId()) {
			// Home closes the screen and menu2 toggles the drawer built in setRightAdapter; every
			// path still returns the superclass result.
			case android.R.id.home:
				finish();
				break;
			case R.id.menu2:
				if (slide_me != null) {
					slide_me.toggleRightDrawer();
				}
			
			default:
					break;
			}
			
			
			return super.onOptionsItemSelected(item);
		}

		public void ClickonListview(View v)
		{
			 lv.getPositionForView(v);
		
			
			
		}
		
		/**
		 * Builds the ten right-drawer entries in a fixed order, each taking its mode, name and
		 * icon from NavigationUtils. RightMenuAdapter receives the drawer and its list view along
		 * with the entries.
		 */
		private void setRightAdapter(){
			
			slide_me = new SimpleSideDrawer(this);
			slide_me.setRightBehindContentView(R.layout.left_menu);
			ListView listview = (ListView) slide_me.getRightBehindView().findViewById(R.id.listview);
						
			ArrayList<com.galvitro.me.core.MenuItem> list = new ArrayList<com.galvitro.me.core.MenuItem>();
			
						
				com.galvitro.me.core.MenuItem item = new com.galvitro.me.core.MenuItem();
				item.setMode(NavigationUtils.sHome);
				item.setName(NavigationUtils.sHomeName);
				item.setDrawableid(NavigationUtils.sHomeDrawable);
				list.add(item);
				
				com.galvitro.me.core.MenuItem item1 = new com.galvitro.me.core.MenuItem();
				item1.setMode(NavigationUtils.sAddCommuteBuddy);
				item1.setName(NavigationUtils.sAddCommuteBuddyName);
				item1.setDrawableid(NavigationUtils.sAddCommuteBuddyDrawable);
				list.add(item1);
				
				com.galvitro.me.core.MenuItem item2 = new com.galvitro.me.core.MenuItem();
				item2.setMode(NavigationUtils.sMyProfile);
				item2.setName(NavigationUtils.sMyProfileName);
				item2.setDrawableid(NavigationUtils.sMyProfileDrawable);
				list.add(item2);
				
				com.galvitro.me.core.MenuItem item3 = new com.galvitro.me.core.MenuItem();
				item3.setMode(NavigationUtils.sEvents);
				item3.setName(NavigationUtils.sEventsName);
				item3.setDrawableid(NavigationUtils.sEventsDrawable);
				list.add(item3);
				
				com.galvitro.me.core.MenuItem item4 = new com.galvitro.me.core.MenuItem();
				item4.setMode(NavigationUtils.sReminders);
				item4.setName(NavigationUtils.sRemindersName);
				item4.setDrawableid(NavigationUtils.sRemindersDrawable);
				list.add(item4);
				
				com.galvitro.me.core.MenuItem item5 = new com.galvitro.me.core.MenuItem();
				item5.setMode(NavigationUtils.sAirMobile);
				item5.setName(NavigationUtils.sAirMobileName);
				item5.setDrawableid(NavigationUtils.sAirMobileDrawable);
				list.add(item5);
				
				com.galvitro.me.core.MenuItem item6 = new com.galvitro.me.core.MenuItem();
				item6.setMode(NavigationUtils.sFitness);
				item6.setName(NavigationUtils.sFitnessName);
				item6.setDrawableid(NavigationUtils.sFitnessDrawable);
				list.add(item6);	
				
				com.galvitro.me.core.MenuItem item7 = new com.galvitro.me.core.MenuItem();
				item7.setMode(NavigationUtils.sErgonomics);
				item7.setName(NavigationUtils.sErgonomicsName);
				item7.setDrawableid(NavigationUtils.sErgonomicsDrawable);
				list.add(item7);	
				
				com.galvitro.me.core.MenuItem item8 = new com.galvitro.me.core.MenuItem();
				item8.setMode(NavigationUtils.sHelp);
				item8.setName(NavigationUtils.sHelpName);
				item8.setDrawableid(NavigationUtils.sHelpDrawable);
				list.add(item8);
				
				com.galvitro.me.core.MenuItem item9 = new com.galvitro.me.core.MenuItem();
				item9.setMode(NavigationUtils.sLogout);
				item9.setName(NavigationUtils.sLogoutName);
				item9.setDrawableid(NavigationUtils.sLogoutDrawable);
				list.add(item9);
		 	
		 	listview.setAdapter(new RightMenuAdapter(mContext,list,slide_me,listview));
			
		}
		/**
		 * Maps the tapped row to its SavedLocationPojo. The "name", "lat" and "long" keys are the
		 * ones GMapMyLocationActivity reads.
		 */
		public void showCurrentLocMap(View rootView) {
			int pos1=lv.getPositionForView(rootView);
			SavedLocationPojo locationPojo=mFavCommuteList.get(pos1);
		  Intent intent=new Intent(mContext,GMapMyLocationActivity.class);
		  intent.putExtra("name", locationPojo.getLocname());
		  intent.putExtra("lat", locationPojo.getLantitude());
		  intent.putExtra("long", locationPojo.getLongitude());
		  startActivity(intent);
			
		}
		 /**
		  * Setting _pd to null after dismissing makes a repeated call do nothing.
		  */
		 private void removeProgressbar() {
		        if (_pd != null) {
		            _pd.dismiss();
		            _pd = null;
		        }
		    }
		 private void showProgressbar( String string) {
		        _pd = ProgressDialog.show(this, "", string, true);
		    }

		/**
		 * Captures the row before the task starts, because the task reads locationPojodelete
		 * later.
		 */
		public void deleteMySavedLocation(View rootView) {
			    int posDelete= lv.getPositionForView(rootView);
				locationPojodelete=mFavCommuteList.get(posDelete);
				this.showProgressbar("Please Wait...");
				if (Utils.currentapiVersion >= Utils.targetVesrion) {
					new DeleteSavedLocationTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else {
					new DeleteSavedLocationTask().execute(new String[] {});
				}
				// Runs right after the task starts, while the list is still unchanged; the visible
				// update comes from the screen restart in onPostExecute.
				adp.notifyDataSetChanged();
			
		}
		/**
		 * Deletes on the server by getServerId, then locally by getId only if the reply parses as
		 * JSON.
		 */
		private class DeleteSavedLocationTask extends
		AsyncTask<String, Void, String> {

	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	     
	        // A null or blank reply is treated as a connection problem, and nothing is deleted
	        // locally.
	        if (result != null && result.trim().length() > 0) {
	            try {
	            	// Parsed only to check that the reply is JSON. If parsing throws, the local
	            	// row stays and a message is shown instead of reopening the screen.
	            	new JSONObject(result);
	            	
	            	new CommuteMApDBHelper(mContext).deleteMaysavedLocation(locationPojodelete.getId());
	            } catch (Exception e) {
	                Log.e("DeleteSavedLocationTask", "Invalid delete response", e);
	                removeProgressbar();
	                Toast.makeText(mContext, "Unable to delete location", Toast.LENGTH_SHORT).show();
	                return;
	            }
	            removeProgressbar();
	            // reopen this screen so the list reflects the deletion
	            Intent aa = new Intent(GetFavLocationList.this,GetFavLocationList.class);
				// The new instance reloads the list from the database in its own onCreate;
				// finish() removes this instance.
				aa.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(aa);
				finish();
	           
	        } else {
	        	removeProgressbar();
	        	Toast.makeText(mContext, "Pls check your internet connection", Toast.LENGTH_SHORT).show();
	        }
	        
	    }

	    @Override
	    protected String doInBackground(String... strings) {
	      String response = new WebServices(mContext).deleteSavedLocation(locationPojodelete.getServerId());
	      return response;
	    }
	  }
		/**
		 * Fetches saved locations in the background, then refreshes the list from the local
		 * database on the UI thread.
		 */
		private class GetSavedLocationListTask extends
		AsyncTask<String, Void, String> {

	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        if(isOnscreen){
	        	
	        	getFavCommteAsyncTask();
	        	// Dismissed only while on screen; otherwise the shared dialog is not touched here.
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
	    	// The highest local saved-location id is sent to the web service together with the
	    	// USERSID user id, which falls back to -1.
	    	int last_id = new DBHelper(mContext).getMaxValueSavedLoc();
			Log.d("last id",""+last_id);
		      String response = new WebServices(mContext).getSavedLocationList(mPreferences.getValueFromPreference("USERSID", -1),last_id);
		      if (response != null && response.trim().length() > 0) {
		    	 // A null or blank reply skips parsing; onPostExecute still reloads the list from
		    	 // CommuteMApDBHelper.
		    	 new JsonParser(mContext).getSaveLocations(response);
		      }
		      return response;
	    }
	  }
}
