/*
 * Lists unfinished earnings in a PullRecycler whose adapter and refresh listener both come from
 * the injected presenter. The presenter can reach the list and the explain and empty labels
 * through the UnfinishedEarningsView methods. Tapping the explain label records a preference flag,
 * hides the label and opens a prompt describing how settlement works.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.earnings.presenter.UnfinishedEarningsPresenter;
import com.app.pinealgland.ui.mine.earnings.view.UnfinishedEarningsView;

import javax.inject.Inject;

public class UnfinishedEarningsActivity extends RBaseActivity implements UnfinishedEarningsView {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_earnings_explain)
    TextView tvEarningsExplain;
    @Bind(R.id.prv_content)
    PullRecycler prvContent;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Inject
    UnfinishedEarningsPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_unfinished_earnings);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        tvTitle.setText("未完成收益");
        // The presenter is attached before it becomes the refresh listener and adapter source.
        // setRefreshing comes last, after the layout manager, listener and adapter are all in
        // place.
        presenter.attachView(this);
        prvContent.setLayoutManager(new CustomLineaLayoutManager(this));
        prvContent.setRefreshListener(presenter);
        // Only load-more is enabled; pulling down does not refresh.
        prvContent.enablePullToRefresh(false);
        prvContent.enableLoadMore(true);
        prvContent.setAdapter(presenter.getAdapter());
        prvContent.setRefreshing();

    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_left, R.id.tv_earnings_explain})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_earnings_explain:
                // The flag is written under this fixed key before the label is hidden. The dialog
                // explains that call packages settle in real time by time served and text packages
                // settle the previous day's earnings at midnight.
                SharePref.getInstance().setBoolean("unfinishedEarningsActivity_click_explain", true);
                showExplain(View.GONE);
                new PromptDialog(this, null)
                        .setContentText("通话套餐按已服务时长实时结算收益；文字套餐每天0点结算昨日收益。增加的收益可在[收益明细]查看")
                        .setTitleText("提示").show();
                break;
            case R.id.iv_left:
                finish();
                break;

        }
    }

    @Override
    public void showExplain(int visibility) {
        tvEarningsExplain.setVisibility(visibility);
    }

    @Override
    public void showEmpty(int visibility) {
        tvEmpty.setVisibility(visibility);
    }

    @Override
    public PullRecycler getPullRecycler() {
        return prvContent;
    }
}
