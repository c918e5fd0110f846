/*
 * Presenter with no dependencies and no attach or detach work, so creating it takes nothing beyond
 * the empty constructor.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserView;

import javax.inject.Inject;

/**
 * The not-found screen only shows the title and message it was started with, so there is nothing
 * to load.
 */
public class NotFoundUserPresenter extends BasePresenter<NotFoundUserView> {

    /**
     * Because the constructor takes no arguments, the factory needs only a members injector.
     */
    @Inject
    public NotFoundUserPresenter() {
    }

    @Override
    public void onAttachView(NotFoundUserView view) {
    }

    @Override
    public void onDetachView() {
    }
}
