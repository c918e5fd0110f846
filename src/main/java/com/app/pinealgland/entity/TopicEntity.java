/*
 * Holds one topic post with its author, text, image, counts and time, copied from a JSON object by
 * parse() and then read through getters. Nothing else writes the fields, so a new instance returns
 * null from every getter until parse() runs.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class TopicEntity {
    /**
     * commentNum, praiseNum and viewNum are kept as strings, so callers must convert them before
     * doing arithmetic.
     */
    private String commentNum;
    private String content;
    /**
     * ownName and userName come from separate keys and are not derived from each other.
     */
    private String ownName;
    private String praiseNum;
    private String thumb;
    private String time;
    private String topicIcon;
    private String topicId;
    private String uid;
    private String userName;
    private String userType;
    private String viewNum;

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getOwnName() {
        return ownName;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTime() {
        return time;
    }

    public String getTopicIcon() {
        return topicIcon;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getViewNum() {
        return viewNum;
    }

    /**
     * Reads twelve keys; any that is missing becomes an empty string.
     */
    public void parse(JSONObject json) {
        commentNum = json.optString("commentNum");
        content = json.optString("content");
        ownName = json.optString("ownName");
        praiseNum = json.optString("praiseNum");
        thumb = json.optString("thumb");
        time = json.optString("time");
        topicIcon = json.optString("topicIcon");
        topicId = json.optString("topicId");
        uid = json.optString("uid");
        userName = json.optString("userName");
        userType = json.optString("userType");
        viewNum = json.optString("viewNum");
    }
}
