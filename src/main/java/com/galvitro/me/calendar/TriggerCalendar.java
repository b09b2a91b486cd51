/*
 * Shows a speech string passed in the launching Intent's extras under SPEECH_KEY, reads it aloud
 * with TextToSpeech, and closes when the dismiss button is pressed. onCreate fills the view and
 * starts the engine through publishTTS. Speaking happens later, in the engine's init callback.
 * onDestroy stops and shuts down that same engine. Without extras nothing is shown or spoken, and
 * the dismiss button gets no listener.
 */
package com.galvitro.me.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvoto.me.R;

import java.util.Locale;

public class TriggerCalendar extends Activity {
	/**
	 * Extra key under which the caller puts the text to show and speak.
	 */
	public static final String SPEECH_KEY = "com.galvitro.me.speech";
	private Button dismiss;
	private TextView mTitleInfo;
	private TextToSpeech mTextToSpeech;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trigger_calendar);
		dismiss = (Button) findViewById(R.id.calendar_trigger_dismiss_button);
		mTitleInfo = (TextView) findViewById(R.id.title_info);

		Bundle extra = getIntent().getExtras();
		if (extra != null) {

			final String speech = extra.getString(SPEECH_KEY);
			mTitleInfo.setText(speech);
			publishTTS(speech);

			dismiss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					TriggerCalendar.this.finish();
				}
			});

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void publishTTS(final String speech) {

		// The engine is stored in the field before init completes; onInit reads it from there, and
		// onDestroy uses it to release the engine.
		mTextToSpeech = new TextToSpeech(TriggerCalendar.this,
				new TextToSpeech.OnInitListener() {

					@Override
					public void onInit(int status) {

						if (status == TextToSpeech.SUCCESS) {
							int result = mTextToSpeech.setLanguage(Locale.US);
							// QUEUE_FLUSH drops anything pending, and speech is queued before the
							// language result is checked, so a missing or unsupported US locale is
							// only logged.
							mTextToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
							if (result == TextToSpeech.LANG_MISSING_DATA
									|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
								Log.e("Assist", "This Language is not supported");
							}
						} else {
							Log.e("Assist", "Initilization Failed!");
						}
					}
				});

	}

	@Override
	protected void onDestroy() {

		if (mTextToSpeech != null) {
			mTextToSpeech.stop();
			mTextToSpeech.shutdown();
		}
		super.onDestroy();
	}

}
