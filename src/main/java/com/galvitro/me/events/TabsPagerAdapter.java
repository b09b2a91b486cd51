package com.galvitro.me.events;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the events screen: 0 All (the user's own events), 1 CreatedByMe (invitations from
 * friends), 2 Invites (imported Facebook events).
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
	String mTabs[] = { "ALL", "INVITED", "FACEBOOK" };

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		return mTabs[pos];
	}

	@Override
	public Fragment getItem(int pos) {
		switch (pos) {
		case 0:
			return new All();
		case 1:
			return new CreatedByMe();
		default:
			return new Invites();
		}
	}

	@Override
	public int getCount() {
		return mTabs.length;
	}
}
