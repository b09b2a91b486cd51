package com.galvitro.me;

import android.support.v7.app.ActionBarActivity;

/**
 * The login screen.
 */
public class Login extends ActionBarActivity {
}
