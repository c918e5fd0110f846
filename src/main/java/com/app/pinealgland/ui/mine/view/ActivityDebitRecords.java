/*
 * Debit record list screen. After injection and attachView, setUpData hands the PullRecycler to
 * ActivityDebitRecordsPresenter as both refresh listener and adapter source, then starts the first
 * load. The presenter answers through setEmptyState. detachView runs before super.onDestroy, so
 * the view is released before the activity tears down.
 */
package com.app.pinealgland.ui.mine.view;

import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.ActivityDebitRecordsPresenter;

import javax.inject.Inject;

/**
 * 扣款记录: the money taken for replies that came too late, page by page.
 */
public class ActivityDebitRecords extends RBaseActivity implements DebitRecordsView {

    @Inject
    ActivityDebitRecordsPresenter presenter;

    private PullRecycler prvContent;
    private View tvEmpty;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_debit_records, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("扣款记录");
        prvContent = (PullRecycler) findViewById(R.id.prv_content);
        tvEmpty = findViewById(R.id.tv_empty);
    }

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
        prvContent.setLayoutManager(new CustomLineaLayoutManager(this));
        prvContent.setRefreshListener(presenter);
        prvContent.setAdapter(presenter.getAdapter());
        prvContent.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Public, but not part of DebitRecordsView, so a presenter typed on that interface cannot call
     * it.
     */
    public PullRecycler getPullRecycler() {
        return prvContent;
    }

    @Override
    public void setEmptyState(boolean empty) {
        // Every setEmptyState call also ends the pull-refresh state, so one call both stops the
        // indicator and toggles the empty label.
        prvContent.onRefreshCompleted();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
