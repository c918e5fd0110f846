/*
 * Shows a topic detail screen whose list is a pull-to-refresh PullRecycler driven by
 * TopicDetailPresenter. setUpContentView sets the layout and setUpView binds the views. setUpData
 * injects the presenter, attaches this view, makes the presenter both the refresh listener and the
 * adapter source, and starts an initial refresh.
 */
package com.app.pinealgland.ui.topic.view;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.topic.presenter.TopicDetailPresenter;
import com.app.pinealgland.widget.CircleProgressView;

import javax.inject.Inject;

public class TopicDetailActivity extends RBaseActivity implements TopicDetailView{
    @Inject TopicDetailPresenter presenter;
    @Bind(R.id.pullRecycler) PullRecycler pullRecycler;

    @Bind(R.id.diver) ImageView diver;
    @Bind(R.id.tv_record_time) TextView tvRecordTime;
    @Bind(R.id.iv_guobi) ImageView ivGuobi;
    @Bind(R.id.tv_guobi) TextView tvGuobi;
    @Bind(R.id.rl_guobi) LinearLayout rlGuobi;
    @Bind(R.id.mic_image) ImageView micImage;
    @Bind(R.id.iv_play) CircleProgressView ivPlay;
    @Bind(R.id.record_cancel) TextView recordCancel;
    @Bind(R.id.record_sumbit) TextView recordSumbit;
    @Bind(R.id.tv_msg) TextView tvMsg;
    @Bind(R.id.rl_content) RelativeLayout rlContent;
    @Bind(R.id.btn_set_mode_voice) ImageView btnSetModeVoice;
    @Bind(R.id.ed_comment) EditText edComment;
    @Bind(R.id.btn_release) Button btnRelease;
    @Bind(R.id.layout_comment) LinearLayout layoutComment;
    @Bind(R.id.layout_input) RelativeLayout layoutInput;
    @Bind(R.id.backImgView) ImageView backImgView;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_topic_detail);
    }

    @Override
    protected void setUpView() {
        // Fills the @Bind fields; setUpData reads pullRecycler, so binding has to happen before it
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Injection comes first because presenter stays null until the component fills it, and
        // attachView and every later line use it.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(this));
        pullRecycler.addItemDecoration(new DividerItemDecorationLinearLayout(this, 1));
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.enablePullToRefresh(true);
        // Triggered last, after the listener, layout manager and adapter are set, so the first
        // refresh reaches the presenter and its items have an adapter to show in.
        pullRecycler.setRefreshing();
    }

    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

}
