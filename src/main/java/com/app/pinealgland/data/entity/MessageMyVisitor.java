/*
 * Holds one visitor with time, uid and username, plus the isFocus flag, which setIsFocus writes
 * and isFocus() reads.
 */
package com.app.pinealgland.data.entity;


public class MessageMyVisitor {
    private boolean isFocus;
    private String time;
    private String uid;
    private String username;
    private boolean focus;

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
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

    public boolean isFocus() {
        return isFocus;
    }
}
