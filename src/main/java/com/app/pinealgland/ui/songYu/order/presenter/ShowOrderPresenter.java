/*
 * Submits a show-order request built from the current screen's intent extras plus the signed-in
 * user's name and uid, and keeps a loading dialog up while it is in flight. The injected Activity
 * is cast to ShowOrderActivity and used both for its intent and for the dialog. Attaching and
 * detaching a view keep no state.
 */
package com.app.pinealgland.ui.songYu.order.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderActivity;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderView;
import com.app.pinealgland.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;

public class ShowOrderPresenter extends BasePresenter {

    AppRepository dataManager;
    ShowOrderActivity activity;

    @Inject
    public ShowOrderPresenter(AppRepository dataManager, Activity context) {
        this.dataManager = dataManager;
        // Any Activity that is not a ShowOrderActivity fails here with ClassCastException.
        activity = (ShowOrderActivity) context;
    }

    @Override
    public void onAttachView(MvpView view) {
        setView((ShowOrderView) view);
    }

    @Override
    public void onDetachView() {

    }

    public void setView(ShowOrderView view) {

    }

    public void loadOrder() {
        LoadingDialog.showLoading(true, activity);
        // The intent must carry extras; each getString below yields null for a key that is absent.
        Bundle params = activity.getIntent().getExtras();
        Map<String, String> paramsMap = new HashMap<>();
        // Request keys differ from the extra keys: "time" is sent as showDate, "buyer" as
        // buy_username, "serviceTime" as serviceDuration and "intro" as introduce.
        paramsMap.put("orderId", params.getString("orderId"));
        paramsMap.put("gain", params.getString("gain"));
        paramsMap.put("showDate", params.getString("time"));
        paramsMap.put("buy_username", params.getString("buyer"));
        // The seller fields come from the current UserSession, not from the intent.
        paramsMap.put("sell_username", UserSession.getInstance().getUsername());
        paramsMap.put("sell_uid", UserSession.getInstance().getUid());
        paramsMap.put("serviceDuration", params.getString("serviceTime"));
        paramsMap.put("introduce", params.getString("intro"));
        // Tracked through addToSubscriptions along with the base presenter's other subscriptions.
        addToSubscriptions(dataManager.postWithPath(HttpUrl.RETURN_SHOW_ORDER, paramsMap).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.showLoading(false, activity);
            }

            @Override
            public void onNext(JSONObject jo) {
                handleResponse(jo);
            }

            // The reply body is not read; its only effect, as with onError, is hiding the dialog.
            public void handleResponse(JSONObject data) {
                LoadingDialog.showLoading(false, activity);
            }
        }));
    }
}
