package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class EarningsBean {
    private String detail;
    private String detail2;
    private String id;
    private String money;
    private String time;
    private String uid;
    private String username;

    public String getDetail() {
        return detail;
    }

    public String getDetail2() {
        return detail2;
    }

    public String getId() {
        return id;
    }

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

    public EarningsBean parse(JSONObject json) {
        detail = json.optString("detail");
        detail2 = json.optString("detail2");
        id = json.optString("id");
        money = json.optString("money");
        time = json.optString("time");
        uid = json.optString("uid");
        username = json.optString("username");
        return this;
    }
}
