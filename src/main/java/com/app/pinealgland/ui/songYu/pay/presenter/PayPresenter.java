/*
 * Holds the pay screen's list of payment options and sends the order-creation request.
 * attachPayView must run before the other methods, because it creates the adapter that the check
 * helpers read and write. onAttachView forwards to it, and the same view is also cast to
 * PayActivity for the loading dialog and result calls. createOrder shows a loading dialog and
 * subscribes to the repository call. A response with code 0 is parsed into an OrderBean and passed
 * to the activity's onOrderCreated; any other code shows the server's msg as a toast. onDetachView
 * empties the option list.
 */
package com.app.pinealgland.ui.songYu.pay.presenter;

import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.OrderBean;
import com.app.pinealgland.data.entity.PayTypeBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.pay.adapter.PayTypeAdapter;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.ui.songYu.pay.view.PayView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;

public class PayPresenter extends BasePresenter {

    private AppRepository dataManager;

    private PayView view;

    private PayActivity activity;

    private PayTypeAdapter adapter;

    @Override
    public void onAttachView(MvpView view) {
        attachPayView((PayView) view);
    }

    @Inject
    public PayPresenter(AppRepository dataManager) {
        this.dataManager = dataManager;
    }

    public void attachPayView(PayView view) {
        this.view = view;
        this.activity = ((PayActivity) view);

        adapter = new PayTypeAdapter();
    }

    public PayTypeAdapter getPayTypeAdapter() {
        return adapter;
    }

    /**
     * Sets every option at once and redraws the list; the screen uses this to clear all ticks when
     * the balance alone covers the price.
     */
    public void setAllChecked(boolean check) {
        for (PayTypeBean bean : adapter.getItems()) {
            bean.setCheck(check);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Only the bean changes here, so callers must call notifyDataSetChanged themselves for the row
     * to redraw.
     */
    public void setChecked(int position, boolean select) {
        adapter.getItems().get(position).setCheck(select);
    }

    public boolean hasCheckedType() {
        for (PayTypeBean bean : adapter.getItems()) {
            if (bean.isCheck()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first ticked option's pay type. When nothing is ticked, as when the balance pays
     * in full, it returns "0", the same value as PayView.DEFAULT_PAY_TYPE.
     */
    public String getCheckedPayType() {
        for (PayTypeBean bean : adapter.getItems()) {
            if (bean.isCheck()) {
                return bean.getPayType();
            }
        }

        return "0";
    }

    @Override
    public void onDetachView() {
        // Clearing the shared item list stops options from piling up again if the same adapter is
        // filled once more.
        if (adapter != null && adapter.getItems() != null && adapter.getCount() > 0) {
            adapter.getItems().clear();
        }
    }

    public String orEmpty(String origin) {
        return TextUtils.isEmpty(origin) ? "" : origin;
    }

    public void createOrder(Map<String, String> content) {
        activity.showLoading("创建订单中...");
        addToSubscriptions(dataManager.createOrder(content)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JSONObject) o);
                    }

                    public void handleResponse(JSONObject o) {
                        activity.hideLoading();
                        // A JSON error, such as a missing code, msg or data key, is caught and
                        // printed here, so the user sees neither a toast nor onOrderCreated in
                        // that case.
                        try {
                            if (o.getInt("code") == 0) {
                                OrderBean bean = new OrderBean();
                                bean.parse(o.getJSONObject("data"));
                                activity.onOrderCreated(bean);
                            } else {
                                ToastUtils.showText(o.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
