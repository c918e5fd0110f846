/*
 * Sends the activity's whole task to the background instead of finishing it, so the app keeps
 * running behind the launcher.
 */
package com.app.pinealgland.utils;

import android.app.Activity;

/**
 * The back key on the main screen: the app goes to the background, as the home key sends it,
 * so that its calls, messages and playback carry on.
 */
public class BackKeyHelper {

    public static void handleBackKey(Activity activity) {
        activity.moveTaskToBack(true);
    }
}
