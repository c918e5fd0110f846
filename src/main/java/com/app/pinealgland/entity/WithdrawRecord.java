/*
 * Reads one withdrawal record from JSON: seven string fields plus a nested Thumb that holds only a
 * url. parse fills them all, and the getters return what it stored.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class WithdrawRecord {
    private String created;
    private String gift1Num;
    private String gift2Num;
    private String gift3Num;
    private String status;
    private Thumb thumb;
    private String totalMoney;
    private String username;

    public String getCreated() {
        return created;
    }

    public String getGift1Num() {
        return gift1Num;
    }

    public String getGift2Num() {
        return gift2Num;
    }

    public String getGift3Num() {
        return gift3Num;
    }

    public String getStatus() {
        return status;
    }

    public Thumb getThumb() {
        return thumb;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUsername() {
        return username;
    }

    public void parse(JSONObject json) {
        created = json.optString("created");
        gift1Num = json.optString("gift1Num");
        gift2Num = json.optString("gift2Num");
        gift3Num = json.optString("gift3Num");
        status = json.optString("status");
        thumb = new Thumb();
        JSONObject thumbJson = json.optJSONObject("thumb");
        // The outer class sets the private url directly. When "thumb" is missing or is not an
        // object, url stays null while thumb itself is non-null.
        if (thumbJson != null) thumb.url = thumbJson.optString("url");
        totalMoney = json.optString("totalMoney");
        username = json.optString("username");
    }

    /**
     * Built by parse, which gives each parsed record a new Thumb.
     */
    public static class Thumb {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
