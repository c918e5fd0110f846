/*
 * Turns server times and durations into display text. format and getStandardDate multiply seconds
 * by 1000 to get Date milliseconds, and format with a new SimpleDateFormat on each call in the
 * device's time zone. The convertTime methods split a count of seconds with the MINUTE, HOUR and
 * DAY constants. getXingZuo looks a birthday up in two parallel tables.
 */
package com.app.pinealgland.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts shown by lists, chats and the live room. Times are Unix seconds, as the
 * server sends them, unless a method says otherwise.
 */
public class DataUtil {

    /**
     * The unit constants are counted in seconds, not milliseconds.
     */
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * There are thirteen entries, the last a second 摩羯座, so that December's later sign sits at
     * index 12. Together with XING_ZUO_START, month m's two signs are entries m-1 and m.
     */
    private static final String[] XING_ZUO = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The first day of the second sign of each month: before it a date has the month's first sign. */
    private static final int[] XING_ZUO_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** "yyyy-MM-dd HH:mm" of a time in seconds. */
    public static String format(long time) {
        return format(time, true);
    }

    /** "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without withTime, of a time in seconds. */
    public static String format(long time, boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA)
                .format(new Date(time * 1000));
    }

    /** How long ago a time in seconds was: "刚刚", "5分钟前", "3小时前", "2天前", else its date. */
    public static String getStandardDate(long time) {
        return getStandardDate(time, true);
    }

    /** The same for a time in seconds (inSeconds) or in milliseconds. */
    public static String getStandardDate(long time, boolean inSeconds) {
        long seconds = inSeconds ? time : time / 1000;
        // A time in the future gives a negative ago, and so "刚刚".
        long ago = System.currentTimeMillis() / 1000 - seconds;
        // Each branch truncates: an ago of 7199 seconds gives "119分钟前", 7200 gives "2小时前", and 45
        // days gives the plain date.
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** A duration in seconds as "HH:mm:ss". */
    public static String convertTime_H(long seconds) {
        // For 3725 seconds: 3725 / 3600 = 1, 3725 % 3600 = 125, 125 / 60 = 2 and 3725 % 60 = 5, so
        // the text is "01:02:05".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / HOUR, seconds % HOUR / MINUTE, seconds % MINUTE);
    }

    /** A duration in seconds as "mm:ss"; minutes go past 59 rather than into hours. */
    public static String convertTime_M(long seconds) {
        // 3725 seconds gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / MINUTE, seconds % MINUTE);
    }

    /** The sign of the zodiac of a birthday; month counts from 1. */
    public static String getXingZuo(int month, int day) {
        // Month 1, day 10: 10 < 20 gives XING_ZUO[0], 摩羯座, and day 25 gives XING_ZUO[1], 水瓶座.
        // Month 12, day 25: 25 >= 22 gives XING_ZUO[12], 摩羯座 again. A month outside 1 to 12 throws
        // ArrayIndexOutOfBoundsException.
        return day < XING_ZUO_START[month - 1] ? XING_ZUO[month - 1] : XING_ZUO[month];
    }
}
