/*
 * Loads the signed-in user's call history from a web service on a background task, turns the
 * date-grouped JSON reply into a flat list of CallHistoryPojo rows, and shows them in a list with
 * an empty-state layout otherwise. onCreate starts the task after initViews has built the adapter,
 * progress bar and layout that getFavCommteAsyncTask needs. The task's onPostExecute fills the
 * shared arrayList field and then calls getFavCommteAsyncTask, which publishes that list to
 * mFavWSCallList for the adapter to read. onResume also calls getFavCommteAsyncTask, so the first
 * resume shows the empty state until the reply arrives.
 */
package com.galvitro.me.callhistory;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.CallHistoryPojo;
import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display the Call history List.
 */
public class GetCallHistoryList extends ActionBarActivity {

	/*
	 * declare instance variables
	 */

	LinearLayout layout;
	ListView lv;
	static int pos, pos1, pos2;
	GetCallHistoryWSAdopter adp;
	/**
	 * The adapter reads this field directly on every call. getFavCommteAsyncTask points it at
	 * arrayList by reference and does not copy it.
	 */
	public ArrayList<CallHistoryPojo> mFavWSCallList = new ArrayList<CallHistoryPojo>();
	CallHistoryPojo community1;
	ProgressBar mProgressBar;
	int userid = -1;
	Context mcontext = this;
	Preferences preferance;
	int test = -1;
	ImageView addtrip;
	/**
	 * Cleared in onDestroy so that a reply arriving after the activity is gone is ignored and not
	 * parsed into dead views.
	 */
	boolean isOnscreen = true;
	int mSelectPos = 0;
	SimpleSideDrawer slide_me;
	private ProgressDialog _pd = null;
	/**
	 * Holds the date key currently being parsed, which getCallHistory prefixes to each entry's
	 * time. For example, key "k" and time "t" give "k t".
	 */
	String Date = "";
	int mode = 1;
	Util con = new Util();
	/**
	 * Replaced with a new list on each reply, so the rows never accumulate across loads.
	 */
	ArrayList<CallHistoryPojo> arrayList = new ArrayList<CallHistoryPojo>();
	Bundle bundle;
	String auth_key;
	int user_id;

	Preferences mPreferences;
	Context mContext;
	View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.callhistoryfragment);
		mContext = GetCallHistoryList.this;
		// The launching intent must carry extras: a null bundle here throws. A missing "user_id"
		// reads as 0.
		bundle = getIntent().getExtras();
		auth_key = bundle.getString("auth_key");
		user_id = bundle.getInt("user_id");

		// Setup Custom Action Bar
		Utils.setCustomActionBar1(this, getSupportActionBar());

		// get the application context
		mcontext = getApplicationContext();

		layout = (LinearLayout) findViewById(R.id.notripscase);
		Utils.mPhoneHashMap = new HashMap<>();

		// The inflated view has no parent and becomes the action bar's custom view. The close and
		// menu controls are looked up inside it, not in the activity layout.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.commutenotripcase, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		// removed the icon and back icon
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// show the custom view
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		// remove the title
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// added the customview
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.events_action_bar_color)));
		LinearLayout cls = (LinearLayout) v
				.findViewById(R.id.home_lyt_mytrips);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("My Call History");

		cls.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		addtrip = (ImageView) v.findViewById(R.id.over_image1);
		ImageView addTrip = (ImageView) v.findViewById(R.id.over_plus);
		addTrip.setVisibility(View.GONE);
		addtrip.setVisibility(View.VISIBLE);
		// Opens a popup with a single logout item, and choosing it finishes the activity.
		addtrip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setRightAdapter();
			}

		});

		// initialise the views
		initViews();
		// On API levels at or above Utils.targetVesrion, the thread-pool executor lets this task
		// run alongside other AsyncTasks. Otherwise the plain serial execute is used.
		if (Utils.currentapiVersion >= Utils.targetVesrion) {
			new GetRemainderTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new GetRemainderTask().execute(new String[0]);
		}
		// Shown after the task has started. Dismissal happens in onPostExecute, which runs on the
		// main thread only after onCreate returns, so the dialog already exists when it is
		// dismissed.
		Util.showProgressDialog(mContext, "Please Wait");
	}

	// Method to Fetch the Views
	public void initViews() {

		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Bundle.getInt returns 0 when "MODE" is absent, which replaces the field's initial 1.
			mode = b.getInt("MODE");
		}

		lv = (ListView) findViewById(R.id.commutelv);
		// The adapter is given this activity so it can read mFavWSCallList live after each
		// reassignment.
		adp = new GetCallHistoryWSAdopter(mcontext, this);
		lv.setAdapter(adp);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setVisibility(View.VISIBLE);

		mPreferences = new Preferences(mcontext, getPackageName());
		mPreferences.saveValueIntoPreference(getString(R.string.key_islogin),
				true);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.parentlayout);
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}

			public void wscalling(View v, String phonenumber) {

				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + phonenumber));
				startActivity(callIntent);

			}
		});

	}

	// Overridden Methods

	@Override
	protected void onResume() {

		super.onResume();
		// Republishes whatever arrayList holds now. Before the first reply that list is empty,
		// which shows the empty-state layout and hides the progress bar.
		getFavCommteAsyncTask();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isOnscreen = false;
		if (Util.progressDialog != null && Util.progressDialog.isShowing()) {
			Util.progressDialog.dismiss();
		}

	}

	// if records is there means list display othewise show the no trips asscaited.
	public void getFavCommteAsyncTask() {

		// After this assignment, both fields refer to the same list object, so the adapter count
		// follows arrayList until the next reply replaces it.
		mFavWSCallList = arrayList;

		adp.notifyDataSetChanged();

		if (mFavWSCallList.size() > 0) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu2:
			if (slide_me != null) {
				slide_me.toggleRightDrawer();
			}
			break;

		default:
			break;
		}
		// The superclass result is returned whether or not a case above handled the item.
		return super.onOptionsItemSelected(item);
	}

	public void ClickonListview(View v) {

		lv.getPositionForView(v);

	}

	public void wscalling(View v, String phonenumber) {

		// ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
		// so no call permission is involved.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:" + phonenumber));
		startActivity(callIntent);

	}

	public void hideProgressbar() {
		setSupportProgressBarIndeterminateVisibility(false);

	}

	public void visibleProgressbar() {
		setSupportProgressBarIndeterminateVisibility(true);
	}

	@SuppressLint("NewApi")
	private void removeProgressbar() {

		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}

	}

	@SuppressLint("NewApi")
	private void showProgressbar(String string) {

		// Indeterminate dialog with an empty title. removeProgressbar nulls _pd after dismissing
		// so that a second dismiss is skipped.
		_pd = ProgressDialog.show(this, "", string, true);

	}

	private void setRightAdapter() {

		final PopupMenu popup = new PopupMenu(mContext, addtrip);
		// Group 999, order 8. The click listener below finishes the activity for any item and
		// returns false.
		popup.getMenu().add(999, NavigationUtils.sLogout, 8,
				NavigationUtils.sLogoutName);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {

				finish();
				return false;
			}
		});
		popup.show();
	}

	/*
	 * Getting the Call history contents.
	 */
	public CallHistoryPojo getCallHistory(JSONObject object2)
			throws JSONException {

		// A null input yields null. Keys missing from the object leave the pojo's defaults in
		// place.
		CallHistoryPojo calenderevent = null;

		if (object2 != null) {

			calenderevent = new CallHistoryPojo();
			if (object2.has("name")) {

				calenderevent.setCallerName(object2.getString("name"));

			}
			if (object2.has("call_type")) {
				// call_type is read as a string and then parsed, so a non-numeric value throws
				// NumberFormatException, which onPostExecute's catch-all handles.
				calenderevent.setCallType(Integer.parseInt(object2
						.getString("call_type")));

			}
			if (object2.has("time")) {

				calenderevent.setcallTime(Date + " " + object2.getString("time"));
			}
			if (object2.has("number")) {

				calenderevent.setPhonenumber(object2.getString("number"));
			}

		}
		return calenderevent;

	}

	/*
	 * Background task fetching the call history
	 */
	private class GetRemainderTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (isOnscreen) {
				JSONObject object2, callhistoryObj;
				arrayList = new ArrayList<CallHistoryPojo>();
				try {
					JSONObject result1 = new JSONObject(result);
					JSONObject dataObj = result1.getJSONObject("data");
					// getString throws if "call_history" is missing, which sends control to the
					// catch. A JSON null reads as the string "null", and optJSONObject rejects
					// non-object values such as arrays.
					String status = dataObj.getString("call_history");
					if (!"null".equals(status)
							&& dataObj.optJSONObject("call_history") != null) {

						callhistoryObj = dataObj.getJSONObject("call_history");
						// Each key is a date group, visited in JSONObject iteration order. Date is
						// updated before its entries are parsed so that getCallHistory can prefix
						// it.
						for (Iterator iter = callhistoryObj.keys(); iter
								.hasNext();) {
							String key = (String) iter.next();
							Date = key;

							// The cast throws if a group's value is not an array, which lands in
							// the catch below.
							JSONArray jsonArry = (JSONArray) callhistoryObj
									.get(key);
							for (int i = 0; i < jsonArry.length(); i++) {
								object2 = jsonArry.getJSONObject(i);

								arrayList.add(getCallHistory(object2));
							}
						}
						getFavCommteAsyncTask();
						Util.progressDialog.dismiss();

					} else {
						Util.progressDialog.dismiss();
						Toast.makeText(mContext,
								"Soryy,You dont have any call history", 1000)
								.show();

					}

				} catch (Exception e) {
					// arrayList was already replaced at the start of this method, so any rows
					// parsed before the failure are still published. If the failure happened
					// before any rows, the empty state shows.
					getFavCommteAsyncTask();
					if (Util.progressDialog != null) {
						Util.progressDialog.dismiss();
					}
					Toast.makeText(mContext, "Unable to load call history, please try again",
							Toast.LENGTH_LONG).show();
				}

			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... strings) {
			// Runs on a worker thread and returns the raw response text, which onPostExecute
			// parses on the main thread.
			return new WebServices(mContext).callHistoryWSDetails(user_id,
					auth_key);

		}
	}

}
