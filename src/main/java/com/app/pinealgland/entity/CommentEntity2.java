/*
 * A comment that may carry the comment it answers as a nested reply of the same type; parse fills
 * the fields and recurses into reply, going as deep as the JSON nests.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class CommentEntity2 {
    private String content;
    private String id;
    private String level;
    private CommentEntity2 reply;
    private String time;
    private String uid;
    private String userName;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public CommentEntity2 getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void parse(JSONObject json) {
        content = json.optString("content");
        id = json.optString("id");
        level = json.optString("level");
        time = json.optString("time");
        uid = json.optString("uid");
        userName = json.optString("userName");
        JSONObject replyJson = json.optJSONObject("reply");
        // Cleared first so that parsing an object with no reply into a reused instance drops the
        // old reply instead of keeping it.
        reply = null;
        if (replyJson != null) {
            reply = new CommentEntity2();
            reply.parse(replyJson);
        }
    }
}
