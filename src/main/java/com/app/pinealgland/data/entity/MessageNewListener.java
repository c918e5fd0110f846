/*
 * Models a reply with top-level ad data, focus entries, several nested beans and lists, and one
 * ListBean per listed user. The outer fields and every bean other than ListBean have no setters or
 * parser here, so they stay null, false or 0 unless a reflective mapper fills them. ListBean can
 * instead be built from a JSONObject through parseL, which creates a bean and runs parse. parse
 * copies each key into the field of the same name. getLabelCount and isOnline then turn the raw
 * strings into a number and a flag.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import java.util.List;
import org.json.JSONObject;

public class MessageNewListener {
    /**
     * None of these outer fields is assigned in this class, so each is null for lists and beans,
     * or false for ad1 and ad2, until a reflective mapper writes it.
     */
    private String adUrl;
    private List<AndroidFocusBean> androidFocus;
    private HuodongBean huodong;
    private List<ListBean> list;
    private PackInfo packInfo;
    private RadioInfoBean radioInfo;
    private List<TrendBean> trend;
    /**
     * UserExtendBean declares no fields, so the entries of this list carry nothing but their
     * count.
     */
    private List<UserExtendBean> userExtend;
    private boolean ad1;
    private boolean ad2;

    public String getAdUrl() {
        return adUrl;
    }

    public List<AndroidFocusBean> getAndroidFocus() {
        return androidFocus;
    }

    public HuodongBean getHuodong() {
        return huodong;
    }

    public List<ListBean> getList() {
        return list;
    }

    public PackInfo getPackInfo() {
        return packInfo;
    }

    public RadioInfoBean getRadioInfo() {
        return radioInfo;
    }

    public List<TrendBean> getTrend() {
        return trend;
    }

    public List<UserExtendBean> getUserExtend() {
        return userExtend;
    }

    public boolean isAd1() {
        return ad1;
    }

    public boolean isAd2() {
        return ad2;
    }

    public static class AndroidFocusBean {
        private String icon;
        private String id;
        private String subType;
        private String website;

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getSubType() {
            return subType;
        }

        public String getWebsite() {
            return website;
        }
    }

    public static class HuodongBean {
        private String haveHurdle;
        private String id;
        private String pic;
        private String url;

        public String getHaveHurdle() {
            return haveHurdle;
        }

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One entry of list, with mostly string fields that keep the reply's raw text. Setters cover
     * only the first eighteen declared fields; the rest are written by parse or reflectively.
     */
    public static class ListBean {
        private String age;
        private boolean animation;
        private String callTime;
        private String commentNum;
        private String introduce;
        private String isV;
        private String label;
        private String labelColor;
        /**
         * Stored as text; getLabelCount converts it to an int on each call rather than caching the
         * number.
         */
        private String labelCount;
        private String miniCharge;
        private boolean open;
        private String rank;
        private String remark;
        private String sex;
        private String tag;
        private String type;
        private String uid;
        private String username;
        private String adId;
        private String id;
        private String isStore;
        /**
         * Ints, so a missing key reads as 0 both through parse and when the field is never
         * written.
         */
        private int levelIcoNum;
        private int levelIcoType;
        /**
         * Raw status text read by isOnline. It is separate from offline, which comes from its own
         * key and is never derived from this one.
         */
        private String online;
        private String pic;
        private String psychoPic;
        private String storeId;
        /**
         * Null unless the reply held a userIntroVoice object.
         */
        private UserIntroVoiceBean userIntroVoice;
        private boolean fmale;
        private boolean offline;

        public void setAge(String age) {
            this.age = age;
        }

        public void setAnimation(boolean animation) {
            this.animation = animation;
        }

        public void setCallTime(String callTime) {
            this.callTime = callTime;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIsV(String isV) {
            this.isV = isV;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLabelColor(String labelColor) {
            this.labelColor = labelColor;
        }

        public void setLabelCount(String labelCount) {
            this.labelCount = labelCount;
        }

        public void setMiniCharge(String miniCharge) {
            this.miniCharge = miniCharge;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAdId() {
            return adId;
        }

        public String getAge() {
            return age;
        }

        public String getCallTime() {
            return callTime;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIsStore() {
            return isStore;
        }

        public String getIsV() {
            return isV;
        }

        public String getLabel() {
            return label;
        }

        public String getLabelColor() {
            return labelColor;
        }

        /**
         * Parses the stored text on every call. Null or "" gives 0, and "12" gives 12. Text that
         * parseInt rejects, such as "abc", " 3" with its leading space, or "99999999999" past int
         * range, is caught and also gives 0, so this getter never throws.
         */
        public int getLabelCount() {
            try {
                return TextUtils.isEmpty(labelCount) ? 0 : Integer.parseInt(labelCount);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int getLevelIcoNum() {
            return levelIcoNum;
        }

        public int getLevelIcoType() {
            return levelIcoType;
        }

        public String getMiniCharge() {
            return miniCharge;
        }

        public String getOnline() {
            return online;
        }

        public String getPic() {
            return pic;
        }

        public String getPsychoPic() {
            return psychoPic;
        }

        public String getRemark() {
            return remark;
        }

        public String getSex() {
            return sex;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public UserIntroVoiceBean getUserIntroVoice() {
            return userIntroVoice;
        }

        public String getUsername() {
            return username;
        }

        public boolean isAnimation() {
            return animation;
        }

        public boolean isFmale() {
            return fmale;
        }

        public boolean isOffline() {
            return offline;
        }

        /**
         * True for everything except exactly "0": "1", "" and null all count as online. A bean
         * parsed from JSON without an online key, where optString leaves "", therefore reports
         * true.
         */
        public boolean isOnline() {
            return !"0".equals(online);
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * Overwrites the fields from json, each by its own key, and json must be non-null since it
         * is dereferenced at once. Missing keys give "" for strings, false for booleans and 0 for
         * ints through the opt defaults. After this runs, no string field is null; userIntroVoice
         * is the only field that can be.
         */
        public void parse(JSONObject json) {
            age = json.optString("age");
            animation = json.optBoolean("animation");
            callTime = json.optString("callTime");
            commentNum = json.optString("commentNum");
            introduce = json.optString("introduce");
            isV = json.optString("isV");
            label = json.optString("label");
            labelColor = json.optString("labelColor");
            labelCount = json.optString("labelCount");
            miniCharge = json.optString("miniCharge");
            open = json.optBoolean("open");
            rank = json.optString("rank");
            remark = json.optString("remark");
            sex = json.optString("sex");
            tag = json.optString("tag");
            type = json.optString("type");
            uid = json.optString("uid");
            username = json.optString("username");
            adId = json.optString("adId");
            id = json.optString("id");
            isStore = json.optString("isStore");
            levelIcoNum = json.optInt("levelIcoNum");
            levelIcoType = json.optInt("levelIcoType");
            online = json.optString("online");
            pic = json.optString("pic");
            psychoPic = json.optString("psychoPic");
            storeId = json.optString("storeId");
            // Only a JSON object under userIntroVoice builds the voice bean. When the key is
            // absent or not an object, the field is left as it was, which is null for a bean fresh
            // from parseL. The nested bean's private fields can be assigned directly because both
            // classes sit in the same outer class.
            JSONObject voice = json.optJSONObject("userIntroVoice");
            if (voice != null) {
                userIntroVoice = new UserIntroVoiceBean();
                userIntroVoice.total = voice.optString("total");
                userIntroVoice.voiceIntro = voice.optString("voiceIntro");
            }
            fmale = json.optBoolean("fmale");
            offline = json.optBoolean("offline");
        }

        /**
         * The listener's voice introduction: its length in seconds and its address.
         */
        public static class UserIntroVoiceBean {
            /**
             * Written only by ListBean.parse, which reaches these private fields through the
             * shared outer class; optString makes them "" rather than null.
             */
            private String total;
            private String voiceIntro;

            public String getTotal() {
                return total;
            }

            public String getVoiceIntro() {
                return voiceIntro;
            }
        }

        /**
         * Builds a fresh bean and fills it through parse, so the caller gets a fully read entry in
         * one call under the same JSONObject rules.
         */
        public static ListBean parseL(JSONObject json) {
            ListBean bean = new ListBean();
            bean.parse(json);
            return bean;
        }
    }

    /**
     * PackInfo, RadioInfoBean and TrendBean are read-only as well: no code here assigns their
     * fields.
     */
    public static class PackInfo {
        private String sex;
        private String title;
        private String uid;
        private String url;
        private String username;

        public String getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class RadioInfoBean {
        private String id;
        private String popularity;
        private String title;
        private String uid;
        private String username;

        public String getId() {
            return id;
        }

        public String getPopularity() {
            return popularity;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class TrendBean {
        private String author;
        /**
         * A list of plain strings that is null, not empty, when the key is missing.
         */
        private List<String> titleArr;
        private String type;
        private String uid;
        private String username;

        public String getAuthor() {
            return author;
        }

        public List<String> getTitleArr() {
            return titleArr;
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
    }

    public static class UserExtendBean {

    }
}
