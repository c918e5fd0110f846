/*
 * Voice recording entry with an attached user, parsed from JSON and passed through Android
 * parcels. parse copies the plain string keys when present and always builds a new
 * CommentEntity.UserInfo from the nested userInfo object. writeToParcel and the Parcel constructor
 * move the same six values in the same order.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceEntity implements Parcelable{
    private String url;//录音文件地址
    private String id;
    private String status;//状态
    private String total;//录音时长
    private String date;//日期
    private CommentEntity.UserInfo userInfo;

    /**
     * Leaves all fields null until parse or the setters fill them.
     */
    public VoiceEntity(){}

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public CommentEntity.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CommentEntity.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void parse(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("total"))
            total = jsonObject.getString("total");

        if (jsonObject.has("id"))
            id = jsonObject.getString("id");

        if (jsonObject.has("status"))
            status = jsonObject.getString("status");

        if (jsonObject.has("url"))
            url = jsonObject.getString("url");
        if (jsonObject.has("date"))
            date = jsonObject.getString("date");

        // userInfo is required: getJSONObject throws JSONException when the key is missing or not
        // an object, after the string fields above have already been set. The new UserInfo is
        // assigned before that call, so on such a failure it stays an empty object.
        userInfo = new CommentEntity.UserInfo();
        userInfo.parse(jsonObject.getJSONObject("userInfo"));
    }

    public static final Creator<VoiceEntity> CREATOR = new Creator<VoiceEntity>() {
        @Override
        public VoiceEntity createFromParcel(Parcel in) {
            return new VoiceEntity(in);
        }

        @Override
        public VoiceEntity[] newArray(int size) {
            return new VoiceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, status, url, total, date, then userInfo. It differs from the field
        // order but must match the Parcel constructor read for read.
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(url);
        dest.writeString(total);
        dest.writeString(date);
        dest.writeParcelable(userInfo, flags);
    }
    public VoiceEntity(Parcel in){
        id = in.readString();
        status = in.readString();
        url = in.readString();
        total = in.readString();
        date = in.readString();
        userInfo = in.readParcelable(CommentEntity.UserInfo.class.getClassLoader());
    }
}
