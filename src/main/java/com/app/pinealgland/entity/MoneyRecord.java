/*
 * Holds one money entry (amount, time, uid, username), filled by parseFromJson() and read through
 * getters.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class MoneyRecord {
    private String money;
    private String time;
    private String uid;
    private String username;

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Amounts stay as strings; absent keys become empty strings, not null.
     */
    public void parseFromJson(JSONObject json) {
        money = json.optString("money");
        time = json.optString("time");
        uid = json.optString("uid");
        username = json.optString("username");
    }
}
