/*
 * Submits an encouragement note tied to an order: on attach it copies the buyer uid and order id
 * from the activity's intent, and submitEncourage posts them with the chosen drawable id and text.
 * On a zero result code it finishes the screen, first opening ShowOrderActivity when the intent
 * carries a true "skip" flag.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.EncourageView;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivity;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderActivity;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class WriteEncouragePresenter extends BasePresenter {

    private AppRepository dataManager;
    private WriteEncourageActivity activity;

    private String buyUid;
    /**
     * Both fields come from getStringExtra, so they are null when the extra is absent and are sent
     * to postEncourage as null.
     */
    private String orderId;

    @Inject
    public WriteEncouragePresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // Throws ClassCastException if the injected activity is not a WriteEncourageActivity.
        this.activity = (WriteEncourageActivity) activity;
    }

    @Override
    public void onAttachView(MvpView mvpView) {
        EncourageView encourageView = (EncourageView) mvpView;
        // Extras are read again on every attach, so the fields always reflect the activity's
        // current intent.
        readIntentExtras(encourageView);
    }

    public void readIntentExtras(EncourageView encourageView) {
        // Unlike the comment presenter, extras are read without a bundle check; getStringExtra
        // returns null when the key or the bundle is missing.
        buyUid = activity.getIntent().getStringExtra("buy_uid");
        orderId = activity.getIntent().getStringExtra("orderId");
    }

    @Override
    public void onDetachView() {

    }

    /**
     * The loading indicator is shown on subscribe and hidden on error or a non-zero result code;
     * on success the activity finishes instead.
     */
    public void submitEncourage(String drawResId, String content) {
        addToSubscriptions(dataManager.postEncourage(drawResId, content, buyUid, orderId)
                .doOnSubscribe(new Action0() {
                    // Runs on subscribe, which subscribeOn moves to the main thread, so the view
                    // is touched there.
                    @Override
                    public void call() {
                        ((EncourageView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The payload is cast as MessageWrapper<JSONObject>, though only getCode()
                        // is read below.
                        handleSubmitResult((MessageWrapper<JSONObject>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        ((EncourageView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                        ToastUtils.showText("\u63d0\u4ea4\u5931\u6557, \u8acb\u91cd\u8a66");
                    }

                    public void handleSubmitResult(MessageWrapper<JSONObject> result) {
                        if ( result.getCode() == 0 ) {
                            ToastUtils.showText("\u63d0\u4ea4\u6210\u529f");

                            // The flag comes from the same launching intent, defaulting to false
                            // when absent.
                            boolean skip = activity.getIntent().getBooleanExtra("skip", false);
                            if ( skip ) {
                                // Reuses the activity's own intent object and changes its target
                                // class, so every extra it carried, including buy_uid and orderId,
                                // reaches ShowOrderActivity.
                                Intent intent = activity.getIntent();
                                intent.setClass(activity, ShowOrderActivity.class);
                                activity.startActivity(intent);
                            }

                            // Finishing happens on every success, whether or not ShowOrderActivity
                            // was started; loading is not hidden on this path.
                            activity.finish();
                        } else {
                            ((EncourageView) getMvpView()).showMainLoading(false);
                            ToastUtils.showText("\u63d0\u4ea4\u5931\u6557, \u8acb\u91cd\u8a66");
                        }
                    }
                })
        );
    }
}
