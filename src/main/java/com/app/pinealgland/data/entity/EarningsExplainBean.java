/*
 * Turns an earnings summary JSON reply into display-ready strings and per-category lists of
 * EarningsBean. parse reads the three totals and the previous and next month values, then the
 * store array, then five person sub-sections (c2c, pack, gift, live, group), each carrying its
 * entries under a "list" array. A list field stays unset unless its array exists and has at least
 * one element, so on a fresh instance callers must check for null rather than for an empty list.
 * parse returns this, so construction and parsing fit in one expression.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarningsExplainBean {

    private String currentTime;
    private String lastTime;
    private String nextTime;
    private String totalMoney;
    private String workRoomMoney;
    private String selfMoney;
    private ArrayList<EarningsBean> workRoomEarnings;
    private ArrayList<EarningsBean> oneToOneEarnings;
    private ArrayList<EarningsBean> comboEarnings;
    private ArrayList<EarningsBean> giftEarnings;
    private ArrayList<EarningsBean> publicClassEarnings;
    private ArrayList<EarningsBean> groupEarnings;

    /**
     * Each total gets a trailing 元 unit. Because optString returns an empty string for a missing
     * key, a missing totalMoney gives just "元", while {"totalMoney":"12.5"} gives "12.5元". The
     * keys storeTotalMoney and personTotalMoney feed the work-room and self totals.
     */
    public EarningsExplainBean parse(JSONObject response) {
        setTotalMoney(String.format("%s元", response.optString("totalMoney"))); //收益总和
        setWorkRoomMoney(String.format("%s元", response.optString("storeTotalMoney"))); //工作室收益总和
        setSelfMoney(String.format("%s元", response.optString("personTotalMoney"))); //个人收益总和
        // Month values are stored unformatted, and a missing key gives an empty string.
        setLastTime(response.optString("lastMonth"));
        setNextTime(response.optString("nextMonth"));

        //工作室
        JSONArray storeArr = response.optJSONArray("store");
        // Every loop below shares this one counter, and each for statement resets it to 0, so the
        // sections do not affect each other.
        int i = 0;
        // A missing or empty store array leaves workRoomEarnings untouched, which is null on a
        // fresh instance, instead of making an empty list.
        if (storeArr != null && storeArr.length() > 0) {
            workRoomEarnings = new ArrayList<>();
            for (i = 0; i < storeArr.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed straight to EarningsBean.parse.
                JSONObject storeObj = storeArr.optJSONObject(i);
                EarningsBean workRoomBean = new EarningsBean();
                // Each element gets its own new EarningsBean, and the list stores whatever parse
                // returns.
                workRoomEarnings.add(workRoomBean.parse(storeObj));
            }
        }

        //个人
        JSONObject person = response.optJSONObject("person");
        // Without a person object, none of the five personal lists are touched.
        if (person != null) {
            // c2c, pack, gift, live and group all follow one pattern: get the object, then its
            // list array, then make one EarningsBean per element in array order. For example, if
            // c2c.list holds 3 objects, oneToOneEarnings ends with 3 beans at indices 0 to 2.
            JSONObject c2c = person.optJSONObject("c2c");
            if (c2c != null) {
                JSONArray c2cArr = c2c.optJSONArray("list");
                if (c2cArr != null && c2cArr.length() > 0) {
                    oneToOneEarnings = new ArrayList<>();
                    for (i = 0; i < c2cArr.length(); i++) {
                        JSONObject c2cObj = c2cArr.optJSONObject(i);
                        EarningsBean oneToOneBean = new EarningsBean();
                        oneToOneEarnings.add(oneToOneBean.parse(c2cObj));
                    }
                }
            }

            // pack entries go into comboEarnings.
            JSONObject pack = person.optJSONObject("pack");
            if (pack != null) {
                JSONArray packArr = pack.optJSONArray("list");
                if (packArr != null && packArr.length() > 0) {
                    comboEarnings = new ArrayList<>();
                    for (i = 0; i < packArr.length(); i++) {
                        JSONObject packObj = packArr.optJSONObject(i);
                        EarningsBean comboBean = new EarningsBean();
                        comboEarnings.add(comboBean.parse(packObj));
                    }
                }
            }

            JSONObject gift = person.optJSONObject("gift");
            if (gift != null) {
                JSONArray giftArr = gift.optJSONArray("list");
                if (giftArr != null && giftArr.length() > 0) {
                    giftEarnings = new ArrayList<>();
                    for (i = 0; i < giftArr.length(); i++) {
                        JSONObject giftObj = giftArr.optJSONObject(i);
                        EarningsBean giftBean = new EarningsBean();
                        giftEarnings.add(giftBean.parse(giftObj));
                    }
                }
            }

            // live entries go into publicClassEarnings, and group entries below go into
            // groupEarnings.
            JSONObject live = person.optJSONObject("live");
            if (live != null) {
                JSONArray liveArr = live.optJSONArray("list");
                if (liveArr != null && liveArr.length() > 0) {
                    publicClassEarnings = new ArrayList<>();
                    for (i = 0; i < liveArr.length(); i++) {
                        JSONObject liveObj = liveArr.optJSONObject(i);
                        EarningsBean publicClassBean = new EarningsBean();
                        publicClassEarnings.add(publicClassBean.parse(liveObj));
                    }
                }
            }

            JSONObject group = person.optJSONObject("group");
            if (group != null) {
                JSONArray groupArr = group.optJSONArray("list");
                if (groupArr != null && groupArr.length() > 0) {
                    groupEarnings = new ArrayList<>();
                    for (i = 0; i < groupArr.length(); i++) {
                        JSONObject groupObj = groupArr.optJSONObject(i);
                        EarningsBean groupBean = new EarningsBean();
                        groupEarnings.add(groupBean.parse(groupObj));
                    }
                }
            }
        }

        // Returning this lets callers write new EarningsExplainBean().parse(json).
        return this;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getWorkRoomMoney() {
        return workRoomMoney;
    }

    public void setWorkRoomMoney(String workRoomMoney) {
        this.workRoomMoney = workRoomMoney;
    }

    public String getSelfMoney() {
        return selfMoney;
    }

    public void setSelfMoney(String selfMoney) {
        this.selfMoney = selfMoney;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public ArrayList<EarningsBean> getWorkRoomEarnings() {
        return workRoomEarnings;
    }

    public void setWorkRoomEarnings(ArrayList<EarningsBean> workRoomEarnings) {
        this.workRoomEarnings = workRoomEarnings;
    }

    public ArrayList<EarningsBean> getOneToOneEarnings() {
        return oneToOneEarnings;
    }

    public void setOneToOneEarnings(ArrayList<EarningsBean> oneToOneEarnings) {
        this.oneToOneEarnings = oneToOneEarnings;
    }

    public ArrayList<EarningsBean> getComboEarnings() {
        return comboEarnings;
    }

    public void setComboEarnings(ArrayList<EarningsBean> comboEarnings) {
        this.comboEarnings = comboEarnings;
    }

    public ArrayList<EarningsBean> getGiftEarnings() {
        return giftEarnings;
    }

    public void setGiftEarnings(ArrayList<EarningsBean> giftEarnings) {
        this.giftEarnings = giftEarnings;
    }

    public ArrayList<EarningsBean> getPublicClassEarnings() {
        return publicClassEarnings;
    }

    public void setPublicClassEarnings(ArrayList<EarningsBean> publicClassEarnings) {
        this.publicClassEarnings = publicClassEarnings;
    }

    public ArrayList<EarningsBean> getGroupEarnings() {
        return groupEarnings;
    }

    public void setGroupEarnings(ArrayList<EarningsBean> groupEarnings) {
        this.groupEarnings = groupEarnings;
    }
}
