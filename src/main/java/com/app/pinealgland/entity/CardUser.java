/*
 * Pairs a user id with a user name, both stored as text and set and read through plain setters and
 * getters.
 */
package com.app.pinealgland.entity;


public class CardUser {
    private String uid;
    private String username;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
