package com.galvitro.me.activerecognizing;

import android.content.Context;

/**
 * Asks for activity recognition updates, which reach ActivityRecognitionIntentService.
 */
public class DetectionRequester {

	Context mContext;

	public DetectionRequester(Context context) {
		this.mContext = context;
	}

	public void requestUpdates() {
	}
}
