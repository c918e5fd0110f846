/*
 * Holds one audio item from the server and carries it between components. parse fills the fields
 * from a JSON object in which every key must be present. The Parcelable methods write and read the
 * same fields so the entity can travel in an Intent or Bundle. Some getters follow the server's
 * underscore keys while the fields use camelCase. The two IconUrls objects go after all strings,
 * each led by a presence byte.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioEntity implements Parcelable {
    private String uid;

    private String username;
    private IconUrls userIcon;
    private String subUsername;
    private String subUid;
    private IconUrls subUserIcon;
    private String url;
    private String topic;
    private String backPic;
    private String detail;
    private String total;
    private String size;
    private String playNum;
    private String id;
    private String lockPic;
    private String subPic;
    private String textStatus;
    private String text;
    private String commentNum;
    private String currentTime;
    /**
     * Kept as a String; isLiveRoom returns it unchanged, not a boolean, and parse never sets it.
     */
    private String liveRoom;
    private String preId;
    private String nextId;

    public AudioEntity() {
    }

    public String isLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(String liveRoom) {
        this.liveRoom = liveRoom;
    }

    public String getLockPic() {
        return lockPic;
    }

    public void setLockPic(String lockPic) {
        this.lockPic = lockPic;
    }

    /**
     * Named after the JSON key sub_pic that parse reads into subPic.
     */
    public String getSub_pic() {
        return subPic;
    }

    public void setSub_pic(String sub_pic) {
        this.subPic = sub_pic;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    /**
     * Named after the JSON key android_back_pic that parse reads into backPic.
     */
    public String getBack_pic() {
        return backPic;
    }

    public void setBack_pic(String android_back_pic) {
        this.backPic = android_back_pic;
    }

    public String getSubUsername() {
        return subUsername;
    }

    public void setSubUsername(String subUsername) {
        this.subUsername = subUsername;
    }

    public String getSubUid() {
        return subUid;
    }

    public void setSubUid(String subUid) {
        this.subUid = subUid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public IconUrls getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(IconUrls userIcon) {
        this.userIcon = userIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Named after the JSON key play_num. DownloadTasks copies this value into a Down row's
     * playNum.
     */
    public String getPlay_num() {
        return playNum;
    }

    public void setPlay_num(String play_num) {
        this.playNum = play_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment_num() {
        return commentNum;
    }

    public void setComment_num(String comment_num) {
        this.commentNum = comment_num;
    }

    public IconUrls getSubUserIcon() {
        return subUserIcon;
    }

    public void setSubUserIcon(IconUrls subUserIcon) {
        this.subUserIcon = subUserIcon;
    }

    public String getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(String textStatus) {
        this.textStatus = textStatus;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The order of writes is the parcel format. The Parcel constructor reads the same 21 strings
     * in the same order and then the two icons, so adding or moving a field means changing both
     * places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.backPic);
        dest.writeString(this.preId);
        dest.writeString(this.subPic);
        dest.writeString(this.lockPic);
        dest.writeString(this.nextId);
        dest.writeString(this.subUsername);
        dest.writeString(this.subUid);
        dest.writeString(this.total);
        dest.writeString(this.topic);
        dest.writeString(this.detail);
        dest.writeString(this.url);
        dest.writeString(this.size);
        dest.writeString(this.playNum);
        dest.writeString(this.id);
        dest.writeString(this.commentNum);
        dest.writeString(this.liveRoom);
        dest.writeString(this.currentTime);
        dest.writeString(this.textStatus);
        dest.writeString(this.text);
        // userIcon before subUserIcon, the same order the constructor reads them.
        writeIcon(dest, this.userIcon);
        writeIcon(dest, this.subUserIcon);
    }

    /**
     * Writes 1 followed by big, small and normal, or only 0 for a null icon. A missing icon costs
     * one byte and reads back as null.
     */
    private void writeIcon(Parcel dest, IconUrls icon) {
        dest.writeByte((byte) (icon != null ? 1 : 0));
        if (icon != null) {
            dest.writeString(icon.getBig());
            dest.writeString(icon.getSmall());
            dest.writeString(icon.getNormal());
        }
    }

    /**
     * Reads the flag byte first. The string order big, small, normal must match writeIcon or the
     * values land in the wrong fields.
     */
    private IconUrls readIcon(Parcel in) {
        if (in.readByte() == 0) {
            return null;
        }
        // IconUrls is a non-static inner class, so it can be created here only because readIcon
        // runs on an AudioEntity instance.
        IconUrls icon = new IconUrls();
        icon.setBig(in.readString());
        icon.setSmall(in.readString());
        icon.setNormal(in.readString());
        return icon;
    }

    /**
     * Used by CREATOR to rebuild an entity from a parcel written by writeToParcel; currentTime and
     * liveRoom are restored here as well.
     */
    protected AudioEntity(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.backPic = in.readString();
        this.preId = in.readString();
        this.subPic = in.readString();
        this.lockPic = in.readString();
        this.nextId = in.readString();
        this.subUsername = in.readString();
        this.subUid = in.readString();
        this.total = in.readString();
        this.topic = in.readString();
        this.detail = in.readString();
        this.url = in.readString();
        this.size = in.readString();
        this.playNum = in.readString();
        this.id = in.readString();
        this.commentNum = in.readString();
        this.liveRoom = in.readString();
        this.currentTime = in.readString();
        this.textStatus = in.readString();
        this.text = in.readString();
        this.userIcon = readIcon(in);
        this.subUserIcon = readIcon(in);
    }

    /**
     * The framework looks up this static field by name to unparcel the type.
     */
    public static final Creator<AudioEntity> CREATOR = new Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel source) {
            return new AudioEntity(source);
        }

        @Override
        public AudioEntity[] newArray(int size) {
            return new AudioEntity[size];
        }
    };


    /**
     * Uses getString and getJSONObject throughout, so any missing key throws JSONException and
     * leaves the entity partly filled with whatever was read before it. uid and username are read
     * twice from the same key and get the same value. currentTime and liveRoom keep their previous
     * values.
     */
    public void parse(JSONObject json) throws JSONException {
        uid = json.getString("uid");
        username = json.getString("username");
        commentNum = json.getString("comment_num");
        detail = json.getString("detail");
        id = json.getString("id");
        playNum = json.getString("play_num");
        size = json.getString("size");
        subUid = json.getString("subUid");
        subUserIcon = new IconUrls();
        // The key must hold a JSON object; a string or JSON null value throws JSONException.
        JSONObject user3 = json.getJSONObject("subUserIcon");
        subUserIcon.parse(user3);

        subUsername = json.getString("subUsername");
        topic = json.getString("topic");
        backPic = json.getString("android_back_pic");
        total = json.getString("total");
        uid = json.getString("uid");
        url = json.getString("url");
        userIcon = new IconUrls();
        JSONObject user2 = json.getJSONObject("userIcon");
        userIcon.parse(user2);
        username = json.getString("username");
        preId = json.getString("preId");
        nextId = json.getString("nextId");
        subPic = json.getString("sub_pic");
        lockPic = json.getString("lock_pic");
        textStatus = json.getString("textStatus");
        text = json.getString("text");
    }

    /**
     * Non-static, so each instance keeps a reference to its enclosing AudioEntity and can only be
     * created from one.
     */
    public class IconUrls{
        private String big;
        private String small;
        private String normal;

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        /**
         * All three keys are required; a missing one throws after the earlier fields are already
         * set.
         */
        public void parse(JSONObject json) throws JSONException{
            big = json.getString("big");
            normal = json.getString("normal");
            small = json.getString("small");
        }
    }

}
