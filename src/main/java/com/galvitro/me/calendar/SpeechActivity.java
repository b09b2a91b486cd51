/*
 * Shows a full-screen notice with the user's profile picture and the text passed in the TITLE
 * extra, and reads that text aloud unless the CHECK extra is true. When speech is wanted, the
 * activity registers itself as the TextToSpeech init listener; onInit then sets English and calls
 * speakOut, so speech starts only after the engine reports readiness. The single button closes the
 * screen, and onDestroy stops and releases the engine.
 */
package com.galvitro.me.calendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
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

import java.util.Locale;

public class SpeechActivity extends Activity implements TextToSpeech.OnInitListener {
	private Button buttonSpeak;
	private TextView editText;
	private TextToSpeech tts;
	String text="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the activity appear over the lock screen, wake the display and keep it
		// on while shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_main);
		Bundle b=getIntent().getExtras();
		boolean check=false;
		// Without extras the text stays empty and check stays false, so the speech engine is still
		// created.
		if(b!=null){
			text=b.getString("TITLE");
			check=b.getBoolean("CHECK");
		}
		
		if(!check)
		tts = new TextToSpeech(this, this);
		buttonSpeak = (Button) findViewById(R.id.nagtive_b);
		
		Preferences mPreferences = new Preferences(this, this.getPackageName());
		
		DBHelper db=new DBHelper(this);
		// A missing USERSID preference gives -1; a null user leaves the URL empty, which selects
		// the Utils.setCharcter branch below.
		User user=db.getUserBYid(mPreferences.getValueFromPreference("USERSID",-1));
		String profileurl="";
		if(user!=null){
			profileurl=user.getProfilePath();
		}
		CircularImageView1 prf=(CircularImageView1)findViewById(R.id.vet_image);
		if (profileurl != null && profileurl.trim().length() > 0) {
			UrlImageViewHelper.setUrlDrawable(prf,
					profileurl, R.drawable.logo_am,
					new UrlImageViewCallback() {
						@Override
						public void onLoaded(ImageView imageView,
								Bitmap loadedBitmap, String url,
								boolean loadedFromCache) {
							// Images served from the cache appear directly; freshly downloaded
							// ones pop in with a 300 ms scale from 0 to 1 around the centre,
							// overshooting slightly.
							if (!loadedFromCache) {
								ScaleAnimation scale = new ScaleAnimation(
										0, 1, 0, 1,
										ScaleAnimation.RELATIVE_TO_SELF,
										0.5f,
										ScaleAnimation.RELATIVE_TO_SELF,
										0.5f);
								scale.setDuration(300);
								scale.setInterpolator(new OvershootInterpolator());
								imageView.startAnimation(scale);
							}
						}
					});

		} else {
			Utils.setCharcter(prf, this);
		}
		
		editText = (TextView) findViewById(R.id.desc_tv);
		editText.setText(text);
		buttonSpeak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	public void onDestroy() {
	    // tts is null when CHECK was true, so stop and shutdown run only for an engine this
	    // activity created.
	    if (tts != null) {
	        tts.stop();
	        tts.shutdown();
	    }
	    super.onDestroy();
	}

	public void onInit(int status) {
		// On engine failure or a missing or unsupported language this only logs, so nothing is
		// spoken and the text is just displayed.
		if(tts!=null){
			if (status == TextToSpeech.SUCCESS) {
				int result = tts.setLanguage(Locale.ENGLISH);

				if (result == TextToSpeech.LANG_MISSING_DATA	|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				} else {
					buttonSpeak.setEnabled(true);
					speakOut();
				}

			} else {
				Log.e("TTS", "Initilization Failed!");
			}
		}
	}

	private void speakOut() {
		// QUEUE_FLUSH drops anything still queued, so only the current text is spoken.
		if(tts!=null)
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

}
