// Stand-in for com.google.android.gms.location.ActivityRecognitionClient (Play services location): sends the PendingIntent a result every interval, at once first; the user is always reported on foot.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ActivityRecognitionClient {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	// A new request with the same PendingIntent replaces the earlier one.
	private static final HashMap<PendingIntent, Runnable> sRequests = new HashMap<PendingIntent, Runnable>();
	private final Context mContext;

	public ActivityRecognitionClient(Context context) {
		mContext = context.getApplicationContext();
	}

	public void requestActivityUpdates(final long detectionIntervalMillis, final PendingIntent callbackIntent) {
		Runnable update = new Runnable() {
			@Override
			public void run() {
				Intent result = new Intent().putExtra(ActivityRecognitionResult.EXTRA,
						new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.ON_FOOT, 100)));
				try {
					callbackIntent.send(mContext, 0, result);
					sHandler.postDelayed(this, detectionIntervalMillis);
				} catch (PendingIntent.CanceledException e) {
					sRequests.remove(callbackIntent);
				}
			}
		};
		sHandler.removeCallbacks(sRequests.put(callbackIntent, update));
		sHandler.post(update);
	}
}
