/*
 * Holds the signed-in user's state in one lazily created, process-wide instance. register() posts
 * the saved uid and token and hands the reply's "data" object to parse(). parse() fills every
 * field and mirrors some values into AppApplication statics and SharePref; register() then saves
 * the new uid and token and refreshes the cached User row. onLogin() and getUser() keep that User
 * cache in step with the session, changeUser() only sends a server request, and the getters and
 * setters read and edit memory without persisting anything.
 */
package com.app.pinealgland.entity;

import android.content.Context;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.model.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user: filled by register() from the server's newUser/login reply (the uid and
 * login token saved under "current_uid" and "loginToken" are sent with it) and read by every
 * screen.
 */
public class UserSession {

    /**
     * Created on the first getInstance() call and kept for the life of the process; no method here
     * clears it.
     */
    private static UserSession instance;

    private String uid;
    private String subuid;
    private String mainUid;
    private String loginToken;
    private String password;
    private String username;
    private String type;
    private String userType;
    private String sex;
    private String age;
    private String xingzuo;
    private String birthday;
    private String introduce;
    private String mobile;
    private String money;
    private String surplusMoney;
    private String recommendMoney;
    private String joinMoney;
    private String haveRecommend;
    private String fansTotal;
    private String fansTotalValue;
    private String focuTotal;
    private String visitTotal;
    private String status;
    private String isOnline;
    private String verifyStatus;
    private String applyStatus;
    private String listenerFlag;
    private String storeId;
    private String storeName;
    private String storeStatus;
    private String goldNum;
    private String songguoMan;
    private String haveOrder;
    private String agoraSignupKey;
    private String userSig;
    private String beatInterval;
    private long heartbeatInterval;
    private String isAutoRestOn;
    private int score;
    private int scoreLevel;
    private int starCount;
    private int levelScore;
    private int levelIconType;
    private int levelIconNum;
    private Entity.Pic pic;
    private Entity.Extends extendInfo;
    private UserEntity userEntity;
    private PayConstants payConstants;

    /**
     * synchronized so that two threads making the first call still share one instance; later calls
     * only return the stored field.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Signs in with the saved uid and login token (a new account when none is saved), fills the
     * session from the reply and saves the uid and token it returns.
     */
    public void register(final RegisterCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Read before the request, so the call sends whatever uid and token were saved last; on
        // success both are then replaced with the server's values.
        params.put("uid", SharePref.getInstance().getString("current_uid"));
        params.put("loginToken", SharePref.getInstance().getString("loginToken"));
        new HttpClient().postAsync(HttpUrl.REGIST, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    // parse() needs "data" and its "uid"; getJSONObject or getString throws if
                    // either is absent, which lands in the catch.
                    parse(json.getJSONObject("data"));
                } catch (JSONException e) {
                    // Routes parse errors to the same failure path as network errors, with an
                    // empty code and the exception text as the message. The return leaves the
                    // preferences and the User cache untouched. Fields assigned before the throw,
                    // for example when "pic" is present but not an object, keep their new values.
                    onFailure(e, "", e.toString());
                    return;
                }
                // Saved only after parse() succeeds, so the stored uid and token always match the
                // session just filled.
                SharePref.getInstance().saveString("current_uid", uid);
                SharePref.getInstance().saveString("loginToken", loginToken);
                User.updateUser(UserSession.this); // the user's cached row (getUser()) as the server has it now
                // callback may be null; the session is still filled and saved.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            protected void onFailure(Throwable error, String errorCode, String msg) {
                // Reached both by network errors and by the parse catch above; msg is the only
                // detail passed on.
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    /**
     * Asks the server to switch from the account oldUid to uid (an account of the same owner).
     */
    public void changeUser(String uid, String oldUid, final ChangeUserCallback callback) {
        // callback must not be null: unlike in register(), both paths call it without a check.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("oldUid", oldUid);
        new HttpClient().postAsync(HttpUrl.CHANGE_USER, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                // The reply body is ignored, and no session field or preference changes here.
                callback.onSuccess();
            }

            @Override
            protected void onFailure(Throwable error, String errorCode, String msg) {
                callback.onFailure(msg);
            }
        });
    }

    /**
     * Records the signed-in account locally: a first login adds its row to the user cache, a later
     * one refreshes that row.
     */
    public void onLogin(Context context, boolean firstLogin, String uid) {
        // Only uid is updated and saved. loginToken is left as it was, so isLoggedIn() stays false
        // until a token is also present.
        this.uid = uid;
        SharePref.getInstance().saveString("current_uid", uid);
        // firstLogin chooses between insert and update in the User cache; either call receives
        // this whole session.
        if (firstLogin) {
            User.insertUser(this);
        } else {
            User.updateUser(this);
        }
    }

    public boolean isLoggedIn() {
        // Both values must be non-empty. For example, after onLogin() sets a uid but before any
        // token arrives, this returns false.
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(loginToken);
    }

    /**
     * Called by register() with the reply's "data" object. Only "uid" is required. Every other
     * string key defaults to an empty string and every number to 0, so a sparse reply overwrites
     * older values with blanks.
     */
    void parse(JSONObject data) throws JSONException {
        uid = data.getString("uid");
        loginToken = data.optString("loginToken");
        subuid = data.optString("subuid");
        mainUid = data.optString("mainUid");
        password = data.optString("password");
        username = data.optString("username");
        type = data.optString("type");
        userType = data.optString("userType");
        sex = data.optString("sex");
        age = data.optString("age");
        xingzuo = data.optString("xingzuo");
        birthday = data.optString("birthday");
        introduce = data.optString("introduce");
        mobile = data.optString("mobile");
        money = data.optString("money");
        surplusMoney = data.optString("surplusMoney");
        recommendMoney = data.optString("recommendMoney");
        joinMoney = data.optString("joinMoney");
        haveRecommend = data.optString("haveRecommend");
        fansTotal = data.optString("fansTotal");
        fansTotalValue = data.optString("fansTotalValue");
        focuTotal = data.optString("focuTotal");
        visitTotal = data.optString("visitTotal");
        status = data.optString("status");
        isOnline = data.optString("isOnline");
        verifyStatus = data.optString("verifyStatus");
        applyStatus = data.optString("applyStatus");
        listenerFlag = data.optString("listenerFlag");
        storeId = data.optString("storeId");
        storeName = data.optString("storeName");
        storeStatus = data.optString("storeStatus");
        goldNum = data.optString("goldNum");
        AppApplication.goldNum = goldNum; // the coins the gift panels show and pay from
        songguoMan = data.optString("songguoMan");
        haveOrder = data.optString("haveOrder");
        agoraSignupKey = data.optString("agoraSignupKey");
        userSig = data.optString("userSig");
        // Two separate keys: beatInterval stays a string, while heartbeatInterval is read as a
        // long and is 0 when absent or non-numeric.
        beatInterval = data.optString("beatInterval");
        heartbeatInterval = data.optLong("heartbeatInterval");
        isAutoRestOn = data.optString("isAutoRestOn");
        score = data.optInt("score");
        scoreLevel = data.optInt("scoreLevel");
        starCount = data.optInt("starCount");
        levelScore = data.optInt("levelScore");
        // The JSON keys are spelled levelIcoType and levelIcoNum, unlike the field names.
        levelIconType = data.optInt("levelIcoType");
        levelIconNum = data.optInt("levelIcoNum");
        // Replaced on every parse: a reply without "pic" sets the field to null instead of keeping
        // the old picture.
        pic = data.has("pic") ? new Entity.Pic(data.getJSONObject("pic")) : null;
        // Reset before the check so that extendInfo, and payConstants below, never carry over from
        // an earlier reply.
        extendInfo = null;
        if (data.has("extendInfo")) {
            extendInfo = new Entity.Extends();
            extendInfo.parse(data.getJSONObject("extendInfo"));
        }
        // UserEntity.parse() receives the same top-level data object, not a nested one, and a new
        // UserEntity is made each time.
        userEntity = new UserEntity();
        userEntity.parse(data);
        payConstants = null;
        if (data.has("payConstants")) {
            // Only wxAppId is taken from the nested object; an absent wxAppId gives an empty
            // string, while a "payConstants" value that is not an object throws.
            payConstants = new PayConstants(data.getJSONObject("payConstants").optString("wxAppId"));
        }
        // what the server offers every user: the encouragement labels, the mine tab's activity, the coin rate, a sample
        // introduction (the listener application's 简介示例) and the rating tags (the chat's 评价 dialog)
        AppApplication.localEncourageLabel = data.optString("encourageLabel");
        AppApplication.haveActive = data.optString("haveActive");
        AppApplication.activeTitle = data.optString("activeTitle");
        AppApplication.activeText = data.optString("activeText");
        AppApplication.activeUrl = data.optString("activeUrl");
        AppApplication.isAgent = data.optString("isAgent"); // a spokesman: 设置's 代言人 row opens its centre
        // These preferences are written on every parse even when the keys are missing, overwriting
        // earlier values with empty strings.
        SharePref.getInstance().saveString("gold_parities", data.optString("goldParities"));
        SharePref.getInstance().saveString("default_introduction", data.optString("defaultIntroduction"));
        SharePref.getInstance().saveString("com.app.pinealgland.activity.ServiceEstimateActivity.PREF_VIP_TAGS", data.optString("vipTags"));
    }

    /**
     * The cached row of the signed-in user, added to the cache when it is not there yet.
     */
    public User getUser() {
        // Looks up the cache by the current uid; on a miss it inserts this session and looks up
        // again.
        User user = User.getUserFromUid(uid);
        if (user == null) {
            User.insertUser(this);
            user = User.getUserFromUid(uid);
        }
        return user;
    }

    /**
     * Rebuilt by each parse(), so a reference held across a register() call goes stale.
     */
    public UserEntity getUserEntity() {
        return userEntity;
    }

    /**
     * The listener's settings (rest switch, jack and apply flags) as the server sends them in
     * "extendInfo".
     */
    public Entity.Extends getListenerInfo() {
        // Returns the same object as getExtendInfo().
        return extendInfo;
    }

    public Entity.Extends getExtendInfo() {
        return extendInfo;
    }

    /**
     * Replaces the parsed settings until the next parse(), which resets them from the reply.
     */
    public void setExtendInfo(Entity.Extends extendInfo) {
        this.extendInfo = extendInfo;
    }

    /**
     * Null when the last parsed reply had no "payConstants" key.
     */
    public PayConstants getPayConstants() {
        return payConstants;
    }

    /**
     * Only the exact string "1" counts as on; "", "0" or "true" all give false.
     */
    public boolean isAutoRestOn() {
        return "1".equals(isAutoRestOn);
    }

    public String getUid() {
        return uid;
    }

    /**
     * Changes memory only; unlike onLogin() and register(), nothing is written to SharePref.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSubuid() {
        return subuid;
    }

    public void setSubuid(String subuid) {
        this.subuid = subuid;
    }

    public String getMainUid() {
        return mainUid;
    }

    /**
     * Memory only; the saved "loginToken" preference is untouched.
     */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserType() {
        return userType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(String surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public String getRecommendMoney() {
        return recommendMoney;
    }

    public void setRecommendMoney(String recommendMoney) {
        this.recommendMoney = recommendMoney;
    }

    public String getJoinMoney() {
        return joinMoney;
    }

    public void setJoinMoney(String joinMoney) {
        this.joinMoney = joinMoney;
    }

    public String getHaveRecommend() {
        return haveRecommend;
    }

    public void setHaveRecommend(String haveRecommend) {
        this.haveRecommend = haveRecommend;
    }

    public String getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(String fansTotal) {
        this.fansTotal = fansTotal;
    }

    public String getFansTotalValue() {
        return fansTotalValue;
    }

    public void setFansTotalValue(String fansTotalValue) {
        this.fansTotalValue = fansTotalValue;
    }

    public String getFocuTotal() {
        return focuTotal;
    }

    public void setFocuTotal(String focuTotal) {
        this.focuTotal = focuTotal;
    }

    /**
     * Same value as getFocuTotal().
     */
    public String getFocusTotal() {
        return focuTotal;
    }

    public String getVisitTotal() {
        return visitTotal;
    }

    public void setVisitTotal(String visitTotal) {
        this.visitTotal = visitTotal;
    }

    /**
     * Same value as getVisitTotal().
     */
    public String getVisitorNum() {
        return visitTotal;
    }

    public String getStatus() {
        return status;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setListenerFlag(String listenerFlag) {
        this.listenerFlag = listenerFlag;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getGoldNum() {
        return goldNum;
    }

    public String getSongguoMan() {
        return songguoMan;
    }

    public String getHaveOrder() {
        return haveOrder;
    }

    public String getAgoraSignupKey() {
        return agoraSignupKey;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getBeatInterval() {
        return beatInterval;
    }

    public long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public int getScore() {
        return score;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public int getStarCount() {
        return starCount;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public int getLevelIconType() {
        return levelIconType;
    }

    public void setLevelIconType(int levelIconType) {
        this.levelIconType = levelIconType;
    }

    public int getLevelIconNum() {
        return levelIconNum;
    }

    public void setLevelIconNum(int levelIconNum) {
        this.levelIconNum = levelIconNum;
    }

    public Entity.Pic getPic() {
        return pic;
    }

    public void setPic(Entity.Pic pic) {
        this.pic = pic;
    }

    /**
     * register() calls onSuccess after the session is filled, saved and its User row refreshed;
     * onFailure gets the network error message or the parse exception's text.
     */
    public interface RegisterCallback {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * changeUser() calls onSuccess on a successful reply and onFailure with the error message
     * otherwise.
     */
    public interface ChangeUserCallback {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * The payment settings the server sends with the user: the WeChat app id for WeChat pay.
     */
    public static class PayConstants {
        private final String wxAppId;

        /**
         * Package-private, and the field is final, so the id is fixed once parse() creates the
         * object.
         */
        PayConstants(String wxAppId) {
            this.wxAppId = wxAppId;
        }

        public String getWxAppId() {
            return wxAppId;
        }
    }
}
