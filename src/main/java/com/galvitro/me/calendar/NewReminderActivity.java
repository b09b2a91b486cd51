package com.galvitro.me.calendar;

import android.support.v7.app.ActionBarActivity;

/**
 * Creates a reminder, or edits the one given in the extra EVENT.
 */
public class NewReminderActivity extends ActionBarActivity {
}
