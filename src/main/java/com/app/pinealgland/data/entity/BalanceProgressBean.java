package com.app.pinealgland.data.entity;


public class BalanceProgressBean {
    private String msg;
    private String status;
    private String time;
    private String title;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
