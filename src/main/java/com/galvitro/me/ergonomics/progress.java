/*
 * Declares an empty Activity subclass that adds no behaviour.
 */
package com.galvitro.me.ergonomics;

import android.app.Activity;

public class progress extends Activity {
}
