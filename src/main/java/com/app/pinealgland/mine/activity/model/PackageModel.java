/*
 * Loads and saves a user's package settings over HTTP, and keeps the latest server values in its
 * own fields. loadPackage posts a uid to GET_PACKAGE, copies the returned "data" object into the
 * fields and passes them to onLoaded. savePackage posts the current call, text and price fields
 * with the session uid to SET_PACKAGE, stores what comes back, and reports the optional newPackage
 * string through onSaved. The setters fill the fields that savePackage sends, so they must be set
 * before it is called. Both requests are asynchronous, so the fields change only when a response
 * arrives.
 */
package com.app.pinealgland.mine.activity.model;

import com.app.pinealgland.callback.PackageCallback;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐MVP Model 层
 */
public class PackageModel {

    private String validation;
    private String isCall;
    private String isText;
    private String textPrice1;
    private String textPrice2;
    private String textPrice3;
    private String cost;
    private String name;

    public String getCost() {
        return cost;
    }

    public String getName() {
        return name;
    }

    public String getValidation() {
        return validation;
    }

    public void setTextPrice1(String textPrice1) {
        this.textPrice1 = textPrice1;
    }

    public void setTextPrice2(String textPrice2) {
        this.textPrice2 = textPrice2;
    }

    public void setTextPrice3(String textPrice3) {
        this.textPrice3 = textPrice3;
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

    /**
     * The uid comes from the argument here, while savePackage always takes it from UserSession.
     */
    public void loadPackage(String uid, final PackageCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        new HttpClient().postAsync(HttpUrl.GET_PACKAGE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // getString throws JSONException when "validation" is absent. The catch only
                    // prints the trace, so neither onLoaded nor onFail runs in that case.
                    validation = data.getString("validation");
                    // Optional keys keep their previous value when absent, so a flag or price from
                    // an earlier load or setter stays until the server sends a new one.
                    if (data.has("isCall")) isCall = data.getString("isCall");
                    if (data.has("isText")) isText = data.getString("isText");
                    if (data.has("textPrice1")) textPrice1 = data.getString("textPrice1");
                    if (data.has("textPrice2")) textPrice2 = data.getString("textPrice2");
                    if (data.has("textPrice3")) textPrice3 = data.getString("textPrice3");
                    callback.onLoaded(validation, isCall, isText, textPrice1, textPrice2, textPrice3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable t, String s, String errorTips) {
                if (t != null)
                    t.printStackTrace();
                // errorTips reaches onFail whether or not a Throwable came with the error.
                callback.onFail(errorTips);
            }
        });
    }

    public void savePackage(final PackageCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        // Fields never loaded or set are still null when they go into the map.
        params.put("isText", isText);
        params.put("isCall", isCall);
        params.put("textPrice1", textPrice1);
        params.put("textPrice2", textPrice2);
        params.put("textPrice3", textPrice3);
        new HttpClient().postAsync(HttpUrl.SET_PACKAGE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // newPackage stays null when the key is absent, and it is passed on as the
                    // only element of a one-element array.
                    String newPackage = null;
                    if (data.has("newPackage")) newPackage = data.getString("newPackage");
                    if (data.has("isCall")) isCall = data.getString("isCall");
                    if (data.has("isText")) isText = data.getString("isText");
                    // cost and name are written only by this save response, never by loadPackage.
                    if (data.has("cost")) cost = data.getString("cost");
                    if (data.has("name")) name = data.getString("name");
                    callback.onSaved(new String[]{newPackage});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable t, String s, String errorTips) {
                if (t != null)
                    t.printStackTrace();
                callback.onFail(errorTips);
            }
        });
    }
}
