package com.app.pinealgland.data.entity;


public class MessageMyVisitor {
    private String time;
    private String uid;
    private String username;
    private boolean focus;
    private boolean isFocus;

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }
}
