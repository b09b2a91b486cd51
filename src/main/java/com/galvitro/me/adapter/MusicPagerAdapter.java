/*
 * Supplies a two-page pager: page 0 is the all-songs fragment and page 1 is the playlist fragment.
 * Each fragment is created on its first request and then cached in a public field, so later
 * requests and outside code get the same instance. The fragment field holds whichever page was
 * returned last.
 */
package com.galvitro.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galvitro.me.fragment.AllsongsFragment;
import com.galvitro.me.fragment.PlayListFragment;

public class MusicPagerAdapter extends FragmentStatePagerAdapter {
	public Fragment fragment = null;
	public AllsongsFragment mAllsongsFragment;
	public PlayListFragment mPlayListFragment;

	public MusicPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pos) {
		switch (pos) {
		case 0:

			if (mAllsongsFragment == null) {
				mAllsongsFragment = new AllsongsFragment();
			}
			fragment = mAllsongsFragment;
			break;

		case 1:
			if (mPlayListFragment == null) {
				mPlayListFragment = new PlayListFragment();
			}
			fragment = mPlayListFragment;
			break;

		default:
			// Positions other than 0 and 1 return null; getCount's 2 keeps the pager within those
			// two.
			return null;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
