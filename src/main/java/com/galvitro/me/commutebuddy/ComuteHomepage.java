/*
 * Entry screen for the commute feature: a new-trip link opens CommutActivity and a my-trips link
 * opens GetFavCommteList. onCreate fills the action bar with an inflated custom view titled
 * Commute Buddy, hides its add icon, and wires its back image.
 */
package com.galvitro.me.commutebuddy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Utils;
import com.solvoto.me.R;

public class ComuteHomepage extends ActionBarActivity implements OnClickListener {
	TextView newtrip;
	TextView mytrip;
	Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.commutehomepage);
		Utils.setCustomActionBar1(this, getSupportActionBar());
		newtrip=(TextView)findViewById(R.id.newtrip);
		mytrip=(TextView)findViewById(R.id.mytrip);
		// Inflated with no parent because the action bar attaches it through setCustomView with
		// its own layout params.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.showcommutetriplistactionbar, null);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText("Commute Buddy");
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
		ImageView cls = (ImageView) v.findViewById(R.id.buttonback);
		cls.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ComuteHomepage.this.finish();
			}
		});
		ImageView plus=(ImageView) v.findViewById(R.id.addtrip);
		// INVISIBLE rather than GONE keeps the icon's space, so the title keeps its place.
		plus.setVisibility(View.INVISIBLE);
		// This second listener replaces the one set just above, so tapping the back image opens
		// CommutActivity and then finishes this screen.
		cls.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, CommutActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		newtrip.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommutActivity.class);
				// Unlike the back image, this leaves the home page on the back stack.
				startActivity(intent);
			}
		});
		mytrip.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GetFavCommteList.class);
				startActivity(intent);
				
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button finishes the activity, and the call still falls through to the superclass.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Required by OnClickListener; each view here gets its own anonymous listener instead.
	 */
	@Override
	public void onClick(View arg0) {
		
	}
	

}
