/*
 * Read-only holder of a code string, an int resource id and an int type; no method here assigns
 * the fields.
 */
package com.app.pinealgland.entity;


public class Expression {
    private String code;
    private int resId;
    private int type;

    public String getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }
}
