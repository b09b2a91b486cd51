/*
 * Two-tab pager of RemindersFragments titled "BY ME" and "INVITES". Page 0 is built with argument
 * 1 and page 1 with argument 2. Each is created on its first request and cached in a public field,
 * so the same instance comes back each time.
 */
package com.galvitro.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galvitro.me.fragment.RemindersFragments;

public class ReminderPagerAdapter extends FragmentStatePagerAdapter {
	public Fragment fragment = null;
	public RemindersFragments mmYReminderFragment;
	public RemindersFragments mFriendsFragment;
	String mTabs[] = { "BY ME", "INVITES" };

	public ReminderPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Indexes mTabs directly, so only positions 0 and 1 are valid, which matches getCount.
	 */
	@Override
	public CharSequence getPageTitle(int pos) {
		return mTabs[pos];
	}

	@Override
	public Fragment getItem(int pos) {
		switch (pos) {
		case 0:

			if (mmYReminderFragment == null) {
				mmYReminderFragment = new RemindersFragments(1);
			}
			fragment = mmYReminderFragment;
			break;
		case 1:
			if (mFriendsFragment == null) {
				mFriendsFragment = new RemindersFragments(2);
			}
			fragment = mFriendsFragment;
			break;

		default:
			return null;
		}

		return fragment;
	}

	

	@Override
	public int getCount() {
		return 2;
	}

}
