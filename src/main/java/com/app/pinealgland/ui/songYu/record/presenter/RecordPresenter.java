/*
 * Presenter for the recording screen: the base attach hook casts the incoming view to RecordView,
 * throwing ClassCastException for any other view, and passes it to an empty attach method.
 */
package com.app.pinealgland.ui.songYu.record.presenter;

import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.record.view.RecordView;

import javax.inject.Inject;

public class RecordPresenter extends BasePresenter {

    @Inject
    public RecordPresenter() {

    }

    public void attachRecordView(RecordView view) {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onAttachView(MvpView view) {
        attachRecordView((RecordView) view);
    }
}
