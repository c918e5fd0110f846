/*
 * Fetches the earnings detail for one month and passes the raw "data" object to the view. The
 * attached view must also be an EarningsDetailsActivity, because it is cast in order to read the
 * "month" and "year" intent extras and to show and hide loading. Those two extras are combined
 * into a yyyyMM "time" value, which is sent with the session user id through getRecommendList.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.earnings.activity.EarningsDetailsActivity;
import com.app.pinealgland.ui.mine.earnings.view.EarningsDataView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 收益明细
 */

public class EarningsDetailsPresenter extends BasePresenter {
    private AppRepository dataManager;

    @Inject
    public EarningsDetailsPresenter(AppRepository datamanager) {
        this.dataManager = datamanager;
    }

    private EarningsDetailsActivity detailsActivity;

    @Override
    public void onAttachView(MvpView mvpview) {
        loadDetails((EarningsDataView) mvpview);

    }

    @Override
    public void onDetachView() {
    }

    public void loadDetails(final EarningsDataView view) {
        // The cast is stored in a field so that the callbacks can hide the loading indicator
        // later.
        detailsActivity = (EarningsDetailsActivity) view;
        detailsActivity.showLoading("获取数据中...");
        String month = detailsActivity.getIntent().getStringExtra("month");
        String year = detailsActivity.getIntent().getStringExtra("year");
        // The last character of each extra is treated as a unit suffix and dropped. For example,
        // year "2017年" and month "3月" give "3", which is padded to "03" to form "201703"; month
        // "11月" needs no padding and gives "201711".
        month = month.substring(0, month.length() - 1);
        if (month.length() == 1) {
            year = year.substring(0, year.length() - 1);
            month = "0" + month;
            year += month;
        } else {
            year = year.substring(0, year.length() - 1) + month;
        }
        Map<String, String> map = new HashMap<>();
        map.put("time", year);
        map.put("uid", UserSession.getInstance().getUid());
        addToSubscriptions(dataManager.getRecommendList(map).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Network errors show a toast and hide loading; the view gets no data.
                ToastUtils.showText("网络异常");
                detailsActivity.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }



            public void handleResponse(JSONObject response) {
                try {
                    // Loading is hidden first inside the try, so it closes even if a later lookup
                    // throws. A non-zero code shows the server's "msg", and a JSON error shows the
                    // generic failure toast.
                    detailsActivity.hideLoading();
                    int code = response.getInt("code");
                    if (code == 0) {
                        view.showEarningsData(response.getJSONObject("data"));
                    } else {
                        ToastUtils.showText(response.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showText("获取数据失败");
                }
            }

        }));

    }
}
