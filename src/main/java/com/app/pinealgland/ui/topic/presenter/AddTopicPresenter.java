/*
 * Publishes a new topic through the repository and drives the add-topic screen while the request
 * runs. addTopic builds three callbacks: a start callback that shows loading, a success callback
 * that closes the screen, and an error callback that lets the user try again. With no photo the
 * request goes out directly. With a photo path, the image is first compressed and converted to
 * PNG, and that file's path is sent instead. Each subscription is registered through
 * addToSubscriptions.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.app.pinealgland.ui.topic.view.AddTopicView;
import com.app.pinealgland.utils.ToastUtils;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;

import javax.inject.Inject;

import org.json.JSONObject;

public class AddTopicPresenter extends BasePresenter {

    private AppRepository dataManager;
    /**
     * Typed as ActivityAddTopic because the constructor casts the injected Activity; the success
     * path uses it to set the result and finish.
     */
    private ActivityAddTopic activity;

    /**
     * Created once per presenter from the activity and reused for every photo submission.
     */
    private ImageCompressor imageCompressor;

    @Override
    public void onAttachView(MvpView view) {
        setView((AddTopicView) view);
    }

    @Inject
    public AddTopicPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = (ActivityAddTopic) activity;
        imageCompressor = new ImageCompressor(activity);
    }

    public void setView(AddTopicView view) {
    }

    @Override
    public void onDetachView() {

    }

    /**
     * photoUrls is used as one file path: null or empty skips image handling, and anything else is
     * opened as a File.
     */
    public void addTopic(String title, String contents, String type, final String photoUrls, String city) {
        // 返回消息
        rx.functions.Action1<JSONObject> successAction = new rx.functions.Action1<JSONObject>() {
            @Override
            public void call(JSONObject result) {
                handleSuccess(result);
            }

            public void handleSuccess(JSONObject result) {
                // Each view call first checks isViewAttached, because the callback may run after
                // the view has detached.
                if (isViewAttached())
                    ((AddTopicView) getMvpView()).showMainLoading(false);

                activity.setResult(Activity.RESULT_OK);
                // Saving empty strings clears the per-user key, formed as the session uid plus
                // _topic_tag, and the save_add_topic key; for uid 42 the first key is
                // 42_topic_tag.
                SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "_topic_tag", "");
                SharePref.getInstance().saveString("save_add_topic", "");
                activity.finish();
                ToastUtils.showText(result.optString("msg"));

            }
        };

        // 返回错误
        rx.functions.Action1<Throwable> errorAction = new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                if (isViewAttached())
                    ((AddTopicView) getMvpView()).showMainLoading(false);
                throwable.printStackTrace();
                ToastUtils.showText("发布失败,请重试");
                // Passes true to setNextBtn so the view can offer another submit after a failure.
                if (isViewAttached()) ((AddTopicView) getMvpView()).setNextBtn(true);
            }
        };

        rx.functions.Action0 startAction = new rx.functions.Action0() {
            @Override
            public void call() {
                if (isViewAttached()) ((AddTopicView) getMvpView()).showMainLoading(true);
            }
        };


        // Only this branch subscribes on the main thread; the photo branch keeps whatever
        // scheduler the repository's observable already uses.
        if (TextUtils.isEmpty(photoUrls)) {
            addToSubscriptions(dataManager.addTopic(title, contents, type, photoUrls, city).doOnSubscribe(startAction)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(successAction, errorAction));
        } else {
            try {
                File file = imageCompressor.compress(new File(photoUrls));
                File bmpFile = ImageFileUtils.convertToPng(file, ".png");
                // When the compressor returns the path it was given, the view is told to show the
                // PNG path instead.
                if (photoUrls.equals(file.getPath())) {
                    if (isViewAttached())
                        ((AddTopicView) getMvpView()).setPhotoUri(bmpFile.getPath());
                }
                addToSubscriptions(dataManager.addTopic(title, contents, type, bmpFile.getPath(), city).doOnSubscribe(startAction)
                        .subscribe(successAction, errorAction));
            } catch (Exception e) {
                // A failure in compression, conversion or the request setup is only logged: no
                // subscription is made, so none of the three callbacks runs.
                e.printStackTrace();
            }
        }
    }
}
