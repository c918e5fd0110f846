package com.app.pinealgland.injection.util;

import com.app.pinealgland.utils.RestTimeDataUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeRangeFormatter {

    /**
     * "0900" and "1800" give "09:00 - 18:00".
     */
    public static String format(String startTime, String endTime) {
        return RestTimeDataUtil.getTimeBucket(startTime, endTime);
    }

    /**
     * The day of a date, "yyyy-MM-dd".
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
