/*
 * Shows a two-column grid list in a pull-to-refresh recycler whose data, adapter and refresh
 * handling all come from an injected LiveListActivityPresenter. setUpView binds views, injects the
 * presenter and picks the toolbar title from an int extra. setUpData then attaches the activity to
 * the presenter and starts the first refresh. The presenter is detached again in onDestroy.
 */
package com.app.pinealgland.ui.discover.publicclass.videoList.view;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.GridSpacingItemDecoration;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManager;
import com.app.pinealgland.ui.discover.publicclass.videoList.presenter.LiveListActivityPresenter;

import javax.inject.Inject;

public class LiveListActivity extends RBaseActivity implements LiveListView {

    /**
     * Intent extra key read in setUpView; if the extra is absent, TYPE_CLASS is assumed.
     */
    public static final String PARAM_TYPE = "com.app.pinealgland.ui.video.view.LiveListActivity.PARAM_TYPE";
    public static final int TYPE_CLASS = 0;
    public static final int TYPE_ADVANCE = 1;
    /**
     * Column count, shared by the grid layout manager and the spacing decoration so that the two
     * agree.
     */
    private static final int SPAN_COUNT = 2;

    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Inject
    LiveListActivityPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_live_list, R.string.title_activity_live_list);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // The presenter is injected here, and setUpData reads it, so this step must already have
        // run when setUpData is called.
        getActivityComponent().inject(this);
        if (getIntent() != null) {
            int type = getIntent().getIntExtra(PARAM_TYPE, TYPE_CLASS);
            // Only TYPE_CLASS (0) gets the live-list title; TYPE_ADVANCE and any other value get
            // the advance-list title.
            if (type == TYPE_CLASS) {
                setToolbarTitle(R.string.title_activity_live_list);
            } else {
                setToolbarTitle(R.string.title_activity_advance_list);
            }
        }
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);

        // The presenter receives pull-to-refresh events and supplies the adapter, so loading and
        // showing data are both handled outside this class.
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.live_list_spacing_one_dp), SPAN_COUNT, getResources().getDimensionPixelSize(R.dimen.live_list_spacing_one_dp)));
        pullRecycler.setLayoutManager(new CustomGridLayoutManager(this, SPAN_COUNT));
        pullRecycler.setAdapter(presenter.getAdapter());
        // Starts the refresh state in code so the list loads once without the user pulling.
        pullRecycler.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    /**
     * Empty-state notifications from the presenter are accepted but have no visible effect here.
     */
    @Override
    public void showEmptyData(boolean isEmpty) {
    }
}
