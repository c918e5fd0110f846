/*
 * Holds one comment with its content, id, isV, time and author, plus a nested ReplyBean. There are
 * only getters, so the values come from outside, and getReply returns null when no reply was
 * filled.
 */
package com.app.pinealgland.data.entity;


public class MessageCommentListOfZone {
    private String content;
    private String id;
    private String isV;
    private ReplyBean reply;
    private String time;
    private String uid;
    private String username;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getIsV() {
        return isV;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * A reply carries only content, time and username, with no id or uid of its own.
     */
    public static class ReplyBean {
        private String content;
        private String time;
        private String username;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUsername() {
            return username;
        }
    }
}
