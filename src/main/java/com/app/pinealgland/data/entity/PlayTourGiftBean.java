/*
 * A mutable holder filled field by field through setters: content, giftType, num, time, uid and
 * username.
 */
package com.app.pinealgland.data.entity;


public class PlayTourGiftBean {
    private String content;
    private String giftType;
    /**
     * An int that stays 0 until setNum is called.
     */
    private int num;
    /**
     * A long, so values past int range fit without overflow.
     */
    private long time;
    private String uid;
    private String username;

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTime(long time) {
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

    public String getGiftType() {
        return giftType;
    }

    public int getNum() {
        return num;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
