package com.galvitro.me.lunchbox;

import android.support.v7.app.ActionBarActivity;

/**
 * The app's help text.
 */
public class HelpActivity extends ActionBarActivity {
}
