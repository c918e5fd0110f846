/*
 * Holds a result code and a message, both read-only; code reads 0 when it was never filled.
 */
package com.app.pinealgland.data.entity;


public class MessageBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
