package com.galvitro.me.events;

import android.content.Context;

/**
 * Image loader of the event rows; the rows load their pictures through UrlImageViewHelper.
 */
public class MyImageLoader {

	Context mContext;

	public MyImageLoader(Context context) {
		this.mContext = context;
	}
}
