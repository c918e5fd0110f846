/*
 * Describes one selectable tag. Its title and type are fixed at construction, a flag records
 * whether the user created it, and a checked state can be changed later through setCheck. It
 * implements Parcelable so it can travel in an Intent or Bundle, which means writeToParcel and the
 * private Parcel constructor must handle the same four fields in the same order.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;


public class TagBean implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Parcelable.Creator<TagBean> CREATOR = new Parcelable.Creator<TagBean>() {
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };

    private boolean check;
    private String title;
    private String type;
    private boolean userDefined;

    private TagBean(Parcel in) {
        // Booleans travel as a single byte, 1 or 0, and any non-zero byte reads back as true.
        check = in.readByte() != 0;
        title = in.readString();
        type = in.readString();
        userDefined = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(title);
        dest.writeString(type);
        dest.writeByte((byte) (userDefined ? 1 : 0));
    }

    /**
     * The arguments run title, check, userDefined, type, which is not the field order, and the two
     * adjacent booleans are easy to swap by mistake.
     */
    public TagBean(String title, boolean check, boolean userDefined, String type) {
        this.title = title;
        this.check = check;
        this.userDefined = userDefined;
        this.type = type;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isUserDefined() {
        return userDefined;
    }
}
