/*
 * Holds one live-room record as strings and fills itself from a JSON object through parse. parse
 * copies each recognised key into its field through the matching setter, then appends the rankList
 * array to a list that the getter hands out directly. Every scalar stays a String, so numeric
 * values such as popularity or onlineNum are left for callers to convert. id has no key in parse
 * and is filled only through setId.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播类
 */

public class LiveRoomBean {
    private String id;
    private String agoraKey;
    private String giftPersonNum;
    private String giftNum;
    private String groupId;
    private String popularity;
    private String channelName;
    private String title;
    private String type;
    private String username;
    private String uid;
    /**
     * Created once with the object and never replaced; there is no setter, so parse appends into
     * this same list and getRankList returns it, letting callers see and change it in place.
     */
    private ArrayList<String> rankList = new ArrayList<>();
    private String agoraRecordKey;
    private String duration;
    private String userIntroduce;
    private String playbackUrl;
    private String onlineNum;
    private String radioCurrentTime;
    private String isFocus;

    /**
     * Each key is checked with has before it is read, so an absent key leaves the field untouched:
     * null for a fresh object, or the earlier value on reuse. Keys are read in the order written;
     * if one read throws, the catch ends the method, so later keys are skipped while earlier ones
     * stay set. A null argument throws at the first has call, which the catch also swallows.
     */
    public void parse(JSONObject jsonParam) {
        try {
            if (jsonParam.has("uid")) {
                // getString on Android's org.json coerces non-string values, so a numeric uid such
                // as 1024 is stored as "1024".
                setUid(jsonParam.getString("uid"));
            }
            if (jsonParam.has("radioCurrentTime")) {
                setRadioCurrentTime(jsonParam.getString("radioCurrentTime"));
            }

            if (jsonParam.has("username")) {
                setUsername(jsonParam.getString("username"));
            }
            if (jsonParam.has("type")) {
                setType(jsonParam.getString("type"));
            }
            if (jsonParam.has("title")) {
                setTitle(jsonParam.getString("title"));
            }
            if (jsonParam.has("channelName")) {
                setChannelName(jsonParam.getString("channelName"));
            }
            if (jsonParam.has("popularity")) {
                setPopularity(jsonParam.getString("popularity"));
            }
            if (jsonParam.has("groupId")) {
                setGroupId(jsonParam.getString("groupId"));
            }
            if (jsonParam.has("giftNum")) {
                setGiftNum(jsonParam.getString("giftNum"));
            }
            if (jsonParam.has("giftPersonNum")) {
                setGiftPersonNum(jsonParam.getString("giftPersonNum"));
            }
            if (jsonParam.has("agoraKey")) {
                setAgoraKey(jsonParam.getString("agoraKey"));
            }
            if (jsonParam.has("isFocus")) {
                setIsFocus(jsonParam.getString("isFocus"));
            }
            if (jsonParam.has("duration")) {
                setDuration(jsonParam.getString("duration"));
            }
            if (jsonParam.has("agoraRecordKey")) {
                setAgoraRecordKey(jsonParam.getString("agoraRecordKey"));
            }
            if (jsonParam.has("userIntroduce")) {
                setUserIntroduce(jsonParam.getString("userIntroduce"));
            }
            if (jsonParam.has("playbackUrl")) {
                setPlaybackUrl(jsonParam.getString("playbackUrl"));
            }
            if (jsonParam.has("onlineNum")) {
                setOnlineNum(jsonParam.getString("onlineNum"));
            }
            // Elements are appended without clearing the list first, so calling parse twice on the
            // same object with a two-element rankList leaves four entries.
            if (jsonParam.has("rankList")) {
                //Rank详情
                JSONArray jsonArray = jsonParam.getJSONArray("rankList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    rankList.add(jsonArray.getString(i));
                }
            }


        } catch (Exception ex) {
            // Errors are only printed; callers get no signal and must check fields for null
            // themselves.
            ex.printStackTrace();
        }
    }

    public String getRadioCurrentTime() {
        return radioCurrentTime;
    }

    public void setRadioCurrentTime(String radioCurrentTime) {
        this.radioCurrentTime = radioCurrentTime;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgoraRecordKey() {
        return agoraRecordKey;
    }

    public void setAgoraRecordKey(String agoraRecordKey) {
        this.agoraRecordKey = agoraRecordKey;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUserIntroduce() {
        return userIntroduce;
    }

    public void setUserIntroduce(String userIntroduce) {
        this.userIntroduce = userIntroduce;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the live list rather than a copy, so it is never null but is empty when rankList was
     * absent.
     */
    public ArrayList<String> getRankList() {
        return rankList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftPersonNum() {
        return giftPersonNum;
    }

    public void setGiftPersonNum(String giftPersonNum) {
        this.giftPersonNum = giftPersonNum;
    }

    public String getAgoraKey() {
        return agoraKey;
    }

    public void setAgoraKey(String agoraKey) {
        this.agoraKey = agoraKey;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }
}
