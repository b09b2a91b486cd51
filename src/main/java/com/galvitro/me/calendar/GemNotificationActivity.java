package com.galvitro.me.calendar;

import android.app.Activity;

/**
 * Asks whether the user is at the gym given in the extra TITLE.
 */
public class GemNotificationActivity extends Activity {
}
