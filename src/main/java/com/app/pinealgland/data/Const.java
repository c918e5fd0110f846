package com.app.pinealgland.data;

/**
 * Shared keys and values of the screens.
 */
public class Const {
    /**
     * Who asked for the gesture lock screen: "LoadingPresenter" when the app comes back from the
     * background or starts, "" once the lock is set or passed.
     */
    public static String GESTURELOCK_TYPE = "";

    /**
     * Preference key: the gesture lock shows the finger's trail.
     */
    public static final String IS_SHOW_TRAIL = "com.app.pinealgland.data.Const.IS_SHOW_TRAIL";

    /**
     * Type of a listener home trend that opens the user's zone; other trends open a chat.
     */
    public static final String FRAGMENT_LISTENER_TREND_TYPE_GOTO_ZONE = "1";
}
