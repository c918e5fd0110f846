/*
 * Presenter for the chat big-image screen: it keeps the injected Activity cast to
 * ChatBigImageActivity and casts the attached view to ChatBigImageView for bindView, whose body,
 * like onDetachView, is empty.
 */
package com.app.pinealgland.ui.songYu.lookImage.presenter;

import android.app.Activity;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageView;

import javax.inject.Inject;

public class ChatBigImagePresenter extends BasePresenter {

    @Override
    public void onAttachView(MvpView view) {
        bindView((ChatBigImageView) view);
    }

    private ChatBigImageActivity activity;

    @Override
    public void onDetachView() {
    }

    @Inject
    public ChatBigImagePresenter(Activity activity) {
        // The cast throws ClassCastException unless the provided Activity is a
        // ChatBigImageActivity.
        this.activity = (ChatBigImageActivity) activity;
    }

    public void bindView(ChatBigImageView view) {
    }
}
