/*
 * Shows a user's radio posts in a grid, with an empty area whose button opens
 * UploadRadioResourceActivity. initViews finds the views by hand from rootView instead of binding
 * them. The injected presenter acts as the refresh listener and the source of the adapter, and it
 * reads the uid and the list through the RadioPostListView getters. The list is refreshed in every
 * onStart, and the presenter shows or hides the empty area through setEmptyViewVisibility.
 */
package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.pull.GridSpacingItemDecoration;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManager;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.mine.presenter.RadioPostListFragmentPresenter;

import javax.inject.Inject;

public class RadioPostListFragment extends RBaseFragment implements RadioPostListView {
    private static final String UID_ARG = "com.app.pinealgland.ui.mine.view.RadioPostListFragment.ARG_UID";


    private PullRecycler pullRecycler;
    private View emptyView;
    private String uid;
    @Inject
    RadioPostListFragmentPresenter presenter;
    private GridSpacingItemDecoration decoration;

    /**
     * The uid may be null, and getUid then returns null, because no fallback to the session user
     * is made here.
     */
    public static RadioPostListFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString(UID_ARG, uid);
        RadioPostListFragment fragment = new RadioPostListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_radio_post_list;
    }

    @Override
    public void setEmptyViewVisibility(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it
        // unchanged.
        emptyView.setVisibility(visibility);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView((MvpView) this); // the base's attach: the presenter's own attachView(RadioPostListView) keeps no view
        pullRecycler = (PullRecycler) rootView.findViewById(R.id.pullRecycler);
        emptyView = rootView.findViewById(R.id.ll_empty);
        rootView.findViewById(R.id.tv_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UploadRadioResourceActivity.getStartIntent(getActivity()));
            }
        });

        if (getArguments() != null) {
            uid = getArguments().getString(UID_ARG);
        }

        pullRecycler.setLayoutManager(new CustomGridLayoutManager(getContext(), 2));
        // The field outlives the view, so if initViews runs again on the same fragment instance
        // the spacing decoration is not added a second time.
        if (decoration == null) {
            decoration = new GridSpacingItemDecoration(16, 2, 16);
            pullRecycler.addItemDecoration(decoration);
        }
        pullRecycler.enablePullToRefresh(false);
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setAdapter(presenter.getAdapter());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the upload screen or from any other activity
        // reloads the posts.
        pullRecycler.setRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if initViews never ran, because injection happens there.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public String getUid() {
        return uid;
    }


}
