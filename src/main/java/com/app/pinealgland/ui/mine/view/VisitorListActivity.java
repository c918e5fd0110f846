/*
 * Shows a visitor list for one uid, taken from the intent or else from UserSession. setUpData
 * resolves the uid, injects the presenter and attaches this activity to it. It then wires the
 * PullRecycler to the presenter's adapter and refresh listener. showEmptyView switches between the
 * list and the empty area, and the presenter is detached in onDestroy.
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
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.VisitorListActivityPresenter;

import javax.inject.Inject;

public class VisitorListActivity extends RBaseActivity implements VisitorListListener{

    private static final String uidExtraKey = "com.app.pinealgland.ui.mine.view.VisitorListActivity.PARAM_UID";

    @Bind(R.id.empty_fan_area)
    View emptyFanArea;
    private String visitorUid;

    /**
     * A null or empty uid is accepted, because setUpData then falls back to the session uid.
     */
    public static Intent getStartIntent(Context context, String uid){
        Intent intent = new Intent(context, VisitorListActivity.class);
        intent.putExtra(uidExtraKey, uid);
        return intent;
    }

    @Inject
    VisitorListActivityPresenter presenter;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_visitor, R.string.title_activityvisitor);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // With no intent, visitorUid stays null.
        if (getIntent() != null){
            visitorUid = getIntent().getStringExtra(uidExtraKey);
            // without an explicit uid, show the visitors of the logged-in user
            if (TextUtils.isEmpty(visitorUid)){
                visitorUid = UserSession.getInstance().getUid();
            }
        }
        // Injection must come before attachView, because presenter stays null until the component
        // fills it.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        pullRecycler.enablePullToRefresh(true);
        pullRecycler.enableLoadMore(false);
        // The presenter itself serves as the refresh listener.
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this, 1));
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.setAdapter(presenter.getListAdapter());
        // Called last, once the listener, layout manager and adapter are all in place.
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the pairing begun by attachView in setUpData.
        presenter.detachView();
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        if (isEmpty){
            pullRecycler.setVisibility(View.GONE);
            emptyFanArea.setVisibility(View.VISIBLE);
        } else {
            emptyFanArea.setVisibility(View.GONE);
            pullRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the resolved visitor uid.
     */
    public String getUid() {
        return visitorUid;
    }

    /**
     * Returns the list view.
     */
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }
}
