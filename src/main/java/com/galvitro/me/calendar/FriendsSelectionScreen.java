package com.galvitro.me.calendar;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.adapter.FriensSelectionAdapter;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks friends; takes and returns their ids in the extra FRIENDS.
 */
public class FriendsSelectionScreen extends ActionBarActivity {

	ListView mUser_lv;
	FriensSelectionAdapter mAdapter;
	public ArrayList<User> mSearchList = new ArrayList<User>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity);
		View v = LayoutInflater.from(this).inflate(R.layout.addeventtitlebar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
		((TextView) v.findViewById(R.id.title)).setText("Select Friends");
		v.findViewById(R.id.over_image123).setVisibility(View.GONE);
		v.findViewById(R.id.home_lyt_evets).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView done = (TextView) v.findViewById(R.id.esave);
		done.setText("Done");
		// Done hands the ids of the selected friends back, comma-separated, e.g. "12,40".
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String ids = "";
				for (User user : mSearchList)
					if (user.isSelect())
						ids += (ids.length() > 0 ? "," : "") + user.getUserid();
				setResult(RESULT_OK, new Intent().putExtra("FRIENDS", ids));
				finish();
			}
		});

		// The friends already picked come in the same form and start selected.
		String friends = getIntent().getStringExtra("FRIENDS");
		List<String> picked = Arrays.asList((friends == null ? "" : friends).split(","));
		mSearchList = new DBHelper(this).getUser();
		for (User user : mSearchList)
			user.setSelect(picked.contains(String.valueOf(user.getUserid())));
		findViewById(R.id.empty_tv).setVisibility(mSearchList.size() > 0 ? View.GONE : View.VISIBLE);
		mUser_lv = (ListView) findViewById(R.id.user_lv);
		mAdapter = new FriensSelectionAdapter(this, this);
		mUser_lv.setAdapter(mAdapter);
	}

	/** A tap on a row or its icon selects or unselects that friend. */
	public void ClickonListview(View v) {
		User user = mSearchList.get(mUser_lv.getPositionForView(v));
		user.setSelect(!user.isSelect());
		mAdapter.notifyDataSetChanged();
	}
}
