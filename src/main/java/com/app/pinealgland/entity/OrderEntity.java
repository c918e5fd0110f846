/*
 * Holds one order record as strings, filled either through setters or in bulk by parse from a JSON
 * object, and carried between Android components as a Parcelable. parse copies only the keys that
 * are present, so it can overlay an existing object, and it builds a nested
 * ChatSession.SessionUser when "userInfo" is present. writeToParcel and the private Parcel
 * constructor must write and read the same fields in the same sequence, and CREATOR is the entry
 * point Android uses to rebuild instances from a parcel. Two helpers derive values:
 * getServiceDuationSecond turns serviceDuration into an int, and isBuyUser compares the seller id
 * with the current UserSession uid.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from userInfo, every field is a String, including amounts, times and counts, so callers
 * convert numbers themselves; getServiceDuationSecond is the only conversion done here.
 */
public class OrderEntity implements Parcelable {

    /**
     * Order id; parse can fill it from three JSON keys, "id", "orderId" and "orderid", checked in
     * that order so the last one present wins.
     */
    private String id;
    private String buyUid;
    private String sellUid;
    private String payType;
    private String orderType;
    private String money;
    private String payTime;
    private String remark;
    private String bank;
    private String status;
    private String tradeNO;
    private String alipayNO;
    private String disMoney;
    private String time;

    //服务id
    private String serviceId;
    private String serviceStatus;//服务状态
    private String callLongTime;//语音长度
    private String textLongTime;//文字咨询的时长
    private String serviceType;
    /**
     * Kept as text; getServiceDuationSecond expects it to hold a whole number and multiplies it by
     * 60.
     */
    private String serviceDuration;//时长
    private String prepayId;
    private String balancePayMoney;
    private String startTime;
    private String endTime;
    private String orderText;
    private String titleText;
    private String textNumber;//咨询文字条数
    private String videoLongTime;//聊天时间
    private String transOrder;
    private String date;
    private String details;
    private String title;
    private String isTaste;
    private String packType;
    private String isLine;
    private String actualDuration;
    private String agoraDuration;
    private String appearLineCount;
    private String call;
    private String text;
    private String video;
    private String callNum;
    private String textNum;
    /**
     * Set by parse from "isRefund" and by setIsRefund, but not written to the parcel, so a copy
     * rebuilt through CREATOR has it null.
     */
    private String isRefund;

    /**
     * Set by parse from "refunable" and by setRefunable; like isRefund it is left out of the
     * parcel.
     */
    private String refunable;

    private String cancelRefun;

    public String getAppearLineCount() {
        return appearLineCount;
    }

    public void setAppearLineCount(String appearLineCount) {
        this.appearLineCount = appearLineCount;
    }

    public String getThirdPayMoney() {
        return thirdPayMoney;
    }

    public void setThirdPayMoney(String thirdPayMoney) {
        this.thirdPayMoney = thirdPayMoney;
    }

    public String getUseServerMoney() {
        return useServerMoney;
    }

    public void setUseServerMoney(String useServerMoney) {
        this.useServerMoney = useServerMoney;
    }

    /**
     * Declared after their accessors but handled like the other fields: parse reads them from
     * "thirdPayMoney" and "useServerMoney", and they are the last two values in the parcel.
     */
    private String thirdPayMoney;
    private String useServerMoney;



    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public String getTextNum() {
        return textNum;
    }

    public void setTextNum(String textNum) {
        this.textNum = textNum;
    }

    public String getCancelRefun() {
        return cancelRefun;
    }

    public void setCancelRefun(String cancelRefun) {
        this.cancelRefun = cancelRefun;
    }

    /**
     * Returns isLine under a different name; there is no setter, so the value comes only from the
     * "isLine" JSON key or from a parcel.
     */
    public String getIsSLine() {
        return isLine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsTaste() {
        return isTaste;
    }

    public void setIsTaste(String isTaste) {
        this.isTaste = isTaste;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    /**
     * The accessor names follow the JSON key "prepay_id" while the field is prepayId.
     */
    public String getPrepay_id() {
        return prepayId;
    }

    public void setPrepay_id(String pay_id) {
        this.prepayId = pay_id;
    }

    /**
     * Nested user record, created only by parse when the JSON has a "userInfo" object; it is not
     * part of the parcel, so it is null after unparcelling unless setUserInfo is called.
     */
    private ChatSession.SessionUser userInfo;

    public ChatSession.SessionUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ChatSession.SessionUser userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Buyer and seller ids map to the JSON keys "buy_uid" and "sell_uid"; isBuyUser compares
     * sellUid with the logged-in user.
     */
    public String getBuy_uid() {
        return buyUid;
    }

    public void setBuy_uid(String buy_uid) {
        this.buyUid = buy_uid;
    }

    public String getSell_uid() {
        return sellUid;
    }

    public void setSell_uid(String sell_uid) {
        this.sellUid = sell_uid;
    }

    public String getVideoLongTime() {
        return videoLongTime;
    }

    public void setVideoLongTime(String videoLongTime) {
        this.videoLongTime = videoLongTime;
    }

    public String getOrderTextLongTime() {
        return textLongTime;
    }

    public void setOrderTextLongTime(String orderTextLongTime) {
        this.textLongTime = orderTextLongTime;
    }

    public String getOrderCallLongTime() {
        return callLongTime;
    }

    public void setOrderCallLongTime(String orderCallLongTime) {
        this.callLongTime = orderCallLongTime;
    }

    /**
     * There is no setter for transOrder; only parse sets it, and it is not written to the parcel.
     */
    public String getTransOrder() {
        return transOrder;
    }


    public String getRefunable() {
        return refunable;
    }

    public void setRefunable(String refunable) {
        this.refunable = refunable;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Backed by disMoney, which parse reads from the JSON key "dis_money".
     */
    public String getDis_money() {
        return disMoney;
    }

    public void setDis_money(String dis_money) {
        this.disMoney = dis_money;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTradeNO() {
        return tradeNO;
    }

    public void setTradeNO(String tradeNO) {
        this.tradeNO = tradeNO;
    }

    public String getAlipayNO() {
        return alipayNO;
    }

    public void setAlipayNO(String alipayNO) {
        this.alipayNO = alipayNO;
    }

    public String getBalancePayMoney() {
        return balancePayMoney;
    }

    public void setBalancePayMoney(String balancePayMoney) {
        this.balancePayMoney = balancePayMoney;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    /**
     * Parses serviceDuration as an int and multiplies by 60, so "30" gives 1800. A null, empty or
     * non-numeric value makes Integer.valueOf throw NumberFormatException, so call this only once
     * serviceDuration holds digits; values above Integer.MAX_VALUE / 60 wrap around.
     */
    public int getServiceDuationSecond() {
        return Integer.valueOf(serviceDuration) * 60;
    }

    public String getTextNumber() {
        return textNumber;
    }

    public void setTextNumber(String textNumber) {
        this.textNumber = textNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceID) {
        this.serviceId = serviceID;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }


    /**
     * Copies each key that is present into its field and leaves fields for absent keys unchanged,
     * so calling it on a populated object merges rather than resets. A present key whose value
     * cannot be read as the requested type, such as a "userInfo" that is not an object, throws
     * JSONException to the caller, and fields assigned before that point keep their new values.
     */
    public void parse(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id"))
            id = jsonObject.getString("id");
        if (jsonObject.has("callLongTime"))
            callLongTime = jsonObject.getString("callLongTime");
        if (jsonObject.has("textLongTime"))
            textLongTime = jsonObject.getString("textLongTime");
        if (jsonObject.has("videoLongTime"))
            videoLongTime = jsonObject.getString("videoLongTime");
        if (jsonObject.has("buy_uid"))
            buyUid = jsonObject.getString("buy_uid");
        if (jsonObject.has("sell_uid"))
            sellUid = jsonObject.getString("sell_uid");
        if (jsonObject.has("money"))
            money = jsonObject.getString("money");
        if (jsonObject.has("dis_money"))
            disMoney = jsonObject.getString("dis_money");
        if (jsonObject.has("orderType"))
            orderType = jsonObject.getString("orderType");
        if (jsonObject.has("payType"))
            payType = jsonObject.getString("payType");
        if (jsonObject.has("payTime"))
            payTime = jsonObject.getString("payTime");
        if (jsonObject.has("time"))
            time = jsonObject.getString("time");
        if (jsonObject.has("remark"))
            remark = jsonObject.getString("remark");
        if (jsonObject.has("bank"))
            bank = jsonObject.getString("bank");
        if (jsonObject.has("status"))
            status = jsonObject.getString("status");
        if (jsonObject.has("tradeNO"))
            tradeNO = jsonObject.getString("tradeNO");
        if (jsonObject.has("alipayNO"))
            alipayNO = jsonObject.getString("alipayNO");
        if (jsonObject.has("balancePayMoney"))
            balancePayMoney = jsonObject.getString("balancePayMoney");
        if (jsonObject.has("serviceType"))
            serviceType = jsonObject.getString("serviceType");
        if (jsonObject.has("serviceDuration"))
            serviceDuration = jsonObject.getString("serviceDuration");
        if (jsonObject.has("startTime"))
            startTime = jsonObject.getString("startTime");
        if (jsonObject.has("endTime"))
            endTime = jsonObject.getString("endTime");
        if (jsonObject.has("serviceId"))
            serviceId = jsonObject.getString("serviceId");
        if (jsonObject.has("serviceStatus"))
            serviceStatus = jsonObject.getString("serviceStatus");
        // Each time the key is present, a fresh SessionUser replaces any previous userInfo, and
        // SessionUser.parse reads the nested object.
        if (jsonObject.has("userInfo")) {
            userInfo = new ChatSession.SessionUser();
            userInfo.parse(jsonObject.getJSONObject("userInfo"));
        }
        if (jsonObject.has("actualDuration"))
            actualDuration = jsonObject.getString("actualDuration");
        if (jsonObject.has("agoraDuration"))
            agoraDuration = jsonObject.getString("agoraDuration");
        if (jsonObject.has("prepay_id"))
            prepayId = jsonObject.getString("prepay_id");
        // Overrides any value taken from "id" above; for example {"id":"5","orderId":"9"} leaves
        // id as "9".
        if (jsonObject.has("orderId"))
            id = jsonObject.getString("orderId");
        if (jsonObject.has("packType"))
            packType = jsonObject.getString("packType");
        if (jsonObject.has("date"))
            date = jsonObject.getString("date");
        if (jsonObject.has("details"))
            details = jsonObject.getString("details");
        if (jsonObject.has("title"))
            title = jsonObject.getString("title");
        if (jsonObject.has("isTaste"))
            isTaste = jsonObject.getString("isTaste");
        if (jsonObject.has("transOrder"))
            transOrder = jsonObject.getString("transOrder");
        if (jsonObject.has("refunable"))
            refunable = jsonObject.getString("refunable");
        if (jsonObject.has("isRefund"))
            isRefund = jsonObject.getString("isRefund");
        if (jsonObject.has("isLine"))
            isLine = jsonObject.getString("isLine");
        if (jsonObject.has("cancelRefun"))
            cancelRefun = jsonObject.getString("cancelRefun");
        if (jsonObject.has("textNumber"))
            textNumber = jsonObject.getString("textNumber");

        if (jsonObject.has("orderText"))
            orderText = jsonObject.getString("orderText");

        if (jsonObject.has("titleText"))
            titleText = jsonObject.getString("titleText");
        if (jsonObject.has("appearLineCount"))
            appearLineCount = jsonObject.getString("appearLineCount");
        if (jsonObject.has("call"))
            call = jsonObject.getString("call");
        if (jsonObject.has("text"))
            text = jsonObject.getString("text");
        if (jsonObject.has("video"))
            video = jsonObject.getString("video");
        if (jsonObject.has("callNum"))
            callNum = jsonObject.getString("callNum");
        if (jsonObject.has("textNum"))
            textNum = jsonObject.getString("textNum");
        if (jsonObject.has("thirdPayMoney"))
            thirdPayMoney = jsonObject.getString("thirdPayMoney");
        if (jsonObject.has("useServerMoney"))
            useServerMoney = jsonObject.getString("useServerMoney");
        // Checked last, so "orderid" beats both "id" and "orderId" when several are sent.
        if (jsonObject.has("orderid"))
            id = jsonObject.getString("orderid");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null; callers fill it through parse or the setters.
     */
    public OrderEntity() {

    }

    /**
     * Writes strings in a fixed sequence that the private OrderEntity(Parcel) constructor reads
     * back one by one. Parcel stores no field names, so adding, removing or reordering a line here
     * without the same change there shifts every later value into the wrong field. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(alipayNO);
        out.writeString(balancePayMoney);
        out.writeString(bank);
        out.writeString(buyUid);
        out.writeString(disMoney);
        out.writeString(endTime);
        out.writeString(id);
        out.writeString(money);
        out.writeString(orderType);
        out.writeString(payTime);
        out.writeString(payType);
        out.writeString(remark);
        out.writeString(sellUid);
        out.writeString(serviceDuration);
        out.writeString(serviceId);
        out.writeString(serviceStatus);
        out.writeString(prepayId);
        out.writeString(serviceType);
        out.writeString(startTime);
        out.writeString(status);
        out.writeString(time);
        out.writeString(tradeNO);
        out.writeString(actualDuration);
        out.writeString(agoraDuration);
        out.writeString(packType);
        out.writeString(callLongTime);
        out.writeString(textLongTime);
        out.writeString(date);
        out.writeString(details);
        out.writeString(title);
        out.writeString(isTaste);
        out.writeString(isLine);
        out.writeString(cancelRefun);
        out.writeString(textNumber);
        out.writeString(videoLongTime);

        out.writeString(orderText);
        out.writeString(titleText);
        out.writeString(appearLineCount);
        out.writeString(call);
        out.writeString(text);
        out.writeString(video);
        out.writeString(callNum);
        out.writeString(textNum);
        out.writeString(thirdPayMoney);
        out.writeString(useServerMoney);
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getOrderText() {
        return orderText;
    }

    public void setOrderText(String orderText) {
        this.orderText = orderText;
    }

    /**
     * Reads values in exactly the sequence writeToParcel wrote them; fields not written there,
     * which are userInfo, transOrder, refunable and isRefund, stay null.
     */
    private OrderEntity(Parcel in) {
        alipayNO = in.readString();
        balancePayMoney = in.readString();
        bank = in.readString();
        buyUid = in.readString();
        disMoney = in.readString();
        endTime = in.readString();
        id = in.readString();
        money = in.readString();
        orderType = in.readString();
        payTime = in.readString();
        payType = in.readString();
        remark = in.readString();
        sellUid = in.readString();
        serviceDuration = in.readString();
        serviceId = in.readString();
        serviceStatus = in.readString();
        prepayId = in.readString();
        serviceType = in.readString();
        startTime = in.readString();
        status = in.readString();
        time = in.readString();
        tradeNO = in.readString();
        actualDuration = in.readString();
        agoraDuration = in.readString();

        packType = in.readString();
        callLongTime = in.readString();
        textLongTime = in.readString();
        date = in.readString();
        details = in.readString();
        title = in.readString();
        isTaste = in.readString();
        isLine = in.readString();
        cancelRefun = in.readString();
        textNumber = in.readString();
        videoLongTime = in.readString();
        orderText = in.readString();
        titleText = in.readString();
        appearLineCount = in.readString();
        call = in.readString();
        text = in.readString();
        video = in.readString();
        callNum = in.readString();
        textNum = in.readString();
        thirdPayMoney = in.readString();
        useServerMoney = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel;
     * createFromParcel delegates to the private constructor.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {

        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }

    };

    public String getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(String actualDuration) {
        this.actualDuration = actualDuration;
    }

    /**
     * There is no setter; agoraDuration comes only from parse or a parcel.
     */
    public String getAgoraDuration() {
        return agoraDuration;
    }

    /**
     * True unless the logged-in user's uid equals sellUid: with uid "42", a sellUid of "42" gives
     * false and "7" gives true. A null sellUid also gives true, because equals(null) is false.
     */
    public boolean isBuyUser(){
        return UserSession.getInstance().getUid().equals(sellUid) ? false : true;
    }
}
