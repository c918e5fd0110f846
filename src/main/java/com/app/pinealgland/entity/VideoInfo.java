/*
 * Holds one video record as plain strings copied out of a JSON object. parseFromJson fills every
 * field from the key of the same name, and the getters only hand back what was last parsed. No
 * field is converted, so counts, times and prices stay text, and callers must parse them
 * themselves. An instance read before parseFromJson returns null from every getter.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class VideoInfo {
    private String aipaiUrl;
    private String capture;
    private String description;
    private String duration;
    private String foreCapture;
    private String foreDuration;
    private String foreUrl;
    private String groupId;
    private String hdlUrl;
    private String id;
    /**
     * Kept as the server's text rather than a boolean, so callers compare the string itself.
     */
    private String isPause;
    private String liveStatus;
    private String maxPopularity;
    private String pic;
    private String playStatus;
    private String price;
    private String showTime;
    private String startTime;
    private String status;
    private String title;
    private String type;
    private String uid;
    private String username;
    /**
     * Text like every other field: a JSON number such as 12 arrives here as "12".
     */
    private String videoCount;

    public String getAipaiUrl() {
        return aipaiUrl;
    }

    public String getCapture() {
        return capture;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getForeCapture() {
        return foreCapture;
    }

    public String getForeDuration() {
        return foreDuration;
    }

    public String getForeUrl() {
        return foreUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHdlUrl() {
        return hdlUrl;
    }

    public String getId() {
        return id;
    }

    public String getIsPause() {
        return isPause;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getMaxPopularity() {
        return maxPopularity;
    }

    public String getPic() {
        return pic;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public String getPrice() {
        return price;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoCount() {
        return videoCount;
    }

    /**
     * Overwrites all 24 fields on each call, so reusing one instance for a second object keeps
     * nothing from the first. A missing key yields an empty string, not null, and a non-string
     * value is stored as its text, so a price of 9.5 becomes "9.5". A null json throws a
     * NullPointerException at the first optString.
     */
    public void parseFromJson(JSONObject json) {
        aipaiUrl = json.optString("aipaiUrl");
        capture = json.optString("capture");
        description = json.optString("description");
        duration = json.optString("duration");
        foreCapture = json.optString("foreCapture");
        foreDuration = json.optString("foreDuration");
        foreUrl = json.optString("foreUrl");
        groupId = json.optString("groupId");
        hdlUrl = json.optString("hdlUrl");
        id = json.optString("id");
        isPause = json.optString("isPause");
        liveStatus = json.optString("liveStatus");
        maxPopularity = json.optString("maxPopularity");
        pic = json.optString("pic");
        playStatus = json.optString("playStatus");
        price = json.optString("price");
        showTime = json.optString("showTime");
        startTime = json.optString("startTime");
        status = json.optString("status");
        title = json.optString("title");
        type = json.optString("type");
        uid = json.optString("uid");
        username = json.optString("username");
        videoCount = json.optString("videoCount");
    }
}
