/*
 * Presenter for a topic detail screen, built from a repository and the host activity, which must
 * be a TopicDetailActivity because of the constructor cast. It also receives pull events as a
 * PullRecycler.OnPullListener and exposes an inner list adapter through getAdapter. Attaching a
 * view casts it to TopicDetailView and passes it to setView, which keeps nothing.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;
import android.view.ViewGroup;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.topic.view.TopicDetailActivity;
import com.app.pinealgland.ui.topic.view.TopicDetailView;

import javax.inject.Inject;

public class TopicDetailPresenter extends BasePresenter
        implements PullRecycler.OnPullListener {

    @Inject
    AppRepository dataManager;
    TopicDetailActivity activity;
    TopicDetailAdapter adapter;

    @Override
    public void onAttachView(MvpView view) {
        setView((TopicDetailView) view);
    }

    @Inject
    public TopicDetailPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = (TopicDetailActivity) activity;
    }

    public void setView(TopicDetailView view) {
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onRefresh(int pullType) {

    }

    /**
     * Returns whatever the adapter field holds; no constructor or method in this class assigns it.
     */
    public TopicDetailAdapter getAdapter() {
        return adapter;
    }

    /**
     * A non-static inner class, so each adapter keeps a reference to its enclosing presenter; the
     * package-private constructor limits creation to this package.
     */
    public class TopicDetailAdapter extends BaseListAdapter {

        TopicDetailAdapter() {
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected int getDataCount() {
            return 0;
        }
    }
}
