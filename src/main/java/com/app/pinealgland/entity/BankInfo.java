/*
 * Holds a user's payout details for two routes, an Alipay account and a bank card, along with
 * links to the front and back ID card images. parse fills every field from one JSONObject, and the
 * getters only read them.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class BankInfo {
    private String alipayAccount;
    /**
     * Each account number has a separate confirmation copy; nothing in this class compares the
     * two, so a mismatch survives parse unchanged.
     */
    private String alipayConfirmAccount;
    private String alipayUserMobile;
    private String alipayUsername;
    private String backIdCardUrl;
    private String bankCardNo;
    private String bankConfirmCardNo;
    private String bankName;
    private String bankSubName;
    private String bankUserMobile;
    private String bankUsername;
    private String frontIdCardUrl;

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayConfirmAccount() {
        return alipayConfirmAccount;
    }

    public String getAlipayUserMobile() {
        return alipayUserMobile;
    }

    public String getAlipayUsername() {
        return alipayUsername;
    }

    public String getBackIdCardUrl() {
        return backIdCardUrl;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankConfirmCardNo() {
        return bankConfirmCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankSubName() {
        return bankSubName;
    }

    public String getBankUserMobile() {
        return bankUserMobile;
    }

    public String getBankUsername() {
        return bankUsername;
    }

    public String getFrontIdCardUrl() {
        return frontIdCardUrl;
    }

    /**
     * Overwrites all twelve fields; a missing key becomes an empty string, so an account that was
     * never sent looks the same as one sent empty.
     */
    public void parse(JSONObject json) {
        alipayAccount = json.optString("alipayAccount");
        alipayConfirmAccount = json.optString("alipayConfirmAccount");
        alipayUserMobile = json.optString("alipayUserMobile");
        alipayUsername = json.optString("alipayUsername");
        backIdCardUrl = json.optString("backIdCardUrl");
        bankCardNo = json.optString("bankCardNo");
        bankConfirmCardNo = json.optString("bankConfirmCardNo");
        bankName = json.optString("bankName");
        bankSubName = json.optString("bankSubName");
        bankUserMobile = json.optString("bankUserMobile");
        bankUsername = json.optString("bankUsername");
        frontIdCardUrl = json.optString("frontIdCardUrl");
    }
}
