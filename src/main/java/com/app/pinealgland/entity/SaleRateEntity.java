/*
 * Holds a sale's click rate, amount and name, built in one step from a JSON string by Gson.
 */
package com.app.pinealgland.entity;

import com.google.gson.Gson;

public class SaleRateEntity {
    private String clickRate;
    private String saleAmount;
    private String saleName;

    public String getClickRate() {
        return clickRate;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getSaleName() {
        return saleName;
    }

    /**
     * Gson fills fields by matching their names and ignores unknown keys; malformed JSON throws
     * JsonSyntaxException.
     */
    public static SaleRateEntity parse(String str) {
        return new Gson().fromJson(str, SaleRateEntity.class);
    }
}
