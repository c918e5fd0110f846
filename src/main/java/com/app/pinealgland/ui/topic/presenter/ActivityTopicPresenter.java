/*
 * Presenter for a topic screen, built from a data repository and the host activity; the activity
 * must be a BaseActivity because the constructor casts it. Attaching a view casts it to
 * TopicFragmentView and hands it to setView, which keeps nothing, and detaching does nothing.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;

import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.topic.view.TopicFragmentView;

import javax.inject.Inject;

public class ActivityTopicPresenter extends BasePresenter {

    AppRepository dataManager;
    BaseActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        setView((TopicFragmentView) view);
    }

    @Inject
    public ActivityTopicPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // A host activity of any other type fails here with a ClassCastException, at construction
        // time.
        this.activity = (BaseActivity) activity;
    }

    public void setView(TopicFragmentView view) {
    }

    @Override
    public void onDetachView() {

    }
}
