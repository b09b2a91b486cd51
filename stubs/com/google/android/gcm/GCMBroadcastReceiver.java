// Stand-in for com.google.android.gcm.GCMBroadcastReceiver (old GCM client): passes GCM broadcasts on to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(GCMRegistrar.serviceIntent(context, new Intent(intent)));
	}
}
