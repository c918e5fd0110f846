/*
 * Refreshes the order screen's service prices for a target user and the stored balance. It holds
 * PlaceOrderActivity directly, cast from the injected Activity, and writes new prices into that
 * activity's call, video and text objects. Only when one of those values actually changed does it
 * ask the activity to redraw through initContent. A loading dialog is shown for the request and
 * hidden when it answers or fails. Attaching and detaching a view keep no state.
 */
package com.app.pinealgland.ui.songYu.order.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.order.view.OrderExtraKeys;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

public class PlaceOrderPresenter extends BasePresenter {

    AppRepository dataManager;
    PlaceOrderActivity activity;

    /**
     * The injected Activity must be a PlaceOrderActivity; any other type fails this cast with
     * ClassCastException.
     */
    @Inject
    public PlaceOrderPresenter(AppRepository dataManager, Activity context) {
        this.dataManager = dataManager;
        activity = (PlaceOrderActivity) context;
    }

    @Override
    public void onAttachView(MvpView view) {
        // The attached view must implement OrderExtraKeys or this cast fails; setView keeps
        // nothing.
        setView((OrderExtraKeys) view);
    }

    @Override
    public void onDetachView() {
    }

    public void setView(OrderExtraKeys view) {

    }

    // Reloads the service prices and the user's balance; redraws the page when a price changed.
    public void fetchPrices(String toUid) {
        // The dialog is hidden again in both the success and the error callback.
        LoadingDialog.showLoading(true, activity);
        Map<String, String> params = new HashMap<>();
        // toUid is the only request parameter.
        params.put("toUid", toUid);
        dataManager.getServicePrices(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jo) {
                handleResponse(jo);
            }

            public void handleResponse(JSONObject data) {
                // Any of the four price checks can set this, and it is read once at the end, so
                // several changed prices lead to a single redraw.
                boolean needRefresh = false;
                try {
                    // A nonzero code skips all updates, but the dialog is still hidden below.
                    if (data.getInt("code") == 0) {
                        JSONObject result = (JSONObject) data.getJSONObject("data");
                        // Each field is optional; a missing key, an empty value or a null target
                        // object leaves the current price unchanged.
                        if (result.has("callPrice")) {
                            String callPrice = result.getString("callPrice");
                            if (!TextUtils.isEmpty(callPrice) && activity.call != null) {
                                // Prices are compared as strings, so "10" and "10.0" count as
                                // different and trigger a redraw.
                                if (!callPrice.equals(activity.call.getCallPrice())) {
                                    activity.call.setCallPrice(callPrice);
                                    needRefresh = true;
                                }
                            }
                        }
                        if (result.has("videoPrice")) {
                            String videoPrice = result.getString("videoPrice");
                            if (!TextUtils.isEmpty(videoPrice) && activity.video != null) {
                                if (!videoPrice.equals(activity.video.getVideoPrice())) {
                                    activity.video.setVideoPrice(videoPrice);
                                    needRefresh = true;
                                }
                            }
                        }
                        if (result.has("textPrice")) {
                            String textPrice = result.getString("textPrice");
                            if (!TextUtils.isEmpty(textPrice) && activity.text != null) {
                                if (!textPrice.equals(activity.text.getTextPrice())) {
                                    activity.text.setTextPrice(textPrice);
                                    needRefresh = true;
                                }
                            }
                        }
                        // textNumberPrice updates the same text object as textPrice, and a change
                        // to either one alone sets needRefresh.
                        if (result.has("textNumberPrice")) {
                            String textCountPrice = result.getString("textNumberPrice");
                            if (!TextUtils.isEmpty(textCountPrice) && activity.text != null) {
                                if (!textCountPrice.equals(activity.text.getTextNumberPrice())) {
                                    activity.text.setTextNumberPrice(textCountPrice);
                                    needRefresh = true;
                                }
                            }
                        }
                        // The balance goes to the shared UserSession and does not by itself cause
                        // a redraw.
                        if (result.has("userMoney")) {
                            String userMoney = result.getString("userMoney");
                            if(!TextUtils.isEmpty(userMoney)){
                                UserSession.getInstance().setMoney(userMoney);
                            }
                        }
                        if (needRefresh) {
                            activity.initContent();
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the remaining checks; prices set before it stay set, and
                    // no redraw happens.
                    e.printStackTrace();
                }
                // Sits outside the try, so the dialog is hidden after exceptions too.
                LoadingDialog.showLoading(false, activity);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                handleError(e);
            }

            public void handleError(Throwable e) {
                LoadingDialog.showLoading(false, activity);
            }

        });
    }

}
