/*
 * Holds the fields of one chat message as plain text with no parsing of its own; some fields can
 * only be written through this class and others can only be read.
 */
package com.app.pinealgland.entity;


public class ChatMessage2 {
    private String content;
    private String foreMsg;
    private String from;
    private String msgType;
    private String name;
    private String noticeMsg;
    private String sellMsg;
    private String sellUid;
    private String selfText;
    private String systemMsg;
    private String systemTitle;
    private String targetUid;
    private String type;
    private String uid;
    /**
     * userName and username are separate fields whose getters, getUserName and getUsername, differ
     * only in case, so calling the wrong one returns a different value.
     */
    private String userName;
    private String username;

    public void setContent(String content) {
        this.content = content;
    }

    public void setForeMsg(String foreMsg) {
        this.foreMsg = foreMsg;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public void setSellMsg(String sellMsg) {
        this.sellMsg = sellMsg;
    }

    public void setSellUid(String sellUid) {
        this.sellUid = sellUid;
    }

    public String getContent() {
        return content;
    }

    public String getSelfText() {
        return selfText;
    }

    public String getSystemMsg() {
        return systemMsg;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public String getTargetUid() {
        return targetUid;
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

    public String getUsername() {
        return username;
    }
}
