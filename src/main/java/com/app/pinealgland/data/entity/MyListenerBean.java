/*
 * Holds five strings read from a JSONObject by parse. parse returns the bean itself, so creating
 * and parsing can be chained in one expression.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class MyListenerBean {
    private String levelIcoNum;
    private String levelIcoType;
    private String name;
    private String status;
    private String uid;

    public String getLevelIcoNum() {
        return levelIcoNum;
    }

    public String getLevelIcoType() {
        return levelIcoType;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Missing keys give "" through optString, so no field is null after this runs. levelIcoNum and
     * levelIcoType stay strings here.
     */
    public MyListenerBean parse(JSONObject json) {
        levelIcoNum = json.optString("levelIcoNum");
        levelIcoType = json.optString("levelIcoType");
        name = json.optString("name");
        status = json.optString("status");
        uid = json.optString("uid");
        return this;
    }
}
