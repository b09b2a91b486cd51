// Stand-in for com.google.android.gms.location.DetectedActivity (Play services location): an activity type with its confidence.
package com.google.android.gms.location;

import java.io.Serializable;

public class DetectedActivity implements Serializable {
	public static final int ON_FOOT = 2;
	public static final int STILL = 3;
	public static final int UNKNOWN = 4;
	public static final int TILTING = 5;

	private final int mType, mConfidence;

	public DetectedActivity(int type, int confidence) {
		mType = type;
		mConfidence = confidence;
	}

	public int getType() {
		return mType;
	}

	public int getConfidence() {
		return mConfidence;
	}
}
