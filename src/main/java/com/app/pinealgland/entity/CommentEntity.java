/*
 * Models one comment on a topic. parse copies the flat fields and, when the JSON has a userInfo
 * object, builds a nested UserInfo for the author. UserInfo is Parcelable so the author can be
 * passed on alone in an Intent or Bundle, while CommentEntity itself does not implement
 * Parcelable. Every field has a setter, so a comment can also be assembled by hand.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CommentEntity {
    private String content;
    private String id;
    private String praiseNum;
    private String time;
    private String topic_id;
    private String uid;
    private UserInfo userInfo;
    private String username;
    /**
     * time and addTime are read from their own keys as independent fields, and parse does not
     * derive one from the other.
     */
    private String addTime;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getTime() {
        return time;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getUid() {
        return uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUsername() {
        return username;
    }

    public void parse(JSONObject json) {
        content = json.optString("content");
        id = json.optString("id");
        praiseNum = json.optString("praiseNum");
        time = json.optString("time");
        topic_id = json.optString("topic_id");
        uid = json.optString("uid");
        username = json.optString("username");
        addTime = json.optString("addTime");
        // userInfo is replaced only when the object is present; otherwise it keeps its earlier
        // value, which is null on a new instance, so callers must check for null.
        if (json.optJSONObject("userInfo") != null) {
            userInfo = new UserInfo();
            userInfo.parse(json.optJSONObject("userInfo"));
        }
    }

    public static class UserInfo implements Parcelable {
        /**
         * Rebuilds a UserInfo through the private Parcel constructor, which must read fields in
         * the order writeToParcel writes them: name, pic, sex, uid.
         */
        public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
            public UserInfo createFromParcel(Parcel source) {
                return new UserInfo(source);
            }

            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };

        private String name;
        private Entity.Pic pic;
        private String sex;
        private String uid;

        public UserInfo() {
        }

        private UserInfo(Parcel in) {
            name = in.readString();
            // pic is itself Parcelable and needs its own class loader to be unmarshalled; a null
            // pic written by writeParcelable reads back as null.
            pic = in.readParcelable(Entity.Pic.class.getClassLoader());
            sex = in.readString();
            uid = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeParcelable(pic, flags);
            dest.writeString(sex);
            dest.writeString(uid);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(Entity.Pic pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public Entity.Pic getPic() {
            return pic;
        }

        public String getSex() {
            return sex;
        }

        public String getUid() {
            return uid;
        }

        public void parse(JSONObject json) {
            name = json.optString("name");
            sex = json.optString("sex");
            uid = json.optString("uid");
            // As with userInfo above, pic is left unchanged when the key is missing, so a reused
            // UserInfo can keep an old picture.
            if (json.optJSONObject("pic") != null)
                pic = new Entity.Pic(json.optJSONObject("pic"));
        }
    }
}
