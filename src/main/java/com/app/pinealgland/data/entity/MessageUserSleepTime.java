/*
 * Holds three read-only strings: a rest start time, a rest end time and restWeek. Only a
 * reflective mapper writes them.
 */
package com.app.pinealgland.data.entity;


public class MessageUserSleepTime {
    private String restEndTime;
    private String restStartTime;
    private String restWeek;

    public String getRestEndTime() {
        return restEndTime;
    }

    public String getRestStartTime() {
        return restStartTime;
    }

    public String getRestWeek() {
        return restWeek;
    }
}
