/*
 * Holds per-chat flags, texts and identifiers read from the "expand" JSON object, almost all kept
 * as raw strings for callers to interpret. parse fills fields key by key inside a single try, so
 * the first JSONException ends it and leaves later fields untouched. The common questions arrive
 * as an array and become a list of the inner CommonService items, each parsed from one array
 * element.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatExpandEntity {
    private String subuid;
    private String aidUid;
    private String commentOrder;//是否评价
    private String dTMsg;
    private String isMonitor;
    private String monitorLimit;
    private String needUpdate;
    private String mainUid;
    private String introduce;
    private String is_chat_on;
    private String isShowCallTypeBtn;
    private String isVideoVersion;
    private String canUseAgora;//是否可以使用Agora
    private String voipAccount;
    private String commendMsg;
    /**
     * Kept as text; any number inside must be parsed by the caller, and it stays null on a fresh
     * instance when the key is absent.
     */
    private String textLimit;//文字输入限制
    private String userMobile;//用户手机号
    private String localTips;
    private String canRevocation;//是否可以撤回
    private String isSystemAid;//是否是系统助理
    private String isRefunding;//是否退款中
    private String isSignalling;//是否支持信令
    private String userStatusContent;
    private String haveStatistics;//是否有统计
    private String isCommendMsg;
    /**
     * Stays null when the reply has no "commonQuestion" key, so callers must check for null rather
     * than for an empty list; it is an empty list when the key exists but its value is not an
     * array, because the list is created before getJSONArray throws.
     */
    private ArrayList<CommonService> commonQuestion;//常见问题
    /**
     * Read last among the has-guarded keys, so a JSONException from any earlier key leaves it
     * unset.
     */
    private String openLocalCount;

    /**
     * The steps run in order within one try: if any call throws a JSONException, every field after
     * it keeps its old value while those before it are already set. Reusing one instance for a
     * second parse mixes old and new values for keys the second object lacks.
     */
    public void parse(JSONObject obj) {
        try {
            // The has check before getString means an absent key leaves the field as it was, null
            // on a fresh instance, unlike the optString calls further down.
            if (obj.has("subuid")) {
                subuid = obj.getString("subuid");
            }
            if (obj.has("canRevocation")) {//是否可以撤回
                canRevocation = obj.getString("canRevocation");
            }
            if (obj.has("aidUid")) {
                aidUid = obj.getString("aidUid");
            }
            if (obj.has("dTMsg")) {
                dTMsg = obj.getString("dTMsg");
            }
            if (obj.has("isMonitor")) {
                isMonitor = obj.getString("isMonitor");
            }
            if (obj.has("monitorLimit")) {
                monitorLimit = obj.getString("monitorLimit");
            }
            if (obj.has("needUpdate")) {
                needUpdate = obj.getString("needUpdate");
            }
            if (obj.has("mainUid")) {//主id
                mainUid = obj.getString("mainUid");
            }
            if (obj.has("introduce")) {//简介
                introduce = obj.getString("introduce");
            }
            if (obj.has("is_chat_on")) {
                is_chat_on = obj.getString("is_chat_on");
            }
            if (obj.has("isShowCallTypeBtn")) {
                isShowCallTypeBtn = obj.getString("isShowCallTypeBtn");
            }
            if (obj.has("isVideoVersion")) {
                isVideoVersion = obj.getString("isVideoVersion");
            }
            if (obj.has("canUseAgora")) {
                canUseAgora = obj.getString("canUseAgora");
            }
            if (obj.has("voipAccount")) {
                voipAccount = obj.getString("voipAccount");
            }
            if (obj.has("commentOrder")) {
                commentOrder = obj.getString("commentOrder");
            }
            if (obj.has("commendMsg")) {
                commendMsg = obj.getString("commendMsg");
            }
            if (obj.has("localTips")) {
                localTips = obj.getString("localTips");
            }
            if (obj.has("userMobile")) {//用户手机号
                userMobile = obj.getString("userMobile");
            }
            if (obj.has("textLimit")) {//文字输入限制
                textLimit = obj.getString("textLimit");
            }
            if (obj.has("userStatusContent")) {
                userStatusContent = obj.getString("userStatusContent");
            }
            if (obj.has("isSystemAid")) {//是否系统助理
                isSystemAid = obj.getString("isSystemAid");
            }
            if (obj.has("isRefunding")) {//是否退款中
                isRefunding = obj.getString("isRefunding");
            }
            if (obj.has("isSignalling")) {//是否支持信令
                isSignalling = obj.getString("isSignalling");
            }
            if (obj.has("openLocalCount")) {
                openLocalCount = obj.getString("openLocalCount");
            }
            // These two use optString instead, so they cannot throw and a missing key sets them to
            // ""; a numeric value is stored as its text, for example 1 becomes "1".
            haveStatistics=obj.optString("haveStatistics");//是否有统计
            isCommendMsg=obj.optString("isCommendMsg");
            // Each array element becomes a new CommonService appended in order. If an element is
            // not a JSON object, getJSONObject throws and parsing stops with only the earlier
            // elements: for [obj, obj, 7] the list ends with two entries.
            if(obj.has("commonQuestion")){
                commonQuestion =new ArrayList<>();
                JSONArray array=obj.getJSONArray("commonQuestion");
                for(int i=0;i<array.length();i++){
                    // Created with the implicit enclosing instance, which this non-static inner
                    // class requires.
                    CommonService service = new CommonService();
                    // parse returns the same CommonService, so its result is added directly.
                    commonQuestion.add(service.parse(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this entity.
     */
    public ArrayList<CommonService> getCommonQuestion() {
        return commonQuestion;
    }

    /**
     * Stores the given reference as is, so the entity and the caller then share one list.
     */
    public void setCommonQuestion(ArrayList<CommonService> commonQuestion) {
        this.commonQuestion = commonQuestion;
    }

    public String getIsCommendMsg() {
        return isCommendMsg;
    }

    public void setIsCommendMsg(String isCommendMsg) {
        this.isCommendMsg = isCommendMsg;
    }

    public String getHaveStatistics() {
        return haveStatistics;
    }

    public void setHaveStatistics(String haveStatistics) {
        this.haveStatistics = haveStatistics;
    }

    public String getIsSignalling() {
        return isSignalling;
    }

    public void setIsSignalling(String isSignalling) {
        this.isSignalling = isSignalling;
    }

    public String getIsRefunding() {
        return isRefunding;
    }

    public void setIsRefunding(String isRefunding) {
        this.isRefunding = isRefunding;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getCommentOrder() {
        return commentOrder;
    }

    public void setCommentOrder(String commentOrder) {
        this.commentOrder = commentOrder;
    }

    public String getSubuid() {
        return subuid;
    }

    public void setSubuid(String subuid) {
        this.subuid = subuid;
    }

    public String getAidUid() {
        return aidUid;
    }

    public void setAidUid(String aidUid) {
        this.aidUid = aidUid;
    }

    public String getdTMsg() {
        return dTMsg;
    }

    public void setdTMsg(String dTMsg) {
        this.dTMsg = dTMsg;
    }

    public String getIsMonitor() {
        return isMonitor;
    }

    public void setIsMonitor(String isMonitor) {
        this.isMonitor = isMonitor;
    }

    public String getMonitorLimit() {
        return monitorLimit;
    }

    public void setMonitorLimit(String monitorLimit) {
        this.monitorLimit = monitorLimit;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(String needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getMainUid() {
        return mainUid;
    }

    public void setMainUid(String mainUid) {
        this.mainUid = mainUid;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIs_chat_on() {
        return is_chat_on;
    }

    public void setIs_chat_on(String is_chat_on) {
        this.is_chat_on = is_chat_on;
    }

    public String getIsShowCallTypeBtn() {
        return isShowCallTypeBtn;
    }

    public void setIsShowCallTypeBtn(String isShowCallTypeBtn) {
        this.isShowCallTypeBtn = isShowCallTypeBtn;
    }

    public String getIsVideoVersion() {
        return isVideoVersion;
    }

    public void setIsVideoVersion(String isVideoVersion) {
        this.isVideoVersion = isVideoVersion;
    }

    public String getCanUseAgora() {
        return canUseAgora;
    }

    public void setCanUseAgora(String canUseAgora) {
        this.canUseAgora = canUseAgora;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }

    public String getCommendMsg() {
        return commendMsg;
    }

    public void setCommendMsg(String commendMsg) {
        this.commendMsg = commendMsg;
    }

    public String getLocalTips() {
        return localTips;
    }

    public void setLocalTips(String localTips) {
        this.localTips = localTips;
    }

    public String getTextLimit() {
        return textLimit;
    }

    public void setTextLimit(String textLimit) {
        this.textLimit = textLimit;
    }

    public String getUserStatusContent() {
        return userStatusContent;
    }

    public void setUserStatusContent(String userStatusContent) {
        this.userStatusContent = userStatusContent;
    }

    public String getCanRevocation() {
        return canRevocation;
    }

    public void setCanRevocation(String canRevocation) {
        this.canRevocation = canRevocation;
    }

    public String getIsSystemAid() {
        return isSystemAid;
    }

    public void setIsSystemAid(String isSystemAid) {
        this.isSystemAid = isSystemAid;
    }

    /**
     * On a fresh instance this stays null when the last parse lacked the key or stopped at an
     * earlier JSONException.
     */
    public String getOpenLocalCount() {
        return openLocalCount;
    }

    public void setOpenLocalCount(String openLocalCount) {
        this.openLocalCount = openLocalCount;
    }

    /**
     * Non-static inner class: outside this entity an instance needs an enclosing ChatExpandEntity,
     * written as expand.new CommonService(); each one holds a type, title and params read as
     * strings.
     */
    public class CommonService{
        private String type;
        private String title;
        private String params;

        /**
         * Overwrites all three fields with optString, so a missing key gives "" instead of null,
         * and returns this so the caller can add it in one expression.
         */
        public CommonService parse(JSONObject obj){
            type=obj.optString("type");
            title=obj.optString("title");
            params=obj.optString("params");
            return this;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * params is kept as one raw string; any structure inside it is left for the caller to
         * decode.
         */
        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }
}
