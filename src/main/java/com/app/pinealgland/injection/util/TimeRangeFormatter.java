/*
 * format(String, String) hands the time-range text to RestTimeDataUtil. format(Date) gives the
 * calendar day used as the key for an attendance check.
 */
package com.app.pinealgland.injection.util;

import com.app.pinealgland.utils.RestTimeDataUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of working and rest times, and the day an attendance check is kept under.
 */
public class TimeRangeFormatter {

    /**
     * A time range from two four-digit codes, e.g. "0900" and "1800" give "09:00 - 18:00", as the
     * other rest-time screens show it.
     */
    public static String format(String startTime, String endTime) {
        return RestTimeDataUtil.getTimeBucket(startTime, endTime);
    }

    /**
     * The day of date, "yyyy-MM-dd": an attendance check is stored and looked up by user, type and
     * this day, so it counts once a day.
     */
    public static String format(Date date) {
        // The numeric pattern gives the key the same form under any device locale. The day follows
        // the device's default time zone, so a check just after local midnight is keyed to the new
        // day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
