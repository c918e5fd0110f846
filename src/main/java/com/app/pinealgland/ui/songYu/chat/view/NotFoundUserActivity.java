/*
 * Shows a title and message taken from the launching Intent, with two controls that both close the
 * screen. setUpView injects the presenter and binds the views. setUpData attaches the presenter
 * and fills the texts, and onDestroy unbinds and detaches.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.chat.presenter.NotFoundUserPresenter;

import javax.inject.Inject;

public class NotFoundUserActivity extends RBaseActivity implements NotFoundUserView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_prompt)
    TextView tvPrompt;
    @Inject
    NotFoundUserPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_not_found_user);
    }

    @Override
    protected void setUpView() {
        // Injection comes first so that presenter is non-null when setUpData calls attachView.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        // A missing "title" or "msg" extra gives null, which TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvPrompt.setText(getIntent().getStringExtra("msg"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls tvTitle and tvPrompt, so nothing may touch them after onDestroy.
        ButterKnife.unbind(this);
        presenter.detachView();
    }

    @OnClick({R.id.iv_back, R.id.tv_back_to_previous})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to finish(), so the back icon and the back text behave the
            // same way.
            case R.id.iv_back:
            case R.id.tv_back_to_previous:
                finish();
                break;
            default:
                break;
        }
    }
}
