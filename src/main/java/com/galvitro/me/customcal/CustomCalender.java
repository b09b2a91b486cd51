package com.galvitro.me.customcal;

import android.support.v7.app.ActionBarActivity;

/**
 * A month calendar whose days open that day's schedule.
 */
public class CustomCalender extends ActionBarActivity {
}
