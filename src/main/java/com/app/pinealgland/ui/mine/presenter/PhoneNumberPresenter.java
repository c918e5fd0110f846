/*
 * Runs the phone-number flow behind MobileBindView: requesting an SMS or voice code, binding a
 * number, and unbinding one. Binding and unbinding are two-step chains: the code is first checked
 * with verifyCode, and only a zero result code lets flatMap continue to the second repository
 * call; any other code becomes an IllegalArgumentException carrying the server message, which
 * onError shows as a toast. Successful binds and unbinds update the shared UserSession mobile and
 * the bound flag in SharePref, and notify others through the "action_change_phone" broadcast and
 * EventBus string events.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.MobileBindView;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 绑定手机号
 */
public class PhoneNumberPresenter extends BasePresenter {

    private AppRepository dataManager;
    /**
     * Used for broadcasts, resources and finish(); it is kept as a plain Activity and never cast
     * to a specific screen type.
     */
    private Activity activity;

    @Inject
    public PhoneNumberPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
    }

    @Override
    public void onAttachView(MvpView mvpView) {
        setView((MobileBindView) mvpView);
    }

    public void setView(MobileBindView view) {

    }

    @Override
    public void onDetachView() {

    }

    /**
     * 发送验证码
     * @param mobile
     */
    public void sendVerificationCode(String mobile) {
        // No scheduler is set here, so the callbacks run wherever the repository observable emits.
        addToSubscriptions(dataManager.requestSmsCode(mobile)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCodeSent((MessageWrapper<Object>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    // A failed request prints the stack trace and shows a fixed toast; the
                    // countdown is not started.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showText("\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25, \u8bf7\u91cd\u65b0\u53d1\u9001\u9a8c\u8bc1\u7801");
                        e.printStackTrace();
                    }

                    // The countdown starts for any delivered result; the result code is not
                    // checked.
                    public void handleCodeSent(MessageWrapper<Object> result) {
                        ((MobileBindView) getMvpView()).initCountDownBtn();
                    }
                })
        );
    }


    /**
     * 绑定手机号
     * @param phoneNumber
     * @param verificationCode
     */
    public void bindPhone(final String phoneNumber, final String verificationCode) {
        // Step one checks the code; step two, bindMobile, only runs after a zero verify code.
        addToSubscriptions(dataManager.verifyCode(phoneNumber, verificationCode)
                .flatMap(new Func1<MessageWrapper<Object>, Observable<MessageWrapper<Object>>>() {
                    @Override
                    public Observable<MessageWrapper<Object>> call(MessageWrapper<Object> o) {
                        return mapVerifyResult(o);
                    }

                    public Observable<MessageWrapper<Object>> mapVerifyResult(MessageWrapper<Object> result) {
                        // Example: a verify result with code 0 switches to bindMobile(phoneNumber,
                        // verificationCode); code 1 ends the chain with an
                        // IllegalArgumentException whose message is result.getMsg().
                        if ( result.getCode() == 0 ) {
                            return dataManager.bindMobile(phoneNumber, verificationCode);
                        } else {
                            return Observable.error(new IllegalArgumentException(result.getMsg()));
                        }
                    }

                })
                .doOnSubscribe(new Action0() {
                    // Attached after flatMap, so loading is shown once when the whole chain is
                    // subscribed, not again for the bind step.
                    @Override
                    public void call() {
                        ((MobileBindView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBindResult((MessageWrapper<Object>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    // Every error path must hide loading here because onCompleted does nothing.
                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();

                        ((MobileBindView) getMvpView()).showMainLoading(false);

                        // The network toast and the message toast are independent checks, so one
                        // failure can show both.
                        if (!NetworkUtil.isNetworkConnected())
                            ToastUtils.showTextWithContext(activity, activity.getResources().getText(R.string.message_network_error));

                        // Only IllegalArgumentException, which the verify step builds from the
                        // server message, has its message shown; other errors produce no toast
                        // unless the network check fires.
                        if (e instanceof IllegalArgumentException) {
                            ToastUtils.showText(e.getMessage());
                        }
                    }

                    // Reached only when bindMobile emits; loading is hidden here since onCompleted
                    // is empty.
                    public void handleBindResult(MessageWrapper<Object> result) {

                        ((MobileBindView) getMvpView()).showMainLoading(false);

                        if ( result.getCode() == 0 ) {
                            // The number is written to UserSession before any event is sent, so
                            // handlers of these events can read it from the session.
                            saveBoundPhone(phoneNumber);

                            ((MobileBindView) getMvpView()).next();
                            ((MobileBindView) getMvpView()).closeKeyBoard();

                            activity.sendBroadcast(new Intent("action_change_phone"));
                            // unbindPhone writes false under the same key.
                            SharePref.getInstance().setBoolean("com.app.pinealgland.ui.listener.view.FragmentListener.PREF_ISBOUND", true);

                        } else
                            ToastUtils.showText(result.getMsg());
                    }
                })
        );
    }

    /**
     * Unbinds after confirming the code: a zero verify code leads to verifyMobileCode, whose
     * result decides the outcome; no loading indicator is shown on this path.
     */
    public void unbindPhone(final String phoneNumber, final String verificationCode) {
        addToSubscriptions(dataManager.verifyCode(phoneNumber, verificationCode)
                .flatMap(new Func1<MessageWrapper<Object>, Observable<MessageWrapper<Object>>>() {
                    @Override
                    public Observable<MessageWrapper<Object>> call(MessageWrapper<Object> resultWrapper) {
                        return mapVerifyResult(resultWrapper);
                    }

                    public Observable<MessageWrapper<Object>> mapVerifyResult(MessageWrapper<Object> result) {
                        if ( result.getCode() == 0 ) {
                            return dataManager.verifyMobileCode(phoneNumber, verificationCode);
                        } else {
                            return Observable.error(new IllegalArgumentException(result.getMsg()));
                        }
                    }
                })
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleUnbindResult((MessageWrapper<Object>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    // Errors other than IllegalArgumentException pass without any toast, and the
                    // activity is left open.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof IllegalArgumentException) {
                            ToastUtils.showText(e.getMessage());
                        }
                    }

                    public void handleUnbindResult(MessageWrapper<Object> result) {
                        if ( result.getCode() == 0 ) {
                            // An empty string, not null, marks the session as having no mobile.
                            UserSession.getInstance().setMobile("");
                            activity.sendBroadcast(new Intent("action_change_phone"));
                            ToastUtils.showText("\u89e3\u7ed1\u6210\u529f");
                            SharePref.getInstance().setBoolean("com.app.pinealgland.ui.listener.view.FragmentListener.PREF_ISBOUND", false);
                            notifyPhoneRemoved();
                        } else {
                            ToastUtils.showText(result.getMsg());
                        }
                        // Runs for both zero and non-zero codes, so the screen closes after any
                        // server answer, but not after an error.
                        activity.finish();
                    }
                })
        );
    }

    /**
     * Asks for the code by phone call; no loading state is shown.
     */
    public void requestVoiceCode(String phoneNumber) {
        addToSubscriptions(dataManager.requestVoiceCode(phoneNumber)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleVoiceCodeSent((MessageWrapper<Object>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showText("\u83b7\u53d6\u8bed\u97f3\u9a8c\u8bc1\u7801\u5931\u8d25, \u8bf7\u91cd\u8bd5");
                    }

                    // Any emitted result, whatever its code, shows a fixed toast and disables the
                    // voice button.
                    public void handleVoiceCodeSent(MessageWrapper<Object> result) {
                        ToastUtils.showText("\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f, \u8bf7\u6ce8\u610f\u6765\u7535!");
                        ((MobileBindView) getMvpView()).disableVoiceBtn();
                    }
                })
        );
    }

    /**
     * Stores the number in UserSession, then sends the "bindPhone" action as broadcasts from the
     * activity and posts the same string on the default EventBus.
     */
    private void saveBoundPhone(String phoneNumber) {
        Intent intent = new Intent("bindPhone");
        UserSession.getInstance().setMobile(phoneNumber);
        Intent bindIntent = new Intent("bindPhone");
        activity.sendBroadcast(bindIntent);
        activity.sendBroadcast(intent);
        EventBus.getDefault().post("bindPhone");
    }

    private void notifyPhoneRemoved() {
        // Posted as a plain String event, so only EventBus subscribers taking String receive it.
        EventBus.getDefault().post("removePhone");
    }
}
