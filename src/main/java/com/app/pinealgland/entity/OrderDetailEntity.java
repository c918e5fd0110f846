/*
 * Holds the details of one order as strings plus the listener's picture, filled either from a JSON
 * object by parse or from an Android Parcel through CREATOR and the protected constructor. parse
 * demands most keys and throws to its caller when one is missing, while three fields are optional.
 * writeToParcel and the Parcel constructor must walk the same twenty values in the same order,
 * since a Parcel carries no field names.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailEntity implements Parcelable{
    /**
     * Used by Android to rebuild instances from a Parcel; createFromParcel delegates to the Parcel
     * constructor, and newArray(i) returns an array of i null slots.
     */
    public static final Creator<OrderDetailEntity> CREATOR = new Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel parcel) {
            return new OrderDetailEntity(parcel);
        }

        @Override
        public OrderDetailEntity[] newArray(int i) {
            return new OrderDetailEntity[i];
        }
    };

    String orderType;

    String serviceStatus;

    /**
     * Money and time values stay as the server's strings; nothing here parses them as numbers.
     */
    String money;

    String listenerName;

    /**
     * Parsed from the nested "listenerPic" object and carried through the Parcel as a Parcelable,
     * unlike the string fields.
     */
    Entity.Pic listenerPic;

    String serviceDuration;

    String actualDuration;

    String payTime;

    String startTime;

    String price;

    String promoCodeMoney;

    String balancePayMoney;

    String thirdPayMoney;

    String remark;

    String score;

    String comment;
    /**
     * Optional: parse sets these, and packType, only when their keys are present, so they stay
     * null otherwise.
     */
    String remainTime, overTime;
    String packType;
    String priceUnit;

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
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

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getListenerName() {
        return listenerName;
    }

    public void setListenerName(String listenerName) {
        this.listenerName = listenerName;
    }

    public Entity.Pic getListenerPic() {
        return listenerPic;
    }

    public void setListenerPic(Entity.Pic listenerPic) {
        this.listenerPic = listenerPic;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public String getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(String actualDuration) {
        this.actualDuration = actualDuration;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Leaves every field null until parse or the setters fill it.
     */
    public OrderDetailEntity(){}


    /**
     * Seventeen keys are required: getString and getJSONObject throw JSONException when one is
     * missing, and the exception reaches the caller. Fields assigned before the failing key keep
     * their new values, so a caught failure leaves a partly filled object. Only remainTime,
     * packType and overTime are checked with has first.
     */
    public void parse(JSONObject jsonObject) throws JSONException {
        orderType =  jsonObject.getString("orderType");
        serviceStatus =  jsonObject.getString("serviceStatus");
        money =  jsonObject.getString("money");
        listenerName =  jsonObject.getString("listenerName");
        // If "listenerPic" is missing, the exception comes after this assignment, so listenerPic
        // is left as an empty Pic rather than null.
        listenerPic = new Entity.Pic();
        listenerPic.parse(jsonObject.getJSONObject("listenerPic"));
        serviceDuration=  jsonObject.getString("serviceDuration");
        actualDuration =  jsonObject.getString("actualDuration");
        payTime =  jsonObject.getString("payTime");
        startTime =  jsonObject.getString("startTime");
        price =  jsonObject.getString("price");
        promoCodeMoney =  jsonObject.getString("promoCodeMoney");
        balancePayMoney =  jsonObject.getString("balancePayMoney");
        thirdPayMoney =  jsonObject.getString("thirdPayMoney");
        remark =  jsonObject.getString("remark");
        score =  jsonObject.getString("score");
        comment =  jsonObject.getString("comment");
        priceUnit = jsonObject.getString("priceUnit");
        if (jsonObject.has("remainTime")) {
            remainTime = jsonObject.getString("remainTime");
        }
        if (jsonObject.has("packType")) {
            packType = jsonObject.getString("packType");
        }
        if (jsonObject.has("overTime")) {
            overTime = jsonObject.getString("overTime");
        }

    }

    /**
     * Reads the twenty values in exactly the order writeToParcel writes them; this order differs
     * from parse, with priceUnit last, so a new field must go at the same position in both methods
     * or every later value shifts into the wrong field.
     */
    protected OrderDetailEntity(Parcel in) {
        orderType = in.readString();
        serviceStatus  = in.readString();
        money = in.readString();
        listenerName = in.readString();
        // Uses Pic's class loader so the Parcel can find the Pic class while rebuilding it.
        listenerPic = in.readParcelable(Entity.Pic.class.getClassLoader());
        serviceDuration = in.readString();
        actualDuration = in.readString();
        payTime = in.readString();
        startTime = in.readString();
        price = in.readString();
        promoCodeMoney = in.readString();
        balancePayMoney = in.readString();
        thirdPayMoney = in.readString();
        remark = in.readString();
        score = in.readString();
        comment = in.readString();
        remainTime = in.readString();
        overTime = in.readString();
        packType = in.readString();
        priceUnit = in.readString();
    }
    @Override
    public int describeContents() {
        // Zero because nothing written holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderType);
        parcel.writeString(serviceStatus);
        parcel.writeString(money);
        parcel.writeString(listenerName);
        // Passes the write flags on to Pic's own writeToParcel.
        parcel.writeParcelable(listenerPic,i);
        parcel.writeString(serviceDuration);
        parcel.writeString(actualDuration);
        parcel.writeString(payTime);
        parcel.writeString(startTime);
        parcel.writeString(price);
        parcel.writeString(promoCodeMoney);
        parcel.writeString(balancePayMoney);
        parcel.writeString(thirdPayMoney);
        parcel.writeString(remark);
        parcel.writeString(score);
        parcel.writeString(comment);
        parcel.writeString(remainTime);
        parcel.writeString(overTime);
        parcel.writeString(packType);
        parcel.writeString(priceUnit);
    }
}
