/*
 * A generic envelope whose data is typed by T, so one class serves every reply shape. code, msg
 * and data have setters; count can only be written reflectively and reads 0 when absent.
 */
package com.app.pinealgland.data.entity;

/**
 * The server's reply envelope: {"code":0,"msg":"...","data":...}; code 0 is success.
 */
public class MessageWrapper<T> {
    private int code;
    private String msg;
    private T data;
    /** The list's total, which some list replies carry beside their data. */
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
