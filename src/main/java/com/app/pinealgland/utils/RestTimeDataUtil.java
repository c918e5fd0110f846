/*
 * Converts rest-time values between the forms the app uses: a picker list of whole hours,
 * four-digit times with or without a colon, and seven day flags joined by underscores that become
 * Chinese weekday labels. getTimeBucket builds on addCharByIndex, and getIndexByStr looks a time
 * up in the picker list. Each method catches any exception and returns "" or -1 instead of
 * throwing.
 */
package com.app.pinealgland.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RestTimeDataUtil {

    /**
     * Seven "0" flags joined by underscores, the same layout getWeekState reads, with no day
     * selected.
     */
    public static final String EMPTY_DAYS = "0_0_0_0_0_0_0";

    /**
     * Builds a new mutable list on each call, so callers may change it freely; the index of each
     * entry equals its hour, e.g. "09:00" is at 9.
     */
    public static List getPickerData() {
        return new ArrayList<>(Arrays.asList("00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"));
    }

    /**
     * Puts ":" before position index, e.g. ("0930", 2) gives "09:30"; a null string or an index
     * past the end throws inside the try and yields "".
     */
    public static String addCharByIndex(String timeStr, int index) {
        String result = "";
        try {
            StringBuilder stringBuilder = new StringBuilder(timeStr.substring(0, index));
            stringBuilder.append(":").append(timeStr.substring(index, timeStr.length()));
            result = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Undoes addCharByIndex, e.g. "09:30" gives "0930"; null input yields "".
     */
    public static String remonveChar(String timeStr) {
        String result = "";
        try {
            result = timeStr.replace(":", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Finds the hour's position in the picker list, e.g. "09:00" gives 9; a value without the
     * colon such as "0900" is not in the list and gives -1.
     */
    public static int getIndexByStr(String timeStr) {
        int result = -1;
        try {
            result = getPickerData().indexOf(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expects four-digit times, e.g. ("0900", "1800") gives "09:00 - 18:00"; if either conversion
     * fails, that half is "" but the separator is still added.
     */
    public static String getTimeBucket(String startTime, String endTime) {
        String result = "";
        try {
            StringBuffer stringBuffer = new StringBuffer(addCharByIndex(startTime, 2));
            stringBuffer.append(" - ").append(addCharByIndex(endTime, 2));
            result = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The three exact flag strings for all days, Monday to Friday, and Saturday plus Sunday get
     * single labels; any other value lists each day whose flag is "1", Monday first, each label
     * followed by a space, e.g. "1_0_1_0_0_0_0" gives "周一 周三 " when split yields the seven flags.
     */
    public static String getWeekState(String day){
        String result = "";
        try {
            String[] days = StringUtils.split(day);
            if ("1_1_1_1_1_1_1".equals(day)) {
                result = "全部";
            } else if ("1_1_1_1_1_0_0".equals(day)) {
                result = "工作日";
            } else if ("0_0_0_0_0_1_1".equals(day)) {
                result = "周末";
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                // Each branch tests its own slot index, so any slots after the seventh are ignored
                // and fewer than seven simply label fewer days.
                for (int i = 0; i < days.length; i++) {
                    if (i == 0 && "1".equals(days[0])) {
                        stringBuffer.append("周一 ");
                    }
                    if (i == 1 && "1".equals(days[1])) {
                        stringBuffer.append("周二 ");
                    }

                    if (i == 2 && "1".equals(days[2])) {
                        stringBuffer.append("周三 ");
                    }

                    if (i == 3 && "1".equals(days[3])) {
                        stringBuffer.append("周四 ");
                    }

                    if (i == 4 && "1".equals(days[4])) {
                        stringBuffer.append("周五 ");
                    }

                    if (i == 5 && "1".equals(days[5])) {
                        stringBuffer.append("周六 ");
                    }

                    if (i == 6 && "1".equals(days[6])) {
                        stringBuffer.append("周日 ");
                    }
                }
                result = stringBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
