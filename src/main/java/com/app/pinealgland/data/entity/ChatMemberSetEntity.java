/*
 * Holds chat pricing options parsed from one JSON object: call, text and video settings, a list of
 * packages, a gold amount, and three values taken from a nested "activity" object. It passes them
 * between Android components as a Parcelable. Data enters through parse, which builds a fresh
 * Call, Text, Video or Pack for each key present and hands the nested JSON to that object's own
 * parse, while absent keys leave the current fields alone. Each class writes its fields to a
 * Parcel in one fixed order, and its Parcel constructor reads them back in that same order, so the
 * two must always change together.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every value is stored as a String, so numbers arriving from JSON are kept in text form and any
 * arithmetic has to parse them where they are used.
 */
public class ChatMemberSetEntity implements Parcelable {

    /**
     * The four nested sections stay null until parse sees the matching key or a setter runs. A
     * null section still survives parceling, because writeParcelable and readParcelable carry null
     * through.
     */
    private Call call;
    private Text text;
    private Video video;
    private Pack pack;
    private String demandGold;
    private String promoCodeId;
    private String promoCodeMoney;
    private String skip;

    public String getPromoCodeId() {
        return promoCodeId;
    }

    public void setPromoCodeId(String promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    public String getPromoCodeMoney() {
        return promoCodeMoney;
    }

    public void setPromoCodeMoney(String promoCodeMoney) {
        this.promoCodeMoney = promoCodeMoney;
    }

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public ChatMemberSetEntity() {
    }

    public String getDemandGold() {
        return demandGold;
    }

    public void setDemandGold(String demandGold) {
        this.demandGold = demandGold;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Pack getPack() {
        return pack;
    }

    public void setPack(Pack pack) {
        this.pack = pack;
    }

    /**
     * Fills fields in a fixed order inside one try block. If any step throws JSONException, for
     * example "call" present but not a JSON object, the trace is printed, the fields set before
     * that point stay, and the remaining keys are skipped. A null data throws
     * NullPointerException, which is not caught here.
     */
    public void parse(JSONObject data) {
        try {
            // A present key always replaces the section with a new object, so a second parse drops
            // the old section's values instead of merging into them.
            if (data.has("call")) {
                call = new Call();
                call.parse(data.getJSONObject("call"));
            }
            if (data.has("text")) {
                text = new Text();
                text.parse(data.getJSONObject("text"));
            }

            if (data.has("video")) {
                video = new Video();
                video.parse(data.getJSONObject("video"));
            }

            if (data.has("demandGold")) {
                demandGold = data.getString("demandGold");
            }
            // The activity object's three values are flattened into top-level fields of this
            // class. Each is set only when its own key is present, so a partial activity object
            // keeps older values for the missing keys.
            if (data.has("activity")) {
                JSONObject activityJson = data.getJSONObject("activity");
                if (activityJson.has("promoCodeId")) {
                    promoCodeId = activityJson.getString("promoCodeId");
                }
                if (activityJson.has("promoCodeMoney")) {
                    promoCodeMoney = activityJson.getString("promoCodeMoney");
                }
                if (activityJson.has("skip")) {
                    skip = activityJson.getString("skip");
                }
            }

            // Unlike the other sections, pack is read as a JSON array; an object under this key
            // makes getJSONArray throw and ends parsing.
            if (data.has("pack")) {
                pack = new Pack();
                pack.parse(data.getJSONArray("pack"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: the four nested Parcelables first, then the four strings. The
     * Parcel constructor below reads in exactly this order, so a new field must go at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.call, flags);
        dest.writeParcelable(this.text, flags);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.pack, flags);
        dest.writeString(this.demandGold);
        dest.writeString(this.promoCodeId);
        dest.writeString(this.promoCodeMoney);
        dest.writeString(this.skip);
    }

    /**
     * Passing each nested class's own loader lets readParcelable locate that class's CREATOR when
     * rebuilding the section.
     */
    protected ChatMemberSetEntity(Parcel in) {
        this.call = in.readParcelable(Call.class.getClassLoader());
        this.text = in.readParcelable(Text.class.getClassLoader());
        this.video = in.readParcelable(Video.class.getClassLoader());
        this.pack = in.readParcelable(Pack.class.getClassLoader());
        this.demandGold = in.readString();
        this.promoCodeId = in.readString();
        this.promoCodeMoney = in.readString();
        this.skip = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ChatMemberSetEntity> CREATOR = new Parcelable.Creator<ChatMemberSetEntity>() {
        @Override
        public ChatMemberSetEntity createFromParcel(Parcel source) {
            return new ChatMemberSetEntity(source);
        }

        @Override
        public ChatMemberSetEntity[] newArray(int size) {
            return new ChatMemberSetEntity[size];
        }
    };

    /**
     * Call pricing values. Parse overwrites only the fields whose keys are present, and a
     * JSONException stops the keys after it while keeping earlier ones.
     */
    public static class Call implements Parcelable {

        private String callPrice;
        private String callFrom;
        private String callMaxTime;

        public String getCallMaxTime() {
            return callMaxTime;
        }

        public void setCallMaxTime(String callMaxTime) {
            this.callMaxTime = callMaxTime;
        }

        public Call() {
        }

        public String getCallPrice() {
            return callPrice;
        }

        public void setCallPrice(String callPrice) {
            this.callPrice = callPrice;
        }

        public String getCallFrom() {
            return callFrom;
        }

        public void setCallFrom(String callFrom) {
            this.callFrom = callFrom;
        }

        public void parse(JSONObject data) {
            try {
                if (data.has("callPrice")) {
                    callPrice = data.getString("callPrice");

                }
                if (data.has("callFrom")) {
                    callFrom = data.getString("callFrom");
                }
                if (data.has("callMaxTime")) {
                    callMaxTime = data.getString("callMaxTime");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes three strings in this order, which Call(Parcel) reads back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.callPrice);
            dest.writeString(this.callFrom);
            dest.writeString(this.callMaxTime);
        }

        protected Call(Parcel in) {
            this.callPrice = in.readString();
            this.callFrom = in.readString();
            this.callMaxTime = in.readString();
        }

        public static final Parcelable.Creator<Call> CREATOR = new Parcelable.Creator<Call>() {
            @Override
            public Call createFromParcel(Parcel source) {
                return new Call(source);
            }

            @Override
            public Call[] newArray(int size) {
                return new Call[size];
            }
        };
    }

    /**
     * Text-chat pricing values, parsed and parceled the same way as Call but with four fields.
     */
    public static class Text implements Parcelable {

        private String textPrice;
        private String textMin;
        private String textNumber;
        private String textNumberPrice;

        public Text() {
        }

        public String getTextPrice() {
            return textPrice;
        }

        public void setTextPrice(String textPrice) {
            this.textPrice = textPrice;
        }

        public String getTextMin() {
            return textMin;
        }

        public void setTextMin(String textMin) {
            this.textMin = textMin;
        }

        public String getTextNumber() {
            return textNumber;
        }

        public void setTextNumber(String textNumber) {
            this.textNumber = textNumber;
        }

        public String getTextNumberPrice() {
            return textNumberPrice;
        }

        public void setTextNumberPrice(String textNumberPrice) {
            this.textNumberPrice = textNumberPrice;
        }

        public void parse(JSONObject data) {
            try {
                if (data.has("textPrice")) {
                    textPrice = data.getString("textPrice");
                }

                if (data.has("textMin")) {
                    textMin = data.getString("textMin");
                }
                if (data.has("textNumber")) {
                    textNumber = data.getString("textNumber");
                }
                if (data.has("textNumberPrice")) {
                    textNumberPrice = data.getString("textNumberPrice");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.textPrice);
            dest.writeString(this.textMin);
            dest.writeString(this.textNumber);
            dest.writeString(this.textNumberPrice);
        }

        protected Text(Parcel in) {
            this.textPrice = in.readString();
            this.textMin = in.readString();
            this.textNumber = in.readString();
            this.textNumberPrice = in.readString();
        }

        public static final Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>() {
            @Override
            public Text createFromParcel(Parcel source) {
                return new Text(source);
            }

            @Override
            public Text[] newArray(int size) {
                return new Text[size];
            }
        };
    }

    /**
     * Video pricing values with two fields, parsed and parceled like Call.
     */
    public static class Video implements Parcelable {

        private String videoPrice;
        private String videoFrom;

        public Video() {
        }

        public String getVideoPrice() {
            return videoPrice;
        }

        public void setVideoPrice(String videoPrice) {
            this.videoPrice = videoPrice;
        }

        public String getVideoFrom() {
            return videoFrom;
        }

        public void setVideoFrom(String videoFrom) {
            this.videoFrom = videoFrom;
        }

        public void parse(JSONObject data) {
            try {
                if (data.has("videoPrice")) {
                    videoPrice = data.getString("videoPrice");
                }
                if (data.has("videoFrom")) {
                    videoFrom = data.getString("videoFrom");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.videoPrice);
            dest.writeString(this.videoFrom);
        }

        protected Video(Parcel in) {
            this.videoPrice = in.readString();
            this.videoFrom = in.readString();
        }

        public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel source) {
                return new Video(source);
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };
    }

    /**
     * Wraps the package list so it can be parceled as one nested object. The list starts empty,
     * and stays non-null unless setPackList is given null.
     */
    public static class Pack implements Parcelable {
        private List<PackType> packList = new ArrayList<>();

        public Pack() {
        }

        /**
         * The field initializer has already created an empty list when this body runs, so
         * readTypedList fills that list rather than a null reference.
         */
        protected Pack(Parcel in) {
            in.readTypedList(packList, PackType.CREATOR);
        }

        public static final Creator<Pack> CREATOR = new Creator<Pack>() {
            @Override
            public Pack createFromParcel(Parcel in) {
                return new Pack(in);
            }

            @Override
            public Pack[] newArray(int size) {
                return new Pack[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList records the size, then writes each element through
            // PackType.writeToParcel. The constructor above reverses this using PackType.CREATOR.
            dest.writeTypedList(packList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Returns the live list, not a copy, so a caller's changes alter this Pack and what it
         * later writes to a Parcel.
         */
        public List<PackType> getPackList() {
            return packList;
        }

        public void setPackList(List<PackType> packList) {
            this.packList = packList;
        }


        /**
         * Appends one PackType per array element to the existing list, so calling parse twice on
         * the same Pack duplicates entries. For an array of three objects, packList grows by three
         * in array order. If an element is not a JSON object, the exception ends the loop and
         * keeps the entries added before it.
         */
        public void parse(JSONArray data) {
            try {
                PackType type;
                for (int i = 0; i < data.length(); i++) {
                    type = new PackType();
                    type.parse(data.getJSONObject(i));
                    packList.add(type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        /**
         * One purchasable package, with every field held as a String.
         */
        public static class PackType implements Parcelable {
            public PackType() {
            }

            private String title;
            private String originalPrice;
            private String rate;
            private String ratePrice;
            private String packType;
            private String id;
            private String duration;

            private String isCustom;
            private String isDefault;

            /**
             * Reads in the order title, originalPrice, ratePrice, packType, rate, id, duration,
             * isCustom, isDefault. This differs from the declaration order and must stay identical
             * to writeToParcel.
             */
            PackType(Parcel in) {
                title = in.readString();
                originalPrice = in.readString();
                ratePrice = in.readString();
                packType = in.readString();
                rate = in.readString();
                id = in.readString();
                duration = in.readString();
                isCustom = in.readString();
                isDefault = in.readString();
            }

            /**
             * Pack's readTypedList uses this creator to rebuild each list element.
             */
            public static final Creator<PackType> CREATOR = new Creator<PackType>() {
                @Override
                public PackType createFromParcel(Parcel in) {
                    return new PackType(in);
                }

                @Override
                public PackType[] newArray(int size) {
                    return new PackType[size];
                }
            };

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getRatePrice() {
                return ratePrice;
            }

            public void setRatePrice(String ratePrice) {
                this.ratePrice = ratePrice;
            }

            public String getPackType() {
                return packType;
            }

            public void setPackType(String packType) {
                this.packType = packType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }


            public String getIsCustom() {
                return isCustom;
            }

            /**
             * Returns this so calls can be chained, unlike the other setters here, which return
             * void.
             */
            public PackType setIsCustom(String isCustom) {
                this.isCustom = isCustom;
                return this;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            /**
             * Uses optString, so every field is overwritten on each call, and a missing key gives
             * an empty string rather than null or the previous value. optString throws no
             * JSONException, which is why there is no try block; a null data still throws
             * NullPointerException.
             */
            public void parse(JSONObject data) {

                this.title = data.optString("title");
                this.originalPrice = data.optString("originalPrice");
                this.ratePrice = data.optString("ratePrice");
                this.packType = data.optString("packType");
                this.rate = data.optString("rate");
                this.id = data.optString("id");
                this.duration = data.optString("duration");
                this.isCustom = data.optString("isCustom");
                this.isDefault = data.optString("isDefault");
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Uses the same field order as PackType(Parcel). Reordering either side alone would
             * shift every value into the wrong field when the package is unparceled.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(originalPrice);
                dest.writeString(ratePrice);
                dest.writeString(packType);
                dest.writeString(rate);
                dest.writeString(id);
                dest.writeString(duration);
                dest.writeString(isCustom);
                dest.writeString(isDefault);
            }
        }
    }

}
