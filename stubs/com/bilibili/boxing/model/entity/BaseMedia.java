// A stand-in for Boxing's com.bilibili.boxing.model.entity.BaseMedia: a picked file.
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Concrete here, with no getType; Boxing's BaseMedia is abstract, and its image and video
 * subclasses report their type.
 */
public class BaseMedia implements Parcelable {
    protected String mPath;
    protected String mId;
    protected String mSize;

    public BaseMedia(String id, String path, long size) {
        mId = id;
        mPath = path;
        mSize = String.valueOf(size);
    }

    public String getPath() {
        return mPath;
    }

    public String getId() {
        return mId;
    }

    public long getSize() {
        return Long.parseLong(mSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mPath);
        dest.writeString(mSize);
    }

    public static final Creator<BaseMedia> CREATOR = new Creator<BaseMedia>() {
        @Override
        public BaseMedia createFromParcel(Parcel in) {
            return new BaseMedia(in.readString(), in.readString(), Long.parseLong(in.readString()));
        }

        @Override
        public BaseMedia[] newArray(int size) {
            return new BaseMedia[size];
        }
    };
}
