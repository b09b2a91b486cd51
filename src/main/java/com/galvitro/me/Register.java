package com.galvitro.me;

import android.support.v7.app.ActionBarActivity;

/**
 * Sign-up of a new user.
 */
public class Register extends ActionBarActivity {
}
