/*
 * Binds a mobile number with a verification code for the cell phone bind screen: bindPhone
 * subscribes to the repository call, shows the view's loading state while it runs and reports the
 * server result through toasts.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.ActivityCellPhoneBind;
import com.app.pinealgland.ui.mine.view.CellPhoneBindView;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * ActivityCellPhoneBind 手机绑定
 */
public class CellPhoneBindPresenter extends BasePresenter {

    private AppRepository dataManager;
    private ActivityCellPhoneBind activity;

    @Inject
    public CellPhoneBindPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The cast throws ClassCastException if the injected activity is any other type, so this
        // presenter can only be created for an ActivityCellPhoneBind.
        this.activity = (ActivityCellPhoneBind) activity;
    }

    @Override
    public void onAttachView(MvpView mvpView) {
        // The cast checks that the attached view implements CellPhoneBindView; setView itself
        // stores nothing.
        setView((CellPhoneBindView) mvpView);
    }

    public void setView(CellPhoneBindView view) {

    }

    @Override
    public void onDetachView() {

    }

    /**
     * 绑定手机号码
     * @param mobile
     * @param veriCode
     */
    public void bindPhone(String mobile, String veriCode) {
        addToSubscriptions(dataManager.bindMobile(mobile, veriCode)
                .doOnSubscribe(new Action0() {
                    // Runs when the subscription starts, and subscribeOn moves that start to the
                    // main thread, so the loading indicator appears there before the request goes
                    // out.
                    @Override
                    public void call() {
                        ((CellPhoneBindView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBindResult((MessageWrapper<Object>) o);
                    }

                    // Loading is hidden on completion rather than in onNext, so it stays visible
                    // until the stream finishes.
                    @Override
                    public void onCompleted() {
                        ((CellPhoneBindView) getMvpView()).showMainLoading(false);
                    }

                    // A failed request hides loading and shows a fixed toast; no result reaches
                    // handleBindResult.
                    @Override
                    public void onError(Throwable e) {
                        ((CellPhoneBindView) getMvpView()).showMainLoading(false);
                        ToastUtils.showText("\u7ed1\u5b9a\u5931\u8d25, \u8bf7\u91cd\u8bd5!");
                    }

                    public void handleBindResult(MessageWrapper<Object> result) {
                        // Code 0 is treated as success; any other value shows the same text as the
                        // error path.
                        if ( result.getCode() == 0 ) {
                            ToastUtils.showText("\u7ed1\u5b9a\u6210\u529f");
                        } else {
                            ToastUtils.showText("\u7ed1\u5b9a\u5931\u8d25, \u8bf7\u91cd\u8bd5!");
                        }
                    }
                }));
    }

}
