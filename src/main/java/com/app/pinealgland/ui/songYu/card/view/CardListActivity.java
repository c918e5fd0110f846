/*
 * Shows one category of contacts, chosen by the type extra, in a PullRecycler whose adapter and
 * loading come from an injected CardListPresenter. createIntent packs the type and uid extras.
 * setUpData sets the title from the type, passes the type to the presenter, and wires the
 * presenter in as refresh listener and adapter source. The presenter reaches the recycler through
 * getPullRecycler.
 */
package com.app.pinealgland.ui.songYu.card.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.songYu.card.presenter.CardListPresenter;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

public class CardListActivity extends RBaseActivity implements CardListView {

    @Inject
    CardListPresenter presenter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_content)
    PullRecycler rvContent;

    /**
     * type should be one of CardView's request codes. Any other value makes setUpData show an
     * error toast and call finish.
     */
    public static Intent createIntent(Context context, int type, String uid) {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_card_list);
        // setUpData dereferences presenter, so this injection has to run first.
        getActivityComponent().inject(this);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        // A missing type reads as -1, which lands in the default case.
        switch (getIntent().getIntExtra("type", -1)) {
            case CardView.REQ_CLIENT:
                tvTitle.setText("我的客户");
                break;
            case CardView.REQ_FOCUS:
                tvTitle.setText("我的关注");
                break;
            case CardView.REQ_WORK_ROOM:
                tvTitle.setText("我的工作室");
                break;
            default:
                ToastUtils.showText("类别错误");
                finish();
                break;
        }
        // The presenter receives the same type that chose the title, read again from the intent
        // with the same -1 default.
        presenter.setType(getIntent().getIntExtra("type", -1));
        rvContent.setLayoutManager(new CustomLineaLayoutManager(this));
        rvContent.addItemDecoration(new DividerItemDecorationLinearLayout(this, LinearLayoutManager.VERTICAL));
        rvContent.setRefreshListener(presenter);
        // Pull-to-refresh is turned off, so the setRefreshing call below is the only refresh this
        // screen requests. It comes after the listener and adapter are set.
        rvContent.enablePullToRefresh(false);
        rvContent.setAdapter(presenter.getAdapter());
        rvContent.setRefreshing();
    }

    @OnClick({R.id.iv_left})
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public PullRecycler getPullRecycler() {
        return rvContent;
    }

}
