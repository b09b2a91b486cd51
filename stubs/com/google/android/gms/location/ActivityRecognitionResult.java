// Stand-in for com.google.android.gms.location.ActivityRecognitionResult (Play services location): the update carried in an intent extra.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;

public class ActivityRecognitionResult implements Serializable {
	static final String EXTRA = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT";

	private final DetectedActivity mMostProbable;

	public ActivityRecognitionResult(DetectedActivity mostProbableActivity) {
		mMostProbable = mostProbableActivity;
	}

	public static boolean hasResult(Intent intent) {
		return intent != null && intent.hasExtra(EXTRA);
	}

	public static ActivityRecognitionResult extractResult(Intent intent) {
		return hasResult(intent) ? (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA) : null;
	}

	public DetectedActivity getMostProbableActivity() {
		return mMostProbable;
	}
}
