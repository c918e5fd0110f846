/*
 * Holds a user's settings record: identity and status strings, a picture set, an extends block of
 * service switches and prices, and four integer flags. Gson's SerializedName lets the JSON key
 * extends, a Java keyword that cannot name a field, land in extendsX. All other fields map by
 * their exact names. The class has no logic, so every switch and price comes back exactly as
 * stored and any parsing is left to the caller.
 */
package com.app.pinealgland.data.entity;

import com.google.gson.annotations.SerializedName;

public class MessageUserSettingInfo {
    /**
     * uid and subuid are separate id strings; subuid is only stored and read back, and nothing
     * here links it to uid.
     */
    private String uid;
    /**
     * online and offline are two independent strings, so both can be set at once; nothing here
     * keeps them consistent.
     */
    private String online;
    private String offline;
    private String subuid;
    private PicBean pic;
    /**
     * Renames the field for serialisation only; the getter and setter keep the extendsX name.
     */
    @SerializedName("extends")
    private ExtendsBean extendsX;
    /**
     * These four are ints, so when Gson builds the record and a key is absent they stay 0 rather
     * than null, and a missing value cannot be told apart from an explicit 0.
     */
    private int isShowAdPromo;
    private int isCommend;
    private int commendMoney;
    private int isAD;



    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getSubuid() {
        return subuid;
    }

    public void setSubuid(String subuid) {
        this.subuid = subuid;
    }

    /**
     * Returns null when the record carried no picture object, so callers should check before
     * reading a size.
     */
    public PicBean getPic() {
        return pic;
    }

    public void setPic(PicBean pic) {
        this.pic = pic;
    }

    /**
     * Likewise null when the extends block was absent.
     */
    public ExtendsBean getExtendsX() {
        return extendsX;
    }

    public void setExtendsX(ExtendsBean extendsX) {
        this.extendsX = extendsX;
    }

    public int getIsShowAdPromo() {
        return isShowAdPromo;
    }

    public void setIsShowAdPromo(int isShowAdPromo) {
        this.isShowAdPromo = isShowAdPromo;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public int getCommendMoney() {
        return commendMoney;
    }

    public void setCommendMoney(int commendMoney) {
        this.commendMoney = commendMoney;
    }

    public int getIsAD() {
        return isAD;
    }

    public void setIsAD(int isAD) {
        this.isAD = isAD;
    }

    /**
     * Groups several variants of one picture: three named by a number and four named normal, big,
     * small and origin, each stored as a string.
     */
    public static class PicBean {
        private String size_70;
        private String size_110;
        private String size_240;
        private String normal;
        private String big;
        private String small;
        private String origin;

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

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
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

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }
    }

    /**
     * Gathers the service settings: on/off switches such as is_call_on, is_text_on and
     * is_video_on, and price and starting values for call, text, text-number and video. It also
     * holds tag and topic data, rest hours and week, and several progress markers. All are
     * strings, so callers choose how to read a switch or convert a price.
     */
    public static class ExtendsBean {
        private String is_call_on;
        private String is_text_on;
        private String is_taste_on;
        private String is_chat_on;
        private String callPrice;
        private String textPrice;
        private String callFrom;
        private String is_listener;
        private String is_textNumber_on;
        /**
         * Mirrors the is_assistant_on key that MessageAssitant also holds; this copy is only
         * stored, with no boolean helper here.
         */
        private String is_assistant_on;
        private String textNumberFrom;
        private String textNumberPrice;
        private String is_video_on;
        private String videoFrom;
        private String videoPrice;
        private String tag;
        private String tagType;
        private String topic;
        private String type;
        private String username;
        private String zmIntroduce;
        /**
         * isRestOn, restStartTime, restEndTime and restWeek are kept as separate raw strings;
         * nothing here checks that start precedes end or validates the week value.
         */
        private String isRestOn;
        private String restStartTime;
        private String restEndTime;
        private String restWeek;
        private String isJackaroo;
        private String accRanChat;
        private String miniTextTime;
        /**
         * These two names start with a capital letter, so under Gson's default naming their JSON
         * keys must be capitalised too, unlike the camelCase keys around them.
         */
        private String JackarooProgress;
        private String AJackarooProgress;


        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getTextPrice() {
            return textPrice;
        }

        public void setTextPrice(String textPrice) {
            this.textPrice = textPrice;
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

        public String getIs_taste_on() {
            return is_taste_on;
        }

        public void setIs_taste_on(String is_taste_on) {
            this.is_taste_on = is_taste_on;
        }

        public String getIs_chat_on() {
            return is_chat_on;
        }

        public void setIs_chat_on(String is_chat_on) {
            this.is_chat_on = is_chat_on;
        }

        public String getIs_listener() {
            return is_listener;
        }

        public void setIs_listener(String is_listener) {
            this.is_listener = is_listener;
        }

        public String getIs_video_on() {
            return is_video_on;
        }

        public void setIs_video_on(String is_video_on) {
            this.is_video_on = is_video_on;
        }

        public String getIs_textNumber_on() {
            return is_textNumber_on;
        }

        public void setIs_textNumber_on(String is_textNumber_on) {
            this.is_textNumber_on = is_textNumber_on;
        }

        public String getIs_assistant_on() {
            return is_assistant_on;
        }

        public void setIs_assistant_on(String is_assistant_on) {
            this.is_assistant_on = is_assistant_on;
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

        public String getTextNumberPrice() {
            return textNumberPrice;
        }

        public void setTextNumberPrice(String textNumberPrice) {
            this.textNumberPrice = textNumberPrice;
        }

        public String getTextNumberFrom() {
            return textNumberFrom;
        }

        public void setTextNumberFrom(String textNumberFrom) {
            this.textNumberFrom = textNumberFrom;
        }

        public String getIsRestOn() {
            return isRestOn;
        }

        public void setIsRestOn(String isRestOn) {
            this.isRestOn = isRestOn;
        }

        /**
         * isJackaroo is a string flag stored apart from the two progress fields; setting one does
         * not change the others.
         */
        public String getIsJackaroo() {
            return isJackaroo;
        }

        public void setIsJackaroo(String isJackaroo) {
            this.isJackaroo = isJackaroo;
        }

        public String getZmIntroduce() {
            return zmIntroduce;
        }

        public void setZmIntroduce(String zmIntroduce) {
            this.zmIntroduce = zmIntroduce;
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

        /**
         * miniTextTime is stored as text; any unit or number in it is for callers to parse.
         */
        public String getMiniTextTime() {
            return miniTextTime;
        }

        public void setMiniTextTime(String miniTextTime) {
            this.miniTextTime = miniTextTime;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public String getAccRanChat() {
            return accRanChat;
        }

        public void setAccRanChat(String accRanChat) {
            this.accRanChat = accRanChat;
        }

        public String getJackarooProgress() {
            return JackarooProgress;
        }

        /**
         * The parameter differs from the field only in case, so the assignment needs no this
         * qualifier; renaming the parameter to JackarooProgress would make it assign to itself.
         */
        public void setJackarooProgress(String jackarooProgress) {
            JackarooProgress = jackarooProgress;
        }

        public String getAJackarooProgress() {
            return AJackarooProgress;
        }

        /**
         * Here the parameter has the field's exact name, so the this qualifier is what makes the
         * value reach the field.
         */
        public void setAJackarooProgress(String AJackarooProgress) {
            this.AJackarooProgress = AJackarooProgress;
        }
    }
}
