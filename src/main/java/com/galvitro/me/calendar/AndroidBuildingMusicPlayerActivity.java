package com.galvitro.me.calendar;

import android.app.Activity;

/**
 * Plays PlayListActivity.sSongsCursor in order.
 */
public class AndroidBuildingMusicPlayerActivity extends Activity {
}
