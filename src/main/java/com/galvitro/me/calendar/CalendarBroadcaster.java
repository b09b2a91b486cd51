/*
 * Handles a fired reminder alarm by looking up the reminder from the RID extra, updating it in the
 * database and opening a screen chosen by its category. Nothing happens unless the user is logged
 * in and the mReminders_boole preference, which defaults to true, is on. Lunch and dinner open
 * LunchBoxDialog, groceries open GroceriesDialog with the item list, and any other category opens
 * SpeechActivity.
 */
package com.galvitro.me.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvitro.me.Preferences;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.groceries.GroceriesDialog;
import com.galvitro.me.lunchbox.LunchBoxDialog;
import com.solvoto.me.R;

/**
 * Receiver run when a reminder fires. Depending on the reminder's category
 * it opens the lunch box, groceries or speech screen.
 */
public class CalendarBroadcaster extends BroadcastReceiver {

	String text = "Hi";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle b = intent.getExtras();
		int id = -1;
		if (b != null)
		{
			text = b.getString("TITLE");
			id = b.getInt("RID");
		}
		Preferences mPreferences = new Preferences(context, context.getPackageName());
		boolean isAlreadyLogin = mPreferences.getValueFromPreference(context.getString(R.string.key_islogin), false);

		if (mPreferences.getValueFromPreference("mReminders_boole", true) && isAlreadyLogin)
		{
			CalenderEvent reminder = new DBHelper(context).getRemainderByid(id);
			
			if(reminder != null){
				// The reminder is updated with 0 before any screen is started, whatever its
				// category.
				new DBHelper(context).updateReminder(reminder,0);
			}
			
			if (reminder != null) {
			if(reminder.getCategory().trim().toLowerCase().equalsIgnoreCase("lunch") || reminder.getCategory().trim().toLowerCase().equalsIgnoreCase("dinner") ) {
				Intent intent1 = new Intent(context, LunchBoxDialog.class);
				b.putString("TITLE",
						reminder.getCategory().trim());
				intent1.putExtras(b);
				// A receiver's context has no activity task, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent1);
			} else if (reminder.getCategory().trim()
					.toLowerCase()
					.equalsIgnoreCase("groceries")) {
				String title = reminder.getCategory().trim()
						+ "\n" + text + "\n";
				if ( reminder.getCategory() != null && reminder.getCategory().trim().length() > 0) {
					// Grocery items are stored joined by ###, and the loop rejoins them with
					// commas. For example, milk###eggs###bread becomes milk,eggs,bread, appended
					// after the category and title lines.
					String array[] = reminder
							.getGroceries().split("###");
					if (array != null && array.length > 0) {
						for (int i = 0; i < array.length; i++) {
							if (i != array.length - 1) {
								title = title + array[i] + ",";
							} else {
								title = title + array[i];
							}

						}
					}
					Intent intent1 = new Intent(context, GroceriesDialog.class);
					b.putString("TITLE", title);
					intent1.putExtras(b);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);
				}
			}else {
				String title = reminder.getCategory().trim()
						+ "\n" + text + "\n";
					b.putString("TITLE", title);
					Intent intent1 = new Intent(context, SpeechActivity.class);
					intent1.putExtras(b);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);
			}
	}
		}
	}
}
