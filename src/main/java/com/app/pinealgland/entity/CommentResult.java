/*
 * Holds the result of a comment lookup as two parts, a comment and a reply, each parsed from its
 * own nested JSON object. parse builds a new CommentDetail or ReplyDetail only for keys present in
 * the result and leaves the other part as it was. The getters create an empty part on demand, so
 * callers always get an object, whose fields are null when nothing was parsed. CommentDetail is an
 * inner class tied to its CommentResult, while ReplyDetail and CommentAuthor are static and can be
 * built on their own. CommentAuthor is filled from its own JSON object by its own parse, and
 * flagged is set only through setFlagged.
 */
package com.app.pinealgland.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResult {
    private CommentDetail comment;
    private ReplyDetail reply;
    /**
     * Not read from JSON; defaults to false.
     */
    private boolean flagged;

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Creates an empty CommentDetail on first call and keeps it. Repeated calls return the same
     * object, so setters applied to it are seen by the next call.
     */
    public CommentDetail getComment() {
        if (comment == null) {
            comment = new CommentDetail();
        }
        return comment;
    }

    public void setComment(CommentDetail comment) {
        this.comment = comment;
    }

    /**
     * Same lazy creation as getComment, applied to the reply.
     */
    public ReplyDetail getReply() {
        if (reply == null) {
            reply = new ReplyDetail();
        }
        return reply;
    }

    public void setReply(ReplyDetail reply) {
        this.reply = reply;
    }

    /**
     * A missing key leaves the earlier part in place. If a key is present but its value is not a
     * JSON object, getJSONObject throws JSONException; any comment already parsed has been stored
     * by then.
     */
    public void parse(JSONObject result) throws JSONException {
        if (result.has("comment")) {
            comment = new CommentDetail();
            comment.parse(result.getJSONObject("comment"));
        }
        if (result.has("reply")) {
            reply = new ReplyDetail();
            reply.parse(result.getJSONObject("reply"));
        }
    }

    /**
     * Non-static, so it can only be created with an enclosing CommentResult, as getComment and
     * parse do. Its fields stay null until parse or a setter sets them.
     */
    public class CommentDetail {
        private String id;
        private String uid;
        private String username;
        private String content;
        private String isV;
        private String time;
        private String subType;
        private String voiceUrl;
        private String voiceTotal;
        private String price;
        private String sex;


        public void setIsV(String isV) {
            this.isV = isV;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public void setVoiceTotal(String voiceTotal) {
            this.voiceTotal = voiceTotal;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex() {
            return sex;
        }

        public String getSubType() {
            return subType;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public String getVoiceTotal() {
            return voiceTotal;
        }

        public String getPrice() {
            return price;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Writes the same isV field as setIsV.
         */
        public void setIsVAlt(String isV) {
            this.isV = isV;
        }

        public void setTime(String time) {
            this.time = time;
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

        public String getContent() {
            return content;
        }

        public String getIsV() {
            return isV;
        }

        /**
         * Returns the same sex field as getSex.
         */
        public String getSexAlt() {
            return sex;
        }

        public String getTime() {
            return time;
        }

        /**
         * Each key is copied as a string only when present, so a second parse merges into the
         * earlier values instead of clearing them. subType, voiceUrl, voiceTotal and price pass
         * through as strings without checks.
         */
        public void parse(JSONObject jsonObject) throws JSONException {
            if (jsonObject.has("id"))
                id = jsonObject.getString("id");
            if (jsonObject.has("uid"))
                uid = jsonObject.getString("uid");
            if (jsonObject.has("content"))
                content = jsonObject.getString("content");
            if (jsonObject.has("isV"))
                isV = jsonObject.getString("isV");
            if (jsonObject.has("time"))
                time = jsonObject.getString("time");
            if (jsonObject.has("username"))
                username = jsonObject.getString("username");
            if (jsonObject.has("subType"))
                subType = jsonObject.getString("subType");
            if (jsonObject.has("voiceUrl"))
                voiceUrl = jsonObject.getString("voiceUrl");
            if (jsonObject.has("voiceTotal"))
                voiceTotal = jsonObject.getString("voiceTotal");
            if (jsonObject.has("price"))
                price = jsonObject.getString("price");
            if (jsonObject.has("sex"))
                sex = jsonObject.getString("sex");

        }
    }

    /**
     * Static, so it can be built without a CommentResult. It has no isV or voice fields, and grade
     * is kept as the raw string.
     */
    public static class ReplyDetail {
        private String id;
        private String uid;
        private String username;
        private String content;
        private String grade;
        private String time;

        public void setId(String id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setTime(String time) {
            this.time = time;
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

        public String getContent() {
            return content;
        }

        public String getGrade() {
            return grade;
        }

        public String getTime() {
            return time;
        }

        /**
         * Same present-key-only copying as CommentDetail.parse, over id, uid, content, grade, time
         * and username.
         */
        public void parse(JSONObject jsonObject) throws JSONException {
            if (jsonObject.has("id"))
                id = jsonObject.getString("id");
            if (jsonObject.has("uid"))
                uid = jsonObject.getString("uid");
            if (jsonObject.has("content"))
                content = jsonObject.getString("content");
            if (jsonObject.has("grade"))
                grade = jsonObject.getString("grade");
            if (jsonObject.has("time"))
                time = jsonObject.getString("time");
            if (jsonObject.has("username"))
                username = jsonObject.getString("username");
        }
    }

    /**
     * Author details with an active flag that parse never sets; only setActive changes it from
     * false.
     */
    public static class CommentAuthor {
        private String uid;
        private String username;
        private String introduce;
        private String isV;
        private String time;
        private boolean active;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIsV() {
            return isV;
        }

        public void setIsV(String isV) {
            this.isV = isV;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Copies uid, username, introduce, isV and time when present; active is left as it was.
         */
        public void parse(JSONObject jsonObject) throws JSONException {
            if (jsonObject.has("uid"))
                uid = jsonObject.getString("uid");
            if (jsonObject.has("username"))
                username = jsonObject.getString("username");
            if (jsonObject.has("introduce"))
                introduce = jsonObject.getString("introduce");
            if (jsonObject.has("isV"))
                isV = jsonObject.getString("isV");
            if (jsonObject.has("time"))
                time = jsonObject.getString("time");
        }
    }
}
