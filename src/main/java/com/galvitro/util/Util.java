package com.galvitro.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Shared helpers: the one progress dialog screens show and dismiss, the network check, the round
 * day markers, the device id and the button font.
 */
public class Util {
	public static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context, String message) {
		progressDialog = ProgressDialog.show(context, "", message, true);
	}

	public static boolean haveNetworkConnection(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A filled circle of this colour. */
	public static Drawable getCirle(int color) {
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(color);
		return circle;
	}

	/** The id this device is registered under for pushes. */
	public static String getDevicId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static Typeface getFontType(Context context) {
		return Typeface.create("sans-serif-light", Typeface.NORMAL);
	}
}
