/*
 * Holds the shared fields of a topic content item as strings. parse copies nine JSON keys of the
 * same names into them, and the getters return those values unconverted, so counts such as
 * praiseNum stay text.
 */
package com.app.pinealgland.entity.topic;

import org.json.JSONObject;

public class BaseContentWindow {
    private String commentNum;
    private String content;
    private String icon;
    private String ownerName;
    /**
     * Text, not a number: "12" must be parsed before any arithmetic.
     */
    private String praiseNum;
    private String topicId;
    private String uid;
    private String userType;
    private String viewNum;

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getTopicId() {
        return topicId;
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

    /**
     * Every call overwrites all nine fields, and absent keys become empty strings instead of
     * keeping earlier values.
     */
    public void parse(JSONObject json) {
        commentNum = json.optString("commentNum");
        content = json.optString("content");
        icon = json.optString("icon");
        ownerName = json.optString("ownerName");
        praiseNum = json.optString("praiseNum");
        topicId = json.optString("topicId");
        uid = json.optString("uid");
        userType = json.optString("userType");
        viewNum = json.optString("viewNum");
    }
}
