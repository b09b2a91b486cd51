/*
 * Holds a process-wide static sync flag, initially false, with a getter.
 */
package com.galvitro.me;

import android.app.Application;

public class MyApp extends Application {

	public static boolean sync=false;
	 public static boolean sync() { return sync; }
}
