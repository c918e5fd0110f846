/*
 * Creates an order by posting to HttpUrl.REWARD_, then finishes it through
 * HttpUrl.ORDER_GUOBI_FINISH and lowers the local balance in AppApplication.goldNum. It also
 * decides which pay mode an amount allows. createRewardOrder stores the parsed order in the
 * pendingOrder field, and the onReady step of createOrder then reads that field for the id it
 * finishes. The singleton from getInstance holds pendingOrder between the two requests. The caller
 * learns the outcome only through ApplyLiveActivity.PayCallback.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuobiPayHelper {

    public static final String ZHIBO_GUOBI_PAY_YES = "zhibo_guobi_pay_yes";
    public static final String ZHIBO_GUOBI_PAY_NO = "zhibo_guobi_pay_no";

    private OrderEntity pendingOrder;
    private static GuobiPayHelper instance;



    /**
     * The instance is created lazily on the first call, without synchronization.
     */
    public static GuobiPayHelper getInstance() {
        if (instance == null) {
            instance = new GuobiPayHelper();
        }
        return instance;
    }

    /**
     * Each call returns a new list holding the same six amount strings in ascending order.
     */
    public static List<String> getAddNeedGuobi() {
        List<String> data = new ArrayList<>();
        data.add("33");
        data.add("48");
        data.add("56");
        data.add("66");
        data.add("88");
        data.add("108");
        return data;
    }

    public boolean createOrder(final Map<String, String> params, final ApplyLiveActivity.PayCallback callback) {
        // The method always returns false; success or failure arrives only through callback.
        createRewardOrder(params, new PayCallback() {
            @Override
            public void onReady() {
                Map<String, String> newParam = new HashMap<String, String>();
                // createRewardOrder set pendingOrder just before calling onReady, so this is the
                // id of the order just created.
                newParam.put("id", pendingOrder.getId());

                HttpClient client = new HttpClient();
                client.postAsync(HttpUrl.ORDER_GUOBI_FINISH, newParam, new HttpCallback() {
                    @Override
                    protected void onSuccess(JSONObject obj) {
                        // An empty or 0.00 amount becomes 0, so the subtraction below always gets
                        // a number.
                        if (TextUtils.isEmpty(params.get("balancePayMoney")) || "0.00".equals(params.get("balancePayMoney"))) {
                            params.put("balancePayMoney", "0");
                        }
                        // The new balance is goldNum minus the amount paid from it, truncated to a
                        // whole number.
                        long money = (long) Float.parseFloat(NumberUtils.subtractStrings(AppApplication.goldNum, params.get("balancePayMoney")));
                        // Example: goldNum 10 and balancePayMoney 13 give -3, which this loop
                        // raises to 3. Any negative result is raised in steps of 6 until it is at
                        // least 0.
                        while (money < 0) {
                            money = money + 6;
                        }
                        AppApplication.goldNum = String.valueOf(money);
                        if (callback != null) {
                            callback.onPaySuccess();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error, String msg, String status) {
                        if (callback != null) {
                            callback.onPayFailure();
                        }
                    }

                });
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onPayFailure();
                }
            }
        });
        return false;
    }


    private void createRewardOrder(Map<String, String> params, final PayCallback callback) {

        HttpClient client = new HttpClient();
        client.postAsync(HttpUrl.REWARD_, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject obj) {
                // Replaces any earlier pending order. It reaches the caller through onReady only
                // if parsing succeeds.
                pendingOrder = new OrderEntity();
                try {
                    pendingOrder.parse(obj.getJSONObject("data"));
                    if (callback != null) {
                        callback.onReady();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed data object is sent into this callback's own failure path, so
                    // the caller still receives onFailure.
                    onFailure(null, "", "服务器数据格式错误！");
                }
            }

            @Override
            protected void onFailure(Throwable error, String msg, String status) {
                callback.onFailure();
            }
        });
    }

    /**
     * Returns 1 if goldNum alone covers the amount, 2 if goldNum plus six times the UserSession
     * money value covers it, and 0 otherwise or when goldNum is null. Example: goldNum 10, money
     * 5.00 and amount 20 give 10 + 30 = 40, so the mode is 2.
     */
    public int getPayMode(float amount) {
        if (AppApplication.goldNum != null) {
            if (Float.parseFloat(AppApplication.goldNum) >= amount)
                return 1;
            if (Float.parseFloat(getRemainingGold()) >= amount)
                return 2;
            return 0;
        }
        return 0;

    }

    private String getRemainingGold() {
        String money = "0";
        if (!TextUtils.isEmpty(UserSession.getInstance().getMoney())) {
            // Commas are removed so a value like 1,234.50 parses. A value under 2 makes the whole
            // result 0 rather than goldNum, so getPayMode then returns 0 for any positive amount.
            money = UserSession.getInstance().getMoney().replace(",", "");
            if (Float.parseFloat(money) < 2) {
                return "0";
            }
        }
        String goldCount = NumberUtils.multiplyFloat(6, Float.parseFloat(money)) + "";
        return NumberUtils.addStrings(AppApplication.goldNum, goldCount);
    }


    /**
     * Signals the first step inside this class: onReady once the order has been parsed, onFailure
     * when creating it fails.
     */
    private interface PayCallback {
        void onReady();

        void onFailure();
    }

}
