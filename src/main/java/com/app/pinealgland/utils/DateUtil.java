package com.app.pinealgland.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final DateUtil instance = new DateUtil();

    public static DateUtil getInstance() {
        return instance;
    }

    /**
     * "yyyy-MM-dd".
     */
    public String getDataString_1(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "yyyy年MM月dd日".
     */
    public String getDataString_2(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * Seconds as "HH:mm:ss", or "mm:ss" under an hour.
     */
    public static String secToTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
