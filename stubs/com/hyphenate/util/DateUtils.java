// A small replacement of the Hyphenate chat SDK's com.hyphenate.util.DateUtils: message time stamps
// as shown in chat ("14:05", "昨天 14:05", "3月8日 14:05"), and whether two messages are close in time.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

    public static String getTimestampString(Date messageDate) {
        Calendar message = Calendar.getInstance();
        message.setTime(messageDate);
        Calendar today = Calendar.getInstance();
        String format;
        if (sameDay(message, today)) {
            format = "HH:mm";
        } else {
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(message, today)) {
                format = "昨天 HH:mm";
            } else if (message.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                format = "M月d日 HH:mm";
            } else {
                format = "yyyy年M月d日 HH:mm";
            }
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(messageDate);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
    }
}
