/*
 * Supplies a two-tab pager of phone-number and email fragments, titled from mTabs. Each fragment
 * is created on its first request and cached in a public field, so callers can reach it and later
 * requests return the same instance.
 */
package com.galvitro.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galvitro.me.fragment.EmailsFragment;
import com.galvitro.me.fragment.PhoneNumbersFragment;

public class GoastMobilePagerAdapter extends FragmentStatePagerAdapter {
	String mTabs[] = { "Phone Numbers", "Emails"};
	public Fragment fragment = null;
	public PhoneNumbersFragment mPhoneNumbersFragment;
	public EmailsFragment mEmailsFragment;
	public GoastMobilePagerAdapter(FragmentManager fm) {super(fm);}
	@Override
	public CharSequence getPageTitle(int position) {
		return mTabs[position];
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			if (mPhoneNumbersFragment == null)
				mPhoneNumbersFragment = new PhoneNumbersFragment();
			fragment = mPhoneNumbersFragment;
			break;
		case 1:
			if (mEmailsFragment == null)
				mEmailsFragment = new EmailsFragment();
			fragment = mEmailsFragment;
			break;
		default:
			// Any position other than 0 or 1 yields null.
			return null;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		
		// The count equals the number of titles, so a new tab needs both a title and a case in
		// getItem.
		return mTabs.length;
	}

}
