package com.solvoto.me;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and helpers shared by the GCM components.
 */
public final class CommonUtilities {

    /**
     * Google API project id registered to use GCM.
     */
	public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Base URL of the Demo Server (such as http://my_host:8080/gcm-demo)
     */
    public static final String SERVER_URL = "http://my_host:8080/gcm-demo";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.smart.assist.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Receivers must listen for this exact action and read the text under EXTRA_MESSAGE. The
        // broadcast is fire-and-forget, so the message is dropped when no receiver is registered.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
