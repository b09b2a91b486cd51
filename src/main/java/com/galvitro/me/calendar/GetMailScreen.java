package com.galvitro.me.calendar;

import android.support.v7.app.ActionBarActivity;

/**
 * The favourite numbers and e-mails and the call log (Air Mobile).
 */
public class GetMailScreen extends ActionBarActivity {
}
