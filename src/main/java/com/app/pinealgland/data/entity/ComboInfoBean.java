/*
 * Holds a combo setting: call and text switches, a validation value and a list of custom packages.
 * parse fills the flags and builds the list from the customs array, parsing each entry with
 * Custom.parse. Custom is Parcelable, so one package can be passed on alone, while the outer bean
 * is not Parcelable. Setters for the flags and the list let a caller change the setting after
 * parsing.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class ComboInfoBean {
    /**
     * Null until parse or setCustoms is called. After parse it is never null, though it may be
     * empty.
     */
    private ArrayList<Custom> customs;
    private String isCall;
    private String isText;
    private String validation;

    public ArrayList<Custom> getCustoms() {
        return customs;
    }

    public void setCustoms(ArrayList<Custom> customs) {
        this.customs = customs;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }

    public String getIsCall() {
        return isCall;
    }

    public String getIsText() {
        return isText;
    }

    public String getValidation() {
        return validation;
    }

    public void parse(JSONObject json) {
        isCall = json.optString("isCall");
        isText = json.optString("isText");
        validation = json.optString("validation");
        JSONArray list = json.optJSONArray("customs");
        // Builds a new list on every parse, so earlier entries are dropped and anyone holding the
        // old list keeps it unchanged.
        customs = new ArrayList<>();
        // The null check in the loop condition leaves an empty list when customs is absent or not
        // an array. Example: an array of 2 entries gives 2 Custom objects in array order.
        for (int i = 0; list != null && i < list.length(); i++) {
            Custom custom = new Custom();
            // Each entry must be a JSON object. optJSONObject returns null for any other value,
            // and Custom.parse then throws NullPointerException.
            custom.parse(list.optJSONObject(i));
            customs.add(custom);
        }
    }

    /** One custom package; screens hand it on in intents as a Parcelable. */
    public static class Custom implements Parcelable {
        private String duration;
        private String id;
        private String introduction;
        private String name;
        private String status;
        private String totalPrice;

        public String getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        /**
         * A missing key becomes an empty string, and prices stay text, so a totalPrice of 99.5
         * arrives as "99.5".
         */
        public void parse(JSONObject json) {
            duration = json.optString("duration");
            id = json.optString("id");
            introduction = json.optString("introduction");
            name = json.optString("name");
            status = json.optString("status");
            totalPrice = json.optString("totalPrice");
        }

        public Custom() {
        }

        /**
         * Reads the six strings in the order that writeToParcel writes them; the two must change
         * together.
         */
        protected Custom(Parcel in) {
            duration = in.readString();
            id = in.readString();
            introduction = in.readString();
            name = in.readString();
            status = in.readString();
            totalPrice = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(duration);
            dest.writeString(id);
            dest.writeString(introduction);
            dest.writeString(name);
            dest.writeString(status);
            dest.writeString(totalPrice);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform finds CREATOR by name when it unparcels a Custom.
         */
        public static final Creator<Custom> CREATOR = new Creator<Custom>() {
            @Override
            public Custom createFromParcel(Parcel in) {
                return new Custom(in);
            }

            @Override
            public Custom[] newArray(int size) {
                return new Custom[size];
            }
        };
    }
}
