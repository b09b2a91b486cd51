/*
 * Supplies a three-tab pager with phone-number, email and history fragments, titled from mTabs.
 * getItem creates each fragment on its first request and keeps it in a public field. Owners can
 * therefore reach the live fragment, and a page the pager rebuilds gets the same instance back.
 */
package com.galvitro.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galvitro.me.fragment.GetEmailsFragment;
import com.galvitro.me.fragment.GetHistoryFragment;
import com.galvitro.me.fragment.GetPhoneFragment;

public class GetMobilePagerAdapter extends FragmentStatePagerAdapter {
	String mTabs[] = { "Phone Numbers", "Emails", "History"};
	/**
	 * This holds whichever fragment getItem returned last.
	 */
	public Fragment fragment = null;
	public GetPhoneFragment mSelectConatactFragment;
	public GetEmailsFragment mSelectEmailFragment1;
	public GetHistoryFragment getHistoryFragment;
	public GetMobilePagerAdapter(FragmentManager fm) {super(fm);}
	@Override
	public CharSequence getPageTitle(int position) {
		return mTabs[position];
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			if (mSelectConatactFragment == null)
				mSelectConatactFragment = new GetPhoneFragment();
			fragment = mSelectConatactFragment;
			break;
		case 1:
			if (mSelectEmailFragment1 == null)
				mSelectEmailFragment1 = new GetEmailsFragment();
			fragment = mSelectEmailFragment1;
			break;
		case 2:
			if (getHistoryFragment == null)
				getHistoryFragment = new GetHistoryFragment();
			fragment = getHistoryFragment;
			break;
		default:
			// Positions beyond the three tabs yield no fragment.
			return null;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		
		// The page count follows the titles array, so adding a tab means adding both a title and a
		// case.
		return mTabs.length;
	}

}
