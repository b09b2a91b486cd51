package com.galvitro.me.ws;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.parser.JsonParser;

/**
 * Sends the phone's contacts to the server and stores the registered users it returns.
 */
public class SyncContacts {

	Context mContext;

	public SyncContacts(Context context) {
		this.mContext = context;
	}

	/** In the background: the contacts' numbers, comma-joined, to getcontacts; the users among them become friends. */
	public void GetUsers() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				StringBuilder numbers = new StringBuilder();
				Cursor c = mContext.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, null, null, null);
				if (c != null) {
					while (c.moveToNext())
						numbers.append(numbers.length() > 0 ? "," : "").append(c.getString(0));
					c.close();
				}
				Preferences pref = new Preferences(mContext, mContext.getPackageName());
				// AssistMe starts this before its init() sets the key
				Utils.sAuthKey = pref.getValueFromPreference("auth_key", "");
				new JsonParser(mContext).getUsers(new WebServices(mContext).postData(pref.getValueFromPreference("USERSID", -1), numbers.toString()));
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
