/*
 * Screen that shows the listener list. Setup runs in three steps: the content layout is set, then
 * Dagger injects the presenter and ButterKnife binds the views, then the recycler is configured
 * with the presenter's adapter and listener and a first load is started. The presenter reaches
 * back to the recycler through getPullRecycler.
 */
package com.app.pinealgland.ui.songYu.myListener.view;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.songYu.myListener.presenter.MyListenerPresenter;

import javax.inject.Inject;

/**
 * 我的听友列表
 */
public class MyListenerActivity extends RBaseActivity implements MyListenerView {

    @Inject
    MyListenerPresenter presenter;


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.prv_content)
    PullRecycler prvContent;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.my_listener);
    }

    @Override
    protected void setUpView() {
        // Injection and binding fill presenter, tvTitle and prvContent, which setUpData reads, so
        // those fields are null until this runs.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        tvTitle.setText("");
        // Attaching before the refresh listener is set means the presenter already has this view
        // when onRefresh calls getPullRecycler.
        presenter.attachView(this);
        prvContent.setLayoutManager(new CustomLineaLayoutManager(this));
        prvContent.addItemDecoration(new DividerItemDecorationLinearLayout(this, LinearLayoutManager.VERTICAL));
        prvContent.setAdapter(presenter.getAdapter());
        // The pull-down gesture is switched off; loading still happens through setRefreshing below
        // and the load-more switch the presenter controls.
        prvContent.enablePullToRefresh(false);
        prvContent.setRefreshListener(presenter);
        prvContent.setRefreshing();
    }

    @Override
    public PullRecycler getPullRecycler() {
        return prvContent;
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter empties the adapter's list before the views are unbound.
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }
}
