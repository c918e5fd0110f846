/*
 * Builds an order JSON from five strings, passes it with a main-looper Handler to the SecurePayer
 * SDK, and turns the SDK's reply into one callback call. The reply comes back later as a message,
 * and handleMessage parses it on the main thread. Each message the handler gets leads to exactly
 * one call, either onSuccess or onFailure.
 */
package com.app.pinealgland.bankpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenbevio.secure.pay.SecurePayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands an order to the bank card pay SDK and reports its answer: ret_code "0000" is paid, any
 * other answer is a failure with the SDK's ret_msg.
 */
public class BankPayHelper {
    /**
     * The what code handed to the SDK with the handler. handleMessage never checks it, so every
     * message sent to this handler is read as a pay result.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final String CODE_PAID = "0000";

    private final Activity activity;
    private final BankPayCallback callback;

    /**
     * Bound to the main looper so the callback methods run on the UI thread, whatever thread the
     * SDK replies from.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // A reply that is not valid JSON text falls to the catch below, which reports a
                // fixed failure text.
                JSONObject result = new JSONObject((String) msg.obj);
                // A missing ret_code gives an empty string, which is not "0000", so the reply
                // counts as a failure.
                if (CODE_PAID.equals(result.optString("ret_code"))) {
                    callback.onSuccess();
                } else {
                    // optString gives an empty string when ret_msg is absent, so the failure text
                    // can be empty.
                    callback.onFailure(result.optString("ret_msg"));
                }
            } catch (JSONException e) {
                callback.onFailure("支付失败");
            }
        }
    };

    public BankPayHelper(Activity activity, BankPayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(String productName, String uid, String money, String tradeNO, String userCreate) {
        JSONObject order = new JSONObject();
        try {
            order.put("name_goods", productName);
            order.put("user_id", uid);
            order.put("money_order", money);
            order.put("no_order", tradeNO);
            order.put("dt_order", userCreate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SDK gets the JSON text, the handler and MSG_PAY_RESULT. It reports back through
        // resultHandler, so pay itself returns nothing.
        new SecurePayer().pay(order.toString(), resultHandler, MSG_PAY_RESULT, activity);
    }

    public interface BankPayCallback {
        void onSuccess();

        void onFailure(String errorString);
    }
}
