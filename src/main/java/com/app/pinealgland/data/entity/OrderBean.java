/*
 * Holds an order and its payment parameters as returned in a JSON response. parse copies each key
 * that is present into the field of the same name as a string. Fields for absent keys keep their
 * previous value, which is null on a new instance. Nothing is validated or converted, so money and
 * timestamp stay as the text received.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class OrderBean {

    private String productName;
    private String productDescription;
    private String orderid;
    private String tradeNO;
    private String serviceDuration;
    /**
     * prepay_id, nonce_str, timestamp and sign keep the exact spelling of their JSON keys,
     * underscores included, because parse maps each key to the field of the same name.
     */
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;
    private String money;
    private String userCreate;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTradeNO() {
        return tradeNO;
    }

    public void setTradeNO(String tradeNO) {
        this.tradeNO = tradeNO;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUserCreate() {
        return userCreate;
    }

    public void setUserCreate(String userCreate) {
        this.userCreate = userCreate;
    }

    /**
     * Keys are read in declaration order inside one try block. If any read throws, including a
     * NullPointerException for a null jsonObject, the stack trace is printed and every later key
     * is skipped. For example, a failure on tradeNO leaves serviceDuration through userCreate
     * unset, while productName, productDescription and orderid are kept.
     */
    public void parse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("productName")) {
                setProductName(jsonObject.getString("productName"));
            }

            if (jsonObject.has("productDescription")) {
                setProductDescription(jsonObject.getString("productDescription"));
            }
            if (jsonObject.has("orderid")) {
                setOrderid(jsonObject.getString("orderid"));
            }
            if (jsonObject.has("tradeNO")) {
                setTradeNO(jsonObject.getString("tradeNO"));
            }
            if (jsonObject.has("serviceDuration")) {
                setServiceDuration(jsonObject.getString("serviceDuration"));
            }
            if (jsonObject.has("prepay_id")) {
                setPrepay_id(jsonObject.getString("prepay_id"));
            }
            if (jsonObject.has("nonce_str")) {
                setNonce_str(jsonObject.getString("nonce_str"));
            }
            if (jsonObject.has("timestamp")) {
                setTimestamp(jsonObject.getString("timestamp"));
            }
            if (jsonObject.has("sign")) {
                setSign(jsonObject.getString("sign"));
            }
            if (jsonObject.has("money")) {
                setMoney(jsonObject.getString("money"));
            }
            if (jsonObject.has("userCreate")) {
                setUserCreate(jsonObject.getString("userCreate"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
