package com.app.pinealgland.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Back on the main screen sends the app to the background instead of closing it.
 */
public class BackKeyHelper {

    public static void handleBackKey(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }
}
