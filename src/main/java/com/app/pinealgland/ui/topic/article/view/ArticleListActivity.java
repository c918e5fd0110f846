/*
 * Lists articles in a PullRecycler whose adapter and refresh listener both come from the injected
 * presenter. It offers a back button and a release button that opens CompileArticleActivity.
 * setUpView injects and binds the views, and setUpData then wires the list and attaches the
 * presenter, so that order is required.
 */
package com.app.pinealgland.ui.topic.article.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.topic.article.presenter.ArticleListPresenter;
import com.app.pinealgland.utils.StringUtils2;

import javax.inject.Inject;

public class ArticleListActivity extends RBaseActivity implements ArticleListView {
    @Bind(R.id.prv_content)
    public PullRecycler prvContent;
    @Bind(R.id.tv_release)
    TextView tvRelease;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_article_list);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Inject
    ArticleListPresenter presenter;

    @Override
    protected void setUpData() {
        // The release button is made visible only when StringUtils2.canRelease accepts the
        // session's user type; otherwise it keeps the layout's visibility.
        if (StringUtils2.canRelease(UserSession.getInstance().getType())) {
            tvRelease.setVisibility(View.VISIBLE);
        }
        presenter.attachView(this);
        prvContent.setLayoutManager(new CustomLineaLayoutManager(this));
        // Pull-to-refresh is turned off, and setRefreshing is called last, once the listener and
        // adapter are set.
        prvContent.setRefreshListener(presenter);
        prvContent.enablePullToRefresh(false);
        prvContent.setAdapter(presenter.getAdapter());
        prvContent.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before ButterKnife clears the bound fields.
        super.onDestroy();
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_release})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_release:
                startActivity(new Intent(this, CompileArticleActivity.class));
                break;
        }
    }
}
