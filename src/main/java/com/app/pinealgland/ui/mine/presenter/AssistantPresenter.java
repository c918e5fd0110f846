/*
 * Presenter for a view that shows assistant status and certificate availability. Each public load
 * method subscribes to an AppRepository observable and registers the subscription with the base
 * presenter's addToSubscriptions. The reply is then turned into a call on the view from getMvpView
 * or into a toast. loadAssistantInfo closes assistant mode when the server reports an assistant,
 * syncAssistant sends a device mode flag and confirms with a toast, and loadCertificate tells the
 * view whether any certificate entries came back. setView and onDetachView do nothing here.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageAssitant;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.CertificateView;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * 助理
 */

public class AssistantPresenter extends BasePresenter<CertificateView> {

    /**
     * Source of all three network calls; it is assigned only by the injecting constructor.
     */
    private AppRepository dataManager;
    /**
     * Context for the assistant-failure and sync-success toasts.
     */
    Activity activity;

    @Override
    public void onAttachView(CertificateView mvpView) {
        // Only forwards to the empty setView, so attaching stores nothing in this class.
        setView((CertificateView) mvpView);
    }

    @Inject
    public AssistantPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
    }

    public void setView(CertificateView mvpView) {

    }

    @Override
    public void onDetachView() {

    }

    /**
     * 获取助理信息
     */
    public void loadAssistantInfo() {
        // Registering with addToSubscriptions keeps this request alongside the presenter's other
        // subscriptions.
        addToSubscriptions(dataManager.getAssistantMessages()
                .subscribe(new Subscriber<MessageWrapper<MessageAssitant>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The stack trace is logged first, then a fixed failure toast is shown in
                        // the injected activity.
                        ToastUtils.showTextWithContext(AssistantPresenter.this.activity,"获取助理信息失败");
                    }

                    @Override
                    public void onNext(MessageWrapper<MessageAssitant> messageAssitantMessageWrapper) {
                        handleAssistantInfo(messageAssitantMessageWrapper);
                    }

                    public void handleAssistantInfo(MessageWrapper<MessageAssitant> messageAssitantMessageWrapper){
                        // Only a true isAssitant flag calls the view; false leaves the view as it
                        // is. getData must be non-null here.
                        if (messageAssitantMessageWrapper.getData().isAssitant()){
                            getMvpView().closeAssistantMode();
                        }
                    }

                }));
    }

    /**
     * 同步关闭助理
     */
    public void syncAssistant(boolean isAssistant) {
        // isAssistant goes straight to setDeviceMode. The response body is never read, and the
        // same success toast appears whichever value was sent.
        addToSubscriptions(dataManager.setDeviceMode(isAssistant)
                .subscribe(new Subscriber<MessageWrapper<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the user gets no message.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MessageWrapper<Object> objectMessageWrapper) {
                        handleSyncResult(objectMessageWrapper);

                    }

                    public void handleSyncResult(MessageWrapper<Object> objectMessageWrapper) {
                        ToastUtils.showTextWithContext(AssistantPresenter.this.activity,"已同步关闭助理");
                    }
                }));
    }

    /**
     * 获取资质证书
     */
    public void loadCertificate(){
        // The reply is a raw JSONObject rather than a MessageWrapper, so its fields are read with
        // the opt methods.
        addToSubscriptions(dataManager.getTypeList("102")
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleCertificate(jsonObject);

                    }
                    public void handleCertificate(JSONObject jsonObject){
                        // optInt returns 0 when code is absent, so such a reply counts as success.
                        // Example: code 0 with a one-element data array calls
                        // showCertificate(true), and code 0 with an empty array calls
                        // showCertificate(false). data must be an array whenever code is 0.
                        if (jsonObject.optInt("code")==0){
                            if(jsonObject.optJSONArray("data").length()>0){
                                getMvpView().showCertificate(true);
                            }else{
                                getMvpView().showCertificate(false);
                            }
                        }else {
                            // For a non-zero code the view is not updated; the server msg is
                            // toasted only when it is non-empty.
                            if (!TextUtils.isEmpty(jsonObject.optString("msg"))){
                                ToastUtils.showText(jsonObject.optString("msg"));
                            }
                        }
                    }
                }));
    }
}
