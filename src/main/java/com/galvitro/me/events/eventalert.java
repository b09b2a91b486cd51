/*
 * Shows an event alert over the lock screen. It reads the event title, description, owner id and
 * server id from the launching intent, trims the text for display, and loads the owner's stored
 * profile picture from the local database. It offers one button, which closes the screen. As soon
 * as the screen is built, it starts UpdateOnOffStatus, which sends the server id with the value
 * "no" through WebServices on a background thread and does nothing with the reply. ppp is the only
 * state the background task reads, and onCreate sets it before starting the task.
 */
package com.galvitro.me.events;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class eventalert extends Activity {

	private Button buttonSpeak;

	private TextView editText;
	Context mContext;
	String text = "";
	String text1 = "";
	int localid = 0;
	int servid = 0;
	String cate = "";
	int userid = -1;
	boolean isMyAccount = false;
	CircularImageView1 profileImage;
	String path;
	Preferences mPreferences;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	/**
	 * Server id taken from the "servid" extra and read by UpdateOnOffStatus; it stays 0 when the
	 * intent carries no extras.
	 */
	int ppp = 0;

	int re, to;

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Log.v("in notifffffffff","ssssssssssss");
		// These flags let the alert wake the device, appear above the keyguard and keep the screen
		// lit while it is open.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		mContext = this;
		mPreferences = new Preferences(this, getPackageName());
		sharedPreferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
		editor = sharedPreferences.edit();

		userid = mPreferences.getValueFromPreference("USERSID", -1);

		if (userid == mPreferences.getValueFromPreference("USERSID", -1))
			isMyAccount = true;

		Bundle b = getIntent().getExtras();
		if (b != null) {
			text = b.getString("TITLE");
			cate = b.getString("des");
			// The owner and servid extras arrive as strings and must be numeric, because parseInt
			// throws NumberFormatException on null or non-numeric text. userid is replaced here by
			// the event owner's id, so the picture shown below is the owner's, not the signed-in
			// user's.
			userid = Integer.parseInt(b.getString("owner"));
			ppp = Integer.parseInt(b.getString("servid"));
			DBHelper db = new DBHelper(this);
			User user = db.getUserBYid(userid);
			if (user != null) {
				String name = user.getName();
				String phone = user.getPhone();
				path = user.getProfilePath();

				if (path.trim().length() > 4) {
					if (!path.toLowerCase().startsWith("http")) {
						path = "http://" + path;
					}
				}
			}

			// The title is cut to its first 25 characters and the description to 35, e.g. a
			// 30-character title shows only characters 0 to 24. Both extras must be present, since
			// length() is called on them directly.
			if (text.length() > 25) {
				text = text.substring(0, 25);
			} else {
				text = text;
			}
			if (cate.length() > 35) {
				cate = cate.substring(0, 35);
			} else {
				cate = cate;
			}
		}
		
		String message = "Event Name:   " + text
				+ "\n" + "Event Description:   " + cate;
		setContentView(R.layout.activity_main);
		buttonSpeak = (Button) findViewById(R.id.nagtive_b);
		editText = (TextView) findViewById(R.id.desc_tv);
		editText.setText(message);
		profileImage = (CircularImageView1) findViewById(R.id.vet_image);
		// The logo is set first so something shows when no path is known or the download fails; it
		// is also the placeholder passed to UrlImageViewHelper.
		profileImage.setImageResource(R.drawable.logo_am);

		if (path != null && path.trim().length() > 0) {
			Log.v("SDFSDFSDF", "" + path);
			UrlImageViewHelper.setUrlDrawable(profileImage, path,
					R.drawable.logo_am, new UrlImageViewCallback() {
						@Override
						public void onLoaded(ImageView imageView,
								Bitmap loadedBitmap, String url,
								boolean loadedFromCache) {
							// Only freshly downloaded images pop in: the view scales from 0 to
							// full size around its centre over 300 ms with an overshoot. Cached
							// images appear without animation.
							if (!loadedFromCache) {
								ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
								scale.setDuration(300);
								scale.setInterpolator(new OvershootInterpolator());
								imageView.startAnimation(scale);
							}
						}
					});

		}
		buttonSpeak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				eventalert.this.finish();

			}
		});
		// The task runs on the shared thread pool when Utils.currentapiVersion is at least
		// Utils.targetVesrion, and through plain execute() otherwise.
		if (Utils.currentapiVersion >= Utils.targetVesrion)
			new UpdateOnOffStatus().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
		else
			new UpdateOnOffStatus().execute(new String[] {});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private class UpdateOnOffStatus extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null && result.trim().length() > 0) {
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			String response = null;
			int ppp1=ppp;
			WebServices wb = new WebServices(mContext);
			// Sends ppp with the status "no"; the response string goes to onPostExecute, which
			// does nothing with it.
			response = wb.updateschOnoffStstus(ppp, "no");
			return response;
		}
	}



	

}
