/*
 * Holds four strings that Gson fills by matching the JSON keys uid, topTitle, viewRate and title
 * to the field names; the getters and setters just store and return them.
 */
package com.app.pinealgland.data.entity;

import com.google.gson.Gson;

public class PopDateEntity {


    private String uid;
    private String topTitle;
    private String viewRate;
    private String title;

    public static PopDateEntity objectFromData(String str) {

        // A new Gson is built on each call, and malformed JSON makes Gson throw rather than return
        // a partial object.
        return new Gson().fromJson(str, PopDateEntity.class);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getViewRate() {
        return viewRate;
    }

    public void setViewRate(String viewRate) {
        this.viewRate = viewRate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
