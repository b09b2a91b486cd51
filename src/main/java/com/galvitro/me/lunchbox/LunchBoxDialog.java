package com.galvitro.me.lunchbox;

import android.app.Activity;

/**
 * The lunch or dinner reminder (extra TITLE): offers food categories for YelpSearchListActivity.
 */
public class LunchBoxDialog extends Activity {
}
