/*
 * Lists the friends stored in the local database and lets the user open one, message one, or post
 * the whole list as favourite contacts to a web service. onCreate reads MODE and builds the list
 * in initViews, then styles the action bar in setcustomActionBar according to ISCHAT. Row clicks
 * arrive through ClickonListview and message, which map the row's ListView position to an entry of
 * mSearchList. In mode 2 the chosen user id is returned to the caller instead of opening a
 * profile. The favourite upload joins every friend into the comma-separated names and mobilenumber
 * fields, which GetFavContactAsyncTask sends while a progress dialog is up.
 */
package com.galvitro.me.calendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.HomeAdapter;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.message.MessageScreen;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UsersActivity extends ActionBarActivity {
	TextView mEmpty_tv;
	ListView mUser_lv;
	Context mContext;
	HomeAdapter mHomeAdapter;
	public ArrayList<User> mFriendsList = new ArrayList<User>();
	/**
	 * Copy of mFriendsList taken on load; ClickonListview and message index into it by the clicked
	 * row's ListView position.
	 */
	public ArrayList<User> mSearchList = new ArrayList<User>();
	Preferences mPreferences;
	/**
	 * Comma-joined values rebuilt in setRightAdapter before each upload and read by
	 * GetFavContactAsyncTask on its background thread.
	 */
	String names = "", mobilenumber = "";
	/**
	 * 2 means a row click returns the chosen user id as this activity's result; any other value
	 * opens MyAccountScreen. initViews overwrites the default 1 whenever extras exist, and getInt
	 * yields 0 if MODE is absent.
	 */
	int mode = 1;
    ImageView overlay_iv;
	private ProgressDialog _pd = null;

	
	boolean isChat = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity);
		mContext = this;
		initViews();
		setcustomActionBar();
	}
	
	public void initViews() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			mode = b.getInt("MODE");

		}
		mPreferences = new Preferences(mContext, getPackageName());
		mHomeAdapter=new HomeAdapter(this,this);
		mEmpty_tv = (TextView) findViewById(R.id.empty_tv);
		mEmpty_tv.setVisibility(View.GONE);	
		mUser_lv = (ListView) findViewById(R.id.user_lv);
		mUser_lv.setAdapter(mHomeAdapter);
		
		// Loading runs after the adapter is attached, so the notifyDataSetChanged call in
		// getAllUsers refreshes the visible list.
		getAllUsers();
	}	
	private void setcustomActionBar() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			isChat = b.getBoolean("ISCHAT");

		}
		
		// Default red header; ISCHAT switches to green colours, and the second colour of each pair
		// is used for the pressed state of the home area.
		String color = "#ff6a65";
		String selectedcolor = "#e2efd9";
		if (isChat) {
			color="#50e3c2";
			selectedcolor = "#2c8e78";
		}
		
		View v = LayoutInflater.from(mContext).inflate(R.layout.reminder_custombar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false); // disable the
																// button
		getSupportActionBar().setDisplayShowCustomEnabled(true); // enable
																	// overriding
																	// the
																	// default
																	// toolbar
																	// layout
		getSupportActionBar().setDisplayShowTitleEnabled(false); // disable the
																	// default
																	// title
		
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
		View view = v.findViewById(R.id.home_lyt);
		
		TextView title_tv = ((TextView) v.findViewById(R.id.title_tv));
		title_tv.setText("My Friends");
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
			});
		
		overlay_iv = (ImageView) findViewById(R.id.over_image);
		overlay_iv.setOnClickListener(new ImageView.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRightAdapter();
			}
		});
		overlay_iv.setVisibility(View.GONE);
		if(isChat)
		{
			overlay_iv.setVisibility(View.GONE);
		}
		// overlay_iv first holds over_image, whose click opens the favourite popup, and is then
		// reassigned to over_add; setRightAdapter anchors its popup on whatever overlay_iv holds
		// at that time. Both images are hidden here.
		overlay_iv=(ImageView) findViewById(R.id.over_add);
		overlay_iv.setVisibility(View.GONE);
		view.setBackgroundDrawable(Utils.getBackGroundState( color, selectedcolor));
	}

	private void setRightAdapter() {

		PopupMenu popup = new PopupMenu(mContext, overlay_iv);
		popup.getMenu().add(999, 1, 1, "Add to favourite");

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// With no network only an alert appears; with an empty friend list nothing happens
				// and no request or progress dialog starts.
				if (Utils.haveNetworkConnection(mContext)) {
					if (mFriendsList.size() > 0) {
						names = "";
						mobilenumber = "";

						for (int i = 0; i < mFriendsList.size(); i++) {
							// A comma is prepended once names already holds non-blank text; e.g.
							// friends A/111 and B/222 give names "A,B" and mobilenumber "111,222".
							if (names.trim().length() > 0) {
								names = names + ","+ mFriendsList.get(i).getName();
								mobilenumber = mobilenumber + ","+ mFriendsList.get(i).getPhone();
							} else {
								names = names + mFriendsList.get(i).getName();
								mobilenumber = mobilenumber+ mFriendsList.get(i).getPhone();
							}
						}
						// This dialog is dismissed only by removeProgressbar at the end of
						// onPostExecute.
						showProgressbar(getString(R.string.processing));
						if (Utils.currentapiVersion >= Utils.targetVesrion) {
							new GetFavContactAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							new GetFavContactAsyncTask().execute();
						}

					}
				} else {
					Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning),mContext);
				}
				return false;
			}
		});
		popup.show();

	}
	/**
	 * Replaces both lists with new objects from the database, then notifies the adapter and shows
	 * the empty text when there are no friends.
	 */
	private void getAllUsers() {
		mFriendsList = new DBHelper(this).getUser();
		mSearchList = new ArrayList<User>(mFriendsList);
		mHomeAdapter.notifyDataSetChanged();
		checkEmptyView();
	}
	
	private void checkEmptyView() {
		if(mFriendsList.size()>0){
			mEmpty_tv.setVisibility(View.GONE);
			
		}else{
			mEmpty_tv.setVisibility(View.VISIBLE);
		}
	}
	
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}

	}
	private void showProgressbar(String string) {
		// Indeterminate and untitled; the reference is kept so removeProgressbar can dismiss it
		// and reset it to null.
		_pd = ProgressDialog.show(this, "", string, true);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * The row position comes from the clicked child view. Mode 2 ends with RESULT_OK and a USERID
	 * extra; otherwise it starts MyAccountScreen for a result with the same USERID.
	 */
	public void ClickonListview(View v) {
		int pos = mUser_lv.getPositionForView(v);
		if (mode == 2) {
			Bundle b = new Bundle();
			b.putInt("USERID", mSearchList.get(pos).getUserid());
			// Create an intent with a bundle in order to pass the data back to
			// the original activity
			Intent intent = new Intent();
			intent.putExtras(b);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Bundle b = new Bundle();
			b.putInt("USERID", mSearchList.get(pos).getUserid());

			Intent allintent = new Intent(mContext, MyAccountScreen.class);
			allintent.putExtras(b);
			startActivityForResult(allintent, 0);
		}
	}
	
	/**
	 * Opens MessageScreen with MODE 1, the friend's id as MODEID and the name as NAME, both looked
	 * up in mSearchList at the clicked row's position.
	 */
	public void message(View v) {
		int pos = mUser_lv.getPositionForView(v);
		Bundle b = new Bundle();
		b.putInt("MODE", 1);
		b.putInt("MODEID", mSearchList.get(pos).getUserid());
		b.putString("NAME", mSearchList.get(pos).getName());
		Intent allintent = new Intent(mContext, MessageScreen.class);
		allintent.putExtras(b);
		startActivityForResult(allintent, 0);
		
	}
	
	private class GetFavContactAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			try {
				// Sends the stored USERSID (-1 when unset) with the joined fields; any exception
				// leaves response null, which onPostExecute reports as server not responding.
				response = new WebServices(mContext).postSelectContact(mPreferences.getValueFromPreference("USERSID", -1), names, mobilenumber);
				Log.d("responce", response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A success value of 1 shows a toast. Any other success value shows the server's msg
			// if present, and nothing otherwise. A null or empty reply, a missing success key or
			// unparsable JSON shows the server-not-responding alert. The progress dialog is
			// dismissed after every branch because exceptions are caught.
			if (result != null && result.length() > 0) {
				try {
					JSONObject jsonObjec = new JSONObject(result);
					if (jsonObjec != null && jsonObjec.has("success")) {
						int sucess = jsonObjec.getInt("success");
						if (sucess == 1) {

							Toast.makeText(mContext,"Contacts saved successfully", Toast.LENGTH_LONG).show();
						} else {
							if (jsonObjec.has("msg")) {
								Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),getString(R.string.warning),mContext);
							}
						}
					} else {
						Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),getString(R.string.warning), mContext);

					}
				} catch (Exception e) {
					Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),getString(R.string.warning), mContext);

				}
			} else {
				Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
						getString(R.string.warning), mContext);

			}
			removeProgressbar();
		}
	}
}
