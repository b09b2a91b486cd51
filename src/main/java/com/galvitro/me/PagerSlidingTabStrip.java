package com.galvitro.me;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of text tabs, one per page title of the bound ViewPager. Tapping a tab selects its page,
 * and a bar under the current tab follows the pager while it scrolls. A thin line runs under the
 * whole strip.
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager mPager;
	private int mPosition;
	private float mOffset;
	private boolean mShouldExpand;
	private int mIndicatorColor = 0xFFFB6765;
	private int mIndicatorHeight;
	private int mUnderlineHeight;
	private Paint mPaint = new Paint();
	protected int mTextColor = 0xFF666666;
	protected ViewPager.OnPageChangeListener mDelegate;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		mIndicatorHeight = (int) (3 * density);
		mUnderlineHeight = (int) (1 * density);
	}

	/** true: the tabs share the strip's width equally; false: each tab is as wide as its text. */
	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
	}

	public void setIndicatorColor(int color) {
		mIndicatorColor = color;
		invalidate();
	}

	/** Colour of the bar under the current tab, as setIndicatorColor. */
	public void setLineColor(int color) {
		setIndicatorColor(color);
	}

	/** Height in pixels of the line under the whole strip; 0 hides it. */
	public void setUnderlineHeight(int height) {
		mUnderlineHeight = height;
		invalidate();
	}

	public void setViewPager(final ViewPager pager) {
		mPager = pager;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setTextColor(mTextColor);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			final int page = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(page);
				}
			});
			addView(tab, mShouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		mPosition = pager.getCurrentItem();
		mOffset = 0;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		mPosition = position;
		mOffset = offset;
		invalidate();
		if (mDelegate != null)
			mDelegate.onPageScrolled(position, offset, offsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		if (mDelegate != null)
			mDelegate.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mDelegate != null)
			mDelegate.onPageScrollStateChanged(state);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getHeight();
		mPaint.setColor(0x1A000000);
		canvas.drawRect(0, h - mUnderlineHeight, getWidth(), h, mPaint);
		if (mPosition >= getChildCount())
			return;
		View tab = getChildAt(mPosition);
		float left = tab.getLeft(), right = tab.getRight();
		if (mOffset > 0 && mPosition + 1 < getChildCount()) {
			View next = getChildAt(mPosition + 1);
			left += (next.getLeft() - left) * mOffset;
			right += (next.getRight() - right) * mOffset;
		}
		mPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, h - mIndicatorHeight, right, h, mPaint);
	}
}
