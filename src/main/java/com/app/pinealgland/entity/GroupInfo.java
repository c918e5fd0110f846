/*
 * Holds a group's details and its member list, built by fillFromJson() from a JSON object that
 * must contain a "members" array. The string fields are read leniently and each member object is
 * handed to UserEntity.parse(). The intro, notice and schoolBeginsTime setters let those three be
 * edited afterwards.
 */
package com.app.pinealgland.entity;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfo {
    private String intro;
    private String notice;
    private String schoolBeginsTime;
    private String freezeState;
    private String groupId;
    private String groupName;
    private String groupNum;
    private List<UserEntity> members;
    private String ownerFlag;

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSchoolBeginsTime(String schoolBeginsTime) {
        this.schoolBeginsTime = schoolBeginsTime;
    }

    public String getFreezeState() {
        return freezeState;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getIntro() {
        return intro;
    }

    public List<UserEntity> getMembers() {
        return members;
    }

    public String getNotice() {
        return notice;
    }

    public String getOwnerFlag() {
        return ownerFlag;
    }

    public String getSchoolBeginsTime() {
        return schoolBeginsTime;
    }

    /**
     * The string fields are assigned before the array is read. If "members" is missing or not an
     * array, the JSONException escapes with those fields already updated and members left as an
     * empty list.
     */
    public void fillFromJson(JSONObject json) throws JSONException {
        intro = json.optString("intro");
        notice = json.optString("notice");
        schoolBeginsTime = json.optString("schoolBeginsTime");
        freezeState = json.optString("freezeState");
        groupId = json.optString("groupId");
        groupName = json.optString("groupName");
        groupNum = json.optString("groupNum");
        ownerFlag = json.optString("ownerFlag");
        // A fresh list on every call, so parsing twice never appends the same members twice.
        members = new ArrayList<>();
        JSONArray list = json.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            UserEntity member = new UserEntity();
            // getJSONObject(i) throws if an element is not an object, ending the loop with only
            // the members read so far.
            member.parse(list.getJSONObject(i));
            members.add(member);
        }
    }
}
