/*
 * Holds the data of one live room as strings for binding to views. fillFromJson copies each key it
 * finds in a JSON object into the field of the same name and leaves fields whose key is absent
 * untouched, so the same instance can be updated from several partial objects. Every field except
 * jumpType also has a setter; jumpType can be set only from JSON.
 */
package com.app.pinealgland.entity;

import org.json.JSONException;
import org.json.JSONObject;

/*
直播间数据绑定实体
 */
public class RoomEntity {

    /**
     * Each field keeps the raw JSON string, including ones that look numeric such as price,
     * popularity and foreDuration, so any parsing or formatting happens in the caller.
     */
    private String id;
    private String title;
    private String description;
    private String uid;
    private String username;
    private String topic;
    private String price;
    private String startTime;
    private String status;
    private String tag;
    private String type;
    private String foreDuration;
    private String popularity;
    private String pic;
    private String foreUrl;
    private String foreCapture;
    private String aipaiUrl;//爱拍的拉流地址url
    /**
     * The stream address fields are stored exactly as received; nothing in this class checks or
     * builds them.
     */
    private String pushUrl;
    private String hlsUrl;
    /**
     * Has no setter, so fillFromJson is the only place that assigns it.
     */
    private String jumpType;
    private String hdlUrl;
    private String groupId;//群id
    private String recordedTime;
    private String subType;//拉流类型
    private String subAddress;//地址
    private String capture;

    /**
     * Accessors do no validation: setters accept null and empty strings, and getters return null
     * for any field never set.
     */
    public String getCapture() {
        return capture;
    }

    public void setCapture(String capture) {
        this.capture = capture;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public void setSubAddress(String subAddress) {
        this.subAddress = subAddress;
    }

    public String getAipaiUrl() {
        return aipaiUrl;
    }

    public void setAipaiUrl(String aipaiUrl) {
        this.aipaiUrl = aipaiUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getHdlUrl() {
        return hdlUrl;
    }

    public void setHdlUrl(String hdlUrl) {
        this.hdlUrl = hdlUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRecordedTime() {
        return recordedTime;
    }

    public void setRecordedTime(String recordedTime) {
        this.recordedTime = recordedTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * status, type and tag are compared nowhere in this class, so code that chooses views by them
     * works on the raw strings.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getForeDuration() {
        return foreDuration;
    }

    public void setForeDuration(String foreDuration) {
        this.foreDuration = foreDuration;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getForeUrl() {
        return foreUrl;
    }

    public void setForeUrl(String foreUrl) {
        this.foreUrl = foreUrl;
    }

    public String getForeCapture() {
        return foreCapture;
    }

    public void setForeCapture(String foreCapture) {
        this.foreCapture = foreCapture;
    }


    /**
     * Returns null until a JSON object containing jumpType has been passed to fillFromJson.
     */
    public String getJumpType() {
        return jumpType;
    }

    /**
     * Each key is guarded by has(), so an empty JSON object changes nothing. If a getString call
     * still throws JSONException, the stack trace is printed and the keys after it are skipped.
     * Fields assigned before it keep their new values, and the exception never reaches the caller.
     */
    public void fillFromJson(JSONObject json) {
        try {
            // Keys are read in the order the fields are declared, except jumpType, which is read
            // right after type. This order decides which fields are already updated when a read
            // fails.
            if (json.has("id")) {
                this.id = json.getString("id");
            }
            if (json.has("title")) {
                this.title = json.getString("title");
            }
            if (json.has("description")) {
                this.description = json.getString("description");
            }
            if (json.has("uid")) {
                this.uid = json.getString("uid");
            }
            if (json.has("username")) {
                this.username = json.getString("username");
            }
            if (json.has("topic")) {
                this.topic = json.getString("topic");
            }
            if (json.has("price")) {
                this.price = json.getString("price");
            }
            if (json.has("startTime")) {
                this.startTime = json.getString("startTime");
            }
            if (json.has("status")) {
                this.status = json.getString("status");
            }
            if (json.has("tag")) {
                this.tag = json.getString("tag");
            }
            if (json.has("type")) {
                this.type = json.getString("type");
            }
            if (json.has("jumpType")) {
                this.jumpType = json.getString("jumpType");
            }
            if (json.has("foreDuration")) {
                this.foreDuration = json.getString("foreDuration");
            }
            if (json.has("popularity")) {
                this.popularity = json.getString("popularity");
            }
            if (json.has("pic")) {
                this.pic = json.getString("pic");
            }
            if (json.has("foreUrl")) {
                this.foreUrl = json.getString("foreUrl");
            }
            if (json.has("foreCapture")) {
                this.foreCapture = json.getString("foreCapture");
            }
            // A present key overwrites its field even when its value is an empty string, so an
            // object carrying "" for an address clears a value that was set before.
            if (json.has("aipaiUrl")) {
                this.aipaiUrl = json.getString("aipaiUrl");
            }
            if (json.has("pushUrl")) {
                this.pushUrl = json.getString("pushUrl");
            }
            if (json.has("hlsUrl")) {
                this.hlsUrl = json.getString("hlsUrl");
            }
            if (json.has("hdlUrl")) {
                this.hdlUrl = json.getString("hdlUrl");
            }
            if (json.has("groupId")) {
                this.groupId = json.getString("groupId");
            }
            if (json.has("recordedTime")) {
                this.recordedTime = json.getString("recordedTime");
            }
            // subType and subAddress are read independently; an object holding only one of them
            // updates that one and leaves the other as it was.
            if (json.has("subType")) {
                this.subType = json.getString("subType");
            }
            if (json.has("subAddress")) {
                this.subAddress = json.getString("subAddress");
            }
            // capture is the last key read, so it is skipped whenever any earlier getString
            // throws.
            if (json.has("capture")) {
                this.capture = json.getString("capture");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
