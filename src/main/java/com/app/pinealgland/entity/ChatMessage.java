/*
 * Holds one chat message and fills part of it from a JSON object. parse copies only uid, username,
 * text, time, giftType and picUrl, each only when its key is present, so a field whose key is
 * absent keeps its earlier value. The id, display value, gift count, read flag and extra info are
 * set only through their setters.
 */
package com.app.pinealgland.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {
    private int messageId;//消息ID
    private String uid;
    private String username;
    private String usernameValue;
    private String text;
    private String time;
    private String giftType;
    private String picUrl;
    private int giftCount;
    private boolean isRead;
    private String extraInfo;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The title is the username field: setTitle and the "username" key in parse write the same
     * value that getTitle returns.
     */
    public String getTitle() {
        return username;
    }

    public void setTitle(String title) {
        this.username = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getUsernameValue() {
        return usernameValue;
    }

    public void setUsernameValue(String usernameValue) {
        this.usernameValue = usernameValue;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * Keys are read in a fixed order inside one try block. If a read throws JSONException, the
     * fields read before it stay set and the rest keep their old values. The exception is printed
     * here and not passed to the caller.
     */
    public void parse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("uid"))
                uid = jsonObject.getString("uid");
            if (jsonObject.has("username"))
                username = jsonObject.getString("username");
            if (jsonObject.has("text"))
                text = jsonObject.getString("text");
            if (jsonObject.has("time"))
                time = jsonObject.getString("time");
            if (jsonObject.has("giftType"))
                giftType = jsonObject.getString("giftType");
            if (jsonObject.has("picUrl"))
                picUrl = jsonObject.getString("picUrl");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
