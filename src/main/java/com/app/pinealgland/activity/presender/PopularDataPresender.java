/*
 * Loads the sales name, sales amount and click rate for one ad and shows them on a PopularView.
 * The constructor starts the request at once, so the view and intent must be ready before
 * construction. Response codes 0 and 200 fill the view, and any other code only hides loading. A
 * parsing exception takes the same error path as a network failure.
 */
package com.app.pinealgland.activity.presender;

import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.activity.view.EmptyMarkerView;
import com.app.pinealgland.entity.SaleRateEntity;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.NetworkLogic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PopularDataPresender extends NetworkLogic {
    public static final String AD_ID = "";
    private Intent intent;
    private PopularView view;

    public PopularDataPresender(PopularView view, Intent intent) {
        this.view = view;
        this.intent = intent;
        init();
    }

    public void init() {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        // The same AD_ID constant is the request key and the intent extra key.
        params.put(AD_ID, intent.getStringExtra(AD_ID));
        new HttpClient().postAsync(HttpUrl.AD_GET_SALE_CLICKRATE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
                view.hideLoading();
                try {
                    int code = object.getInt("code");
                    switch (code) {
                        case 0:
                        case 200:
                            SaleRateEntity entity = SaleRateEntity.parse(object.getString("data"));

                            view.setSaleName(entity.getSaleName());
                            view.setSaleAmount(entity.getSaleAmount());
                            // An empty or missing click rate is shown as "0".
                            view.setClickRate(TextUtils.isEmpty(entity.getClickRate()) ? "0" : entity.getClickRate());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calls onFailure with nulls, which string concatenation turns into "null". An
                    // ad extra "42" therefore gives the error text "42nullnull".
                    onFailure(null, null, null);
                }
            }

            @Override
            protected void onFailure(Throwable e, String statusCode, String content) {
                view.hideLoading();
                view.showError(intent.getStringExtra(AD_ID) + content + statusCode);
                AppLog.error(intent.getStringExtra(AD_ID) + content + statusCode);
            }
        });
    }

    public interface PopularView extends EmptyMarkerView {
        void showLoading();
        void showError(String error);

        void hideLoading();
        void setSaleName(String saleName);
        void setSaleAmount(String saleAmount);
        void setClickRate(String clickRate);
    }
}
