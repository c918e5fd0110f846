/*
 * Shows a list in a PullRecycler whose adapter and refresh listener both come from an injected
 * OrderListPresenter. newInstance stores type and status in the arguments. onViewCreated reads
 * them back, injects the presenter, attaches this fragment as its view, passes both values on and
 * starts a refresh. setType later changes the type in both places, and onDestroy detaches the
 * presenter.
 */
package com.app.pinealgland.ui.mine.order.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.order.presenter.OrderListPresenter;

import javax.inject.Inject;

public class RvFragment extends Fragment implements PullRecyclerProvider {
    private String type;
    @Inject OrderListPresenter presenter;
    public PullRecycler prvContent;

    public static RvFragment newInstance(String type, String strStatus) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("status", strStatus);
        RvFragment fragment = new RvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs onViewCreated to have run, since presenter is only injected there; writing the
     * arguments too means a later onViewCreated reads this type instead of the one from
     * newInstance.
     */
    public void setType(String type){
        this.type = type;
        getArguments().putString("type", type);
        presenter.setType(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rv, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        type = getArguments().getString("type");
        String strStatus = getArguments().getString("status");
        prvContent = (PullRecycler) view.findViewById(R.id.prv_content);
        ((RBaseActivity)getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
        presenter.setType(type);
        presenter.setStatus(strStatus);
        prvContent.setLayoutManager(new CustomLineaLayoutManager(getContext()));
        prvContent.setRefreshListener(presenter);
        prvContent.enablePullToRefresh(false);
        prvContent.setAdapter(presenter.getAdapter());
        // Called last so the refresh listener and adapter are already set when refreshing starts;
        // pulling to refresh by hand is turned off just above.
        prvContent.setRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public PullRecycler getPullRecycler() {
        return prvContent;
    }
}
