/*
 * Posts a comment for the write-comment screen: on attach it reads the target zone uid and an
 * optional reply id from the activity's intent, and sendComment sends them with the text. A zero
 * result code toasts the server message, sets RESULT_OK and finishes the activity; other codes
 * only toast.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.CommentView;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

public class WriteACommentPresenter extends BasePresenter {

    private AppRepository dataManager;
    private WriteACommentActivity activity;

    private String zoneUid;
    /**
     * Passed through unchanged, so it is null when the intent has no reply id.
     */
    private String replyId;

    @Inject
    public WriteACommentPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // Throws ClassCastException if created for any other activity type.
        this.activity = (WriteACommentActivity) activity;
    }

    @Override
    public void onAttachView(MvpView mvpView) {
        CommentView commentView = (CommentView) mvpView;
        readIntentExtras(commentView);
    }

    public void readIntentExtras(CommentView commentView) {
        // Without extras both fields keep their values, null for a new presenter, and sendComment
        // then does nothing.
        if ( activity.getIntent().getExtras() != null ) {
            zoneUid = activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.WriteACommentActivity.ARG_ZONE_UID");
            replyId = activity.getIntent().getStringExtra("com.app.pinealgland.ui.mine.view.WriteACommentActivity.ARG_REPLY_ID");
        }
    }

    @Override
    public void onDetachView() {

    }

    public void sendComment(String content) {

        // A null or empty zoneUid returns before any request; the content text is not checked.
        if ( TextUtils.isEmpty(zoneUid) )
            return;

        addToSubscriptions(dataManager.postComment(zoneUid, content, replyId)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCommentResult((MessageWrapper<Object>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    // Failures print the trace, show a fixed toast and leave the screen open.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showText("\u53d1\u9001\u5931\u8d25, \u8bf7\u91cd\u8bd5!");
                        e.printStackTrace();
                    }

                    public void handleCommentResult(MessageWrapper<Object> result) {
                        if ( result.getCode() == 0 ) {
                            ToastUtils.showText(result.getMsg());
                            // RESULT_OK tells the launching screen, through onActivityResult, that
                            // the comment was accepted.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            ToastUtils.showText(result.getMsg());
                        }
                    }

                })
        );
    }
}
