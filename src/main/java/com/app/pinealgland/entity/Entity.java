/*
 * Holds three nested data classes, Pic, UserCpp and Extends, which are filled from server JSON
 * through their parse methods and passed between Android components either as Parcelables or
 * through Java serialization. Each one can be built empty, from a JSONObject (the constructor
 * calls parse, then prints and swallows any JSONException), or from a Parcel through its CREATOR.
 * Every field is a String, so numbers and on/off flags arrive as text and callers must convert
 * them. In each class, writeToParcel must write fields in the same order that the Parcel
 * constructor reads them, because Parcel values are read by position, not by name.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity has no fields of its own and only groups the nested static classes. Each nested class is
 * Serializable by itself, so a Pic, UserCpp or Extends can be serialized without any Entity
 * instance.
 */
public class Entity implements Serializable {
    /**
     * Java serialization accepts a stream only when this id matches. Keeping it fixed at 1L lets
     * fields added later read back as null from older streams instead of the stream being
     * rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Pic holds eight independent string variants under size labels. Any subset of them may be
     * present, and missing ones stay null; the three setters-and-getter groups are plain accessors
     * with no checks.
     */
    public static class Pic implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Android looks this field up by the exact name CREATOR when unparceling. Renaming or
         * removing it makes reading a Pic from a Parcel fail.
         */
        public static final Parcelable.Creator<Pic> CREATOR = new Parcelable.Creator<Pic>() {
            public Pic createFromParcel(Parcel source) {
                return new Pic(source);
            }

            // Only allocates an array of nulls; the elements are filled later, one by one, through
            // createFromParcel.
            public Pic[] newArray(int size) {
                return new Pic[size];
            }
        };
        private String big;
        private String normal;
        private String small;
        //头像图片多尺寸
        private String size_58;
        private String size_70;
        private String size_110;
        private String size_240;
        private String origin;

        /**
         * Leaves all eight fields null, for callers that fill them through setters or parse
         * afterwards.
         */
        public Pic() {

        }

        /**
         * Any JSONException from parse is printed and swallowed, so the caller always gets an
         * object back. It may hold only the fields that were assigned before the failure.
         */
        public Pic(JSONObject obj) {
            try {
                parse(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the eight strings in exactly the order writeToParcel writes them. The two lists
         * must change together; otherwise every value after the first difference lands in the
         * wrong field.
         */
        private Pic(Parcel in) {
            this.big = in.readString();
            this.normal = in.readString();
            this.small = in.readString();
            this.size_58 = in.readString();
            this.size_70 = in.readString();
            this.size_110 = in.readString();
            this.size_240 = in.readString();
            this.origin = in.readString();
        }

        public String getSize_58() {
            return size_58;
        }

        public void setSize_58(String size_58) {
            this.size_58 = size_58;
        }

        public String getSize_70() {
            return size_70;
        }

        public void setSize_70(String size_70) {
            this.size_70 = size_70;
        }

        public String getSize_110() {
            return size_110;
        }

        public void setSize_110(String size_110) {
            this.size_110 = size_110;
        }

        public String getSize_240() {
            return size_240;
        }

        public void setSize_240(String size_240) {
            this.size_240 = size_240;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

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
         * Copies only keys that are present in obj. An absent key leaves the current value, so
         * calling parse on a Pic that is already filled merges the new object over the old one.
         * Example: a Pic with big "a", parsed from {"small":"b"}, keeps big "a" and gains small
         * "b".
         */
        public void parse(JSONObject obj) throws JSONException {
            if (obj.has("big")) {
                this.big = obj.getString("big");
            }
            if (obj.has("normal")) {
                this.normal = obj.getString("normal");
            }
            if (obj.has("small")) {
                this.small = obj.getString("small");
            }
            if (obj.has("size_58")) {
                this.size_58 = obj.getString("size_58");
            }
            if (obj.has("size_70")) {
                this.size_70 = obj.getString("size_70");
            }
            if (obj.has("size_110")) {
                this.size_110 = obj.getString("size_110");
            }
            if (obj.has("size_240")) {
                this.size_240 = obj.getString("size_240");
            }
            if (obj.has("origin")) {
                this.origin = obj.getString("origin");
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.big);
            dest.writeString(this.normal);
            dest.writeString(this.small);
            dest.writeString(this.size_58);
            dest.writeString(this.size_70);
            dest.writeString(this.size_110);
            dest.writeString(this.size_240);
            dest.writeString(this.origin);
        }
    }

    /**
     * Holds six strings read from one JSON object. Unlike Pic and Extends, its parse treats every
     * key as required.
     */
    public static class UserCpp implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Same lookup contract as Pic.CREATOR: the name must stay CREATOR, and newArray only
         * allocates.
         */
        public static final Parcelable.Creator<UserCpp> CREATOR = new Parcelable.Creator<UserCpp>() {
            public UserCpp createFromParcel(Parcel source) {
                return new UserCpp(source);
            }

            public UserCpp[] newArray(int size) {
                return new UserCpp[size];
            }
        };

        /**
         * Leaves all six fields null.
         */
        public UserCpp() {

        }

        private String dateCreated;
        private String subAccountSid;
        private String subToken;
        private String uid;
        private String voipAccount;
        private String voipPwd;

        /**
         * parse stops at the first missing key, and the exception is printed and swallowed here,
         * so a partly filled object is returned. Example: from an object without "uid",
         * dateCreated, subAccountSid and subToken are set, while uid, voipAccount and voipPwd stay
         * null.
         */
        public UserCpp(JSONObject obj) {
            try {
                parse(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the six strings in the order writeToParcel writes them, starting with dateCreated
         * and ending with voipPwd.
         */
        private UserCpp(Parcel in) {
            this.dateCreated = in.readString();
            this.subAccountSid = in.readString();
            this.subToken = in.readString();
            this.uid = in.readString();
            this.voipAccount = in.readString();
            this.voipPwd = in.readString();
        }

        /**
         * Calls getString with no has check, so each key must be present or a JSONException is
         * thrown at that key. Fields are assigned from top to bottom, and that order decides which
         * of them are already set when an exception interrupts the call.
         */
        public void parse(JSONObject obj) throws JSONException {
            this.dateCreated = obj.getString("dateCreated");
            this.subAccountSid = obj.getString("subAccountSid");
            this.subToken = obj.getString("subToken");
            this.uid = obj.getString("uid");
            this.voipAccount = obj.getString("voipAccount");
            this.voipPwd = obj.getString("voipPwd");
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSubAccountSid() {
            return subAccountSid;
        }

        public void setSubAccountSid(String subAccountSid) {
            this.subAccountSid = subAccountSid;
        }

        public String getSubToken() {
            return subToken;
        }

        public void setSubToken(String subToken) {
            this.subToken = subToken;
        }

        public String getVoipAccount() {
            return voipAccount;
        }

        public void setVoipAccount(String voipAccount) {
            this.voipAccount = voipAccount;
        }

        public String getVoipPwd() {
            return voipPwd;
        }

        public void setVoipPwd(String voipPwd) {
            this.voipPwd = voipPwd;
        }

        public String getDateCreated() {
            return dateCreated;
        }

        public void setDateCreated(String dateCreated) {
            this.dateCreated = dateCreated;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dateCreated);
            dest.writeString(this.subAccountSid);
            dest.writeString(this.subToken);
            dest.writeString(this.uid);
            dest.writeString(this.voipAccount);
            dest.writeString(this.voipPwd);
        }
    }

    /**
     * Carries forty-six string fields read from one JSON object. Many of them, such as the prices,
     * topic, uid and is_video_on, have only getters, so outside code can set them only through
     * parse or a Parcel.
     */
    public static class Extends implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Looked up by the name CREATOR when an Extends is read from a Parcel; it delegates to the
         * private Parcel constructor.
         */
        public static final Parcelable.Creator<Extends> CREATOR = new Parcelable.Creator<Extends>() {
            public Extends createFromParcel(Parcel source) {
                return new Extends(source);
            }

            public Extends[] newArray(int size) {
                return new Extends[size];
            }
        };


        private String score;
        private String create;
        private String miniCharge;
        private String callFrom;
        private String callPrice;
        private String callTime;
        private String videoTime;
        private String comment;
        private String giftTotal;
        private String introduce;
        private String rank;
        private String rankNum;
        private String tag;
        private String textPrice;
        private String videoFrom;
        private String videoPrice;
        /**
         * Has a getter but no setter; it is filled only by parse from "is_video_on" or from a
         * Parcel.
         */
        private String is_video_on;
        private String textTime;
        private String textHours;
        private String topic;
        private String uid;
        private String is_call_on;//通话开关
        private String is_text_on;//咨询开关
        private String is_chat_on;//随便聊开关
        private String is_taste_on;//预尝开关
        private String accRanChat;
        private String isApply;
        private String miniTextTime;
        private String textFrom;
        private String is_listener;
        private String is_textNumber_on;
        private String textNumberPrice;
        private String textNumberFrom;
        private String tagType;
        /*
         * 休息时间
         */
        private String restStartTime;
        private String restEndTime;
        /*
         * 休息周天；
         */
        private String restWeek;

        /**
         * Filled from the JSON key "isJackaroo", not "isJack", and through optString, so it
         * becomes an empty string when that key is absent.
         */
        private String isJack;
        /**
         * 是否被屏蔽
         */
        private String isShieldComplain;
        /**
         * Set through optString, so a parse without "isRestOn" resets it to an empty string. It
         * travels in the Parcel next to the rest-time fields.
         */
        private String isRestOn;

        /**
         * upgradeBtn, upgradeToast and storeName are has-guarded in parse and keep their earlier
         * values when the keys are missing.
         */
        private String upgradeBtn;
        private String upgradeToast;
        private String storeName;
        /**
         * Set through optString in parse, so it is an empty string rather than null after any
         * parse call.
         */
        private String city;
        public String getIsJack() {
            return isJack;
        }

        public void setIsJack(String isJack) {
            this.isJack = isJack;
        }

        public String getTextNumberFrom() {
            return textNumberFrom;
        }

        public void setTextNumberFrom(String textNumberFrom) {
            this.textNumberFrom = textNumberFrom;
        }

        public String getTextNumberPrice() {
            return textNumberPrice;
        }

        public void setTextNumberPrice(String textNumberPrice) {
            this.textNumberPrice = textNumberPrice;
        }

        public String getIsRestOn() {
            return isRestOn;
        }

        public void setIsRestOn(String isRestOn) {
            this.isRestOn = isRestOn;
        }

        public String getRestStartTime() {
            return restStartTime;
        }

        public void setRestStartTime(String restStartTime) {
            this.restStartTime = restStartTime;
        }

        public String getRestEndTime() {
            return restEndTime;
        }

        public void setRestEndTime(String restEndTime) {
            this.restEndTime = restEndTime;
        }

        public String getRestWeek() {
            return restWeek;
        }

        public void setRestWeek(String restWeek) {
            this.restWeek = restWeek;
        }

        public String getIs_textNumber_on() {
            return is_textNumber_on;
        }

        public void setIs_textNumber_on(String is_textNumber_on) {
            this.is_textNumber_on = is_textNumber_on;
        }

        public String getIsShieldComplain() {
            return isShieldComplain;
        }

        public void setIsShieldComplain(String isShieldComplain) {
            this.isShieldComplain = isShieldComplain;
        }

        public String getVideoFrom() {
            return videoFrom;
        }


        public String getVideoPrice() {
            return videoPrice;
        }


        public String getIs_video_on() {
            return is_video_on;
        }

        public String getCreate() {
            return create;
        }

        public void setCreate(String create) {
            this.create = create;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getMiniCharge() {
            return miniCharge;
        }

        /**
         * Plain setter; the parameter name differs from the field, but it assigns directly with no
         * conversion.
         */
        public void setMiniCharge(String mCharge){
            this.miniCharge = mCharge;
        }

        public String getAccRanChat() {
            return accRanChat;
        }

        public void setAccRanChat(String accRanChat) {
            this.accRanChat = accRanChat;
        }

        public String getIs_call_on() {
            return is_call_on;
        }

        public void setIs_call_on(String is_call_on) {
            this.is_call_on = is_call_on;
        }

        public String getIs_text_on() {
            return is_text_on;
        }

        public void setIs_text_on(String is_text_on) {
            this.is_text_on = is_text_on;
        }

        public String getIs_chat_on() {
            return is_chat_on;
        }

        public void setIs_chat_on(String is_chat_on) {
            this.is_chat_on = is_chat_on;
        }

        public String getIs_taste_on() {
            return is_taste_on;
        }

        public void setIs_taste_on(String is_taste_on) {
            this.is_taste_on = is_taste_on;
        }

        public String getIs_listener() {
            return is_listener;
        }

        public void setIs_listener(String is_listener) {
            this.is_listener = is_listener;
        }

        public String getGiftTotal() {
            return giftTotal;
        }

        public void setGiftTotal(String giftTotal) {
            this.giftTotal = giftTotal;
        }

        public String getIsApply() {
            return isApply;
        }

        public void setIsApply(String isApply) {
            this.isApply = isApply;
        }

        public String getTopic() {
            return topic;
        }

        public String getUid() {
            return uid;
        }

        public String getRank() {
            return rank;
        }

        public String getTextPrice() {
            return textPrice;
        }

        public String getMiniTextTime() {
            return miniTextTime;
        }

        public String getTextHours() {
            return textHours;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTextTime() {
            return textTime;
        }

        public String getRankNum() {
            return rankNum;
        }

        public String getCallFrom() {
            return callFrom;
        }


        public String getTextFrom() {
            return textFrom;
        }



        public String getCallTime() {
            return callTime;
        }


        public String getVideoTime() {
            return videoTime;
        }

        public String getTag() {
            return tag;
        }


        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public String getUpgradeBtn() {
            return upgradeBtn;
        }

        public void setUpgradeBtn(String upgradeBtn) {
            this.upgradeBtn = upgradeBtn;
        }

        public String getUpgradeToast() {
            return upgradeToast;
        }

        public void setUpgradeToast(String upgradeToast) {
            this.upgradeToast = upgradeToast;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getCallPrice() {
            return callPrice;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Declared among the methods, not with the other fields. It is filled by parse through
         * optString and, like listenedCount, is neither written to nor read from a Parcel, so only
         * Java serialization keeps it across a transfer.
         */
        private String totalTime;
        private String listenedCount;

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public String getListenedCount() {
            return listenedCount;
        }

        public void setListenedCount(String listenedCount) {
            this.listenedCount = listenedCount;
        }

        /**
         * Leaves every field null, including the ones that parse would set to an empty string when
         * their keys are missing.
         */
        public Extends() {

        }

        /**
         * Any JSONException from parse is printed and swallowed. Fields assigned before it keep
         * their values and the rest stay null; this includes the optString fields at the end of
         * parse, which are reached only when nothing before them throws.
         */
        public Extends(JSONObject obj) {
            try {
                parse(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads forty-two strings in the same order writeToParcel writes them. create,
         * isShieldComplain, totalTime and listenedCount are not part of the parcel, so an Extends
         * rebuilt here has those four null.
         */
        private Extends(Parcel in) {
            this.callFrom = in.readString();
            this.callPrice = in.readString();
            this.miniCharge = in.readString();
            this.score = in.readString();
            this.callTime = in.readString();
            this.videoTime = in.readString();
            this.comment = in.readString();
            this.giftTotal = in.readString();
            this.introduce = in.readString();
            this.rank = in.readString();
            this.rankNum = in.readString();
            this.tag = in.readString();
            this.textPrice = in.readString();
            this.videoFrom = in.readString();
            this.videoPrice = in.readString();
            this.is_video_on = in.readString();
            this.textTime = in.readString();
            this.textHours = in.readString();
            this.topic = in.readString();
            this.uid = in.readString();
            this.is_call_on = in.readString();
            this.is_text_on = in.readString();
            this.is_chat_on = in.readString();
            this.is_taste_on = in.readString();
            this.accRanChat = in.readString();
            this.isApply = in.readString();
            this.miniTextTime = in.readString();
            this.textFrom = in.readString();
            this.is_listener = in.readString();
            this.is_textNumber_on = in.readString();
            this.textNumberPrice = in.readString();
            this.textNumberFrom = in.readString();
            this.tagType = in.readString();
            this.restStartTime = in.readString();
            this.restEndTime = in.readString();
            this.restWeek = in.readString();
            this.isJack = in.readString();
            this.isRestOn = in.readString();
            this.upgradeBtn = in.readString();
            this.upgradeToast = in.readString();
            this.storeName = in.readString();
            this.city = in.readString();

        }

        /**
         * Uses two styles. Keys read with has then getString keep the current value when absent,
         * while keys read with optString (isShieldComplain, isJackaroo, isRestOn, city, totalTime,
         * listenedCount) are overwritten with an empty string when absent. Example: parsing
         * {"city":"X"} into an object whose upgradeBtn is "b" and isRestOn is "1" keeps upgradeBtn
         * "b", sets city to "X" and sets isRestOn to "".
         */
        public void parse(JSONObject obj) throws JSONException {
            // Read first and without a has check. Because optString supplies an empty string for a
            // missing key, this field is never null after parse.
            this.isShieldComplain=obj.optString("isShieldComplain");
            if (obj.has("upgradeBtn")) {
                this.upgradeBtn = obj.getString("upgradeBtn");
            }
            if (obj.has("upgradeToast")) {
                this.upgradeToast = obj.getString("upgradeToast");
            }
            if (obj.has("storeName")) {
                this.storeName = obj.getString("storeName");
            }
            if (obj.has("create")) {
                this.create = obj.getString("create");
            }
            if (obj.has("topic")) {
                this.topic = obj.getString("topic");
            }
            if (obj.has("uid")) {
                this.uid = obj.getString("uid");
            }
            if (obj.has("rank")) {
                this.rank = obj.getString("rank");
            }
            if (obj.has("textPrice")) {
                this.textPrice = obj.getString("textPrice");
            }
            if (obj.has("videoPrice")) {
                this.videoPrice = obj.getString("videoPrice");
            }
            if (obj.has("videoFrom")) {
                this.videoFrom = obj.getString("videoFrom");
            }
            if (obj.has("is_video_on")) {
                this.is_video_on = obj.getString("is_video_on");
            }
            if (obj.has("textTime")) {
                this.textTime = obj.getString("textTime");
            }
            if (obj.has("textHours")) {
                this.textHours = obj.getString("textHours");
            }
            if (obj.has("rankNum")) {
                this.rankNum = obj.getString("rankNum");
            }
            if (obj.has("callFrom")) {
                this.callFrom = obj.getString("callFrom");
            }
            if (obj.has("callTime")) {
                this.callTime = obj.getString("callTime");
            }
            if (obj.has("videoTime")) {
                this.videoTime = obj.getString("videoTime");
            }
            if (obj.has("tag")) {
                this.tag = obj.getString("tag");
            }
            if (obj.has("tagType")) {
                this.tagType = obj.getString("tagType");
            }
            if (obj.has("introduce")) {
                this.introduce = obj.getString("introduce");
            }
            if (obj.has("callPrice")) {
                this.callPrice = obj.getString("callPrice");
            }
            if (obj.has("miniCharge")) {
                this.miniCharge = obj.getString("miniCharge");
            }
            if (obj.has("score")) {
                this.score = obj.getString("score");
            }
            if (obj.has("comment")) {
                this.comment = obj.getString("comment");
            }
            if (obj.has("giftTotal")) {
                this.giftTotal = obj.getString("giftTotal");
            }
            if (obj.has("is_call_on")) {
                this.is_call_on = obj.getString("is_call_on");
            }
            if (obj.has("is_text_on")) {
                this.is_text_on = obj.getString("is_text_on");
            }
            if (obj.has("is_chat_on")) {
                this.is_chat_on = obj.getString("is_chat_on");
            }
            if (obj.has("is_taste_on")) {
                this.is_taste_on = obj.getString("is_taste_on");
            }
            if (obj.has("is_listener")) {
                this.is_listener = obj.getString("is_listener");
            }
            if (obj.has("accRanChat")) {
                this.accRanChat = obj.getString("accRanChat");
            }
            if (obj.has("isApply")) {
                this.isApply = obj.getString("isApply");
            }
            if (obj.has("miniTextTime")) {
                this.miniTextTime = obj.getString("miniTextTime");
            }
            if (obj.has("textFrom")) {
                this.textFrom = obj.getString("textFrom");
            }
            if (obj.has("is_textNumber_on")) {
                this.is_textNumber_on = obj.getString("is_textNumber_on");
            }
            if (obj.has("textNumberPrice")) {
                this.textNumberPrice = obj.getString("textNumberPrice");
            }
            if (obj.has("textNumberFrom")) {
                this.textNumberFrom = obj.getString("textNumberFrom");
            }
            if (obj.has("restStartTime")) {
                this.restStartTime = obj.getString("restStartTime");
            }
            if (obj.has("restEndTime")) {
                this.restEndTime = obj.getString("restEndTime");
            }
            if (obj.has("restWeek")) {
                this.restWeek = obj.getString("restWeek");
            }
            // The JSON key differs from the field name, so renaming either side must keep this
            // mapping by hand.
            this.isJack = obj.optString("isJackaroo");
            this.isRestOn = obj.optString("isRestOn");
            this.city = obj.optString("city");
            this.totalTime = obj.optString("totalTime");
            this.listenedCount = obj.optString("listenedCount");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.callFrom);
            dest.writeString(this.callPrice);
            dest.writeString(this.miniCharge);
            dest.writeString(this.score);
            dest.writeString(this.callTime);
            dest.writeString(this.videoTime);
            dest.writeString(this.comment);
            dest.writeString(this.giftTotal);
            dest.writeString(this.introduce);
            dest.writeString(this.rank);
            dest.writeString(this.rankNum);
            dest.writeString(this.tag);
            dest.writeString(this.textPrice);
            dest.writeString(this.videoFrom);
            dest.writeString(this.videoPrice);
            dest.writeString(this.is_video_on);
            dest.writeString(this.textTime);
            dest.writeString(this.textHours);
            dest.writeString(this.topic);
            dest.writeString(this.uid);
            dest.writeString(this.is_call_on);
            dest.writeString(this.is_text_on);
            dest.writeString(this.is_chat_on);
            dest.writeString(this.is_taste_on);
            dest.writeString(this.accRanChat);
            dest.writeString(this.isApply);
            dest.writeString(this.miniTextTime);
            dest.writeString(this.textFrom);
            dest.writeString(this.is_listener);
            dest.writeString(this.is_textNumber_on);
            dest.writeString(this.textNumberPrice);
            dest.writeString(this.textNumberFrom);
            dest.writeString(this.tagType);
            dest.writeString(this.restStartTime);
            dest.writeString(this.restEndTime);
            dest.writeString(this.restWeek);
            dest.writeString(this.isJack);
            dest.writeString(this.isRestOn);
            dest.writeString(this.upgradeBtn);
            dest.writeString(this.upgradeToast);
            dest.writeString(this.storeName);
            dest.writeString(this.city);
        }
    }

}
