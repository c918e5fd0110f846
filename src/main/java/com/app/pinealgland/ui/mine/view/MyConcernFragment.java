/*
 * Shows a user's concerns in a PullRecycler that an injected MyConcernPresenter drives, as both
 * the refresh listener and the source of the adapter. The arguments are a caller's intent extras
 * plus a type number. initViews reads them, falls back to the session user's uid, wires up the
 * list and asks for a first refresh. The presenter reaches uid, type and the list through the
 * MyConcernView getters, and it switches between the list and the empty area with showEmptyView.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.MyConcernPresenter;

import javax.inject.Inject;

public class MyConcernFragment extends RBaseFragment implements MyConcernView {
    @Inject
    MyConcernPresenter presenter;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Bind(R.id.empty_focus_area)
    LinearLayout emptyFocusArea;
    private String uid;
    private boolean share;
    private String title;
    private String content;
    private String icon;
    private String url;
    private String topic;
    private int type;

    /**
     * The arguments bundle is the intent's own extras with "type" added. Every extra the caller
     * put on the intent, such as the uid and the share fields read in initViews, therefore arrives
     * unchanged.
     */
    public static MyConcernFragment newInstance(Intent intent,int type) {
        MyConcernFragment fragment = new MyConcernFragment();
        Bundle args = intent.getExtras();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_concern;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
        if (getArguments() != null) {
            uid = getArguments().getString("com.app.pinealgland.ui.mine.view.MyConcernActivity.PARAM_UID");
            share = getArguments().getBoolean("PARAM_SHARE", false);
            title = getArguments().getString("PARAM_TITLE");
            content = getArguments().getString("PARAM_CONTENT");
            icon = getArguments().getString("PARAM_ICON");
            url = getArguments().getString("PARAM_URL");
            topic = getArguments().getString("PARAM_TOPIC");
            type = getArguments().getInt("type");

            // TextUtils.isEmpty covers both a missing extra and an empty value, so when no uid is
            // given the list shows the signed-in user's own concerns.
            if (TextUtils.isEmpty(uid)) {
                uid = UserSession.getInstance().getUid();
            }
        }
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(getActivity()));
        pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(getActivity(), 1));
        pullRecycler.setAdapter(presenter.getAdapter());
        // Pull-to-refresh is switched off here, unlike the fans list. setRefreshing comes last, so
        // the first load is requested only after the listener, layout manager and adapter are all
        // in place.
        pullRecycler.enablePullToRefresh(false);
        pullRecycler.setRefreshing();
    }

    @Override
    public final String getUid() {
        return uid;
    }

    @Override
    public final PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public int getUserType() {
        return type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the two bound fields are null, so showEmptyView must only be called while
        // the view exists.
        ButterKnife.unbind(this);
    }

    @Override
    public void showEmptyView(boolean empty) {
        // Exactly one of the two views is visible at a time, and GONE lets the shown one take the
        // freed space.
        if (empty) {
            pullRecycler.setVisibility(View.GONE);
            emptyFocusArea.setVisibility(View.VISIBLE);
        } else {
            emptyFocusArea.setVisibility(View.GONE);
            pullRecycler.setVisibility(View.VISIBLE);
        }
    }

    public final MyConcernPresenter getPresenter() {
        return presenter;
    }
}
