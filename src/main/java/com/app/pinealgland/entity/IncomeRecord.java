/*
 * Holds one income entry (date, source, message, price, thumbnail, time), read from a JSON object
 * by parse() and exposed through getters.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class IncomeRecord {
    private String date;
    private String from;
    private String message;
    private String price;
    private String thumb;
    private String time;

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTime() {
        return time;
    }

    /**
     * All six values stay as strings; a key absent from json leaves its field as an empty string
     * rather than null.
     */
    public void parse(JSONObject json) {
        date = json.optString("date");
        from = json.optString("from");
        message = json.optString("message");
        price = json.optString("price");
        thumb = json.optString("thumb");
        time = json.optString("time");
    }
}
