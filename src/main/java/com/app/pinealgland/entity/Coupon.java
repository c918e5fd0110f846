/*
 * Describes one coupon with every value as text: amounts such as money and limitMoney, an end
 * time, a remaining time, a status and display strings, all filled by parse from a JSONObject.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class Coupon {
    private String describe;
    private String endTime;
    private String id;
    private String imageUrl;
    private String limitMoney;
    private String money;
    private String name;
    private String remainTime;
    private String status;
    private String tips;

    public String getDescribe() {
        return describe;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLimitMoney() {
        return limitMoney;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Replaces every field on each call. A missing key becomes an empty string and numeric JSON
     * values arrive as text, so callers must parse money or limitMoney before comparing amounts.
     */
    public void parse(JSONObject json) {
        describe = json.optString("describe");
        endTime = json.optString("endTime");
        id = json.optString("id");
        imageUrl = json.optString("imageUrl");
        limitMoney = json.optString("limitMoney");
        money = json.optString("money");
        name = json.optString("name");
        remainTime = json.optString("remainTime");
        status = json.optString("status");
        tips = json.optString("tips");
    }
}
