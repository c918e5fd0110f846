/*
 * Presenter for the group list screen: attaching a view casts it to GroupListView and hands it to
 * bindView, which, like onDetachView, has an empty body.
 */
package com.app.pinealgland.ui.songYu.group.presenter;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.group.view.GroupListView;

import javax.inject.Inject;

public class GroupListPresenter extends BasePresenter {

    @Override
    public void onAttachView(MvpView view) {
        // The cast throws ClassCastException if the attached view is not a GroupListView.
        bindView((GroupListView) view);
    }

    @Override
    public void onDetachView() {
    }

    @Inject
    public GroupListPresenter() {
    }

    public void bindView(GroupListView view) {
    }
}
