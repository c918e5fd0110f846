/*
 * Presenter built by injection; attaching a view casts it to ChatView before handing it to
 * bindView.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.chat.view.ChatView;

import javax.inject.Inject;

public class ChatPresenter2 extends BasePresenter {


    @Inject
    public ChatPresenter2() {
    }

    @Override
    public void onAttachView(MvpView mvpView) {
        // A view that does not implement ChatView throws ClassCastException here.
        bindView((ChatView) mvpView);
    }

    public void bindView(ChatView view) {
    }

    @Override
    public void onDetachView() {

    }
}
