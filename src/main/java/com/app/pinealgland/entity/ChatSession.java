/*
 * Models a chat session entry and its peer user, built from the JSON shape in the comment below.
 * ChatSession.parse reads the top-level keys and always gives the session a fresh SessionUser.
 * That SessionUser parses the nested userInfo object and in turn always gets a fresh Entity.Pic.
 * After parse, initialAddTime holds the addTime just read, and later calls to setAddTime leave it
 * unchanged. parse never touches count.
 */
package com.app.pinealgland.entity;

import org.json.JSONException;
import org.json.JSONObject;

// Session format
//{
//        sid: {SID},
//        addTime: {TIME},
//        status: {STATUS},
//        tag: {TAG},
//        userType: {TYPE},
//        userInfo: {
//        uid: {UID},
//        name: {NAME},
//        pic: {PIC}
//        }
//        }
public class ChatSession {
    private String sid;
    private long addTime;
    private String status;
    private String tag;
    private String userType;
    private SessionUser userInfo;
    private String note;
    /**
     * count starts at 0 and changes only through setCount and incrementCount.
     */
    private int count;

    // addTime as it was when the session was parsed
    private long initialAddTime;
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public SessionUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SessionUser userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Never returns null: an unset note reads as an empty string.
     */
    public String getNote() {
        if (note == null) {
            return "";
        }
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void parse(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("addTime"))
            addTime = jsonObject.getLong("addTime");
        if (jsonObject.has("sid"))
            sid = jsonObject.getString("sid");
        if (jsonObject.has("status"))
            status = jsonObject.getString("status");
        if (jsonObject.has("tag"))
            tag = jsonObject.getString("tag");
        // A new SessionUser is assigned even when there is no userInfo key, so getUserInfo is
        // non-null after any parse that gets this far. Without the key, that user keeps its
        // defaults.
        userInfo = new SessionUser();
        if (jsonObject.has("userInfo")) {
            userInfo.parse(jsonObject.getJSONObject("userInfo"));
        }
        if (jsonObject.has("userType"))
            userType = jsonObject.getString("userType");
        // Read after userType, so when both keys exist the "type" value wins.
        if (jsonObject.has("type"))
            userType = jsonObject.getString("type");
        // If addTime was absent, this copies whatever addTime held before the call, which is 0 on
        // a new object.
        initialAddTime = addTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void incrementCount() {
        ++count;
    }

    public long getInitialAddTime() {
        return initialAddTime;
    }

    public void setInitialAddTime(long initialAddTime) {
        this.initialAddTime = initialAddTime;
    }

    /**
     * Peer user of a session. name and uid default to empty strings and isV and type default to
     * "0"; parse keeps those defaults for any missing key.
     */
    public static class SessionUser {
        private String name = "";
        private Entity.Pic pic;
        private String uid = "";
        private String isV = "0";
        private String type = "0";

        public String getIsV() {
            return isV;
        }

        public void setIsV(String isV) {
            this.isV = isV;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Entity.Pic getPic() {
            return pic;
        }

        public void setPic(Entity.Pic pic) {
            this.pic = pic;
        }

        public void parse(JSONObject jsonObject) throws JSONException {
            if (jsonObject.has("name"))
                name = jsonObject.getString("name");

            // Default constructor to make sure it's not null
            pic = new Entity.Pic();
            // pic is replaced on every parse, so an earlier Pic is dropped even when the new JSON
            // has no pic key.
            if (jsonObject.has("pic"))
                pic.parse(jsonObject.getJSONObject("pic"));

            if (jsonObject.has("uid"))
                uid = jsonObject.getString("uid");

            if(jsonObject.has("isV"))
                isV = jsonObject.getString("isV");

            if(jsonObject.has("type"))
                type = jsonObject.getString("type");
        }
    }

}
