/*
 * Shows a pull-to-refresh list for one store id, with loading driven by the injected presenter.
 * The store id comes from an intent built by newIntent. getStoreId falls back to the session uid
 * when that id is empty, while the presenter receives the raw extra. setUpData injects and
 * attaches the presenter, makes it the refresh listener and adapter source, then starts a refresh.
 * The presenter reports back through showEmptyView.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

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
import com.app.pinealgland.ui.mine.view.MyFansView;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkArticlePresenter;

import javax.inject.Inject;

public class WorkArticleActivity extends RBaseActivity implements MyFansView {

    /**
     * The same key is used by newIntent to write the extra and by setUpData to read it; the value
     * only has to match between the two.
     */
    private static final String STORE_ID_EXTRA = "com.app.pinealgland.ui.mine.view" +
            ".MyFansActivity.PARAM_STOREID";

    @Inject
    WorkArticlePresenter presenter;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Bind(R.id.empty_fan_area)
    View emptyFanArea;


    private String storeId;

    @Override
    protected void setUpContentView() {
        // Reuses the fans list layout, with the title taken from a string resource.
        setContentView(R.layout.activity_my_fans, R.string.title_activity_article);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // The presenter gets the extra as passed, possibly null or empty, without the uid fallback
        // applied below.
        presenter.setStoreId(getIntent().getStringExtra(STORE_ID_EXTRA));
        if (getIntent() != null) {
            storeId = getIntent().getStringExtra(STORE_ID_EXTRA);
            // Example: an intent with no store id, or an empty one, makes getStoreId return the
            // current user's uid.
            if (TextUtils.isEmpty(storeId)) {
                storeId = UserSession.getInstance().getUid();
            }
        }

        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this, 1));
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.enablePullToRefresh(true);
        // Called last, so the first load fires only after the listener, layout manager, divider
        // and adapter are in place.
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public String getStoreId() {
        return storeId;
    }

    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }


    public static Intent newIntent(Context context, String storeId) {
        Intent intent = new Intent(context, WorkArticleActivity.class);
        intent.putExtra(STORE_ID_EXTRA, storeId);
        return intent;
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        // After each call exactly one of the empty area and the list is visible.
        if (isEmpty) {
            emptyFanArea.setVisibility(View.VISIBLE);
            pullRecycler.setVisibility(View.GONE);
        } else {
            emptyFanArea.setVisibility(View.GONE);
            pullRecycler.setVisibility(View.VISIBLE);
        }
    }
}
