/*
 * Holds the details of one audio item: background and sub pictures, text and textStatus, topic,
 * total, URL, the owner's uid and username, and the ids of neighbouring items in preId and nextId.
 * Every value is a string with a getter only. Nothing here checks or converts them, and any field
 * that was never filled reads as null.
 */
package com.app.pinealgland.data.entity;


public class MessageAudioInfo {
    private String back_pic;
    private String detail;
    private String id;
    private String nextId;
    private String preId;
    private String subUsername;
    private String sub_pic;
    private String text;
    private String textStatus;
    private String topic;
    private String total;
    private String uid;
    private String url;
    private String username;

    public String getBack_pic() {
        return back_pic;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getNextId() {
        return nextId;
    }

    public String getPreId() {
        return preId;
    }

    public String getSubUsername() {
        return subUsername;
    }

    public String getSub_pic() {
        return sub_pic;
    }

    public String getText() {
        return text;
    }

    public String getTextStatus() {
        return textStatus;
    }

    public String getTopic() {
        return topic;
    }

    public String getTotal() {
        return total;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }
}
