/*
 * Holds the detail of one order, including durations, the payment split, the review and package
 * information, read from a JSON object by parse. parse copies each present key into the same-named
 * field, reading serviceDuration and actualDuration as ints and every other scalar as a string. It
 * also builds a nested PackGain from the "packGain" object. All reads sit in one try block, so the
 * first failing key ends parsing, and absent keys leave fields at null for strings and packGain or
 * 0 for the two ints.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailBean {

    private String orderType;
    private String serviceStatus;
    private String serviceStatusText;
    /**
     * Kept as a string, unlike serviceDuration and actualDuration, so its value is not checked as
     * a number during parse.
     */
    private String agoraDuration;
    private String money;
    private String listenerId;
    private String listenerName;
    /**
     * An int rather than a String, filled by getInt; it stays 0 when the key is absent, which
     * callers cannot tell apart from a real zero.
     */
    private int serviceDuration;
    /**
     * Handled the same way as serviceDuration; a failure reading serviceDuration also leaves this
     * at 0, since it is read later in parse.
     */
    private int actualDuration;
    private String startTime;
    private String endTime;
    private String pauseTime;
    /**
     * isPause and canPause are kept as the raw strings from JSON, not booleans, so callers compare
     * them as text.
     */
    private String isPause;
    private String canPause;
    private String priceUnit;
    private String actualSLDuration;
    private String payTime;
    private String price;
    /**
     * The amounts price, promoCodeMoney, balancePayMoney, thirdPayMoney, demandMoney and money are
     * stored as received; nothing here sums them or checks them against each other.
     */
    private String promoCodeMoney;
    private String balancePayMoney;
    private String payType;
    private String thirdPayMoney;
    private String remark;
    private String score;
    private String commentId;
    private String comment;
    private String reply;
    private String packType;
    private String demandMoney;
    private String demandGold;
    private String remainTime;
    private String overTime;
    /**
     * Null unless the JSON had a "packGain" key; when it did, this is non-null even if reading its
     * contents failed.
     */
    private PackGain packGain;


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsPause() {
        return isPause;
    }

    public void setIsPause(String isPause) {
        this.isPause = isPause;
    }

    public String getCanPause() {
        return canPause;
    }

    public void setCanPause(String canPause) {
        this.canPause = canPause;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceStatusText() {
        return serviceStatusText;
    }

    public void setServiceStatusText(String serviceStatusText) {
        this.serviceStatusText = serviceStatusText;
    }

    public String getAgoraDuration() {
        return agoraDuration;
    }

    public void setAgoraDuration(String agoraDuration) {
        this.agoraDuration = agoraDuration;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getListenerId() {
        return listenerId;
    }

    public void setListenerId(String listenerId) {
        this.listenerId = listenerId;
    }

    public String getListenerName() {
        return listenerName;
    }

    public void setListenerName(String listenerName) {
        this.listenerName = listenerName;
    }

    public int getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(int serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public int getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(int actualDuration) {
        this.actualDuration = actualDuration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getActualSLDuration() {
        return actualSLDuration;
    }

    public void setActualSLDuration(String actualSLDuration) {
        this.actualSLDuration = actualSLDuration;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromoCodeMoney() {
        return promoCodeMoney;
    }

    public void setPromoCodeMoney(String promoCodeMoney) {
        this.promoCodeMoney = promoCodeMoney;
    }

    public String getBalancePayMoney() {
        return balancePayMoney;
    }

    public void setBalancePayMoney(String balancePayMoney) {
        this.balancePayMoney = balancePayMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getThirdPayMoney() {
        return thirdPayMoney;
    }

    public void setThirdPayMoney(String thirdPayMoney) {
        this.thirdPayMoney = thirdPayMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getDemandMoney() {
        return demandMoney;
    }

    public void setDemandMoney(String demandMoney) {
        this.demandMoney = demandMoney;
    }

    public String getDemandGold() {
        return demandGold;
    }

    public void setDemandGold(String demandGold) {
        this.demandGold = demandGold;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public PackGain getPackGain() {
        return packGain;
    }

    public void setPackGain(PackGain packGain) {
        this.packGain = packGain;
    }

    /**
     * Inner class, so each instance is tied to an OrderDetailBean and is created in parse with new
     * PackGain(). Holds two string arrays read from the "title" and "money" arrays of the packGain
     * object.
     */
    public class PackGain {

        /**
         * The two arrays are read independently and nothing checks that they have the same length,
         * so code pairing titles[i] with moneys[i] has to check both lengths.
         */
        private String[] titles;
        private String[] moneys;

        /**
         * Fills titles and moneys from their JSON arrays. An empty array leaves the field as it
         * was (null on a new instance) rather than storing a zero-length array; for example
         * {"title":[],"money":["5"]} gives null titles and a moneys array of length 1. Both keys
         * share one try block, so a throw while reading title, such as title not being an array,
         * skips money as well.
         */
        public void parse(JSONObject jsonObject) {
            try {
                if (jsonObject.has("title")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("title");
                    int length = jsonArray.length();
                    if (length > 0) {
                        String[] titles = new String[length];
                        for (int i = 0; i < length; i++) {
                            titles[i] = jsonArray.getString(i);
                        }
                        // The array is built in full before setTitles, so a failure on any element
                        // leaves titles unchanged instead of half filled.
                        setTitles(titles);
                    }
                }

                if (jsonObject.has("money")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("money");
                    int length = jsonArray.length();
                    if (length > 0) {
                        String[] moneys = new String[length];
                        for (int i = 0; i < length; i++) {
                            moneys[i] = jsonArray.getString(i);
                        }
                        // As with titles, moneys is replaced only once every element has been
                        // read.
                        setMoneys(moneys);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public String[] getTitles() {
            return titles;
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        public String[] getMoneys() {
            return moneys;
        }

        public void setMoneys(String[] moneys) {
            this.moneys = moneys;
        }
    }

    /**
     * Copies each present key in a fixed order. A NullPointerException for a null jsonObject, or
     * any other exception from a read, is caught and printed, so the caller gets a partly filled
     * bean instead of an error. For instance, a failure at startTime leaves startTime and every
     * key after it, down to packGain, unset.
     */
    public void parse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("orderType")) {
                setOrderType(jsonObject.getString("orderType"));
            }
            if (jsonObject.has("serviceStatus")) {
                setServiceStatus(jsonObject.getString("serviceStatus"));
            }
            if (jsonObject.has("serviceStatusText")) {
                setServiceStatusText(jsonObject.getString("serviceStatusText"));
            }
            if (jsonObject.has("agoraDuration")) {
                setAgoraDuration(jsonObject.getString("agoraDuration"));
            }
            // This is the order's top-level money key; the packGain object has its own money key,
            // which goes to PackGain.moneys, not to this field.
            if (jsonObject.has("money")) {
                setMoney(jsonObject.getString("money"));
            }
            if (jsonObject.has("listenerId")) {
                setListenerId(jsonObject.getString("listenerId"));
            }
            if (jsonObject.has("listenerName")) {
                setListenerName(jsonObject.getString("listenerName"));
            }
            if (jsonObject.has("serviceDuration")) {
                // getInt throws when the value can't be read as an int. Because this is caught
                // below, listenerName and the keys before it stay filled, while actualDuration and
                // all later keys stay unset.
                setServiceDuration(jsonObject.getInt("serviceDuration"));
            }
            if (jsonObject.has("actualDuration")) {
                setActualDuration(jsonObject.getInt("actualDuration"));
            }
            if (jsonObject.has("startTime")) {
                setStartTime(jsonObject.getString("startTime"));
            }
            if (jsonObject.has("endTime")) {
                setEndTime(jsonObject.getString("endTime"));
            }
            if (jsonObject.has("pauseTime")) {
                setPauseTime(jsonObject.getString("pauseTime"));
            }
            if (jsonObject.has("isPause")) {
                setIsPause(jsonObject.getString("isPause"));
            }
            if (jsonObject.has("canPause")) {
                setCanPause(jsonObject.getString("canPause"));
            }
            if (jsonObject.has("priceUnit")) {
                setPriceUnit(jsonObject.getString("priceUnit"));
            }
            if (jsonObject.has("actualSLDuration")) {
                setActualSLDuration(jsonObject.getString("actualSLDuration"));
            }
            if (jsonObject.has("payTime")) {
                setPayTime(jsonObject.getString("payTime"));
            }
            if (jsonObject.has("price")) {
                setPrice(jsonObject.getString("price"));
            }
            if (jsonObject.has("promoCodeMoney")) {
                setPromoCodeMoney(jsonObject.getString("promoCodeMoney"));
            }
            if (jsonObject.has("balancePayMoney")) {
                setBalancePayMoney(jsonObject.getString("balancePayMoney"));
            }
            if (jsonObject.has("payType")) {
                setPayType(jsonObject.getString("payType"));
            }
            if (jsonObject.has("thirdPayMoney")) {
                setThirdPayMoney(jsonObject.getString("thirdPayMoney"));
            }
            if (jsonObject.has("remark")) {
                setRemark(jsonObject.getString("remark"));
            }
            if (jsonObject.has("score")) {
                setScore(jsonObject.getString("score"));
            }
            if (jsonObject.has("commentId")) {
                setCommentId(jsonObject.getString("commentId"));
            }
            if (jsonObject.has("comment")) {
                setComment(jsonObject.getString("comment"));
            }
            if (jsonObject.has("reply")) {
                setReply(jsonObject.getString("reply"));
            }
            if (jsonObject.has("packType")) {
                setPackType(jsonObject.getString("packType"));
            }
            if (jsonObject.has("demandMoney")) {
                setDemandMoney(jsonObject.getString("demandMoney"));
            }
            if (jsonObject.has("demandGold")) {
                setDemandGold(jsonObject.getString("demandGold"));
            }
            if (jsonObject.has("remainTime")) {
                setRemainTime(jsonObject.getString("remainTime"));
            }
            if (jsonObject.has("overTime")) {
                setOverTime(jsonObject.getString("overTime"));
            }
            if (jsonObject.has("packGain")) {
                // The new PackGain is attached before its contents are read, so if getJSONObject
                // throws because packGain is not an object, packGain is still non-null with null
                // titles and moneys. Failures inside PackGain.parse are caught there and do not
                // reach this catch. Since packGain is the last key, no other field is lost either
                // way.
                PackGain packGain = new PackGain();
                setPackGain(packGain);
                packGain.parse(jsonObject.getJSONObject("packGain"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
