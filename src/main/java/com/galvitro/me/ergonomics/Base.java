/*
 * Runs the ergonomics home screen. On create it reads the highest stored ergonomics value from the
 * local database and, if the device is online, fetches the user's ergonomics settings in a
 * background task. The task parses the JSON "data" array, saves one Ergonomics record per entry
 * through DBHelper, and sets a "1" flag in shared preferences for each category it sees. When the
 * task finishes, valset copies those flags into fields, and onClick passes them as the "status"
 * extra when it opens a category screen. Without a connection it shows an alert instead and
 * fetches nothing.
 */
package com.galvitro.me.ergonomics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three category tiles, while the title-bar views get their own
 * anonymous listeners in onCreate.
 */
public class Base extends ActionBarActivity implements View.OnClickListener {

	Context mContext;
	LinearLayout walk, water, computer;
	ImageView btnback;
	LinearLayout lay;
	/**
	 * A new object replaces this one for each entry in onPostExecute, so this initial instance
	 * holds no server data.
	 */
	Ergonomics ergonomicsData = new Ergonomics();
	SharedPreferences.Editor editor;
	Preferences mPreferences;
	/** Navigation Sliding Menu */
	SimpleSideDrawer slide_me;
	/**
	 * Only valset fills these fields, and it runs at the end of onPostExecute. Until then they are
	 * null, and onClick passes whatever they hold as the status extra.
	 */
	String comValue,waterValue,exerValue;
	private SharedPreferences sharedPreferences;
 /**
  * Read from the database in onCreate on the main thread before the task starts, then sent to the
  * web service from doInBackground.
  */
 int max;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ergonomicshome);
		mPreferences = new Preferences(Base.this, getPackageName());
		// PREFERENCES is a different store from the one behind mPreferences. The editor writes
		// into this store, and valset reads the same keys back from it.
		sharedPreferences = getSharedPreferences("PREFERENCES",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		Utils.setCustomActionBar1(this, getSupportActionBar());
		mContext = this;
		View v = LayoutInflater.from(mContext).inflate(R.layout.ergnomicstitlebar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_ergonomicscolor)));
		
		View view1=v.findViewById(R.id.home_lyt_erg);
		ImageView view2=(ImageView) v.findViewById(R.id.buttonback);
		view1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		overlay_iv =(ImageView) v.findViewById(R.id.over_image);
		overlay_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRightAdapter();
			}
		});
		view1.setBackgroundDrawable(Utils.getBackGroundState("#e0438a", "#e2efd9"));
		walk = (LinearLayout) findViewById(R.id.button4);
		
		water = (LinearLayout) findViewById(R.id.button3);
		computer = (LinearLayout) findViewById(R.id.button2);
		btnback = (ImageView) findViewById(R.id.buttonback);
		lay = (LinearLayout) findViewById(R.id.completelayout);
		DBHelper db=new DBHelper(this);
	 max	=db.getMaxValueErg();
		// Without a connection no task starts, so no progress dialog appears, nothing is saved and
		// valset is not called from here.
		if (Util.haveNetworkConnection(this)) {
			// When currentapiVersion is at or above targetVesrion, the task goes to
			// THREAD_POOL_EXECUTOR so it can run alongside other AsyncTasks. Below that threshold,
			// plain execute() is used.
			if (Utils.currentapiVersion  >= Utils.targetVesrion){
				new getergSet().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] {});
				
			}else{
				new getergSet().execute(new String[] {});
			}

		} else {
			Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE),
					getString(R.string.warning), this);
		}

		walk.setOnClickListener(this);
		water.setOnClickListener(this);
		computer.setOnClickListener(this);
		btnback.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// button2 and button4 open ErgCategories with val "com" or "exer" and the matching status
		// string. button3 opens Histry for the water category with no status. Any other id falls
		// through to default.
		switch (v.getId()) {
		case R.id.button2:

			Intent ii = new Intent(this, ErgCategories.class);
			ii.putExtra("val", "com");
			ii.putExtra("status", comValue);
			startActivity(ii);
			break;
		case R.id.button3:
			Intent i = new Intent(this, Histry.class);
			i.putExtra("cat", "water");

			startActivity(i);
			break;
		case R.id.button4:

			Intent iiii = new Intent(this, ErgCategories.class);
			iiii.putExtra("val", "exer");

			iiii.putExtra("status", exerValue);
			startActivity(iiii);

			break;

		default:
			break;
		}
	}
	/**
	 * Resets each ergonomics and daily key to "0" and the three repeat keys to "1", then saves
	 * them with a single commit.
	 */
	private void setPreferance() {

		Log.v("sssssssssssssssssssss","ddd");
		editor.putString("chair", "0");
		editor.putString("com", "0");
		editor.putString("water", "0");
		editor.putString("exer", "0");
		editor.putString("stress", "0");
		editor.putString("waterDaily", "0");
		editor.putString("exerDaily", "0");
		editor.putString("comDaily", "0");
		editor.putString("waterrepeat", "1");
		editor.putString("exerrepeat", "1");
		editor.putString("comrepeat", "1");
		editor.commit();

	}
	
	/**
	 * Copies com, water and exer from preferences into fields for onClick. Each defaults to "0"
	 * when its key is missing, so once this has run the status extras are not null.
	 */
	private void valset(){
		String chairValue = sharedPreferences.getString("chair", "0");
		comValue = sharedPreferences.getString("com", "0");
		waterValue = sharedPreferences.getString("water", "0");
		exerValue = sharedPreferences.getString("exer", "0");
		String stressValue = sharedPreferences.getString("stress", "0");
		Log.v("prefff", "" + comValue);
		Log.v("prefff", "" + waterValue);
		Log.v("prefff", "" + exerValue);


	}
	protected ImageView overlay_iv;
	private void setRightAdapter() {

		// The popup is anchored to the overlay image. All seven entries share group 999, and their
		// order values 1 to 7 fix the display order.
		PopupMenu popup = new PopupMenu(mContext, overlay_iv);
		popup.getMenu().add(999, NavigationUtils.sHome, 1,
				NavigationUtils.sHomeName);
		popup.getMenu().add(999, NavigationUtils.sMyProfile, 2,
				NavigationUtils.sMyProfileName);
		popup.getMenu().add(999, NavigationUtils.sMyFriends, 3,
				NavigationUtils.sMyFriendsName);
		popup.getMenu().add(999, NavigationUtils.sInviteFacebookFriends, 4,
				NavigationUtils.sInviteFacebookFriendsName);
		popup.getMenu().add(999, NavigationUtils.sNews, 5,
				NavigationUtils.sNewsName);
		popup.getMenu().add(999, NavigationUtils.sHelp, 6,
				NavigationUtils.sHelpName);
		popup.getMenu().add(999, NavigationUtils.sLogout, 7,
				NavigationUtils.sLogoutName);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The item id is the NavigationUtils constant passed to add, so NavigationUtils
				// can decide where to navigate. Returning false reports the click as not handled.
				NavigationUtils.omRightMenuClicked(mContext, item.getItemId());
				return false;
			}
		});
		popup.show();
		

	}
	
	/**
	 * Performs the settings request off the main thread and applies the result on it. onPreExecute
	 * shows the shared progress dialog, doInBackground returns the raw response or null, and
	 * onPostExecute closes the dialog, stores the data, then calls valset.
	 */
	private class getergSet extends AsyncTask<String, Void, String> {


		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first so it closes even when the result is empty or parsing
			// fails.
			Util.progressDialog.dismiss();
			// A null or empty response skips parsing but still reaches valset below.
			if (result != null && result.length() > 0) {
				try {
					JSONObject json = new JSONObject(result);
					Log.v("xdxxxxxx", "" + json);
					JSONObject jsonUser;
					
					if (json.has("data")) {
						JSONArray ergSetArray = json.getJSONArray("data");
						// A fresh ergonomicsData object is used for every entry, so a field
						// missing from one entry does not keep the previous entry's value when
						// it is saved.
						for (int i = 0; i < ergSetArray.length(); i++) {
							ergonomicsData = new Ergonomics();
							jsonUser = ergSetArray.getJSONObject(i);
							if (jsonUser != null
									&& jsonUser.has("id")) {
								ergonomicsData.setServid(Integer
										.parseInt(jsonUser
												.getString("id")));
								Log.v("sssssssssssssssssssss",""+jsonUser
										.getString("id"));
							}
							// module_setting is itself a JSON string, so it is parsed a second
							// time into jsonsub. If that text is not valid JSON, the resulting
							// JSONException ends the loop.
							if (jsonUser != null && jsonUser.has("module_setting")){
								String er =jsonUser
										.getString("module_setting");
							
							JSONObject jsonsub = new JSONObject(er);

							if (jsonsub!= null && jsonsub.has("value")) {
								ergonomicsData.setErgval(jsonsub.getString("value"));

							}
							// optString returns an empty string when "value" is absent, so a
							// missing field does not skip this entry or any later one.
							Log.v("aaaaaaaaaaaaaaaaaaa", ""+jsonsub.optString("value"));
							if (jsonsub!= null && jsonsub.has("time")) {
								ergonomicsData.setErgtim(jsonsub.getString("time"));
								
							}
							Log.v("aaaaaaaaaaaaaaaaaaa", ""+jsonsub.optString("time"));
							if (jsonsub!= null && jsonsub.has("Category")) {
								ergonomicsData.setErgcat(jsonsub.getString("Category"));
								
							}
							// For example, an entry with Category "com" sets the com key to "1",
							// which valset then reads into comValue. The commit runs once per
							// entry.
							if (jsonsub.has("Category")) {
								editor.putString(jsonsub.getString("Category"), "1");
							}
							editor.commit();
							Log.v("aaaaaaaaaaaaaaaaaaa", ""+jsonsub.optString("Category"));
							
							
							if (jsonsub!= null && jsonsub.has("last")) {
								ergonomicsData.setLast(jsonsub.getString("last"));
								
							}
							Log.v("aaaaaaaaaaaaaaaaaaa", ""+jsonsub.optString("last"));
							
							if (jsonsub!= null && jsonsub.has("once")) {
								ergonomicsData.setErgonce(jsonsub.getString("once"));
								
							}
							Log.v("aaaaaaaaaaaaaaaaaaa", ""+jsonsub.optString("once"));
							
							if (jsonsub!= null && jsonsub.has("total")) {
								// total and remain arrive as strings and are parsed to int. A
								// non-numeric value throws NumberFormatException, which is not a
								// JSONException and so is not caught by the handler below.
								ergonomicsData.setTotal(Integer.parseInt(jsonsub.getString("total")));
								
							}
							Log.v("total", ""+jsonsub.optString("total"));
							if (jsonsub!= null && jsonsub.has("remain")) {
								ergonomicsData.setRemain(Integer.parseInt(jsonsub.getString("remain")));
								
							}
							Log.v("remain", ""+jsonsub.optString("remain"));
							}
							// Each entry reaching this line is saved, even one with no id or
							// module_setting, in which case the new Ergonomics keeps its default
							// field values.
							DBHelper db = new DBHelper(Base.this);
							db.saveerg(ergonomicsData);
							
						}
					}
					
					
				} catch (JSONException e) {
					// A JSON error stops the loop at that entry. Entries before it are already
					// saved, and later ones are not.
					e.printStackTrace();
				}
			}
			
			valset();
			super.onPostExecute(result);
		}

			@Override
			protected void onPreExecute() {
			Util.showProgressDialog(Base.this,
					"Please Wait");
				
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				String response = null;
				WebServices webServices = new WebServices(mContext);
				// The user id comes from the USERSID preference, or -1 if it is unset, and is sent
				// with the fixed value 3 and max. A null response passes straight to
				// onPostExecute.
				response = webServices.getErgSettings(mPreferences
						.getValueFromPreference(
								"USERSID", -1), 3,max);
				Log.v("eventss", "" + response);
				return response;
			}
		}
	
}
