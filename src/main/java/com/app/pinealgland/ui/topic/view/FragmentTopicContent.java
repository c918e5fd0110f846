/*
 * Shows one page of the topic list inside a parent TopicFragmentView, with the list's contents and
 * loading driven by an injected FeelingActivityPresenter. The fragment acts as the presenter's
 * view: once initViews attaches it, the presenter supplies the adapter, serves as the refresh
 * listener and calls back for the select type, error layout, pager scrolling and refresh time. The
 * select type comes from the arguments set by newInstance.
 */
package com.app.pinealgland.ui.topic.view;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenter;

import javax.inject.Inject;

public class FragmentTopicContent extends RBaseFragment implements TopicContentView {


    public static final String PARAM_TYPE = "com.app.pinealgland.ui.topic.view.FragmentTopicContent.PARAM_TYPE";
    private int selectType;

    @Inject
    FeelingActivityPresenter presenter;

    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;

    private DividerItemDecorationLinearLayout itemDecoration;

    public static FragmentTopicContent newInstance(int selectType) {
        FragmentTopicContent fragment = new FragmentTopicContent();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, selectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_topic_content;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Views must be bound and the presenter injected before anything else here, because the
        // following steps use pullRecycler and presenter; injection casts the host to
        // BaseActivity.
        ButterKnife.bind(this, rootView);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
        selectType = getArguments().getInt(PARAM_TYPE);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(getContext()));
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.setRefreshListener(presenter);
        if (itemDecoration == null) {
            itemDecoration = new DividerItemDecorationLinearLayout(getContext(), R.drawable.divider_topic, 1);
            pullRecycler.addItemDecoration(itemDecoration);
        }
        // Refreshing is started last, once the adapter and refresh listener are in place.
        pullRecycler.setRefreshing();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaching after unbinding stops the presenter from using this view once its fields are
        // null.
        presenter.detachView();
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void errorLayout() {
        pullRecycler.setEmptyDataArea(R.layout.error_data_layout, R.id.reconnect_tv);
    }

    @Override
    public int getSelectType() {
        return selectType;
    }

    @Override
    public void disableViewPagerScroll(boolean disable) {
        // Has an effect only when nested in a parent fragment, which must be a TopicFragmentView
        // or the cast throws; the flag is inverted into the pager's scrollable setting.
        if (getParentFragment()!=null){
            TopicFragmentView topicFragmentView =(TopicFragmentView) getParentFragment();
            if (disable){
                topicFragmentView.getViewPager().setScrollable(false);
            }else {
                topicFragmentView.getViewPager().setScrollable(true);
            }
        }
    }

    @Override
    public void setCurrentRefreshTimeStamp(long timeStamp) {
        if (getParentFragment()!=null){
            TopicFragmentView topicFragmentView=(TopicFragmentView) getParentFragment();
            topicFragmentView.setLastRefreshTime(timeStamp);
        }
    }
}
