package com.galvitro.me.lunchbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The lunch or dinner reminder (extra TITLE), shown over the lock screen like the other reminder
 * prompts: a tap on a food category opens YelpSearchListActivity with it as CATEGORY, the entry
 * after them opens it without one (the saved favourites); Cancel closes the prompt.
 */
public class LunchBoxDialog extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.custom_dialog_listview);
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("TITLE"));
		final String[] categories = getResources().getStringArray(R.array.lunch_categories);
		ListView list = (ListView) findViewById(R.id.list_desc);
		ArrayList<String> items = new ArrayList<String>(Arrays.asList(categories));
		items.add("Favorite");
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LunchBoxDialog.this, YelpSearchListActivity.class);
				if (position < categories.length)
					intent.putExtra("CATEGORY", categories[position]);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.negative_b).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
