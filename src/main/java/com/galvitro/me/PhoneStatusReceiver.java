package com.galvitro.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvitro.me.calendar.MorningMessagesDialog;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;

import java.util.Calendar;

/**
 * Registered by GreetingReceiver for the unlock broadcast: greets the user with
 * MorningMessagesDialog, "Good Morning" before noon and "Good Evening" after, each when its
 * switch in the settings is on.
 */
public class PhoneStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			return;
		}
		Preferences mPreferences = new Preferences(context, context.getPackageName());
		boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
		if (!mPreferences.getValueFromPreference(morning ? "mMorning_boole" : "mGoodEvening_boole", true)) {
			return;
		}
		User user = new DBHelper(context).getUserBYid(mPreferences.getValueFromPreference("USERSID", -1));
		Intent greeting = new Intent(context, MorningMessagesDialog.class);
		greeting.putExtra("MESSAGE", morning ? "Good Morning" : "Good Evening");
		greeting.putExtra("TITLE", user.getName());
		greeting.putExtra("CITY", user.getCity());
		greeting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(greeting);
	}
}
