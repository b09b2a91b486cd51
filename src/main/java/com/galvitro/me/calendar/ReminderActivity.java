/*
 * Shows the reminders screen: a custom action bar, an add button that opens NewReminderActivity,
 * an image that pops up a navigation menu, and a two-tab pager. onCreate starts GetRemainderTask,
 * which calls the reminders web service in the background and passes non-blank responses to
 * JsonParser. The pager is built only when the task finishes, in onPostExecute, and only if the
 * activity has not been destroyed by then. isOnProcess guards against starting a second task, and
 * isOnScrenn guards against touching views after onDestroy.
 */
package com.galvitro.me.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.PagerSlidingTabStrip;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.ReminderPagerAdapter;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

public class ReminderActivity extends ActionBarActivity {
	Context mContext;
	private ViewPager mPager;
	PagerSlidingTabStrip mPagerSlidingStrip;
	boolean isOnScrenn = true;

	boolean isOnProcess = false;
	String[] mTabs = { "My Remiders", "Friends" };
	Preferences mPreferences;


	ImageView overlay_iv;

	SimpleSideDrawer slide_me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView; otherwise the title-bar spinner that
		// visibleProgressbar and hideProgressbar toggle is not available.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.reminders_activity);
		mContext = this;
		mPreferences = new Preferences(mContext,getPackageName());
		setcustomActionBar();
		// isOnProcess is false on a new instance, so onCreate always starts the task.
		// onPostExecute clears the flag again.
		if (!isOnProcess) {
			isOnProcess = true;
			visibleProgressbar();
			// On newer API levels the task runs on the thread pool, so it does not wait behind
			// other AsyncTasks on the serial default executor.
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new GetRemainderTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				new GetRemainderTask().execute(new String[0]);
			}
		}
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.parentlayout);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	/**
	 * Init the views
	 */
	private void initViews() {

		final ActionBar mActionBar = getSupportActionBar();
		mPagerSlidingStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		mPagerSlidingStrip.setLineColor(Color.parseColor("#21b11e"));
		mPagerSlidingStrip.setShouldExpand(true);
		// Clears any leftover action-bar tabs. On this screen the tabs are drawn by the strip
		// linked to the pager below.
		mActionBar.removeAllTabs();
		final ReminderPagerAdapter mPagerAdapter = new ReminderPagerAdapter(
				getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mPagerAdapter);
		mPager.setAdapter(mPagerAdapter);
		mPagerSlidingStrip.setViewPager(mPager);
		mPager.setOffscreenPageLimit(1);
	}

	private void setcustomActionBar() {

		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View v = mInflater.inflate(R.layout.reminder_custombar, null);
		// Hides the default home, up and title so only the inflated custom view shows. Its
		// home_lyt area closes the activity when clicked.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#f77b15")));
		View view = v.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
		title_tv.setText("Reminders");
		view.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		overlay_iv = (ImageView) findViewById(R.id.over_image);
		overlay_iv.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setRightAdapter();

			}
		});
		ImageView overlay_add = (ImageView) findViewById(R.id.over_add);
		// This image is hidden; new reminders are added through the R.id.add image instead.
		overlay_add.setVisibility(View.GONE);
		overlay_add.setImageResource(R.drawable.ic_reminder_add);
		
		
		ImageView overlay_add1 = (ImageView) findViewById(R.id.add);
		overlay_add1.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent assistMeIntents = new Intent(mContext,
						NewReminderActivity.class);
				startActivity(assistMeIntents);
			}
		});

		view.setBackgroundDrawable(Utils.getBackGroundState("#f77b15","#e2efd9"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOnScrenn = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void hideProgressbar() {
		setSupportProgressBarIndeterminateVisibility(false);
	}

	public void visibleProgressbar() {
		setSupportProgressBarIndeterminateVisibility(true);
	}

	// ASYNC TASK FOR GETTING REMINDERS
	private class GetRemainderTask extends AsyncTask<String, Void, String> {

		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// After onDestroy, isOnScrenn is false. A task that finishes late then leaves the
			// views untouched, and isOnProcess stays true.
			if (isOnScrenn) {
				hideProgressbar();
				isOnProcess = false;
				initViews();

			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			DBHelper dBHelper = new DBHelper(mContext);
			// The value from dBHelper.getMaxValue() is sent as last_id, together with the stored
			// user id or -1 when none is saved.
			int last_id = dBHelper.getMaxValue();
			WebServices mWebServices = new WebServices(mContext);
			String result = mWebServices.getReminders(
					mPreferences.getValueFromPreference("USERSID", -1), last_id);
			// Null or blank responses skip parsing. The result is returned either way, and
			// onPostExecute builds the views whatever it contains.
			if (result != null && result.trim().length() > 0) {
				new JsonParser(mContext).getReminders(result);
			}

			return result;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			break;
		case R.id.menu2:
			// The null check makes this item do nothing while no drawer has been assigned.
			if (slide_me != null) {
				slide_me.toggleRightDrawer();
			}

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setRightAdapter() {
		PopupMenu popup = new PopupMenu(mContext, overlay_iv);

		// All eight items share group 999 and have orders 1 to 8, which fixes their display order.
		// The ids come from NavigationUtils so its handler can tell the items apart.
		popup.getMenu().add(999, NavigationUtils.sHome, 1,
				NavigationUtils.sHomeName);
		popup.getMenu().add(999, NavigationUtils.sNewReminder, 2,
				NavigationUtils.sNewReminderName);
		popup.getMenu().add(999, NavigationUtils.sMyProfile, 3,
				NavigationUtils.sMyProfileName);
		
		popup.getMenu().add(999, NavigationUtils.sMyFriends, 4,
				NavigationUtils.sMyFriendsName);
		popup.getMenu().add(999, NavigationUtils.sInviteFacebookFriends, 5,
				NavigationUtils.sInviteFacebookFriendsName);
		popup.getMenu().add(999, NavigationUtils.sNews, 6,
				NavigationUtils.sNewsName);
		popup.getMenu().add(999, NavigationUtils.sHelp, 7,
				NavigationUtils.sHelpName);
		popup.getMenu().add(999, NavigationUtils.sLogout, 8,
				NavigationUtils.sLogoutName);

		// registering popup with OnMenuItemClickListener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {

				NavigationUtils.omRightMenuClicked(mContext, item.getItemId());
				// The navigation itself is done by NavigationUtils.omRightMenuClicked using the
				// item id. The method then returns false, reporting the click as not consumed.
				return false;
			}
		});

		popup.show();
	}
}
