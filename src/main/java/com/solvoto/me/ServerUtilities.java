package com.solvoto.me;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Calls to the GCM server at CommonUtilities.SERVER_URL. GCMIntentService runs them off the UI
 * thread.
 */
public final class ServerUtilities {

	/**
	 * Tells the server that this device's registration id is gone, then marks the device as no
	 * longer registered on the server.
	 */
	static void unregister(final Context context, final String regId) {
		HttpPost httppost = new HttpPost(CommonUtilities.SERVER_URL + "/unregister");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("regId", regId));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			int status = new DefaultHttpClient().execute(httppost).getStatusLine().getStatusCode();
			if (status >= 200 && status < 300) {
				GCMRegistrar.setRegisteredOnServer(context, false);
			} else {
				Log.e(CommonUtilities.TAG, "Could not unregister device on server, status " + status);
			}
		} catch (IOException e) {
			Log.e(CommonUtilities.TAG, "Could not unregister device on server", e);
		}
	}
}
