/*
 * Describes one gift choice: picture, gold cost, name, personSort, reward message, type and a
 * check flag. paser fills all of them from JSON, and setCheck and setPicUrl let callers change the
 * check flag and the picture after parsing.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class GiftBean {
    private boolean check;
    private String picUrl;
    private String goldCount;
    private String name;
    private String personSort;
    private String rewardMsg;
    private String type;

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGoldCount() {
        return goldCount;
    }

    public String getName() {
        return name;
    }

    public String getPersonSort() {
        return personSort;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Missing string keys become empty strings and a missing check key becomes false, so a gift
     * parsed without it reads as unchecked.
     */
    public void paser(JSONObject json) {
        check = json.optBoolean("check");
        picUrl = json.optString("picUrl");
        goldCount = json.optString("goldCount");
        name = json.optString("name");
        personSort = json.optString("personSort");
        rewardMsg = json.optString("rewardMsg");
        type = json.optString("type");
    }
}
