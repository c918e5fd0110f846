/*
 * Full user profile that is read from a JSON object and passed between Android components as a
 * Parcelable. parse sets nearly every field on each call: optString turns a missing key into an
 * empty string, and optInt turns a missing isAD into 0. The nested extends and pic objects are
 * replaced only when their keys are present. writeToParcel and the Parcel constructor must list
 * the same fields in the same order, because Parcel values carry no names. hasCombo and isAD are
 * outside that list, so a copy rebuilt from a parcel has them as null and 0.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field except isAD and the two nested objects is a String, so numeric-looking values such
 * as the totals stay text.
 */
public class UserEntity implements Parcelable {
    private String uid;//用户ID
    private String username;//用户名
    private String money;//用户余额
    private String sex;//性别
    private String age;//年龄
    private String constellation;//星座
    /**
     * Filled from the JSON key "introduce".
     */
    private String introduceNormal;
    private String status;//状态
    private String type;


    private String hasCombo;
    private String scoreTotal;//积分总数
    private String focuTotal;
    private String postTotal;
    private String fansTotal;
    private String giftTotal;
    private String mobile;
    private String subuid;
    private String isV;
    private String isCommend;
    private String content;
    /**
     * Filled from the nested "extends" object; getExtends creates an empty one while this is still
     * null.
     */
    private Entity.Extends extendInfo;
    private Entity.Pic pic;//图片
    private String tag;
    private String online;//是否在线
    private String isBusy;//是否在忙
    private String isPack;//是否开启电话包月
    private String packText;
    private String packCall;//电话包月权限价格
    private String pTextPrice1;
    private String pTextPrice2;
    private String pTextPrice3;
    private String pCallType1Min;
    private String pCallType2Min;
    private String pCallType3Min;
    private String pCallType1Rate;
    private String pCallType2Rate;
    private String pCallType3Rate;
    /**
     * Copied straight from the JSON "loginToken" key and carried through the parcel like any other
     * string.
     */
    private String loginToken;
    private String levelIcoType;
    private String levelIcoNum;
    /**
     * Leaves every field null and isAD at 0 until parse or the setters run.
     */
    public UserEntity() {
    }

    private int isAD;//广告位，1为是，0为否

    /**
     * Called by CREATOR. Each read takes the next value from the parcel, so this sequence must
     * match writeToParcel exactly; a new field must be added at the same position in both.
     */
    protected UserEntity(Parcel in) {
        uid = in.readString();
        subuid = in.readString();
        username = in.readString();
        sex = in.readString();
        age = in.readString();
        money = in.readString();
        introduceNormal = in.readString();
        constellation = in.readString();
        status = in.readString();
        type = in.readString();
        scoreTotal = in.readString();
        focuTotal = in.readString();
        postTotal = in.readString();
        fansTotal = in.readString();
        giftTotal = in.readString();
        mobile = in.readString();
        isCommend = in.readString();
        isV = in.readString();
        isPack = in.readString();
        packText = in.readString();
        packCall = in.readString();
        pTextPrice1 = in.readString();
        pTextPrice2 = in.readString();
        pTextPrice3 = in.readString();
        pCallType1Min = in.readString();
        pCallType2Min = in.readString();
        pCallType3Min = in.readString();
        pCallType1Rate = in.readString();
        pCallType2Rate = in.readString();
        pCallType3Rate = in.readString();
        tag = in.readString();
        online = in.readString();
        isBusy = in.readString();
        // Nested parcelables are read with their own class loader, and a null written by
        // writeParcelable comes back as null.
        extendInfo = in.readParcelable(Entity.Extends.class.getClassLoader());
        // pic is read after extendInfo because it was written after it.
        pic = in.readParcelable(Entity.Pic.class.getClassLoader());
        content = in.readString();
        loginToken = in.readString();
        levelIcoType = in.readString();
        levelIcoNum = in.readString();

    }



    /**
     * Returns the token set by parse or setLoginToken. It is an empty string after a parse whose
     * JSON lacked the key.
     */
    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(String scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public String getIntroduceNormal() {
        return introduceNormal;
    }

    public void setIntroduceNormal(String introduceNormal) {
        this.introduceNormal = introduceNormal;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getpCallType1Min() {
        return pCallType1Min;
    }

    public void setpCallType1Min(String pCallType1Min) {
        this.pCallType1Min = pCallType1Min;
    }

    public String getpCallType2Min() {
        return pCallType2Min;
    }

    public void setpCallType2Min(String pCallType2Min) {
        this.pCallType2Min = pCallType2Min;
    }

    public String getpCallType3Min() {
        return pCallType3Min;
    }

    public void setpCallType3Min(String pCallType3Min) {
        this.pCallType3Min = pCallType3Min;
    }

    public String getpCallType1Rate() {
        return pCallType1Rate;
    }

    public void setpCallType1Rate(String pCallType1Rate) {
        this.pCallType1Rate = pCallType1Rate;
    }

    public String getpCallType2Rate() {
        return pCallType2Rate;
    }

    public void setpCallType2Rate(String pCallType2Rate) {
        this.pCallType2Rate = pCallType2Rate;
    }

    public String getpCallType3Rate() {
        return pCallType3Rate;
    }

    public void setpCallType3Rate(String pCallType3Rate) {
        this.pCallType3Rate = pCallType3Rate;
    }

    public String getIsPack() {
        return isPack;
    }

    public void setIsPack(String isPack) {
        this.isPack = isPack;
    }

    public String getPackText() {
        return packText;
    }

    public void setPackText(String packText) {
        this.packText = packText;
    }

    public String getPackCall() {
        return packCall;
    }

    public void setPackCall(String packCall) {
        this.packCall = packCall;
    }

    public String getpTextPrice1() {
        return pTextPrice1;
    }

    public void setpTextPrice1(String pTextPrice1) {
        this.pTextPrice1 = pTextPrice1;
    }

    public String getpTextPrice2() {
        return pTextPrice2;
    }

    public void setpTextPrice2(String pTextPrice2) {
        this.pTextPrice2 = pTextPrice2;
    }

    public String getpTextPrice3() {
        return pTextPrice3;
    }

    public void setpTextPrice3(String pTextPrice3) {
        this.pTextPrice3 = pTextPrice3;
    }

    public String getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(String isCommend) {
        this.isCommend = isCommend;
    }

    public String getHasCombo() {
        return hasCombo;
    }

    public void setHasCombo(String hasCombo) {
        this.hasCombo = hasCombo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSubuid() {
        return subuid;
    }

    public void setSubuid(String subuid) {
        this.subuid = subuid;
    }

    public String getGiftTotal() {
        return giftTotal;
    }

    public void setGiftTotal(String giftTotal) {
        this.giftTotal = giftTotal;
    }

    public String getIsBusy() {
        return isBusy;
    }

    public void setIsBusy(String isBusy) {
        this.isBusy = isBusy;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getFocuTotal() {
        return focuTotal;
    }

    public void setFocuTotal(String focuTotal) {
        this.focuTotal = focuTotal;
    }

    public String getPostTotal() {
        return postTotal;
    }

    public void setPostTotal(String postTotal) {
        this.postTotal = postTotal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(String fansTotal) {
        this.fansTotal = fansTotal;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Compares sex with "0". It throws NullPointerException while sex is null, as on a new object
     * before parse. After a parse that saw "sexname", it compares that value instead.
     */
    public boolean isBoy() {
        return sex.equals("0");
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Never returns null: on first use it creates and keeps an empty Entity.Extends, so changes
     * made through the returned object persist.
     */
    public Entity.Extends getExtends() {
        if (extendInfo == null) {
            extendInfo = new Entity.Extends();
        }
        return extendInfo;
    }

    public void setExtends(Entity.Extends extendInfo) {
        this.extendInfo = extendInfo;
    }

    /**
     * Returns null until a parse sees a pic key or setPic runs; unlike getExtends, there is no
     * lazy default.
     */
    public Entity.Pic getPic() {
        return pic;
    }

    public void setPic(Entity.Pic pic) {
        this.pic = pic;
    }

    public String getLevelIcoNum() {
        return levelIcoNum;
    }

    public void setLevelIcoNum(String levelIcoNum) {
        this.levelIcoNum = levelIcoNum;
    }

    public String getLevelIcoType() {
        return levelIcoType;
    }

    public void setLevelIcoType(String levelIcoType) {
        this.levelIcoType = levelIcoType;
    }

    /**
     * isAD is an int, unlike the other flags, which are strings.
     */
    public int getIsAD() {
        return isAD;
    }

    public void setIsAD(int isAD) {
        this.isAD = isAD;
    }

    /**
     * Unlike the other entities, this overwrites each string field on every call, so a key missing
     * from obj sets its field to an empty string instead of keeping the old value. Only extendInfo
     * and pic keep their previous objects when their keys are absent.
     */
    public void parse(JSONObject obj) throws JSONException {
        age = obj.optString("age");
        constellation = obj.optString("constellation");
        introduceNormal = obj.optString("introduce");
        // For {"sex":"0"}, sex becomes "0" and isBoy returns true. If the same object also carries
        // "sexname", the later assignment replaces it.
        sex = obj.optString("sex");
        tag = obj.optString("tag");
        isV = obj.optString("isV");
        isPack = obj.optString("isPack");
        packText = obj.optString("packText");
        packCall = obj.optString("packCall");
        pTextPrice1 = obj.optString("pTextPrice1");
        pTextPrice2 = obj.optString("pTextPrice2");
        pTextPrice3 = obj.optString("pTextPrice3");
        pCallType1Min = obj.optString("pCallType1Min");
        pCallType2Min = obj.optString("pCallType2Min");
        pCallType3Min = obj.optString("pCallType3Min");
        pCallType1Rate = obj.optString("pCallType1Rate");
        pCallType2Rate = obj.optString("pCallType2Rate");
        pCallType3Rate = obj.optString("pCallType3Rate");
        isCommend = obj.optString("isCommend");
        hasCombo = obj.optString("hasCombo");
        // "sexname" takes precedence over "sex" when present
        if (obj.has("sexname"))
            sex = obj.optString("sexname");

        username = obj.optString("username");
        // money is kept as the text found in the JSON; it is not parsed into a number here.
        money = obj.optString("money");
        // The score total comes from the JSON key "integral".
        scoreTotal = obj.optString("integral");
        focuTotal = obj.optString("focuTotal");
        postTotal = obj.optString("postTotal");
        fansTotal = obj.optString("fansTotal");
        status = obj.optString("status");
        type = obj.optString("type");
        // Like every optString field, uid becomes "" when missing, so a profile parsed without uid
        // has an empty id, not a null one.
        uid = obj.optString("uid");
        giftTotal = obj.optString("giftTotal");
        online = obj.optString("online");
        isBusy = obj.optString("isBusy");
        subuid = obj.optString("subuid");
        mobile = obj.optString("mobile");
        // optInt gives 0 when isAD is missing or cannot be read as a number.
        isAD = obj.optInt("isAD");
        content = obj.optString("content");
        loginToken = obj.optString("loginToken");
        levelIcoType = obj.optString("levelIcoType");
        levelIcoNum = obj.optString("levelIcoNum");
        // getJSONObject throws JSONException if "extends" holds something other than an object,
        // which ends parse before pic is read.
        if (obj.has("extends"))
            extendInfo = new Entity.Extends(obj.getJSONObject("extends"));
        // Both nested objects are built with the JSON-taking constructors, unlike SimpleUser,
        // which parses into a Pic made with the no-arg constructor.
        if (obj.has("pic"))
            pic = new Entity.Pic(obj.getJSONObject("pic"));
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(subuid);
        dest.writeString(username);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(money);
        dest.writeString(introduceNormal);
        dest.writeString(constellation);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(scoreTotal);
        dest.writeString(focuTotal);
        dest.writeString(postTotal);
        dest.writeString(fansTotal);
        dest.writeString(giftTotal);
        dest.writeString(mobile);
        dest.writeString(isCommend);
        dest.writeString(isV);
        dest.writeString(isPack);
        dest.writeString(packText);
        dest.writeString(packCall);
        dest.writeString(pTextPrice1);
        dest.writeString(pTextPrice2);
        dest.writeString(pTextPrice3);
        dest.writeString(pCallType1Min);
        dest.writeString(pCallType2Min);
        dest.writeString(pCallType3Min);
        dest.writeString(pCallType1Rate);
        dest.writeString(pCallType2Rate);
        dest.writeString(pCallType3Rate);
        dest.writeString(tag);
        dest.writeString(online);
        dest.writeString(isBusy);
        // writeParcelable stores the class name ahead of the data, so readParcelable in the
        // constructor can rebuild Entity.Extends and Entity.Pic. A null field is written as a null
        // marker.
        dest.writeParcelable(extendInfo, 0);
        dest.writeParcelable(pic, 0);
        dest.writeString(content);
        dest.writeString(loginToken);
        dest.writeString(levelIcoType);
        dest.writeString(levelIcoNum);
    }

    /**
     * Android rebuilds a UserEntity from a parcel through this static field; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is the only code here that
            // reads a parcel.
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
