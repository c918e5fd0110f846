/*
 * Sends one gift to another user, then settles the order the server creates for it. sendGift posts
 * the gift request and stores the returned order and the canCall/canText strings in fields.
 * processOrder then reads those fields. If the order money is more than the balance-paid part, the
 * difference is paid through Alipay. Otherwise the order is finished on the server, and the
 * session balance is lowered and broadcast. The listener learns the result through onGiftSent or
 * onGiftError.
 */
package com.app.pinealgland.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.alipay.AlipayHelper;
import com.app.pinealgland.alipay.PayResult;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftSender {
    /**
     * canCall and canText are copied as strings from the response's data object and passed
     * unchanged to onGiftSent.
     */
    private String canCall;
    private String canText;
    private OrderEntity order;

    /**
     * The sender uid comes from the current session and num is fixed at 1. If the response cannot
     * be parsed, the exception is only printed and the listener gets no callback.
     */
    public void sendGift(final Activity activity, String uid, String sid, String gid, final GiftListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("touid", uid);
        map.put("gid", gid);
        map.put("sid", sid);
        map.put("num", "1");

        new HttpClient().postAsync(HttpUrl.GIVE_GIFT, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {

                try {
                    JSONObject order_tmp = body.getJSONObject("data").getJSONObject("order");
                    canCall = body.getJSONObject("data").getString("canCall");
                    canText = body.getJSONObject("data").getString("canText");

                    // order, canCall and canText must be set before processOrder runs, because
                    // processOrder and its payment callbacks read these fields rather than
                    // parameters.
                    order = new OrderEntity();
                    order.parse(order_tmp);

                    processOrder(activity, listener);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String strMsg) {
                if(listener != null){
                    listener.onGiftError(strMsg);
                }
            }
        });
    }

    /**
     * The context is cast to Activity for the Alipay helper, so callers must pass an Activity.
     */
    private void processOrder(final Context context, final GiftListener listener) {


        AlipayHelper helper = new AlipayHelper((Activity) context, new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                if(listener != null){
                    listener.onGiftSent(order, canCall, canText, "成功赠送礼包");
                }
            }

            @Override
            public void onFailure(PayResult result) {

            }
        });

        // Only the part not covered by the balance goes through Alipay
        float needPay = NumberUtils.subtractFloat(Float.parseFloat(order.getMoney()), Float.parseFloat(order.getBalancePayMoney()));
        // For example, money 10 with balance payment 4 gives needPay 6, which is sent to Alipay as
        // "6.0". Money 10 with balance payment 10 gives 0, so the else branch finishes the order
        // directly.
        if(needPay > 0){
            helper.pay(order.getTradeNO(), "" + needPay, "购买礼物", "ceshi", (Activity) context);
        }else{
            Map<String, String> map = new HashMap<>();
            map.put("id", order.getId());
            new HttpClient().postAsync(HttpUrl.ORDER_FINISH_QINGSU, map, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject body) {
                    listener.onGiftSent(order, canCall, canText, "成功赠送礼包");

                    // The new balance is the session money minus the full order money, for example
                    // 50 − 10 = 40.0. It is stored in the session and broadcast with action
                    // "refreshBalance" and extra "balance" for any registered receiver.
                    float balance = NumberUtils.subtractFloat(Float.parseFloat(UserSession.getInstance().getMoney()), Float.parseFloat(order.getMoney()));

                    UserSession.getInstance().setMoney("" + balance);
                    Intent refreshIntent = new Intent("refreshBalance");
                    refreshIntent.putExtra("balance", "" + balance);
                    context.sendBroadcast(refreshIntent);

                }

                @Override
                protected void onFailure(Throwable t, String errorNo, String strMsg) {
                    listener.onGiftError(strMsg);
                }
            });
        }

    }


    /**
     * GiftListener receives the outcome of sendGift: the error message on failure, or the parsed
     * order, the two permission strings and a fixed success text.
     */
    public interface GiftListener {
        void onGiftError(String message);

        void onGiftSent(OrderEntity order, String canCall, String canText, String message);

    }


}
