/*
 * Adds an emoji's key, name, resource id and content to what Expression provides, each set one by
 * one through a setter.
 */
package com.app.pinealgland.entity;


/**
 * An emoji of the chat's emoji panel; the panel's grid shows it as an Expression.
 */
public class EmojiBean extends Expression {
    private String key;
    private String name;
    /**
     * Stays 0 until setResId is called.
     */
    private int resId;
    private String content;

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
