/*
 * Holds one month's earnings summary as display-ready text. parse reads each earnings amount (keys
 * c2c, gift, live, group, pack, total, store) and stores "暂无" when the value is exactly "0" or the
 * value with a 元 suffix when it is any other non-empty string. A missing or empty key leaves the
 * field untouched, while applyStatus and applyId are copied as they are. month and the UI flags
 * isFold and isCheck are never set by parse and are left to the caller.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class MonthEarningsBean {
    private String month;

    private boolean isFold;

    private boolean isCheck;

    private String status;

    private String applyId;

    private String total;

    private String gift;

    /*一对一语音/视频*/
    private String oneToOne;

    /*套餐服务*/
    private String combo;

    /*直播打赏*/
    private String live;

    /*群聊*/
    private String group;

    private String store;

    /**
     * String forms of status values; status holds the raw applyStatus text, so compare it with
     * equals, not ==.
     */
    public static final String HAS_CAN = "0";
    public static final String HAS_CAN_NOT = "1";
    public static final String AUDITING = "2";
    public static final String NULL = "-1";
    public static final String FUTURE = "-2";

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * Returns this, so a caller can write new MonthEarningsBean().parse(json). There is no
     * try/catch here: optString does not throw for missing keys, but a null jsonObject raises a
     * NullPointerException to the caller.
     */
    public MonthEarningsBean parse(JSONObject jsonObject) {

        String oneToOne = jsonObject.optString("c2c");
        // Only the exact string "0" maps to 暂无. For example "35" becomes "35元", while "0.00"
        // becomes "0.00元".
        if ("0".equals(oneToOne)) {
            setOneToOne("暂无");
        } else if (!TextUtils.isEmpty(oneToOne)) {
            setOneToOne(String.format("%s元", oneToOne));
        }

        String gift = jsonObject.optString("gift");
        if ("0".equals(gift)) {
            setGift("暂无");
        } else if (!TextUtils.isEmpty(gift)) {
            setGift(String.format("%s元", gift));
        }

        String live = jsonObject.optString("live");
        if ("0".equals(live)) {
            setLive("暂无");
        } else if (!TextUtils.isEmpty(live)) {
            setLive(String.format("%s元", live));
        }

        String group = jsonObject.optString("group");
        if ("0".equals(group)) {
            setGroup("暂无");
        } else if (!TextUtils.isEmpty(group)) {
            setGroup(String.format("%s元", group));
        }

        // The key is pack but the field is combo; the same 暂无/元 rules apply as for the other
        // amounts.
        String combo = jsonObject.optString("pack");
        if ("0".equals(combo)) {
            setCombo("暂无");
        } else if (!TextUtils.isEmpty(combo)) {
            setCombo(String.format("%s元", combo));
        }

        String total = jsonObject.optString("total");
        if ("0".equals(total)) {
            setTotal("暂无");
        } else if (!TextUtils.isEmpty(total)) {
            setTotal(String.format("%s元", total));
        }

        String store = jsonObject.optString("store");
        if ("0".equals(store)) {
            setStore("暂无");
        } else if (!TextUtils.isEmpty(store)) {
            setStore(String.format("%s元", store));
        }

        // Stored without the 暂无/元 conversion; an absent key yields the empty string here, not
        // null, because optString falls back to "".
        setStatus(jsonObject.optString("applyStatus"));
        setApplyId(jsonObject.optString("applyId"));
        return this;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getOneToOne() {
        return oneToOne;
    }

    public void setOneToOne(String oneToOne) {
        this.oneToOne = oneToOne;
    }

    public String getCombo() {
        return combo;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
