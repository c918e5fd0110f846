/*
 * Lists a user's fans in a pull-to-refresh PullRecycler backed by MyFansPresenter. newIntent
 * stores the uid under UID_EXTRA. setUpData injects the presenter, reads that uid or falls back to
 * the session user, wires up the list and starts the first refresh. onDestroy detaches the
 * presenter, and showEmptyView swaps the list for the empty area.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.MyFansPresenter;

import javax.inject.Inject;

public class MyFansActivity extends RBaseActivity implements MyFansView {

    private static final String UID_EXTRA = "com.app.pinealgland.ui.mine.view.MyFansActivity.PARAM_UID";
    @Inject
    MyFansPresenter presenter;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Bind(R.id.empty_fan_area)
    View emptyFanArea;
    private String uid;

    /**
     * A null or empty uid is allowed here; setUpData then shows the session user's fans.
     */
    public static Intent newIntent(Context context, String uid) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra(UID_EXTRA, uid);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_fans, R.string.title_activity_my_fans);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Relies on setUpView having already bound pullRecycler, because the list setup below uses
        // it.
        getActivityComponent().inject(this);
        presenter.attachView((MvpView) this); // the base's attach: the presenter's own attachView(MyFansView) keeps no view
        if (getIntent() != null) {
            uid = getIntent().getStringExtra(UID_EXTRA);
            if (TextUtils.isEmpty(uid)) {
                uid = UserSession.getInstance().getUid();
            }
        }
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this, 1));
        pullRecycler.setAdapter(presenter.getAdapter());
        // Unlike the concern list, this one can be pulled down to reload it.
        pullRecycler.enablePullToRefresh(true);
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy ends the presenter's hold on this activity once the
        // activity is gone.
        presenter.detachView();
    }

    public String getUid() {
        return uid;
    }

    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void showEmptyView(boolean empty) {
        // Exactly one of the two views is visible. GONE rather than INVISIBLE lets the shown view
        // take the freed space.
        if (empty) {
            emptyFanArea.setVisibility(View.VISIBLE);
            pullRecycler.setVisibility(View.GONE);
        } else {
            emptyFanArea.setVisibility(View.GONE);
            pullRecycler.setVisibility(View.VISIBLE);
        }
    }
}
