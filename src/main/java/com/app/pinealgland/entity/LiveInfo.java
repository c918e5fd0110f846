/*
 * Describes a live room: its counters, push URL, room id, video rate and member list. parse()
 * fills everything from a JSON object and tolerates a missing "members" array, while setMembers()
 * lets the list be replaced afterwards.
 */
package com.app.pinealgland.entity;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiveInfo {
    private List<String> members;
    private String clickNum;
    private String giftNum;
    private String praiseNum;
    private String pushUrl;
    private String roomId;
    private int videoRate;

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public String getClickNum() {
        return clickNum;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public List<String> getMembers() {
        return members;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getVideoRate() {
        return videoRate;
    }

    /**
     * Counts stay as strings; videoRate uses optInt, so an absent or non-numeric value gives 0.
     */
    public void parse(JSONObject json) {
        clickNum = json.optString("clickNum");
        giftNum = json.optString("giftNum");
        praiseNum = json.optString("praiseNum");
        pushUrl = json.optString("pushUrl");
        roomId = json.optString("roomId");
        videoRate = json.optInt("videoRate");
        // the room's member uids
        members = new ArrayList<>();
        // optJSONArray returns null when the key is absent or not an array; the loop's null check
        // then leaves members as an empty list instead of throwing.
        JSONArray list = json.optJSONArray("members");
        for (int i = 0; list != null && i < list.length(); i++) {
            // optString(i) turns non-string entries into text, so a numeric entry 123 is stored as
            // "123".
            members.add(list.optString(i));
        }
    }
}
