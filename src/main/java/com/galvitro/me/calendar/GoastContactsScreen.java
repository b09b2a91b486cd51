package com.galvitro.me.calendar;

import android.support.v7.app.ActionBarActivity;

/**
 * Picks numbers and e-mails from the phone's contacts as favourites.
 */
public class GoastContactsScreen extends ActionBarActivity {

	public boolean isOnScreen;
}
