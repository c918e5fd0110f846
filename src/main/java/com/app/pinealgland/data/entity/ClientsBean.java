/*
 * Holds one client's user fields as strings, filled from JSON by parse or rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor both go through uid, username, isV, userText, offline
 * and newUserText in that order. That order must stay identical on both sides for values to land
 * in the right fields.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ClientsBean implements Parcelable{

    private String uid;
    private String username;
    private String isV;
    private String userText;
    private String offline;
    private String newUserText;

    /**
     * Leaves every field null until parse or the setters run.
     */
    public ClientsBean() {

    }

    /**
     * Reads in the same order writeToParcel writes. Parcel strings are positional, so reordering
     * either side shifts values into the wrong fields.
     */
    protected ClientsBean(Parcel in) {
        uid = in.readString();
        username = in.readString();
        isV = in.readString();
        userText = in.readString();
        offline = in.readString();
        newUserText = in.readString();
    }

    public static final Creator<ClientsBean> CREATOR = new Creator<ClientsBean>() {
        @Override
        public ClientsBean createFromParcel(Parcel in) {
            return new ClientsBean(in);
        }

        @Override
        public ClientsBean[] newArray(int size) {
            return new ClientsBean[size];
        }
    };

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

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getUserText() {
        return userText;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getNewUserText() {
        return newUserText;
    }

    public void setNewUserText(String newUserText) {
        this.newUserText = newUserText;
    }

    /**
     * Sets only the keys present in json, through the setters, and keeps existing values for
     * missing keys. The catch covers any Exception, so a null json, whose has call throws
     * NullPointerException, is printed and ignored and the object stays unchanged. A failure
     * partway through keeps the fields already set.
     */
    public void parse(JSONObject json) {
        try {
            if (json.has("uid")) {
                setUid(json.getString("uid"));
            }
            if (json.has("username")) {
                setUsername(json.getString("username"));
            }
            if (json.has("isV")) {
                setIsV(json.getString("isV"));
            }
            if (json.has("userText")) {
                setUserText(json.getString("userText"));
            }
            if (json.has("offline")) {
                setOffline(json.getString("offline"));
            }
            if (json.has("newUserText")) {
                setNewUserText(json.getString("newUserText"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeString(isV);
        dest.writeString(userText);
        dest.writeString(offline);
        dest.writeString(newUserText);
    }
}
