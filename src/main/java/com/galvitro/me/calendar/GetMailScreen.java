package com.galvitro.me.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvitro.me.AirmobileHistoryValidationLogin;
import com.galvitro.me.NavigationUtils;
import com.galvitro.me.PagerSlidingTabStrip;
import com.galvitro.me.Preferences;
import com.galvitro.me.adapter.GetMobilePagerAdapter;
import com.solvoto.me.R;

/**
 * The favourite numbers and e-mails and the call log (Air Mobile).
 */
public class GetMailScreen extends ActionBarActivity {
	Context mContext;
	ViewPager mPager;
	GetMobilePagerAdapter mPagerAdapter;
	ImageView overlay_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airmobile_pager);
		mContext = this;
		View v = LayoutInflater.from(mContext).inflate(R.layout.commutenotripcase, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.action_bar_airmobilecolor)));
		((TextView) v.findViewById(R.id.title)).setText("Air Mobile");
		v.findViewById(R.id.over_plus).setVisibility(View.GONE);
		v.findViewById(R.id.home_lyt_mytrips).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		overlay_iv = (ImageView) v.findViewById(R.id.over_image1);
		overlay_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setRightAdapter();
			}
		});

		mPagerAdapter = new GetMobilePagerAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mPagerAdapter);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setShouldExpand(true);
		tabs.setViewPager(mPager);
		// The History tab asks the password again until AirmobileHistoryValidationLogin saves "status" false.
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 2 && new Preferences(mContext, getPackageName()).getValueFromPreference("status", true))
					startActivity(new Intent(mContext, AirmobileHistoryValidationLogin.class));
			}
		});
	}

	/**
	 * A contact was picked (request 3 from the "Add" item or a page) or completed in Addcontact:
	 * both favourite lists are fetched again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			mPagerAdapter.mSelectConatactFragment.GetFavContactAsyncTask();
			mPagerAdapter.mSelectEmailFragment1.GetFavEmailsAsyncTask();
		}
	}

	private void setRightAdapter() {
		PopupMenu popup = new PopupMenu(mContext, overlay_iv);
		popup.getMenu().add(999, NavigationUtils.sHome, 1, NavigationUtils.sHomeName);
		popup.getMenu().add(999, NavigationUtils.sAieMobileAddExistingNum, 2, NavigationUtils.ssAieMobileAddExistingNumName);
		popup.getMenu().add(999, NavigationUtils.sMyProfile, 3, NavigationUtils.sMyProfileName);
		popup.getMenu().add(999, NavigationUtils.sMyFriends, 4, NavigationUtils.sMyFriendsName);
		popup.getMenu().add(999, NavigationUtils.sInviteFacebookFriends, 5, NavigationUtils.sInviteFacebookFriendsName);
		popup.getMenu().add(999, NavigationUtils.sNews, 6, NavigationUtils.sNewsName);
		popup.getMenu().add(999, NavigationUtils.sHelp, 7, NavigationUtils.sHelpName);
		popup.getMenu().add(999, NavigationUtils.sLogout, 8, NavigationUtils.sLogoutName);
		popup.getMenu().add(999, NavigationUtils.sCallHistoryValidationApp, 9, NavigationUtils.sCallHistoryValidationName);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				NavigationUtils.omRightMenuClicked(mContext, item.getItemId());
				return false;
			}
		});
		popup.show();
	}
}
