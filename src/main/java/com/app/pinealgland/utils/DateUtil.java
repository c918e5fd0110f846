/*
 * Formats dates through one shared instance and turns second counts into clock text. Each format
 * call builds its own SimpleDateFormat with Locale.CHINA, so the shared instance carries no
 * formatter state between threads.
 */
package com.app.pinealgland.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show and store them.
 */
public class DateUtil {

    /**
     * Created when the class loads; the class has no other fields, so every caller gets the same
     * stateless object.
     */
    private static final DateUtil INSTANCE = new DateUtil();

    public static DateUtil getInstance() {
        return INSTANCE;
    }

    /** "yyyy-MM-dd HH:mm" */
    public String getDataString_1(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** "yyyy年MM月dd日", the form a saved birthday is parsed back with. */
    public String getDataString_2(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /** A duration in seconds as "mm:ss", or "HH:mm:ss" from an hour up. */
    public static String secToTime(int seconds) {
        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; 125 seconds gives 0
        // hours, so "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours == 0) {
            return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
