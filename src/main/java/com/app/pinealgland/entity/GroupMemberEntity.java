/*
 * Carries one group member's uid, name, group number and owner flag as strings, read from a JSON
 * object by fillFromJson or set directly through the setters.
 */
package com.app.pinealgland.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberEntity {
    private String uid;
    private String username;
    private String groupNo;
    private String isOwner;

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

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    /**
     * Reads the four keys in order and never throws to the caller. A missing key prints the stack
     * trace and stops there, so earlier fields hold the new values and later ones keep their
     * previous values.
     */
    public void fillFromJson(JSONObject json) {
        try {
            this.uid = json.getString("uid");
            this.username = json.getString("username");
            this.groupNo = json.getString("groupNo");
            this.isOwner = json.getString("isOwner");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
