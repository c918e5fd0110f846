/*
 * Builds the order string and runs the blocking Alipay pay call on a new thread. It then parses
 * the answer with PayResult and reports through AlipayCallback on activity's UI thread.
 */
package com.app.pinealgland.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * Hands an order to the Alipay client off the main thread and reports its answer on the main
 * thread: resultStatus 9000 is paid, every other answer is a failure with the client's result.
 */
public class AlipayHelper {
    private static final String STATUS_PAID = "9000";

    private final Activity activity;
    private final AlipayCallback callback;

    public AlipayHelper(Activity activity, AlipayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(String tradeNO, String price, String subject, String body, final Activity payActivity) {
        // Each field is wrapped in double quotes and joined with &. For example, trade A1 at price
        // 0.01 gives a string that starts with out_trade_no="A1" and ends with total_fee="0.01".
        final String orderInfo = "out_trade_no=\"" + tradeNO + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
        // PayTask.pay waits while the user acts in the Alipay client, so it has to run off the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult result = new PayResult(new PayTask(payActivity).pay(orderInfo, true));
                // The answer is posted through activity, which may be a different activity from
                // payActivity, the one the Alipay client is opened from.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (STATUS_PAID.equals(result.getResultStatus())) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(result);
                        }
                    }
                });
            }
        }).start();
    }

    public interface AlipayCallback {
        void onSuccess();

        void onFailure(PayResult result);
    }
}
