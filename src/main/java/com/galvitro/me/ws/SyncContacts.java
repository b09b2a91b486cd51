package com.galvitro.me.ws;

import android.content.Context;

/**
 * Sends the phone's contacts to the server and stores the registered users it returns.
 */
public class SyncContacts {

	Context mContext;

	public SyncContacts(Context context) {
		this.mContext = context;
	}

	public void GetUsers() {
	}
}
