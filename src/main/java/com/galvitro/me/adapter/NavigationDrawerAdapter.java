/*
 * Builds the drawer menu rows from two parallel arrays, one of labels and one of icon resources,
 * matched by position. The context given to the constructor must be the AssistMe activity: the
 * constructor casts it, and every row click goes to its drawerItemClickListener with the row view.
 */
package com.galvitro.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.AssistMe;
import com.galvitro.me.Utils;
import com.solvoto.me.R;

public class NavigationDrawerAdapter extends BaseAdapter {
	Context context;
	AssistMe instance;

	/**
	 * Must match mNavigationImages in length and order. getCount uses the image array's length, so
	 * a shorter label array would throw ArrayIndexOutOfBoundsException in getView.
	 */
	private String[] TextValue = { "Events", "Reminders", "Ergonomics",
			"Air Mobile", "Commute Buddy", "Fitness", "My Schedule", "Chat" };
	private int[] mNavigationImages = new int[] { R.drawable.ic_menu_events,
			R.drawable.ic_menu_reminders, R.drawable.ic_menu_ergo,
			R.drawable.ic_men_airmobile, R.drawable.ic_menu_commute,
			R.drawable.ic_menu_fitness, R.drawable.ic_menu_today,R.drawable.ic_chat };

	public NavigationDrawerAdapter(Context c) {
		context = c;
		instance = (AssistMe) context;
	}

	int pos = 0;

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.drawer_right_iteam, parent,
				false);
		ImageView img = (ImageView) rowView
				.findViewById(R.id.navigation_img);
		img.setImageResource(mNavigationImages[position]);

		
		TextView text1 = (TextView) rowView
				.findViewById(R.id.navigation_tv);
		text1.setTextColor(Color.WHITE);
		text1.setText(TextValue[position]);

		rowView.setBackgroundDrawable(Utils.getBackGroundState("#191f28","#fb6765"));

		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.drawerItemClickListener(v);
			}
		});

		return rowView;
	}

	@Override
	public int getCount() {
		return mNavigationImages.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just the boxed position; the arrays are the only data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refresh(int pos) {
		this.pos = pos;
	}

}
