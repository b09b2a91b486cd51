/*
 * Hosts a two-page music pager with matching action-bar tabs, plus an options menu for logout,
 * help and playing all songs. initViews builds the adapter and one custom tab for each mTabs
 * entry. initClickListeners then links the two, so swiping selects the matching tab and selecting
 * a tab moves the pager. The play-all item copies mSongsList into the static sSongsCursor before
 * starting AndroidBuildingMusicPlayerActivity. Back and Up finish the activity only when
 * isOnprocess is false.
 */
package com.galvitro.me.calendar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Login;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.MusicPagerAdapter;
import com.galvitro.me.core.Song;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.List;

public class PlayListActivity extends ActionBarActivity {

	/**
	 * Static, so it outlives this activity. Play-all replaces it with a new copy of mSongsList
	 * instead of sharing that list.
	 */
	public static List<Song> sSongsCursor = new ArrayList<Song>();
	public ActionBar mActionBar;
	LayoutInflater mLayoutInflater;
	private ViewPager mPager;
	MusicPagerAdapter mPagerAdapter;
	Preferences mPreference;
	String[] mTabs = { "All Songs", "Play List" };
	private SharedPreferences sharedPreferences;
	View v;
	/**
	 * Public and cleared in onDestroy, so code holding this activity can tell whether it has been
	 * destroyed.
	 */
	public boolean isOnScreen = true;
	public ArrayList<Song> mSongsList = new ArrayList<Song>();
	/**
	 * Starts true, so Back and Up do nothing until something sets it to false.
	 */
	public boolean isOnprocess = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_pager_activity);
		Utils.setCustomActionBar1(this, getSupportActionBar());
		mPreference = new Preferences(this, getPackageName());
		initViews();

	}

	/**
	 * Init the views
	 */
	private void initViews() {

		mLayoutInflater = getLayoutInflater();

		// Creates an instance of the tabs listener
		final ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab,
					FragmentTransaction ft) {
				// Tab-to-page direction of the sync. The page-to-tab direction is set in
				// initClickListeners.
				mPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab,
					FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab,
					FragmentTransaction ft) {
			}
		};

		// Get the action bar
		mActionBar = getSupportActionBar();

		// Remove all tabs
		mActionBar.removeAllTabs();

		// Init the pager
		
		mPagerAdapter = new MusicPagerAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);

		mPager.setAdapter(mPagerAdapter);
		// Init the action bar navigation mode
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Adds all the tabs
		int lenth = mTabs.length;
		// Each tab gets a newly inflated custom view labelled mTabs[i]. Tab index i is the page
		// position that onTabSelected passes to setCurrentItem.
		for (int i = 0; i < lenth; i++) {
			if (mLayoutInflater != null) {
				v = mLayoutInflater
						.inflate(R.layout.action_bar_custom_text_about, null);
			}
			v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			TextView tabName = (TextView) v.findViewById(R.id.dog_photo_txt);
			tabName.setText(mTabs[i]);

			mActionBar.addTab(mActionBar.newTab().setCustomView(v)
					.setTabListener(tabListener));

		}
		// Keeps one page on each side alive, so with two pages both stay created while swiping.
		mPager.setOffscreenPageLimit(1);

		initClickListeners();
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean handled = false;
		// Back is always consumed here. It finishes the activity only when isOnprocess is false
		// and otherwise does nothing; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isOnprocess) {
				finish();
			}
			return true;
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			if (!isOnprocess) {
				finish();
			}

			break;
		case R.id.logout:
			// LOGOUT CODE HERE
			sharedPreferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
			Intent login = new Intent(PlayListActivity.this, Login.class);
			mPreference.saveValueIntoPreference(getString(R.string.key_islogin),
					false);
			mPreference.saveValueIntoPreference("TOKENSEND", false);
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(login);
			finish();
			break;
		case R.id.help:
			// HELP CODE HERE
			Toast.makeText(this, "help selected", Toast.LENGTH_LONG).show();
			break;
		
		case R.id.menu_allsongs:
			// PLAY ALL SONGS
			if(mSongsList != null && mSongsList.size() > 0){
				PlayListActivity.sSongsCursor = new ArrayList<Song>(mSongsList);
				Intent intent = new Intent(PlayListActivity.this,AndroidBuildingMusicPlayerActivity.class);
				startActivity(intent);
			}
			
			break;
		}
		// Every case, handled or not, still falls through to the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.allsongs_menu, menu);
		return true;
	}

	/**
	 * Init the other click listeners
	 */
	public void initClickListeners() {

		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page-to-tab direction of the sync, so a swipe also updates the selected tab.
				getSupportActionBar().setSelectedNavigationItem(position);
			}

		});

	}

	public void hideProgressbar() {
		setSupportProgressBarIndeterminateVisibility(false);
	}

	public void visibleProgressbar() {
		setSupportProgressBarIndeterminateVisibility(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOnScreen = false;
	}
}
