/*
 * Holds one order entry, filled from a JSON object by parse. parse copies each top-level key that
 * is present into the matching string field, with orderTime going into date. It also turns the
 * "btn" array into Btn objects, each of which fills itself through its own parse. Fields whose
 * keys are absent keep their earlier values, so on a fresh instance they stay null, and btns stays
 * null when no "btn" key is present.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineOrderBean {

    private String id;
    private String time;
    private String transOrder;
    private String orderTypeText;
    private String serviceStatus;
    private String serviceDurationText;
    private String date;                    //orderTime
    private String isTaste;
    private String serviceStatusTitle;
    private String serviceStatusColor;
    private String price;
    private String serviceType;
    private String serviceDuration;
    private String uid;
    private String username;
    private String isV;
    private String promoCodeMoney;
    private String promoCodeId;

    /**
     * Set only by parse or setBtns, so it is null until a "btn" key has been seen; callers must
     * check before iterating.
     */
    private ArrayList<Btn> btns;

    public String getPromoCodeMoney() {
        return promoCodeMoney;
    }

    public void setPromoCodeMoney(String promoCodeMoney) {
        this.promoCodeMoney = promoCodeMoney;
    }

    public String getPromoCodeId() {
        return promoCodeId;
    }

    public void setPromoCodeId(String promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<Btn> getBtns() {
        return btns;
    }

    public void setBtns(ArrayList<Btn> btns) {
        this.btns = btns;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public String getServiceDurationText() {
        return serviceDurationText;
    }

    public void setServiceDurationText(String serviceDurationText) {
        this.serviceDurationText = serviceDurationText;
    }

    public String getOrderTypeText() {
        return orderTypeText;
    }

    public void setOrderTypeText(String orderTypeText) {
        this.orderTypeText = orderTypeText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsTaste() {
        return isTaste;
    }

    public void setIsTaste(String isTaste) {
        this.isTaste = isTaste;
    }

    public String getServiceStatusTitle() {
        return serviceStatusTitle;
    }

    public void setServiceStatusTitle(String serviceStatusTitle) {
        this.serviceStatusTitle = serviceStatusTitle;
    }

    public String getServiceStatusColor() {
        return serviceStatusColor;
    }

    public void setServiceStatusColor(String serviceStatusColor) {
        this.serviceStatusColor = serviceStatusColor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getTransOrder() {
        return transOrder;
    }

    public void setTransOrder(String transOrder) {
        this.transOrder = transOrder;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Inner (non-static) class, so it can only be created with an enclosing MineOrderBean, as
     * parse does with new Btn(). Holds one entry of the "btn" array, with type, text and color
     * kept as the raw strings from JSON.
     */
    public class Btn {

        /**
         * Package-private, so code in the same package can read these directly without the
         * getters.
         */
        String type;
        String text;
        String color;

        /**
         * Copies type, text and color when present. Its own catch means a failure on one key stops
         * only this entry, and the outer loop still adds the entry to btns with the fields read so
         * far.
         */
        public void parse(JSONObject jsonObject) {
            try {
                if (jsonObject.has("type")) {
                    setType(jsonObject.getString("type"));
                }
                if (jsonObject.has("text")) {
                    setText(jsonObject.getString("text"));
                }
                if (jsonObject.has("color")) {
                    setColor(jsonObject.getString("color"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Fills this order from one JSON object, reading keys in the order written. If any read
     * throws, including a NullPointerException when jsonObject is null, the catch prints the trace
     * and every later key is skipped. The caller gets a partly filled bean rather than the
     * exception.
     */
    public void parse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("id")) {
                setId(jsonObject.getString("id"));
            }
            if (jsonObject.has("time")) {
                setTime(jsonObject.getString("time"));
            }
            if (jsonObject.has("transOrder")) {
                setTransOrder(jsonObject.getString("transOrder"));
            }
            if (jsonObject.has("orderTypeText")) {
                setOrderTypeText(jsonObject.getString("orderTypeText"));
            }
            if (jsonObject.has("serviceStatus")) {
                setServiceStatus(jsonObject.getString("serviceStatus"));
            }
            if (jsonObject.has("serviceDurationText")) {
                setServiceDurationText(jsonObject.getString("serviceDurationText"));
            }
            if (jsonObject.has("orderTime")) {
                setDate(jsonObject.getString("orderTime"));
            }
            if (jsonObject.has("isTaste")) {
                setIsTaste(jsonObject.getString("isTaste"));
            }
            if (jsonObject.has("serviceStatusTitle")) {
                setServiceStatusTitle(jsonObject.getString("serviceStatusTitle"));
            }
            if (jsonObject.has("serviceStatusColor")) {
                setServiceStatusColor(jsonObject.getString("serviceStatusColor"));
            }
            if (jsonObject.has("price")) {
                setPrice(jsonObject.getString("price"));
            }
            if (jsonObject.has("serviceType")) {
                setServiceType(jsonObject.getString("serviceType"));
            }
            if (jsonObject.has("serviceDuration")) {
                setServiceDuration(jsonObject.getString("serviceDuration"));
            }
            if (jsonObject.has("uid")) {
                setUid(jsonObject.getString("uid"));
            }
            if (jsonObject.has("username")) {
                setUsername(jsonObject.getString("username"));
            }
            if (jsonObject.has("isV")) {
                setIsV(jsonObject.getString("isV"));
            }
            if (jsonObject.has("promoCodeMoney")) {
                setPromoCodeMoney(jsonObject.getString("promoCodeMoney"));
            }
            if (jsonObject.has("promoCodeId")) {
                setPromoCodeId(jsonObject.getString("promoCodeId"));
            }

            if (jsonObject.has("btn")) {
                // A fresh list replaces any earlier one before the array is read, so parsing again
                // does not append to old buttons. If "btn" turns out not to be an array,
                // getJSONArray throws after this point and btns is left as an empty list rather
                // than null.
                setBtns(new ArrayList<Btn>());
                JSONArray jsonArray = jsonObject.getJSONArray("btn");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Btn btn = new Btn();
                    // getJSONObject throws if element i is not an object, and the catch below then
                    // ends the loop while keeping the buttons added before it. For example, with
                    // three elements where the second is a plain string, btns holds one Btn.
                    btn.parse(jsonArray.getJSONObject(i));
                    btns.add(btn);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
