/*
 * Hosts a pull-to-refresh list whose content comes from the injected presenter, which reaches the
 * list through getRvContent. Setup injects the presenter before binding views; setUpData then sets
 * the layout manager and attaches the presenter, so the list is ready when the presenter gets it.
 * The right-hand text is shown only for sessions with an empty type and a fans total of exactly
 * "0" or "1", and tapping it opens a prompt dialog. onDestroy detaches the presenter before
 * unbinding the views.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.workroom.presenter.JoinWorkRoomPresenter;
import com.app.pinealgland.ui.mine.workroom.view.JoinWorkRoomView;
import com.app.pinealgland.utils.StringUtils2;

import javax.inject.Inject;

public class JoinWorkRoomActivity extends RBaseActivity implements JoinWorkRoomView {

    @Inject
    JoinWorkRoomPresenter presenter;

    //<editor-fold defaultstate="collapsed" desc="views">
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rv_content)
    PullRecycler rvContent;
    //</editor-fold>

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_join_work_room);
    }

    @Override
    protected void setUpView() {
        // Injection has to come first because setUpData calls the presenter.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        tvTitle.setText("");
        // Both conditions are needed: an empty type with a fans total of "1" shows the text, while
        // a total of "2" or any non-empty type leaves its visibility as the layout sets it.
        if (StringUtils2.isEmpty(UserSession.getInstance().getType()) && (
                "0".equals(UserSession.getInstance().getFansTotal()) || "1".equals
                (UserSession.getInstance().getFansTotal()))) {

            tvRight.setText("");
            tvRight.setVisibility(View.VISIBLE);
        }

        rvContent.setLayoutManager(new CustomLineaLayoutManager(this));
        // Attached only after the layout manager is set, so the presenter finds an already
        // configured list.
        presenter.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A successful result for request code 101 closes this screen as well; other codes
                // and unsuccessful results are ignored.
                case 101:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching first keeps the presenter from touching rvContent after unbind has set it to
        // null.
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public PullRecycler getRvContent() {
        return rvContent;
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_h5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // The dialog tells the user that a listener must reach the diamond level to apply
                // to create a work room.
                new PromptDialog(JoinWorkRoomActivity.this, null).setTitleText("").setContentText("倾听者等级达到钻石，可申请创建工作室").show();
                break;
            case R.id.tv_h5:
                // Opens a fixed help page in the in-app web screen, with no title passed.
                startActivity(SimpleWebActivity.newIntent(this, null, "https://app.example/html/help/studioIntro.html"));
                break;
        }
    }
}
