package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class GiftBean {
    private String goldCount;
    private String name;
    private String personSort;
    private String picUrl;
    private String rewardMsg;
    private String type;
    private boolean check;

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

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void paser(JSONObject json) {
        goldCount = json.optString("goldCount");
        name = json.optString("name");
        personSort = json.optString("personSort");
        picUrl = json.optString("picUrl");
        rewardMsg = json.optString("rewardMsg");
        type = json.optString("type");
        check = json.optBoolean("check");
    }
}
