package com.galvitro.me.events;

import android.content.Context;

import com.galvitro.me.commutebuddy.GPSTracker;

/**
 * The events screens' position helper: the same as commutebuddy's GPSTracker.
 */
public class GPSTracker1 extends GPSTracker {

	public GPSTracker1(Context context) {
		super(context);
	}
}
