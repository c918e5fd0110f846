/*
 * One client remark, filled from JSON by parse. check is the only field a caller can change
 * afterwards, through setCheck.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class ClientRemarkBean {
    private boolean check;
    private String date;
    private String id;
    private String remark;
    private String serviceTest;
    private String tag;
    private String typeText;
    private String voice;

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceTest() {
        return serviceTest;
    }

    public String getTag() {
        return tag;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getVoice() {
        return voice;
    }

    public boolean isCheck() {
        return check;
    }

    public void parse(JSONObject json) {
        // optBoolean gives false when the key is missing, and it also accepts the strings "true"
        // and "false".
        check = json.optBoolean("check");
        date = json.optString("date");
        id = json.optString("id");
        remark = json.optString("remark");
        serviceTest = json.optString("serviceTest");
        tag = json.optString("tag");
        typeText = json.optString("typeText");
        voice = json.optString("voice");
    }
}
