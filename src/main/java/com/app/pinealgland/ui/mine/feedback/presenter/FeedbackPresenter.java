/*
 * Sends the user's feedback text and contact to the repository and drives the feedback screen's
 * loading dialog, toast and closing from the reply. The injected constructor takes an Activity and
 * casts it to FeedbackActivity, so the presenter works only when built for that screen.
 * submitFeedback shows a loading dialog, posts a map with uid, contact and detail, and the
 * subscriber hides the dialog on error or on reply. A reply code of 0 closes the activity. The
 * subscription goes through addToSubscriptions.
 */
package com.app.pinealgland.ui.mine.feedback.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackView;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;

public class FeedbackPresenter extends BasePresenter{

    private AppRepository dataManager;
    private FeedbackActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        setView((FeedbackView) view);
    }

    @Inject
    public FeedbackPresenter(AppRepository dataManager, Activity activity){
        this.dataManager = dataManager;
        // The cast throws ClassCastException if any other Activity is supplied.
        this.activity = (FeedbackActivity)activity;
    }

    /**
     * The view is not stored; the presenter talks to the activity directly.
     */
    public void setView(FeedbackView view){

    }

    @Override
    public void onDetachView() {

    }

    public void submitFeedback(String content,String phone){
        LoadingDialog.showLoadingWithText(true, activity, "意见反馈中...");
        Map<String,String> map = new HashMap<>();
        map.put("uid",UserSession.getInstance().getUid());
        map.put("contact",phone);
        map.put("detail",content);
        addToSubscriptions(dataManager.postFeedback(map).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject object){
                handleResponse(object);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error only hides the dialog; no toast is shown.
                LoadingDialog.showLoading(false, FeedbackPresenter.this.activity);
            }
            public void handleResponse(JSONObject jsFeedObject) {
                try {
                    // The dialog is hidden before the field lookups, so it is closed even when
                    // they throw.
                    LoadingDialog.showLoading(false, FeedbackPresenter.this.activity);
                    ToastUtils.showText(jsFeedObject.getString("msg"));
                    if (jsFeedObject.getInt("code") == 0) {
                        FeedbackPresenter.this.activity.finish();
                    }
                } catch (Exception e) {
                    // Reached when msg or code is missing from the reply or cannot be read as the
                    // asked type.
                    ToastUtils.showText("反馈失败");
                }
            }
        }));

    }

}
