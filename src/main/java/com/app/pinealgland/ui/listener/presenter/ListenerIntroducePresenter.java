/*
 * Submits the listener application and, when the server accepts it, updates the local user
 * session. submitIntroduce reads the introduction, nickname, sex and birth values from SharePref
 * and passes them, with the caller's uid, name, type and token, to AppRepository.applyListener.
 * The loading indicator appears when the request is subscribed and hides again on error or on a
 * result. A result whose code is 0 updates the session and saves it, sends a "checking" broadcast
 * through the injected Activity, and asks the view to show the apply result. The attached view
 * must be a LoadingView, because every callback casts getMvpView() to that type.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.listener.view.LoadingView;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.Subscriber;

public class ListenerIntroducePresenter extends BasePresenter {

    private AppRepository dataManager;
    private Activity activity;

    @Override
    public void onAttachView(MvpView view) {
        // The cast throws ClassCastException if the attached view is not a LoadingView.
        bindView((LoadingView) view);
    }

    @Inject
    public ListenerIntroducePresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
    }

    @Override
    public void onDetachView() {

    }

    public void bindView(LoadingView loadingView) {

    }

    /**
     * Submits the listener application together with the profile data saved locally by the previous steps.
     */
    public void submitIntroduce(String uid, String access_token, String name, String type) {

        // The four SharePref values are read at the moment of submission, so the request carries
        // whatever the earlier steps last saved under those keys.
        addToSubscriptions(dataManager.applyListener(uid,  name, type, SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_INTRODUCE"), SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_NICK"),SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_SEX"),SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_BIRTH"), access_token)
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe runs as the request is subscribed, so the spinner is visible
                    // before any network work starts.
                    @Override
                    public void call() {
                        ((LoadingView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request only hides the spinner; the user gets no message and the
                    // session is left unchanged.
                    @Override
                    public void onError(Throwable e) {
                        ((LoadingView) getMvpView()).showMainLoading(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to JSONObject, so the repository must emit
                        // that type or this throws ClassCastException.
                        handleResult((JSONObject) o);
                    }

                    private void handleResult(JSONObject jsonObject) {
                        ((LoadingView) getMvpView()).showMainLoading(false);
                        // optInt returns 0 when "code" is absent, so a response without a code
                        // takes the success branch. For example, {"msg":"x"} is treated like
                        // {"code":0}, while {"code":1,"msg":"x"} shows "x" as a toast.
                        if (jsonObject.optInt("code") != 0 ) {
                            ToastUtils.showText(jsonObject.optString("msg"));
                        } else {
                            // The birthday is copied from the same preference that was sent in the
                            // request, so the local user matches what was submitted.
                            UserSession.getInstance().getUser().birthday = SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_BIRTH");
                            // Type "2" is set on the session, its user entity and its cached row
                            // (getUser()) as well, so all views of the user agree after applying.
                            UserSession.getInstance().setType("2");
                            UserSession.getInstance().getUserEntity().setType("2");
                            // The session is persisted after both type fields change, so the saved
                            // copy includes the new type.
                            User.updateUser(UserSession.getInstance());
                            Intent intent = new Intent();
                            // The broadcast has no extras; receivers registered for the "checking"
                            // action get only the signal.
                            intent.setAction("checking");
                            activity.sendBroadcast(intent);
                            ((LoadingView) getMvpView()).showApplyResult();
                        }
                    }
                }));
    }
}
