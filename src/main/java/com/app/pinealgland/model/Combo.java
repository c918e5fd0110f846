/*
 * Holds one call-and-text package (combo) with its prices, and reads and writes it through the
 * GET_PACKAGE and SET_PACKAGE endpoints. getComboInfo fills validation, the two flags and the
 * three text price strings. setComboInfo sends those flags and prices with the session uid, then
 * stores the returned cost and name. The getFloatTextPrice getters turn the price strings into
 * floats, and dealName builds a display name from the two flags. Both requests share the one
 * httpClient instance.
 */
package com.app.pinealgland.model;

import android.text.TextUtils;

import com.app.pinealgland.callback.ComboCallback;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Combo {
    /**
     * Pack type codes: call combos use 1 to 3 and text combos use 11 to 13. Nothing in this class
     * compares packType against them.
     */
    public static final String TYPE_CALL_COMBO_ONE = "1";
    public static final String TYPE_CALL_COMBO_TWO = "2";
    public static final String TYPE_CALL_COMBO_THREE = "3";
    public static final String TYPE_TEXT_COMBO_ONE = "11";
    public static final String TYPE_TEXT_COMBO_TWO = "12";
    public static final String TYPE_TEXT_COMBO_THREE = "13";

    /**
     * packType, describe, price, callTime, isSelected, totalPrice and guranteenPrice are set and
     * read only through accessors. Neither request reads or writes them.
     */
    private String packType;
    private String describe;
    private String name;
    private String validation;
    private String isCall;
    private String isText;
    private String textPrice1;
    private String textPrice2;
    private String textPrice3;
    private String cost;
    private float price;
    private String callTime;
    private boolean isSelected;
    private float totalPrice;
    private float guranteenPrice;
    private HttpClient httpClient =new HttpClient();

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getName() {
        return name;
    }

    /**
     * Cached parsed prices. Each getter reparses when its string is non-empty, otherwise it
     * returns the last parsed value, which is 0 before any parse. Example: textPrice1 "12.5" gives
     * 12.5f, and if it is later set to "" the getter keeps returning 12.5f. A non-numeric string
     * such as "abc" makes Float.parseFloat throw NumberFormatException.
     */
    private float floatTextPrice1;
    private float floatTextPrice2;
    private float floatTextPrice3;

    public float getFloatTextPrice1() {
        if (!TextUtils.isEmpty(textPrice1))
            floatTextPrice1 = Float.parseFloat(textPrice1);
        return floatTextPrice1;
    }

    public float getFloatTextPrice2() {
        if (!TextUtils.isEmpty(textPrice2))
            floatTextPrice2 = Float.parseFloat(textPrice2);
        return floatTextPrice2;
    }

    public float getFloatTextPrice3() {
        if (!TextUtils.isEmpty(textPrice3))
            floatTextPrice3 = Float.parseFloat(textPrice3);
        return floatTextPrice3;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getIsCall() {
        return isCall;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public String getIsText() {
        return isText;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }

    public String getTextPrice1() {
        return textPrice1;
    }

    public void setTextPrice1(String textPrice1) {
        this.textPrice1 = textPrice1;
    }

    public String getTextPrice2() {
        return textPrice2;
    }

    public void setTextPrice2(String textPrice2) {
        this.textPrice2 = textPrice2;
    }

    public String getTextPrice3() {
        return textPrice3;
    }

    public void setTextPrice3(String textPrice3) {
        this.textPrice3 = textPrice3;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * The getter boxes the primitive field, and the setter unboxes its argument, so passing null
     * to setGuranteenPrice throws NullPointerException.
     */
    public Float getGuranteenPrice() {
        return guranteenPrice;
    }

    public void setGuranteenPrice(Float guranteenPrice) {
        this.guranteenPrice = guranteenPrice;
    }

    /**
     * The uid is passed in here, whereas setComboInfo uses the session uid. If the JSON cannot be
     * read, the trace is printed and neither onSuccess nor onFailure is called.
     */
    public void getComboInfo(String uid, ComboCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        httpClient.postAsync(HttpUrl.GET_PACKAGE, params, new HttpCallback() {
            @Override
            protected void onResponse(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // "validation" is required: if it is missing, JSONException is thrown before
                    // any optional key is read.
                    validation = data.getString("validation");
                    if (data.has("isCall")) isCall = data.getString("isCall");
                    if (data.has("isText")) isText = data.getString("isText");
                    if (data.has("textPrice1")) textPrice1 = data.getString("textPrice1");
                    if (data.has("textPrice2")) textPrice2 = data.getString("textPrice2");
                    if (data.has("textPrice3")) textPrice3 = data.getString("textPrice3");
                    callback.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable t, String s, String errorTips) {
                // onFailure takes no arguments, so the Throwable and errorTips are not passed on.
                callback.onFailure();
            }
        });
    }

    /**
     * Sends whatever the flag and price fields hold, so call getComboInfo or the setters first.
     * Unset fields go out as null values.
     */
    public void setComboInfo(final OnDataLisener listener){
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("isText", isText);
        params.put("isCall", isCall);
        params.put("textPrice1", textPrice1);
        params.put("textPrice2", textPrice2);
        params.put("textPrice3", textPrice3);
        httpClient.postAsync(HttpUrl.SET_PACKAGE, params, new HttpCallback() {
            @Override
            protected void onResponse(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // newPackage stays null when the key is absent, and listener.onSuccess still
                    // receives it.
                    String newPackage = null;
                    if (data.has("newPackage")) newPackage = data.getString("newPackage");
                    if (data.has("isCall")) isCall = data.getString("isCall");
                    if (data.has("isText")) isText = data.getString("isText");
                    if (data.has("cost")) cost = data.getString("cost");
                    // The server name replaces the current one, and a later dealName call can
                    // replace it again.
                    if (data.has("name")) name = data.getString("name");
                    listener.onSuccess(newPackage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable t, String s, String errorTips) {
                listener.onFail(errorTips);
            }
        });
    }

    public interface OnDataLisener {
        void onSuccess(String newPackage);
        void onFail(String err);
    }

    /**
     * Flags are compared as exact strings, so only "1" counts, and null or " 1" do not. Example:
     * isCall "1" with isText "0" gives the call-only name, and both "1" give the combined name.
     * When neither flag is "1", name is left unchanged.
     */
    public void dealName(){
        if ("1".equals(isCall)&&"1".equals(isText)) {
            name="通话套餐+文字套餐";
        } else if ("1".equals(isCall)){
            name="通话套餐";
        } else if ("1".equals(isText)){
            name="文字套餐";
        }
    }
}
