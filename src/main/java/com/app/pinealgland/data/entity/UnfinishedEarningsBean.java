/*
 * Holds one pending earnings entry as text fields with getters only. Nothing in this class assigns
 * them, and because money is a String, any arithmetic needs parsing first.
 */
package com.app.pinealgland.data.entity;


public class UnfinishedEarningsBean {
    private String detail;
    private String id;
    private String money;
    private String time;
    private String title;
    private String uid;
    private String username;

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
