package com.galvitro.me;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: a SharedPreferences file named by the caller (the package name).
 */
public class Preferences {
	SharedPreferences mPrefs;

	public Preferences(Context context, String name) {
		mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getValueFromPreference(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}
	public boolean getValueFromPreference(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}
	public int getValueFromPreference(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}
	public long getValueFromPreference(String key, long defValue) {
		return mPrefs.getLong(key, defValue);
	}
	public void saveValueIntoPreference(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}
	public void saveValueIntoPreference(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}
	public void saveValueIntoPreference(String key, int value) {
		mPrefs.edit().putInt(key, value).commit();
	}
	public void savePreference(String key, long value) {
		mPrefs.edit().putLong(key, value).commit();
	}
	public void saveCallHistoryStatusPreference(String key, boolean value) {
		saveValueIntoPreference(key, value);
	}
}
