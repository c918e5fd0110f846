/*
 * A chat partner's profile. parse fills thirteen string fields from a JSONObject, and Parcelable
 * support lets it travel between activities. Only the four is* flags have setters; every other
 * field changes only through parse or a Parcel.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** Parcelable: the order and call screens read it with getParcelableExtra. */
public class ChatUserEntity implements Parcelable {
    /**
     * Rebuilds through the private Parcel constructor. newArray gives the platform a typed array
     * of nulls.
     */
    public static final Parcelable.Creator<ChatUserEntity> CREATOR = new Parcelable.Creator<ChatUserEntity>() {
        public ChatUserEntity createFromParcel(Parcel source) {
            return new ChatUserEntity(source);
        }

        public ChatUserEntity[] newArray(int size) {
            return new ChatUserEntity[size];
        }
    };

    private String isFocus;
    private String isMyBeBlack;
    private String isMyBlack;
    private String isV;
    private String mobile;
    private String originalName;
    private String serviceText;
    private String status;
    private String storeId;
    private String titleText;
    private String type;
    private String uid;
    private String username;

    public ChatUserEntity() {
    }

    /**
     * Reads in the exact order that writeToParcel writes, isFocus first and username last. A new
     * field must be added at the same place in both methods.
     */
    private ChatUserEntity(Parcel in) {
        isFocus = in.readString();
        isMyBeBlack = in.readString();
        isMyBlack = in.readString();
        isV = in.readString();
        mobile = in.readString();
        originalName = in.readString();
        serviceText = in.readString();
        status = in.readString();
        storeId = in.readString();
        titleText = in.readString();
        type = in.readString();
        uid = in.readString();
        username = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, because writeString and readString both keep null.
        dest.writeString(isFocus);
        dest.writeString(isMyBeBlack);
        dest.writeString(isMyBlack);
        dest.writeString(isV);
        dest.writeString(mobile);
        dest.writeString(originalName);
        dest.writeString(serviceText);
        dest.writeString(status);
        dest.writeString(storeId);
        dest.writeString(titleText);
        dest.writeString(type);
        dest.writeString(uid);
        dest.writeString(username);
    }

    /**
     * The four flag setters change a single field each, without parsing again.
     */
    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public void setIsMyBeBlack(String isMyBeBlack) {
        this.isMyBeBlack = isMyBeBlack;
    }

    public void setIsMyBlack(String isMyBlack) {
        this.isMyBlack = isMyBlack;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public String getIsMyBeBlack() {
        return isMyBeBlack;
    }

    public String getIsMyBlack() {
        return isMyBlack;
    }

    public String getIsV() {
        return isV;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getServiceText() {
        return serviceText;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTitleText() {
        return titleText;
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

    /**
     * Replaces every field, and a missing key becomes an empty string. Parsing into a used object
     * therefore overwrites all earlier values, including flags set through the setters.
     */
    public void parse(JSONObject json) {
        isFocus = json.optString("isFocus");
        isMyBeBlack = json.optString("isMyBeBlack");
        isMyBlack = json.optString("isMyBlack");
        isV = json.optString("isV");
        mobile = json.optString("mobile");
        originalName = json.optString("originalName");
        serviceText = json.optString("serviceText");
        status = json.optString("status");
        storeId = json.optString("storeId");
        titleText = json.optString("titleText");
        type = json.optString("type");
        uid = json.optString("uid");
        username = json.optString("username");
    }
}
