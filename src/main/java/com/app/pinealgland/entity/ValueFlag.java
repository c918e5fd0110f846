/*
 * Pairs a boolean flag, written through setFlag, with a string value read through getValue.
 */
package com.app.pinealgland.entity;


public class ValueFlag {
    private boolean flag;
    private String value;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getValue() {
        return value;
    }
}
