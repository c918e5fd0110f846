/*
 * Holds one entry's money, uid and username as strings, filled by parse from a JSON object, where
 * a missing key becomes an empty string rather than null.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class DiscoverBean {
    private String money;
    private String uid;
    private String username;

    public String getMoney() {
        return money;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void parse(JSONObject json) {
        money = json.optString("money");
        uid = json.optString("uid");
        username = json.optString("username");
    }
}
