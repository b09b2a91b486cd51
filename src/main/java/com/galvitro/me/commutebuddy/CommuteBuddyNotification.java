/*
 * Full-screen alert shown over the lock screen: it reads a TITLE1 string extra, displays it,
 * vibrates for one second and speaks a copy with digits and slashes removed. onCreate starts the
 * text-to-speech engine, its onInit callback sets English and speaks, and onDestroy stops and
 * shuts the engine down. The OK button finishes the activity.
 */
package com.galvitro.me.commutebuddy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoto.me.R;

import java.util.Locale;

public class CommuteBuddyNotification extends Activity implements
		OnInitListener {

	private TextToSpeech tts;
	private Button buttonSpeak;
	private TextView editText;
	String dist;
	String text="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags wake the screen, keep it on and show the activity above the keyguard, so the
		// alert is visible without unlocking.
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.commutebuddynotification);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			text= b.getString("TITLE1");
			dist=text;

			int ind=dist.indexOf(' ');  

			// strip digits and slashes before the text is spoken
			dist=dist.replaceAll("[0-9]","");
			// Example: "Stop 12/B" becomes "Stop B" once the digits and the slash are gone, while
			// the TextView below still shows the unstripped text.
			dist=dist.replaceAll("/","");
			((Vibrator) (getBaseContext())
					.getSystemService(getBaseContext().VIBRATOR_SERVICE))
					.vibrate(1000);

		}
		// Creation is asynchronous, so speaking waits for onInit; the engine is not ready to speak
		// until that callback reports SUCCESS.
		tts = new TextToSpeech(this, this);
		buttonSpeak = (Button) findViewById(R.id.ok_b);
		editText=(TextView) findViewById(R.id.desc_tv);
		editText.setText(text);

		buttonSpeak.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();

			}
		});

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.parentlayout);
		// Registering a listener makes the background clickable, so taps on it are taken and do
		// nothing.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(Locale.ENGLISH);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {

				Log.e("TTS", "This Language is not supported");

			} else {
				buttonSpeak.setEnabled(true);
				speakOut();

			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}

	private void speakOut() {
		// QUEUE_FLUSH drops any speech already queued before starting this text.
		tts.speak(dist, TextToSpeech.QUEUE_FLUSH, null);

	}
}
