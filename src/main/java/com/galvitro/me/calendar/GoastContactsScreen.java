package com.galvitro.me.calendar;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.galvitro.me.PagerSlidingTabStrip;
import com.galvitro.me.adapter.GoastMobilePagerAdapter;
import com.solvoto.me.R;

/**
 * Picks numbers and e-mails from the phone's contacts as favourites.
 */
public class GoastContactsScreen extends ActionBarActivity {

	/** The pages read the contacts in the background and show them only while this is set. */
	public boolean isOnScreen;
	ViewPager mPager;
	GoastMobilePagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnScreen = true;
		setContentView(R.layout.airmobile_pager);
		View v = LayoutInflater.from(this).inflate(R.layout.addcontactactionbar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.action_bar_airmobilecolor)));
		v.findViewById(R.id.home_lyt_newtrip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Saves the ticked rows of the page in view; on success the page ends this screen with
		// RESULT_OK.
		v.findViewById(R.id.esave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mPager.getCurrentItem() == 0) {
					mPagerAdapter.mPhoneNumbersFragment.save();
				} else {
					mPagerAdapter.mEmailsFragment.save();
				}
			}
		});

		mPagerAdapter = new GoastMobilePagerAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mPagerAdapter);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setShouldExpand(true);
		tabs.setViewPager(mPager);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOnScreen = false;
	}
}
