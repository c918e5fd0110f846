/*
 * Group list screen: it inflates its layout, binds views, gets its presenter injected, then
 * attaches itself to the presenter and gives the list a layout manager, detaching on destroy. The
 * back icon closes the screen. The new-group button logs an analytics event and opens the
 * new-group screen only when the level read from the session parses to at least 1. The not-joined
 * and joined tab cases have empty bodies.
 */
package com.app.pinealgland.ui.songYu.group.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.NewBuildGroupActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.songYu.group.presenter.GroupListPresenter;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

/**
 * 群列表
 */

public class GroupListActivity extends RBaseActivity implements GroupListView {
    @Inject
    GroupListPresenter groupListPresenter;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_not_join)
    TextView tvNotJoin;
    @Bind(R.id.tv_already_join)
    TextView tvAlreadyJoin;
    @Bind(R.id.tv_new_build_group)
    TextView tvNewBuildGroup;
    @Bind(R.id.prv_content)
    PullRecycler prvContent;
    final int stateJoined = 1;
    final int stateNotJoined = 2;
    final int stateNewBuild = 1;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_group_list);
    }

    @Override
    protected void setUpView() {
        // setUpData dereferences prvContent and groupListPresenter, so both binding and injection
        // must have run before it.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
    }

    boolean editing = false;
    /**
     * The screen starts in the joined state.
     */
    int currentState = stateJoined;

    @Override
    protected void setUpData() {
        groupListPresenter.attachView(this);
        // Without a layout manager the list would not lay out any rows.
        prvContent.setLayoutManager(new CustomLineaLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        // Detaching comes after super.onDestroy, so the presenter stays attached while the base
        // class tears down.
        super.onDestroy();
        groupListPresenter.detachView();
    }

    @OnClick({R.id.iv_back, R.id.tv_not_join, R.id.tv_already_join, R.id.tv_new_build_group})
    public void onClick(View v) {
        // The ids match the ones wired by the view binder; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_not_join:

                break;
            case R.id.tv_already_join:
                break;
            case R.id.tv_new_build_group:
                // The event is logged on every tap, before the level check, so refused attempts
                // are counted too.
                com.umeng.analytics.MobclickAgent.onEvent(this, "N_Message_Newgroup");
                try {
                    // A level (getFansTotal) that is null or not numeric throws here and falls into the
                    // catch, which shows the same refusal message as a level below 1.
                    if (Integer.parseInt(UserSession.getInstance().getFansTotal()) >= 1) {
                        // A V1 or V2 listener may open the new-group screen.
                        startActivity(new Intent(GroupListActivity.this, NewBuildGroupActivity.class));
                    } else {
                        ToastUtils.showText("V1、V2倾听者才可以建立群组，继续加油哦");
                    }
                } catch (Exception e) {
                    ToastUtils.showText("V1、V2倾听者才可以建立群组，继续加油哦");
                }
                break;
        }
    }

}
