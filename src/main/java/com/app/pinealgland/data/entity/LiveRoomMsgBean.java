/*
 * Holds one live-room chat line: its text, an optional gift picture URL, a reword flag and the
 * sender's uid and username. Callers build it field by field through setters, so unset strings
 * stay null and reword stays false.
 */
package com.app.pinealgland.data.entity;


public class LiveRoomMsgBean {
    private String content;
    private String giftUrl;
    private boolean reword;
    private String uid;
    private String username;

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setReword(boolean reword) {
        this.reword = reword;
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

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isReword() {
        return reword;
    }
}
