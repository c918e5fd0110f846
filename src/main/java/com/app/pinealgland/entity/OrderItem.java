/*
 * Holds one order's date, message, order number, price and username, filled by parse() from a JSON
 * object.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class OrderItem {
    private String date;
    private String msg;
    private String orderNo;
    private String price;
    private String username;

    public String getDate() {
        return date;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Every value, price and orderNo included, is kept as a string; a missing key gives an empty
     * string.
     */
    public void parse(JSONObject json) {
        date = json.optString("date");
        msg = json.optString("msg");
        orderNo = json.optString("orderNo");
        price = json.optString("price");
        username = json.optString("username");
    }
}
