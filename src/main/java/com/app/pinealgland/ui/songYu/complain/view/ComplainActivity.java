/*
 * Screen with a back button and a confirm button that reports the user passed in the launching
 * intent. The presenter is injected and attached during setup and detached in onDestroy; once a
 * report is accepted the presenter calls complainSent, which closes the screen.
 */
package com.app.pinealgland.ui.songYu.complain.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.complain.presenter.ComplainPresenter;

import javax.inject.Inject;

/**
 * 举报聊天对象；启动时带上被举报用户的 uid
 */
public class ComplainActivity extends RBaseActivity implements ComplainView {

    /**
     * Assigned by getActivityComponent().inject in setUpView; it is null before that.
     */
    @Inject
    ComplainPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_complain);
    }

    @Override
    protected void setUpView() {
        // Injection comes before the presenter is used, because setUpData attaches it and the
        // click handler calls it.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Attaching lets the presenter reach this screen through complainSent when a reply comes
        // back.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // After detaching, the presenter's isViewAttached check keeps a late reply from calling
        // complainSent on a destroyed activity.
        presenter.detachView();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // When the intent has no "uid" extra, getStringExtra returns null and null is sent
                // as the target.
                presenter.complain(getIntent().getStringExtra("uid"));
                break;
        }
    }

    @Override
    public void complainSent() {
        // Called only when the server replied with code 0; any other outcome leaves the screen
        // open.
        finish();
    }
}
