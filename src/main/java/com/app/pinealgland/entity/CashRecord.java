/*
 * One cash record line, with its date, amount and title as text, filled by parse from a
 * JSONObject; missing keys become empty strings.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class CashRecord {
    private String date;
    private String money;
    private String title;

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public void parse(JSONObject json) {
        date = json.optString("date");
        money = json.optString("money");
        title = json.optString("title");
    }
}
