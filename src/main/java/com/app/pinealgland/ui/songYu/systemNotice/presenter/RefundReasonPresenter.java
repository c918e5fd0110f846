/*
 * Sends the user's accept or reject answer to a refund request and closes the screen when the
 * server accepts it. The constructor keeps the repository and the activity. submitRefund calls
 * respondApply, shows the view's loading indicator when the call is subscribed, and hides it again
 * on both reply and error. A reply with code 0 stores the choice in shared preferences, sets
 * RESULT_OK and finishes the activity; any other code only shows the server's message. The
 * callbacks cast getMvpView() to RefundReasonView, so the attached view has to implement it.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonView;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 系统退款通知
 */
public class RefundReasonPresenter extends BasePresenter {
    private AppRepository dataManager;
    /**
     * Held as the concrete activity type so that setResult and finish can be called on it after a
     * successful reply.
     */
    private RefundReasonActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        initView((RefundReasonView) view);
    }

    @Inject
    public RefundReasonPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The cast happens at construction, so injecting any other Activity type fails here with a
        // ClassCastException.
        this.activity = (RefundReasonActivity) activity;
    }

    public void initView(RefundReasonView view) {

    }

    @Override
    public void onDetachView() {

    }

    public void submitRefund(String refundId, final boolean accept, final String reason) {
        // The subscription goes to the base presenter's addToSubscriptions instead of being kept
        // in a field here.
        addToSubscriptions(dataManager.respondApply(refundId, accept, reason)
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe runs as soon as subscribe is called, before any reply arrives,
                    // so the loading indicator appears before the request is in flight.
                    @Override
                    public void call() {
                        ((RefundReasonView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is raw, so onNext gets a plain Object and casts it. A
                        // repository that emits anything other than a MessageWrapper would throw
                        // here.
                        handleResponse((MessageWrapper<Object>) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // On failure the loading indicator is hidden and a generic toast is shown. The
                    // activity stays open, so the user can submit again.
                    @Override
                    public void onError(Throwable e) {
                        ((RefundReasonView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                        ToastUtils.showText("提交失败,请重试");
                    }

                    public void handleResponse(MessageWrapper<Object> messageWrapper) {
                        ((RefundReasonView) getMvpView()).showMainLoading(false);
                        if (messageWrapper.getCode() == 0) {
                            // The key is the view's message id plus "refund". For example, id "m1"
                            // accepted stores "m1refund" = 1, and rejected stores -1.
                            if (accept)
                                SharePref.getInstance().setInt(((RefundReasonView) getMvpView()).getmMsgID() + "refund", 1);
                            else
                                SharePref.getInstance().setInt(((RefundReasonView) getMvpView()).getmMsgID() + "refund", -1);
                            // RESULT_OK tells the launching screen that a decision was recorded
                            // before this screen closes.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            // A non-zero code with a null or empty message shows nothing, and the
                            // screen stays open with loading already hidden.
                            if (!TextUtils.isEmpty(messageWrapper.getMsg()))
                                ToastUtils.showText(messageWrapper.getMsg());
                        }
                    }
                }));
    }

}
