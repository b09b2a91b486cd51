/*
 * Shows the assist_me_calendar layout under the action bar that Utils.setCustomActionBar1 builds;
 * initViews has an empty body, so nothing else is bound.
 */
package com.galvitro.me.lunchbox;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.galvitro.me.Utils;
import com.solvoto.me.R;

public class RestaurantDisplayScreen extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assist_me_calendar);
		Utils.setCustomActionBar1(this, getSupportActionBar());
		initViews();
	}

	private void initViews() {
	}
}
