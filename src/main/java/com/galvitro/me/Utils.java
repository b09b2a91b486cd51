package com.galvitro.me;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvitro.me.core.Attachment;
import com.galvitro.me.core.PhoneContacts;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.LogOutWs;
import com.galvitro.util.Util;
import com.solvoto.me.R;

/**
 * Shared helpers of the screens: session values, conversions, date texts, backgrounds, dialogs,
 * action bars, the user's character picture, files and logout.
 */
public class Utils {
	/** AsyncTasks run on the thread pool from this API level on. */
	public static int currentapiVersion = Build.VERSION.SDK_INT, targetVesrion = Build.VERSION_CODES.HONEYCOMB;
	public static String sAuthKey = "";
	public static int sISLOGIEDIN = 1;
	/** Device contacts already read, and the numbers and e-mails that are favourites already. */
	public static ArrayList<PhoneContacts> sPhoneNumList, sEmailList = new ArrayList<PhoneContacts>();
	public static Map<String, ?> mPhoneHashMap, mEmailsHashMap;

	public static int convertStringToInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long convertStringToLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double convertStringToDouble(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Chat texts travel and are stored Base64-encoded (UTF-8). */
	public static String encodedBase64(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decodeBase64(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/** The device's offset from UTC, e.g. "+05:30". */
	public static String getTimezoneOffset() {
		int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
		return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
	}

	public static boolean haveNetworkConnection(Context context) {
		return Util.haveNetworkConnection(context);
	}

	/** Time of day, e.g. "09:30 AM". */
	public static String healthCardTimeSiteVieving(long millis) {
		return format("hh:mm a", millis);
	}
	/** Date, e.g. "05 Mar 2015". */
	public static String healthCardDateSiteVieving1(long millis) {
		return format("dd MMM yyyy", millis);
	}
	/** Date and time, e.g. "05 Mar 2015 09:30 AM". */
	public static String healthCardDateSiteVieving2(long millis) {
		return format("dd MMM yyyy hh:mm a", millis);
	}
	/** Time of a chat message, e.g. "05 Mar 09:30 AM". */
	public static String messageDate(long millis) {
		return format("dd MMM hh:mm a", millis);
	}

	static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/** Days from today to the day of millis: 0 today, 1 tomorrow, -1 yesterday. */
	public static int getSignedDiffInDays(long millis) {
		return (int) Math.round((dayStart(millis) - dayStart(System.currentTimeMillis())) / 86400000d);
	}

	static long dayStart(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** A background in the normal colour that shows the pressed colour while touched. */
	public static Drawable getBackGroundState(String normalColor, String pressedColor) {
		return states(new ColorDrawable(Color.parseColor(normalColor)), new ColorDrawable(Color.parseColor(pressedColor)));
	}

	/** The same with rounded corners. */
	public static Drawable getBackGroundStatesRounded(String normalColor, String pressedColor) {
		return states(rounded(normalColor), rounded(pressedColor));
	}

	static Drawable rounded(String color) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.parseColor(color));
		d.setCornerRadius(10);
		return d;
	}

	static Drawable states(Drawable normal, Drawable pressed) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] {}, normal);
		return states;
	}

	public static void showAlertDialogWithTitle(String message, String title, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** A coloured bar ready for the screen's own custom view: no icon, no title. */
	public static void setCustomActionBar(Activity activity, ActionBar actionBar) {
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.action_bar_color)));
	}

	/** A coloured bar with the screen's title and an Up arrow (android.R.id.home). */
	public static void setCustomActionBar1(Activity activity, ActionBar actionBar) {
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.action_bar_color)));
	}

	/** Records a use of a part of the app (screen name). */
	public static void sendEvent(String name, Context context) {
		Log.i("AssistMeEvent", name);
	}

	/** The picture of character "1".."4" (see SelectCharacterScreen); any other value gives "3". */
	public static int getCharcter(String character) {
		if ("1".equals(character))
			return R.drawable.funkey_boy;
		if ("2".equals(character))
			return R.drawable.college_girl;
		if ("4".equals(character))
			return R.drawable.woman;
		return R.drawable.man;
	}

	/** Shows the user's character picture (preference "Character"). */
	public static void setCharcter(ImageView view, Context context) {
		view.setImageResource(getCharcter(new Preferences(context, context.getPackageName()).getValueFromPreference("Character", "")));
	}

	public static Location getUserLastKnownLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime()))
				best = location;
		}
		return best;
	}

	/** The file path of a picked image (file, media or media-document URI). */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		String selection = null;
		String[] args = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String id = DocumentsContract.getDocumentId(uri);
			args = new String[] { id.substring(id.indexOf(':') + 1) };
			selection = MediaStore.Images.Media._ID + "=?";
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, args, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst())
				path = cursor.getString(0);
			cursor.close();
		}
		return path;
	}

	public static String formatFileSize(long size) {
		if (size < 1024)
			return size + " B";
		if (size < 1024 * 1024)
			return String.format(Locale.US, "%.1f KB", size / 1024f);
		return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
	}

	/** A small preview of an attached picture. */
	public Bitmap getThumbnail(Attachment attachment, Context context) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(attachment.getUri());
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 200)
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		in = context.getContentResolver().openInputStream(attachment.getUri());
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/** Logs out as the side menu does: clears the stored state, tells the server and returns to the login screen. */
	public static void logOut(Context context) {
		context.getSharedPreferences("PREFERENCES", 0).edit().clear().commit();
		Preferences preferences = new Preferences(context, context.getPackageName());
		new LogOutWs(preferences.getValueFromPreference("USERSID", -1), context);
		preferences.saveValueIntoPreference(context.getString(R.string.key_islogin), false);
		preferences.saveValueIntoPreference("TOKENSEND", false);
		preferences.saveCallHistoryStatusPreference("status", true);
		new DBHelper(context).deleteReminderTable();
		Intent login = new Intent(context, Login.class);
		login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(login);
	}
}
