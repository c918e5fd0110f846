package com.app.pinealgland.entity;


public class ValueFlag {
    private String value;
    private boolean flag;

    public String getValue() {
        return value;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
