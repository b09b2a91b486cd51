/*
 * Shows a dialog built from the TITLE, MESSAGE and CITY extras, and it can appear over the lock
 * screen. The message text picks the header image, and the city row is shown only when a city is
 * given. One button opens AllSchedulesScreen and then closes the dialog. Another opens NewsScreen
 * and leaves the dialog open, and the cancel button just finishes.
 */
package com.galvitro.me.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.lunchbox.NewsScreen;
import com.solvoto.me.R;

public class MorningMessagesDialog extends Activity {

	String text = "";
	Context mContext;
	private TextView editText;
	private Button buttonSpeak;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These flags let the dialog turn the screen on, show above the keyguard, dismiss it, and
		// keep the screen awake while it is displayed.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		setContentView(R.layout.morning_dialod_screen);
		Bundle b = getIntent().getExtras();
		mContext = this;
		String city = "";
		String mess = "";
		// Without extras, text stays "" and the other two strings stay empty. A missing key inside
		// the bundle reads as null, which is why city and mess are null-checked below.
		if (b != null) {
			text = b.getString("TITLE");
			mess = b.getString("MESSAGE");
			city = b.getString("CITY");
		}

		editText = (TextView) findViewById(R.id.city_tv);
		// A blank city hides the row. For example, " " trims to length 0, so the row is set to
		// GONE rather than showing whitespace.
		if (city != null && city.trim().length() > 0) {
			editText.setText(city);
			editText.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.GONE);
		}
		
		
		// editText is reused for all three text views. The title keeps its layout text unless
		// MESSAGE is non-blank.
		editText = (TextView) findViewById(R.id.title_tv);
		if (mess != null && mess.trim().length() > 0) {
			editText.setText(mess);
		}
		
		editText = (TextView) findViewById(R.id.desc_tv);
		editText.setText(text);
		
		
		Preferences mPreferences = new Preferences(this, getPackageName());
		// -1 is the fallback id when no user id is stored. A null user leaves path null.
		User user = new DBHelper(MorningMessagesDialog.this).getUserBYid(mPreferences.getValueFromPreference("USERSID", -1));

		String path = null;
		if (user != null) {
			path = user.getProfilePath();
		}
		
		
		ImageView prf = (ImageView) findViewById(R.id.vet_image);
		// The match is case-sensitive. A message containing "Morning" gets the morning image;
		// anything else, including null, gets the afternoon image.
		if(mess != null && mess.contains("Morning")){
			prf.setImageResource(R.drawable.morning);
		}else{
			prf.setImageResource(R.drawable.afternoon);
		}

		buttonSpeak = (Button) findViewById(R.id.postive_b);
		buttonSpeak.setBackgroundDrawable(Utils.getBackGroundStatesRounded("#ff6a65","#b67a78"));

		buttonSpeak = (Button) findViewById(R.id.postive_b);
		buttonSpeak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(mContext, AllSchedulesScreen.class);
				Bundle b = new Bundle();
				intent.putExtras(b);
				// NEW_TASK is added because the start goes through mContext. The dialog then
				// finishes, unlike the news button below, which leaves it open.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				mContext.startActivity(intent);
				finish();
			}
		});

		buttonSpeak = (Button) findViewById(R.id.news_b);
		buttonSpeak.setBackgroundDrawable(Utils.getBackGroundStatesRounded("#ff6a65","#b67a78"));
		buttonSpeak.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, NewsScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				
			}
		});
		ImageButton can_b = (ImageButton) findViewById(R.id.cancel_ib);
		can_b.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();
				
			}
		});
	

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
