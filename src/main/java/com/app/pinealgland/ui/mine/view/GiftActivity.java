/*
 * Lists gift records for one user in a pull-to-refresh list driven by the injected GiftPresenter.
 * setUpData injects the presenter, takes the user id from the launch intent or the current
 * session, then hands the list's refresh events and adapter to the presenter and starts
 * refreshing. showEmpty, a GiftView callback, switches between the list and the empty label.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.GiftPresenter;

import javax.inject.Inject;

public class GiftActivity extends RBaseActivity implements GiftView {
    /**
     * Intent extra key, written by newIntent and read in setUpData.
     */
    private static final String EXTRA_USER_ID = "com.app.pinealgland.ui.mine.view.giftActivity";
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;

    @Inject
    GiftPresenter presenter;
    @Bind(R.id.empty_fan_area)
    TextView emptyFanArea;

    private String userId;
    public static Intent newIntent(Context context,String userId){
        Intent intent = new Intent(context,GiftActivity.class);
        intent.putExtra(EXTRA_USER_ID,userId);
        return intent;
    }

    @OnClick(R.id.my_gift_back)
    public void onBack(View view){
        finish();
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_mygift);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);

        presenter.attachView(this);
        // userId stays null only when there is no intent. Otherwise an absent or empty extra falls
        // back to the session uid, so newIntent(context, null) shows the signed-in user's gifts.
        if(getIntent() != null){
            userId = getIntent().getStringExtra(EXTRA_USER_ID);
            //userId 为空时显示本人的记录
            if(TextUtils.isEmpty(userId)){
                userId = UserSession.getInstance().getUid();
            }
        }
        // These calls use pullRecycler, so the views must already be bound by setUpView. The
        // presenter serves as both the refresh listener and the adapter source.
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this, 1));
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.enablePullToRefresh(true);
        // Starts in the refreshing state instead of waiting for the user to pull.
        pullRecycler.setRefreshing();
    }

    public String getUid() {
        return userId;
    }

    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void showEmpty(boolean show) {
        // Exactly one of the empty label and the list is visible after each call.
        if(show){
            emptyFanArea.setVisibility(View.VISIBLE);
            pullRecycler.setVisibility(View.GONE);
        }else{
            emptyFanArea.setVisibility(View.GONE);
            pullRecycler.setVisibility(View.VISIBLE);
        }
    }

}
