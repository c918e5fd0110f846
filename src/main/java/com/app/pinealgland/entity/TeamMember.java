/*
 * Holds one team member's price, time, uid and username, filled by parse() from a JSON object.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class TeamMember {
    private String price;
    private String time;
    private String uid;
    private String username;

    public String getPrice() {
        return price;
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
     * Values stay as strings; absent keys give empty strings.
     */
    public void parse(JSONObject json) {
        price = json.optString("price");
        time = json.optString("time");
        uid = json.optString("uid");
        username = json.optString("username");
    }
}
