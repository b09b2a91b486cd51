package com.galvitro.me.ws;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Logs the user out on the server.
 */
public class LogOutWs {

	/** Posts logout for this user in the background; the reply is not needed. */
	public LogOutWs(final int userId, final Context context) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return new WebServices(context).logout(userId);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
