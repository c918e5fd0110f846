/*
 * Sends the order-row actions through one helper. Each public method builds its parameters, mostly
 * with the session uid, and hands the request to post. post shows a loading dialog and toasts the
 * server message. On code 0 with a view attached, it calls the activity adapter's refreshFragments
 * and can open a follow-up screen. The presenter keeps the activity itself, cast to
 * MyOrderActivity, because it needs that activity's adapter, its REFRESH code and a context for
 * the dialog.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

import rx.Observable;

/**
 * The order actions of the order list rows: change the price, end, ask to end and cancel an order.
 * Each reloads the order pages once the server accepts it.
 */
public class MyOrderPresenter extends BasePresenter<MyOrderView> {

    private AppRepository dataManager;
    private MyOrderActivity activity;

    @Inject
    public MyOrderPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The injected Activity must be a MyOrderActivity, or this cast throws ClassCastException.
        this.activity = (MyOrderActivity) activity;
    }

    @Override
    public void onAttachView(MyOrderView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    public void changePrice(Map<String, String> params) {
        // The caller's map is sent unchanged, and no screen opens afterwards.
        post(dataManager.modifyOrderPrice(params), null);
    }

    /**
     * Ends the order as its buyer; the evaluation screen for the listener opens afterwards.
     */
    public void finishOrder(String orderId, String uid, String username, String serviceType, String isV) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Here uid is the session user. The uid argument is the other party and goes only to the
        // evaluation screen.
        params.put("uid", UserSession.getInstance().getUid());
        Intent estimate = new Intent(activity, ServiceEstimateActivity.class);
        estimate.putExtra("uid", uid);
        estimate.putExtra("username", username);
        estimate.putExtra("level", isV);
        estimate.putExtra("orderId", orderId);
        estimate.putExtra("orderServiceType", serviceType);
        // The evaluation screen opens only if the server answers with code 0.
        post(dataManager.finishOrder(params), estimate);
    }

    public void applyFinishOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The session user is sent as sellUid here.
        params.put("sellUid", UserSession.getInstance().getUid());
        post(dataManager.applyFinishOrder(params), null);
    }

    public void cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("uid", UserSession.getInstance().getUid());
        post(dataManager.cancelOrder(params), null);
    }

    /**
     * Shows the server's message; on code 0 reloads the pages, then starts next when given.
     */
    private void post(Observable<JSONObject> request, final Intent next) {
        LoadingDialog.showLoading(true, activity);
        addToSubscriptions(request.subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog is closed on both paths; onCompleted does nothing.
                LoadingDialog.showLoading(false, activity);
                ToastUtils.showText("操作失败，请重试");
            }

            @Override
            public void onNext(JSONObject response) {
                LoadingDialog.showLoading(false, activity);
                // The message is shown for every code, success or not.
                ToastUtils.showText(response.optString("msg"));
                // A missing code reads as -1 and counts as failure. With no view attached, nothing
                // is refreshed or opened.
                if (response.optInt("code", -1) == 0 && isViewAttached()) {
                    activity.adapter.refreshFragments();
                    if (next != null) {
                        activity.startActivityForResult(next, activity.REFRESH);
                    }
                }
            }
        }));
    }
}
