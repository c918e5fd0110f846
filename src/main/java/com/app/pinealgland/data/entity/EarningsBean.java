/*
 * Carries one earnings record with detail, amount, time and user fields. parse fills it from JSON,
 * and as a Parcelable it can be passed between Android components. The Parcel constructor and
 * writeToParcel must keep the same field order, because the strings are read back by position.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class EarningsBean implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates the array, and
     * its slots stay null.
     */
    public static final Parcelable.Creator<EarningsBean> CREATOR = new Parcelable.Creator<EarningsBean>() {
        public EarningsBean createFromParcel(Parcel source) {
            return new EarningsBean(source);
        }

        public EarningsBean[] newArray(int size) {
            return new EarningsBean[size];
        }
    };

    private String detail;
    private String detail2;
    private String id;
    private String money;
    private String time;
    private String uid;
    private String username;

    public EarningsBean() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them, so a new field must
     * go at the same position in both methods.
     */
    private EarningsBean(Parcel in) {
        detail = in.readString();
        detail2 = in.readString();
        id = in.readString();
        money = in.readString();
        time = in.readString();
        uid = in.readString();
        username = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detail);
        dest.writeString(detail2);
        dest.writeString(id);
        dest.writeString(money);
        dest.writeString(time);
        dest.writeString(uid);
        dest.writeString(username);
    }

    public String getDetail() {
        return detail;
    }

    public String getDetail2() {
        return detail2;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Overwrites every field from the JSON object, with missing keys becoming empty strings. It
     * returns this, so a new bean can be built and filled in one expression.
     */
    public EarningsBean parse(JSONObject json) {
        detail = json.optString("detail");
        detail2 = json.optString("detail2");
        id = json.optString("id");
        money = json.optString("money");
        time = json.optString("time");
        uid = json.optString("uid");
        username = json.optString("username");
        return this;
    }
}
