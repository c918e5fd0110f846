/*
 * Describes one group chat as read from a JSON object: fillFromJson() sets every field in one
 * pass, and the getters expose them afterwards. Only applyStatus, groupId and lastTime have
 * setters, so only those three can be changed locally after parsing; the rest stay as the server
 * sent them.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class GroupChatEntity {
    private String applyStatus;
    private String groupId;
    /**
     * The only numeric field; every other value, counts and price included, is kept as the raw
     * string.
     */
    private long lastTime;
    private String avatar;
    private String description;
    private String groupName;
    private String groupNo;
    private String intro;
    private String introduction;
    private String isBuild;
    private String memberCount;
    private String name;
    private String ownerId;
    private String price;
    private String remainingCount;
    private String status;
    private String title;

    /**
     * Local override, replaced again by the next fillFromJson() call.
     */
    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsBuild() {
        return isBuild;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPrice() {
        return price;
    }

    public String getRemainingCount() {
        return remainingCount;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overwrites all seventeen fields, so calling it again with another object leaves nothing from
     * the first. A missing string key gives an empty string. lastTime uses optLong, which gives 0
     * when the key is absent or not a number and also converts numeric strings, so "lastTime":"42"
     * yields 42 and "lastTime":"abc" yields 0.
     */
    public void fillFromJson(JSONObject json) {
        applyStatus = json.optString("applyStatus");
        groupId = json.optString("groupId");
        lastTime = json.optLong("lastTime");
        avatar = json.optString("avatar");
        description = json.optString("description");
        groupName = json.optString("groupName");
        groupNo = json.optString("groupNo");
        intro = json.optString("intro");
        introduction = json.optString("introduction");
        isBuild = json.optString("isBuild");
        memberCount = json.optString("memberCount");
        name = json.optString("name");
        ownerId = json.optString("ownerId");
        price = json.optString("price");
        remainingCount = json.optString("remainingCount");
        status = json.optString("status");
        title = json.optString("title");
    }
}
