/*
 * Holds one zone feed item read from JSON. parse copies fifteen text fields by key and builds an
 * Entity.Pic from the nested "pic" object, leaving pic null when that key is absent. Callers must
 * null-check getPic, unlike the string getters, which never return null after parse.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class ZoneTrend {
    private String commentNum;
    private String content;
    private String duration;
    private String giftCount;
    private String giftName;
    private String icon;
    private String name;
    /**
     * The one field that can stay null after parse; it depends on the has check in parse.
     */
    private Entity.Pic pic;
    private String storyTitle;
    private String time;
    private String topicId;
    private String type;
    private String uid;
    private String userType;
    private String viewNum;
    private String voiceUrl;

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Entity.Pic getPic() {
        return pic;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public String getTime() {
        return time;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserType() {
        return userType;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void parse(JSONObject json) {
        commentNum = json.optString("commentNum");
        content = json.optString("content");
        duration = json.optString("duration");
        giftCount = json.optString("giftCount");
        giftName = json.optString("giftName");
        icon = json.optString("icon");
        name = json.optString("name");
        // The choice rests on has, not on the value's type. With "pic": "x" the key exists,
        // optJSONObject gives null, and that null is passed to the Entity.Pic constructor.
        pic = json.has("pic") ? new Entity.Pic(json.optJSONObject("pic")) : null;
        storyTitle = json.optString("storyTitle");
        time = json.optString("time");
        topicId = json.optString("topicId");
        type = json.optString("type");
        uid = json.optString("uid");
        userType = json.optString("userType");
        viewNum = json.optString("viewNum");
        voiceUrl = json.optString("voiceUrl");
    }

    /**
     * Nested type with no members; parse never creates one.
     */
    public static class ReplyBean {

    }
}
