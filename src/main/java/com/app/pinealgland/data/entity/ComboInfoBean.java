package com.app.pinealgland.data.entity;

import java.io.Serializable;

import java.util.ArrayList;
import org.json.JSONObject;

public class ComboInfoBean {
    private ArrayList<Custom> customs;
    private String isCall;
    private String isText;
    private String validation;

    public ArrayList<Custom> getCustoms() {
        return customs;
    }

    public void setCustoms(ArrayList<Custom> customs) {
        this.customs = customs;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }

    public String getIsCall() {
        return isCall;
    }

    public String getIsText() {
        return isText;
    }

    public String getValidation() {
        return validation;
    }

    public void parse(JSONObject json) {
        isCall = json.optString("isCall");
        isText = json.optString("isText");
        validation = json.optString("validation");
    }

    public static class Custom implements Serializable {
        private String duration;
        private String id;
        private String introduction;
        private String name;
        private String status;
        private String totalPrice;

        public String getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void parse(JSONObject json) {
            duration = json.optString("duration");
            id = json.optString("id");
            introduction = json.optString("introduction");
            name = json.optString("name");
            status = json.optString("status");
            totalPrice = json.optString("totalPrice");
        }
    }
}
