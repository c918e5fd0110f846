package com.app.pinealgland.data.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class ChatUserEntity implements Serializable {
    private String isFocus;
    private String isMyBeBlack;
    private String isMyBlack;
    private String isV;
    private String mobile;
    private String originalName;
    private String serviceText;
    private String status;
    private String storeId;
    private String titleText;
    private String type;
    private String uid;
    private String username;

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public void setIsMyBeBlack(String isMyBeBlack) {
        this.isMyBeBlack = isMyBeBlack;
    }

    public void setIsMyBlack(String isMyBlack) {
        this.isMyBlack = isMyBlack;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public String getIsMyBeBlack() {
        return isMyBeBlack;
    }

    public String getIsMyBlack() {
        return isMyBlack;
    }

    public String getIsV() {
        return isV;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getServiceText() {
        return serviceText;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void parse(JSONObject json) {
        isFocus = json.optString("isFocus");
        isMyBeBlack = json.optString("isMyBeBlack");
        isMyBlack = json.optString("isMyBlack");
        isV = json.optString("isV");
        mobile = json.optString("mobile");
        originalName = json.optString("originalName");
        serviceText = json.optString("serviceText");
        status = json.optString("status");
        storeId = json.optString("storeId");
        titleText = json.optString("titleText");
        type = json.optString("type");
        uid = json.optString("uid");
        username = json.optString("username");
    }
}
