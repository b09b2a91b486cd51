package com.galvitro.me.message;

import android.support.v7.app.ActionBarActivity;

/**
 * Picks a new group's name and image for CreateGroupScreen.
 */
public class SelectGroupImage extends ActionBarActivity {
}
