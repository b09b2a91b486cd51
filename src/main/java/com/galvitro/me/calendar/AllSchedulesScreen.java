/*
 * Shows the reminders and events due between now and the end of today, even over the lock screen.
 * The screen also shows the logged-in user's profile picture and has an OK button that closes it.
 * The text comes from two database queries over the same time window, joined by a newline. The
 * picture is loaded from a URL when the stored user has one; otherwise a placeholder is drawn.
 */
package com.galvitro.me.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.CircularImageView1;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

import java.util.Calendar;

public class AllSchedulesScreen extends Activity {
	String text="";
	private TextView editText;
	private Button buttonSpeak;
	Context mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the screen wake the device and appear above the keyguard, so it can show
		// while the phone is locked.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_main);
		mContext = this;
		Bundle b = getIntent().getExtras();
		if (b != null) {
			text = b.getString("TITLE");
		}
		Calendar now = Calendar.getInstance();
		Calendar ensCal = Calendar.getInstance();
		// Only the hour and minute are moved, so seconds and milliseconds keep their current
		// values; for example, run at 18:30:15 the window covers 18:30:15 to 23:59:15 today.
		ensCal.set(Calendar.HOUR_OF_DAY, 23);
		ensCal.set(Calendar.MINUTE, 59);
		
		text = new DBHelper(mContext).getRemaindersBYTime(now.getTimeInMillis(), ensCal.getTimeInMillis());
		String ttt = new DBHelper(mContext).getEventBYTime(now.getTimeInMillis(), ensCal.getTimeInMillis());
		text = text + "\n" + ttt;
		buttonSpeak = (Button) findViewById(R.id.nagtive_b);
		editText = (TextView) findViewById(R.id.desc_tv);
		editText.setText(text);
		buttonSpeak.setText("OK");
		Preferences mPreferences = new Preferences(this,getPackageName());
		// A missing USERSID preference looks up id -1, and a null user leaves the URL empty, so
		// the placeholder branch runs.
		User user =new DBHelper(this).getUserBYid(mPreferences.getValueFromPreference("USERSID", -1));
		String profileurl = "";
		if (user != null) {
			profileurl = user.getProfilePath();
		}
		CircularImageView1 prf = (CircularImageView1) findViewById(R.id.vet_image);
		if (profileurl != null && profileurl.trim().length() > 0) {
			UrlImageViewHelper.setUrlDrawable(prf, profileurl,
					R.drawable.logo_am, new UrlImageViewCallback() {
						@Override
						public void onLoaded(ImageView imageView,
								Bitmap loadedBitmap, String url,
								boolean loadedFromCache) {
							// The pop-in scale animation plays only for freshly downloaded images,
							// not for cache hits.
							if (!loadedFromCache) {
								ScaleAnimation scale = new ScaleAnimation(0, 1,
										0, 1, ScaleAnimation.RELATIVE_TO_SELF,
										.5f, ScaleAnimation.RELATIVE_TO_SELF,
										.5f);
								scale.setDuration(300);
								scale.setInterpolator(new OvershootInterpolator());
								imageView.startAnimation(scale);
							}
						}
					});
		} else {
			Utils.setCharcter(prf, this);
		}
		buttonSpeak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

}
