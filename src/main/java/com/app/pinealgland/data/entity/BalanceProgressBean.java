/*
 * One step of a balance progress list. Its title, message, time and status are set once in the
 * constructor and read through the getters.
 */
package com.app.pinealgland.data.entity;


public class BalanceProgressBean {
    private String msg;
    private String status;
    private String time;
    private String title;

    /**
     * The arguments run title, msg, time, status, which is not the field order, so callers must
     * follow this order.
     */
    public BalanceProgressBean(String title, String msg, String time, String status) {
        this.title = title;
        this.msg = msg;
        this.time = time;
        this.status = status;
    }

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
