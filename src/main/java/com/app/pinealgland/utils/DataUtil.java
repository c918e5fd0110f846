package com.app.pinealgland.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the screens show them. Times are in seconds unless a call says otherwise.
 */
public class DataUtil {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A past time relative to now: "刚刚", "5分钟前", "3小时前", "2天前", then the date "MM-dd".
     */
    public static String getStandardDate(long timeSeconds) {
        long ago = System.currentTimeMillis() / 1000 - timeSeconds;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(timeSeconds * 1000));
    }

    public static String getStandardDate(long time, boolean inSeconds) {
        return getStandardDate(inSeconds ? time : time / 1000);
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String format(long timeSeconds) {
        return format(timeSeconds, true);
    }

    public static String format(long time, boolean inSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(inSeconds ? time * 1000 : time));
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String convertTime_H(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Seconds as "mm:ss" (minutes go past 59).
     */
    public static String convertTime_M(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static final int[] XINGZUO_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] XINGZUO = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * The star sign of a birthday; month 1-12.
     */
    public static String getXingZuo(int month, int day) {
        return day < XINGZUO_START_DAY[month - 1] ? XINGZUO[month - 1] : XINGZUO[month];
    }
}
