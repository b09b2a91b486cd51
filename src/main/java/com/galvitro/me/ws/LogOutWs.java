package com.galvitro.me.ws;

import android.content.Context;

/**
 * Logs the user out on the server.
 */
public class LogOutWs {

	public LogOutWs(int userId, Context context) {
	}
}
