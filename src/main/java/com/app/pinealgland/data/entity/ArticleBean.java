/*
 * Holds one article's list fields as strings, filled by parse from a JSONObject and read only
 * through the getters.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class ArticleBean {
    private String commentNum;
    private String icon;
    private String id;
    private String time;
    private String title;
    private String topicType;
    private String username;
    private String viewNum;

    public String getCommentNum() {
        return commentNum;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getUsername() {
        return username;
    }

    public String getViewNum() {
        return viewNum;
    }

    /**
     * optString never throws: a missing key gives an empty string, and a number gives its text, so
     * a viewNum of 12 becomes "12". A null json throws NullPointerException.
     */
    public void parse(JSONObject json) {
        commentNum = json.optString("commentNum");
        icon = json.optString("icon");
        id = json.optString("id");
        time = json.optString("time");
        title = json.optString("title");
        topicType = json.optString("topicType");
        username = json.optString("username");
        viewNum = json.optString("viewNum");
    }
}
