/*
 * Records one attendance check: user id, check type, time stamp, coordinates and a date string.
 * The nested enum translates integer codes and message types into check types.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.injection.util.TimeRangeFormatter;
import com.app.pinealgland.ui.base.widgets.WindowUtils;

import java.util.Date;

public class MessageAttendance {
    private int uid;
    private AttendanceType type;
    private long checkTime;
    private double lat;//latitude
    private double lon;//longitude
    private String checkDate;

    public MessageAttendance(){}

    /**
     * Latitude and longitude are not taken here and stay at 0.0 until their setters run.
     */
    public MessageAttendance(int uid,AttendanceType type ,long checkTime,String checkDate){
        this.uid = uid;
        this.type = type;
        this.checkTime = checkTime;
        this.checkDate = checkDate;
    }

    public String getCheckDate() {
        return checkDate;
    }

    /**
     * Turns a Date into the stored string through TimeRangeFormatter, so the string's format is
     * whatever that formatter produces; the String overload below stores its argument unchanged.
     */
    public void setCheckDate(Date date) {
        this.checkDate = TimeRangeFormatter.format(date);
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public AttendanceType getType() {
        return type;
    }

    public void setType(AttendanceType type) {
        this.type = type;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public enum AttendanceType {
        UNDEFINE(-1),
        NORMAL_CHECK_IN(2),
        NORMAL_CHECK_OUT(3),
        ;
        private int mValue;

        /**
         * 为一些特定的code返回对应的枚举
         * 如果不在列表中，返回UNDEFINE
         */
        public static AttendanceType mapIntToValue(final int value) {
            // Scans values in declaration order; for example 3 returns NORMAL_CHECK_OUT, while 5
            // matches nothing and falls through to UNDEFINE. Passing -1 also yields UNDEFINE, by
            // direct match.
            for (AttendanceType type : AttendanceType.values()) {
                if (value == type.getval()) {
                    //mValue 当前code
                    return type;
                }
            }
            return AttendanceType.UNDEFINE;
        }

        private AttendanceType(int value) {
            mValue = value;
        }

        public int getval() {
            return mValue;
        }

        public static AttendanceType convertData(WindowUtils.MSG_TYPE msg){
            // Only CHECK_IN and CHECK_OUT have a counterpart; every other message type becomes
            // UNDEFINE.
            switch (msg){
                case CHECK_OUT:
                    return NORMAL_CHECK_OUT;
                case CHECK_IN:
                    return NORMAL_CHECK_IN;
                default:
                    return UNDEFINE;
            }
        }
    }
}
