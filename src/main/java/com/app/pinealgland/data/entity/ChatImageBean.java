/*
 * Carries a chat image's local and remote locations as a Parcelable so it can pass through
 * intents. The setters fill it, and CREATOR rebuilds it from a Parcel.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;


public class ChatImageBean implements Parcelable {
    /**
     * Parcelable requires this field: the platform finds CREATOR by name to rebuild objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<ChatImageBean> CREATOR = new Parcelable.Creator<ChatImageBean>() {
        public ChatImageBean createFromParcel(Parcel source) {
            return new ChatImageBean(source);
        }

        public ChatImageBean[] newArray(int size) {
            return new ChatImageBean[size];
        }
    };

    private String localUrl;
    private String remotePath;
    private String secret;
    private String uri;

    public ChatImageBean() {
    }

    /**
     * Reads the four strings in the same order that writeToParcel writes them. Changing one order
     * without the other would swap fields.
     */
    private ChatImageBean(Parcel in) {
        localUrl = in.readString();
        remotePath = in.readString();
        secret = in.readString();
        uri = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUrl);
        dest.writeString(remotePath);
        dest.writeString(secret);
        dest.writeString(uri);
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getSecret() {
        return secret;
    }

    public String getUri() {
        return uri;
    }

    public static class Uri {

    }
}
