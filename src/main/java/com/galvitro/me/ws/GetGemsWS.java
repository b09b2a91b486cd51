package com.galvitro.me.ws;

import android.content.Context;

/**
 * Looks up the gyms near the user and stores them.
 */
public class GetGemsWS {

	public GetGemsWS(Context context) {
	}
}
