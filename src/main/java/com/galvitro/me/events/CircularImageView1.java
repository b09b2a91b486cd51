package com.galvitro.me.events;

import android.content.Context;
import android.util.AttributeSet;

import com.galvitro.me.CircleView;

/**
 * Round image view used in the event, chat and notification screens; draws like CircleView.
 */
public class CircularImageView1 extends CircleView {

	public CircularImageView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
