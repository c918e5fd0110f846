/*
 * Carries one notification payload parsed from JSON: parse copies every known key into its field,
 * and the getters hand the values to whatever displays or acts on the message. The class is
 * Serializable so a whole instance can be placed in an Intent or Bundle, and every field must
 * therefore stay a serializable type. Almost every value is kept as text, even ones that look
 * numeric such as age, rank or labelCount, so callers must parse them when they need numbers.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;
import java.io.Serializable;

public class UMengEntity implements Serializable {
    /**
     * This is the only numeric field; parse reads it with optInt, so a missing or non-numeric
     * value becomes 0.
     */
    private int newType;
    private String sex;
    private String subContent;
    private String uid;
    private String username;
    private String voiceDuration;
    private String voiceUrl;
    private String age;
    private String callTime;
    private String content;
    private String id;
    private String introduce;
    private String isV;
    private String label;
    private String labelColor;
    private String labelCount;
    private String message;
    private String miniCharge;
    private String pic;
    private String rank;
    private String remark;
    /**
     * Names with underscores, such as response_uid and topic_id, match the JSON keys read in
     * parse, and their getters keep the underscore.
     */
    private String response_uid;
    private String tag;
    private String topic_id;
    private String type;
    private String url;

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getAge() {
        return age;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsV() {
        return isV;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public String getLabelCount() {
        return labelCount;
    }

    public String getMessage() {
        return message;
    }

    public String getMiniCharge() {
        return miniCharge;
    }

    public int getNewType() {
        return newType;
    }

    public String getPic() {
        return pic;
    }

    public String getRank() {
        return rank;
    }

    public String getRemark() {
        return remark;
    }

    public String getResponse_uid() {
        return response_uid;
    }

    public String getSex() {
        return sex;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getTag() {
        return tag;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Overwrites every field on each call, including any values set earlier through the setters.
     * optString turns a missing key into an empty string and a non-string value, such as a number,
     * into its text, so no String field is null after this runs.
     */
    public void parse(JSONObject json) {
        // The keys are read one by one with no check on which kind of payload this is; an object
        // lacking all of them still parses into a blank entity.
        newType = json.optInt("newType");
        sex = json.optString("sex");
        subContent = json.optString("subContent");
        uid = json.optString("uid");
        username = json.optString("username");
        voiceDuration = json.optString("voiceDuration");
        voiceUrl = json.optString("voiceUrl");
        age = json.optString("age");
        callTime = json.optString("callTime");
        content = json.optString("content");
        id = json.optString("id");
        introduce = json.optString("introduce");
        isV = json.optString("isV");
        label = json.optString("label");
        labelColor = json.optString("labelColor");
        labelCount = json.optString("labelCount");
        message = json.optString("message");
        miniCharge = json.optString("miniCharge");
        pic = json.optString("pic");
        rank = json.optString("rank");
        remark = json.optString("remark");
        response_uid = json.optString("response_uid");
        tag = json.optString("tag");
        topic_id = json.optString("topic_id");
        type = json.optString("type");
        url = json.optString("url");
    }
}
