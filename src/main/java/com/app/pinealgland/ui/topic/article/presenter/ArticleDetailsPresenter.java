/*
 * Loads one article's details as soon as the view attaches, and lets the screen send a praise or a
 * comment for the same topic. Every request is keyed by the activity's topic_id, goes through the
 * injected AppRepository, and its subscription is registered with addToSubscriptions from the base
 * presenter. Results are written straight into public fields and methods of the concrete
 * ArticleDetailsActivity, so topic_id must be set on that activity before onAttachView runs. Each
 * response has a "code" field, and the handlers treat 0 as success.
 */
package com.app.pinealgland.ui.topic.article.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ArticleDetailsPresenter extends BasePresenter<ArticleDetailsView> {

    private ArticleDetailsActivity detailsActivity;
    private AppRepository dataManager;

    @Inject
    public ArticleDetailsPresenter(AppRepository dataManager, Activity activity){
        this.dataManager = dataManager;
        // The cast ties this presenter to ArticleDetailsActivity; injecting any other Activity
        // type throws ClassCastException when the presenter is built.
        this.detailsActivity = (ArticleDetailsActivity) activity;
    }

    @Override
    public void onAttachView(ArticleDetailsView mvpView) {
        // Details are fetched again on every attach, so re-attaching the view reloads the article.
        loadDetails();
    }

    @Override
    public void onDetachView() {

    }


    private void loadDetails() {
        Map<String,String> map = new HashMap<>();
        // topic_id is read from the activity when the request is built, not cached in the
        // presenter.
        map.put("topic_id",detailsActivity.topic_id);

        addToSubscriptions(dataManager.viewArticleById(map)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading dialog is hidden; the activity's fields keep
                        // whatever values they had before.
                        LoadingDialog.showLoading(false,detailsActivity);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleDetails(jsonObject);
                    }

                    public void handleDetails(JSONObject jsonObject) {
                        try {
                            // A missing or non-integer "code" throws JSONException, which the
                            // catch below only logs, so the activity is left untouched.
                            int code = jsonObject.getInt("code");
                            if (code == 0){
                                JSONObject object = jsonObject.getJSONObject("data");
                                // The fields are assigned before setWebView and updateView so
                                // those calls see the new values; if any key is missing, the
                                // fields set so far stay set and updateView is never reached.
                                detailsActivity.id = object.getString("id");
                                detailsActivity.title = object.getString("title");
                                detailsActivity.praiseNum = object.getString("praiseNum");
                                detailsActivity.commentNum = object.getString("commentNum");
                                detailsActivity.icon_share = object.getString("icon_share");
                                detailsActivity.setWebView(object.getString("url"));
                                detailsActivity.updateView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }));

    }

    public void praise() {
        Map<String,String> map = new HashMap<>();
        map.put("uid",String.valueOf(UserSession.getInstance().getUid()));
        map.put("topic_id",detailsActivity.topic_id);

        addToSubscriptions(dataManager.praiseTopic(map)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showText("点赞失败");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        try {
                            // The server's msg is shown for every code, and refreshPraise runs
                            // only on code 0; if "msg" is missing, the fixed failure toast is
                            // shown instead and refreshPraise is skipped.
                            ToastUtils.showText(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 0){
                                detailsActivity.refreshPraise();
                            }
                        } catch (JSONException e) {
                            ToastUtils.showText("点赞失败");
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * The caller passes its own subscriber, so this method only builds and sends the request and
     * leaves the response to the caller.
     */
    public void comment(String commentContent,String reply_id, Subscriber<JSONObject> observer){
        Map<String,String> map = new HashMap<>();
        map.put("content",commentContent);
        map.put("uid",UserSession.getInstance().getUid());
        map.put("topic_id",detailsActivity.topic_id);

        // reply_id is sent only when it is non-null and non-empty; otherwise the request carries
        // no reply_id key.
        if (!TextUtils.isEmpty(reply_id)){
            map.put("reply_id",reply_id);
        }

        addToSubscriptions(dataManager.addTopicCommentV2(map)
                .subscribe(observer));
    }
}
