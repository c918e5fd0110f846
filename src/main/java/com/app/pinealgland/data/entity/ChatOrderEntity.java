/*
 * Holds one chat order as a set of string fields, filled either from a server JSON object through
 * parse or rebuilt from a Parcel when passed between Android components. parse, the setters and
 * the Parcel constructor are the only writers, and the getters hand the raw strings back, with
 * only the service duration getting a default. writeToParcel and the Parcel constructor must visit
 * the fields in exactly the same sequence, because a Parcel stores values by position with no
 * keys. Every value, whether numeric or flag-like, is kept as a String and left to callers to
 * interpret.
 */
package com.app.pinealgland.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance made with the no-argument constructor starts with every field null, and fields
 * change only through parse or the setters.
 */
public class ChatOrderEntity implements Parcelable{

    /**
     * Each field is a nullable string copied from the JSON key of the same name, with no
     * conversion or validation.
     */
    private String id;
    private String buy_uid;
    private String sell_uid;
    private String textLongTime;
    private String serviceType;
    private String orderType;
    private String actualDuration;
    private String textNumber;
    private String serviceStatus;
    private String agoraDuration;
    private String callLongTime;
    private String isSLine;
    private String videoLongTime;
    private String text;
    private String orderText;
    private String titleText;
    private String remainDuration;
    private String serviceDuration;
    private String appearLineCount;

    private String call;
    private String video;
    private String callNum;
    private String textNum;

    private String listenerCall;
    private String numberTextOrder;

    private String isPause;

    private String numberCallOrder;

    /**
     * Reads fields in the exact order writeToParcel writes them, which is not the declaration
     * order: text comes after call, and numberCallOrder comes before isPause. Parcel strings carry
     * no names, so swapping two reads would silently put one field's value into another. A new
     * field must be added at the same position in both this constructor and writeToParcel.
     */
    protected ChatOrderEntity(Parcel in) {
        id = in.readString();
        buy_uid = in.readString();
        sell_uid = in.readString();
        textLongTime = in.readString();
        serviceType = in.readString();
        orderType = in.readString();
        actualDuration = in.readString();
        textNumber = in.readString();
        serviceStatus = in.readString();
        agoraDuration = in.readString();
        callLongTime = in.readString();
        isSLine = in.readString();
        videoLongTime = in.readString();
        orderText = in.readString();
        titleText = in.readString();
        remainDuration = in.readString();
        serviceDuration = in.readString();
        appearLineCount = in.readString();
        call = in.readString();
        // text is read here, between call and video, rather than next to orderText, to mirror its
        // place in writeToParcel.
        text = in.readString();
        video = in.readString();
        callNum = in.readString();
        textNum = in.readString();
        listenerCall = in.readString();
        numberTextOrder = in.readString();
        // numberCallOrder is read before isPause, matching the last two writes in writeToParcel.
        numberCallOrder = in.readString();
        isPause = in.readString();
    }

    /**
     * The Android Parcelable machinery looks up this static creator to rebuild instances, and it
     * delegates to the Parcel constructor.
     */
    public static final Creator<ChatOrderEntity> CREATOR = new Creator<ChatOrderEntity>() {
        @Override
        public ChatOrderEntity createFromParcel(Parcel in) {
            return new ChatOrderEntity(in);
        }

        @Override
        public ChatOrderEntity[] newArray(int size) {
            // The returned array holds only nulls, to be filled by the caller.
            return new ChatOrderEntity[size];
        }
    };

    /**
     * Used by callers that fill the object afterwards through parse or the setters.
     */
    public ChatOrderEntity() {}

    /**
     * Copies each key present in response into the field of the same name, and leaves fields for
     * absent keys unchanged, so repeated calls merge. For example, parsing {"id":"5"} and then
     * {"isPause":"1"} yields id "5" and isPause "1". getString also turns non-string values into
     * text, so a JSON number 30 becomes "30".
     */
    public void parse(JSONObject response) {
        // All lookups share one try block, so if any lookup throws, the method stops there. Fields
        // assigned before the failure keep their new values, every later key is skipped, and only
        // a stack trace is printed.
        try {
            if (response.has("id")) {
                id = response.getString("id");
            }
            if (response.has("buy_uid")) {
                buy_uid = response.getString("buy_uid");
            }
            if (response.has("sell_uid")) {
                sell_uid = response.getString("sell_uid");
            }
            if (response.has("textLongTime")) {
                textLongTime = response.getString("textLongTime");
            }
            if (response.has("serviceType")) {
                serviceType = response.getString("serviceType");
            }
            if (response.has("orderType")) {
                orderType = response.getString("orderType");
            }
            if (response.has("actualDuration")) {
                actualDuration = response.getString("actualDuration");
            }
            if (response.has("textNumber")) {
                textNumber = response.getString("textNumber");
            }
            if (response.has("serviceStatus")) {
                serviceStatus = response.getString("serviceStatus");
            }
            if (response.has("agoraDuration")) {
                agoraDuration = response.getString("agoraDuration");
            }
            if (response.has("callLongTime")) {
                callLongTime = response.getString("callLongTime");
            }
            if (response.has("isSLine")) {
                isSLine = response.getString("isSLine");
            }
            if (response.has("videoLongTime")) {
                videoLongTime = response.getString("videoLongTime");
            }
            if (response.has("orderText")) {
                orderText = response.getString("orderText");
            }
            if (response.has("titleText")) {
                titleText = response.getString("titleText");
            }

            // The order of these checks does not matter, because each key writes one distinct
            // field.
            if (response.has("remainDuration")) {
                remainDuration = response.getString("remainDuration");
            }
            if (response.has("serviceDuration")) {
                serviceDuration = response.getString("serviceDuration");
            }
            if (response.has("appearLineCount")) {
                appearLineCount = response.getString("appearLineCount");
            }
            if (response.has("call")) {
                call = response.getString("call");
            }
            if (response.has("text")) {
                text = response.getString("text");
            }
            if (response.has("video")) {
                video = response.getString("video");
            }
            if (response.has("callNum")) {
                callNum = response.getString("callNum");
            }
            if (response.has("textNum")) {
                textNum = response.getString("textNum");
            }
            if (response.has("listenerCall")) {
                listenerCall = response.getString("listenerCall");
            }
            if (response.has("numberTextOrder")) {
                numberTextOrder = response.getString("numberTextOrder");
            }
            if (response.has("numberCallOrder")) {
                numberCallOrder = response.getString("numberCallOrder");
            }
            if (response.has("isPause")) {
                isPause = response.getString("isPause");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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

    /**
     * Returns "0" when the field is null or empty, so callers can parse it as a number without a
     * null check. Every other getter returns its field as is, possibly null.
     */
    public String getServiceDuration() {
        return TextUtils.isEmpty(serviceDuration) ? "0" : serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public String getAppearLineCount() {
        return appearLineCount;
    }

    public void setAppearLineCount(String appearLineCount) {
        this.appearLineCount = appearLineCount;
    }

    public String getRemainDuration() {
        return remainDuration;
    }

    public void setRemainDuration(String remainDuration) {
        this.remainDuration = remainDuration;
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

    public String getIsSLine() {
        return isSLine;
    }

    public void setIsSLine(String isSLine) {
        this.isSLine = isSLine;
    }

    public String getVideoLongTime() {
        return videoLongTime;
    }

    public void setVideoLongTime(String videoLongTime) {
        this.videoLongTime = videoLongTime;
    }

    public String getCallLongTime() {
        return callLongTime;
    }

    public void setCallLongTime(String callLongTime) {
        this.callLongTime = callLongTime;
    }

    public String getAgoraDuration() {
        return agoraDuration;
    }

    public void setAgoraDuration(String agoraDuration) {
        this.agoraDuration = agoraDuration;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getTextNumber() {
        return textNumber;
    }

    public void setTextNumber(String textNumber) {
        this.textNumber = textNumber;
    }

    public String getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(String actualDuration) {
        this.actualDuration = actualDuration;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuy_uid() {
        return buy_uid;
    }

    public void setBuy_uid(String buy_uid) {
        this.buy_uid = buy_uid;
    }

    public String getSell_uid() {
        return sell_uid;
    }

    public void setSell_uid(String sell_uid) {
        this.sell_uid = sell_uid;
    }

    public String getTextLongTime() {
        return textLongTime;
    }

    public void setTextLongTime(String textLongTime) {
        this.textLongTime = textLongTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getListenerCall() {
        return listenerCall;
    }

    public void setListenerCall(String listenerCall) {
        this.listenerCall = listenerCall;
    }

    public String getNumberTextOrder() {
        return numberTextOrder;
    }

    public void setNumberTextOrder(String numberTextOrder) {
        this.numberTextOrder = numberTextOrder;
    }

    public String getIsPause() {
        return isPause;
    }

    public void setIsPause(String isPause) {
        this.isPause = isPause;
    }

    public String getNumberCallOrder() {
        return numberCallOrder;
    }

    public void setNumberCallOrder(String numberCallOrder) {
        this.numberCallOrder = numberCallOrder;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields as plain strings in a fixed sequence that the Parcel constructor reads
     * back in the same order. Null fields are written as nulls and come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(buy_uid);
        dest.writeString(sell_uid);
        dest.writeString(textLongTime);
        dest.writeString(serviceType);
        dest.writeString(orderType);
        dest.writeString(actualDuration);
        dest.writeString(textNumber);
        dest.writeString(serviceStatus);
        dest.writeString(agoraDuration);
        dest.writeString(callLongTime);
        dest.writeString(isSLine);
        dest.writeString(videoLongTime);
        dest.writeString(orderText);
        dest.writeString(titleText);
        dest.writeString(remainDuration);
        dest.writeString(serviceDuration);
        dest.writeString(appearLineCount);
        dest.writeString(call);
        dest.writeString(text);
        dest.writeString(video);
        dest.writeString(callNum);
        dest.writeString(textNum);
        dest.writeString(listenerCall);
        dest.writeString(numberTextOrder);
        dest.writeString(numberCallOrder);
        dest.writeString(isPause);
    }
}
