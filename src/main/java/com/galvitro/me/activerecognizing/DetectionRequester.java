package com.galvitro.me.activerecognizing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionClient;

/**
 * Asks for activity recognition updates, which reach ActivityRecognitionIntentService.
 */
public class DetectionRequester {

	/** How often the user's activity is detected. */
	static final long DETECTION_INTERVAL_MILLISECONDS = 60 * 1000;

	Context mContext;

	public DetectionRequester(Context context) {
		this.mContext = context;
	}

	public void requestUpdates() {
		PendingIntent pendingIntent = PendingIntent.getService(mContext, 0,
				new Intent(mContext, ActivityRecognitionIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT);
		new ActivityRecognitionClient(mContext).requestActivityUpdates(DETECTION_INTERVAL_MILLISECONDS, pendingIntent);
	}
}
