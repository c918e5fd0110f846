package com.app.pinealgland.entity;


public class EmojiBean {
    private String content;
    private String name;
    private int resId;
    private String type;
    private String key;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getType() {
        return type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
