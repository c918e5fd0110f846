/*
 * Represents one comment row. parse copies the flat fields and turns a nested replyInfo object
 * into a ReplyInfo, while parseFromJson runs parse and also builds a CommentEntity from the same
 * JSON, so the row and its entity hold the same values read twice. An item filled only by parse
 * keeps whatever entity it had, which is null on a new instance unless setEntity supplies one.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class CommentItem {
    private CommentEntity entity;
    private String replyId;
    /**
     * Set either by parse from the nested object or by setReplyInfo, and null when neither has
     * happened.
     */
    private ReplyInfo replyInfo;
    private String commentNum;
    private String content;
    private String icon;
    private String id;
    private String likeNum;
    private String ownName;
    private String showOrderTitle;
    private String targetId;
    private String thumbUrl;
    private String time;
    private String type;
    private String uid;
    private String userName;
    private String userType;
    /**
     * Kept as text; its getter is named isV and returns that String, not a boolean.
     */
    private String isV;

    public void setEntity(CommentEntity entity) {
        this.entity = entity;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyInfo(ReplyInfo replyInfo) {
        this.replyInfo = replyInfo;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public CommentEntity getEntity() {
        return entity;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getOwnName() {
        return ownName;
    }

    public ReplyInfo getReplyInfo() {
        return replyInfo;
    }

    public String getShowOrderTitle() {
        return showOrderTitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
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

    public String isV() {
        return isV;
    }

    public void parse(JSONObject json) {
        // replyId is read from the top-level object, separately from the id inside replyInfo, and
        // the two are never compared.
        replyId = json.optString("replyId");
        commentNum = json.optString("commentNum");
        content = json.optString("content");
        icon = json.optString("icon");
        id = json.optString("id");
        likeNum = json.optString("likeNum");
        ownName = json.optString("ownName");
        showOrderTitle = json.optString("showOrderTitle");
        targetId = json.optString("targetId");
        thumbUrl = json.optString("thumbUrl");
        time = json.optString("time");
        type = json.optString("type");
        uid = json.optString("uid");
        userName = json.optString("userName");
        userType = json.optString("userType");
        isV = json.optString("isV");
        JSONObject quoted = json.optJSONObject("replyInfo"); // the comment it replies to, quoted under it
        // Unlike CommentEntity2, nothing is cleared when replyInfo is missing, so reparsing into a
        // reused item keeps the earlier ReplyInfo.
        if (quoted != null) {
            replyInfo = new ReplyInfo();
            replyInfo.setId(quoted.optString("id"));
            replyInfo.setUid(quoted.optString("uid"));
            replyInfo.setUsername(quoted.optString("username"));
            replyInfo.setContent(quoted.optString("content"));
            replyInfo.setTime(quoted.optString("time"));
        }
    }

    /** A comment of a topic's list: its fields, and the same fields as the entity the list rows read. */
    public void parseFromJson(JSONObject json) {
        parse(json);
        // A new CommentEntity is built on every call, replacing the previous one rather than
        // updating it.
        entity = new CommentEntity();
        entity.parse(json);
    }

    /**
     * Holds the quoted comment's id, author id, author name, content and time, each copied field
     * by field from the nested object in parse.
     */
    public static class ReplyInfo {
        private String content;
        private String id;
        private String time;
        private String uid;
        private String username;

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }
}
