package com.galvitro.me.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Utils;
import com.galvitro.me.core.MenuItem;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

/**
 * Rows of the right drawer, in the order of the list. A tap closes the drawer and hands the
 * entry's mode to NavigationUtils.omRightMenuClicked.
 */
public class RightMenuAdapter extends BaseAdapter {
	Context context;
	ArrayList<MenuItem> mMenuList;
	SimpleSideDrawer mSlide_me;

	public RightMenuAdapter(Context c, ArrayList<MenuItem> list,
			SimpleSideDrawer slide_me, ListView listview) {
		context = c;
		mMenuList = list;
		mSlide_me = slide_me;
	}

	@Override
	public int getCount() {
		return mMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.drawer_right_iteam, parent, false);
		final MenuItem item = mMenuList.get(position);
		ImageView img = (ImageView) rowView.findViewById(R.id.navigation_img);
		img.setImageResource(item.getDrawableid());
		TextView text1 = (TextView) rowView.findViewById(R.id.navigation_tv);
		text1.setTextColor(Color.WHITE);
		text1.setText(item.getName());
		rowView.setBackgroundDrawable(Utils.getBackGroundState("#191f28", "#fb6765"));
		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlide_me.toggleRightDrawer();
				NavigationUtils.omRightMenuClicked(context, item.getMode());
			}
		});
		return rowView;
	}
}
