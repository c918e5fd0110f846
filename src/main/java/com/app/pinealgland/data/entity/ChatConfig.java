/*
 * Holds the chat permission settings read from a JSON object. parse overwrites all seven string
 * fields with optString, and isLimitNotOrder derives a single flag from chatStatus.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class ChatConfig {
    private String chatStatus;//聊天状态
    private String chatType;//聊天权限类型
    private String chatStatusText;//文字聊天描述
    private String chatTotal;
    private String residueCount;
    private String aidUid;

    private String freeKey;

    public String getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getChatStatusText() {
        return chatStatusText;
    }

    public void setChatStatusText(String chatStatusText) {
        this.chatStatusText = chatStatusText;
    }

    public String getChatTotal() {
        return chatTotal;
    }

    public void setChatTotal(String chatTotal) {
        this.chatTotal = chatTotal;
    }

    public String getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(String residueCount) {
        this.residueCount = residueCount;
    }

    public String getAidUid() {
        return aidUid;
    }

    public void setAidUid(String aidUid) {
        this.aidUid = aidUid;
    }

    public String getFreeKey() {
        return freeKey;
    }

    public void setFreeKey(String freeKey) {
        this.freeKey = freeKey;
    }

    /**
     * True only when chatStatus equals "5"; a null or empty status, as in a config that was never
     * parsed, gives false.
     */
    public boolean isLimitNotOrder() {
        return "5".equals(chatStatus);
    }

    /**
     * optString turns a number into its text, so chatStatus 5 and "5" both become "5", and a
     * missing key gives "" rather than keeping the value from an earlier parse.
     */
    public void parse(JSONObject obj) {
        chatStatus = obj.optString("chatStatus");
        chatType = obj.optString("chatType");
        chatStatusText = obj.optString("chatStatusText");
        chatTotal = obj.optString("chatTotal");
        residueCount = obj.optString("residueCount");
        aidUid = obj.optString("aidUid");
        freeKey = obj.optString("freeKey");
    }
}
