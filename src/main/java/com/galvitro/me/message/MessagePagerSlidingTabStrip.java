package com.galvitro.me.message;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galvitro.me.PagerSlidingTabStrip;

/**
 * Tab strip of the chats screen. The strip listens to the pager itself, so the screen's own page
 * listener is set here and gets every page event passed on.
 */
public class MessagePagerSlidingTabStrip extends PagerSlidingTabStrip {

	public MessagePagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Text colour of the tabs made by the next setViewPager. */
	public void setTextColor(int color) {
		mTextColor = color;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegate = listener;
	}
}
