// Stand-in for com.navdrawer.SimpleSideDrawer: left/right menus laid over the activity's content, shown and hidden by toggling.
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {
	private final Activity mActivity;
	private View mLeft, mRight;

	public SimpleSideDrawer(Activity activity) {
		mActivity = activity;
	}

	public View setLeftBehindContentView(int layout) {
		return mLeft = addBehind(layout, Gravity.LEFT);
	}

	public View setRightBehindContentView(int layout) {
		return mRight = addBehind(layout, Gravity.RIGHT);
	}

	public View getLeftBehindView() {
		return mLeft;
	}

	public View getRightBehindView() {
		return mRight;
	}

	public void toggleLeftDrawer() {
		toggle(mLeft, mRight);
	}

	public void toggleRightDrawer() {
		toggle(mRight, mLeft);
	}

	public void closeLeftSide() {
		if (mLeft != null)
			mLeft.setVisibility(View.GONE);
	}

	// The menu is added closed to the content frame (setContentView has run), 4/5 of the screen wide;
	// it replaces a menu an earlier drawer put on the same side.
	private View addBehind(int layout, int gravity) {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		content.removeView(content.findViewWithTag("drawer" + gravity));
		View v = LayoutInflater.from(mActivity).inflate(layout, content, false);
		int width = mActivity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		v.setVisibility(View.GONE);
		v.setClickable(true);
		v.setTag("drawer" + gravity);
		content.addView(v, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
		return v;
	}

	private void toggle(View side, View other) {
		if (side == null)
			return;
		if (other != null)
			other.setVisibility(View.GONE);
		side.setVisibility(side.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		side.bringToFront();
	}
}
