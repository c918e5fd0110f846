/*
 * Holds one bill entry as five strings read from JSON by parseFromJson. The getters return them
 * unchanged, and a missing key leaves an empty string.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class ZhangdanEntity {
    private String payIcon;
    private String status;
    private String sum;
    private String time;
    private String title;

    public String getPayIcon() {
        return payIcon;
    }

    public String getStatus() {
        return status;
    }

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
     * Replaces all five fields on each call. A null json throws at the first line.
     */
    public void parseFromJson(JSONObject json) {
        payIcon = json.optString("payIcon");
        status = json.optString("status");
        sum = json.optString("sum");
        time = json.optString("time");
        title = json.optString("title");
    }
}
