package com.galvitro.me.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.AddNewRoutineActivity;
import com.galvitro.me.Utils;
import com.solvoto.me.R;

/**
 * Asks whether the user is at the gym given in the extra TITLE. "Yes" opens a new workout with
 * this screen's extras, "No" and the X just close the prompt.
 */
public class GemNotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown over the lock screen, like the other prompts.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.morning_dialog);
		Utils.setCharcter((ImageView) findViewById(R.id.vet_image), this);
		((TextView) findViewById(R.id.desc_tv)).setText(getIntent().getStringExtra("TITLE"));
		View.OnClickListener close = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.nagtive_b).setOnClickListener(close);
		findViewById(R.id.cancel_ib).setOnClickListener(close);
		findViewById(R.id.postive_b).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GemNotificationActivity.this, AddNewRoutineActivity.class);
				intent.putExtras(getIntent());
				startActivity(intent);
				finish();
			}
		});
	}
}
