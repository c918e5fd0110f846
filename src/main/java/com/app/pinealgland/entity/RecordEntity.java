/*
 * Holds one record's sum, time and title, read from JSON by parseFromJson().
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class RecordEntity {
    private String sum;
    private String time;
    private String title;

    public String getSum() {
        return sum;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * sum stays a string; missing keys give empty strings.
     */
    public void parseFromJson(JSONObject json) {
        sum = json.optString("sum");
        time = json.optString("time");
        title = json.optString("title");
    }
}
