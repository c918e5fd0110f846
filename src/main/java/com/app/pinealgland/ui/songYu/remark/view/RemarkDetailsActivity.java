/*
 * Shows a user's remark details: the header (avatar, level, name, description) comes from intent
 * extras, while the list and deletion are driven by an injected RemarkDetailsPresenter whose
 * adapter fills the RecyclerView. Clicks toggle a delete mode kept in deleteRemarkBtnIsShow and
 * passed to the presenter, and an AudioPlayService is bound in setUpData and unbound in onDestroy.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.MyLinearLayoutManager;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.remark.factory.RemarkDetailsPresenter;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StatisticsUtils;

import javax.inject.Inject;

public class RemarkDetailsActivity extends RBaseActivity implements RemarkDetailsView {
    @Bind(R.id.rv_content) RecyclerView rvContent;
    @Bind(R.id.fl_delete_remark) FrameLayout flDeleteRemark;
    @Bind(R.id.tv_cancel) TextView tvCancel;
    @Bind(R.id.iv_delete) ImageView ivDelete;
    @Bind(R.id.iv_head) ImageView ivHead;
    @Bind(R.id.cb_all) CheckBox cbAll;

    @Bind(R.id.iv_level) ImageView ivLevel;
    @Bind(R.id.tv_username) TextView tvUsername;
    @Bind(R.id.tv_description) TextView tvDescription;


    /**
     * True while delete mode is showing; set by the iv_delete click and cleared by tv_cancel.
     */
    public boolean deleteRemarkBtnIsShow = false;
    @Inject RemarkDetailsPresenter presenter;
    private String userId;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_remark_details);
    }

    @Override protected void setUpView() {
        // bind must come first because the lines below write to ivHead, ivLevel and the text
        // views; inject then sets presenter.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

        userId = getIntent().getStringExtra("uid");
        String username = getIntent().getStringExtra("username");
        String level = getIntent().getStringExtra("level");
        String description = getIntent().getStringExtra("text");

        // Only a missing "text" extra is replaced by an empty string; username and level are
        // passed on as given, possibly null.
        if (description == null) {
            description = "";
        }
        //加载头像
        PicUtils.loadCirclePic(PicUtils.getHeadUrl(userId, 2), ivHead);
        PicUtils.setUserLevel(level, ivLevel);
        tvUsername.setText(username);
        tvDescription.setText(description);
    }

    @Override protected void setUpData() {
        // mAudioService stays null after bindService returns; it is set only when
        // serviceConnection reports the connection.
        presenter.attachView(this);

        rvContent.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(presenter.getAdapter());

        bindService(AudioPlayService.getIntent(this), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();

        // Unbinds only while serviceBound is true and clears the flag, so a repeated call skips
        // it.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }
    public AudioPlayService mAudioService;
    private boolean serviceBound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.PlaybackBinder playbackBinder = (AudioPlayService.PlaybackBinder) service;
            mAudioService = playbackBinder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; mAudioService keeps its last reference.
            serviceBound = false;
        }
    };

    /**
     * Lets other code update the select-all box; setChecked does not reach onClick, since only
     * clicks are routed there.
     */
    public void setAllCheck(boolean isChecked) {
        cbAll.setChecked(isChecked);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.cb_all, R.id.iv_delete, R.id.tv_chat, R.id.tv_zone, R.id.tv_delete}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Entering delete mode shows the delete bar, swaps ivDelete for tvCancel, and tells
            // the presenter the mode is on.
            case R.id.iv_delete:
                deleteRemarkBtnIsShow = true;
                flDeleteRemark.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                presenter.updateAllChecked(deleteRemarkBtnIsShow);
                break;

            // Leaving delete mode reverses those three visibilities and passes false to the
            // presenter.
            case R.id.tv_cancel:
                deleteRemarkBtnIsShow = false;
                flDeleteRemark.setVisibility(View.GONE);
                ivDelete.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                presenter.updateAllChecked(deleteRemarkBtnIsShow);
                break;

            case R.id.cb_all:
                // The box has already toggled when the click arrives, so isChecked is the new
                // state handed to selectAll.
                presenter.selectAll(cbAll.isChecked());
                break;

            case R.id.tv_chat:
                // Opens chat with this user, then records the event through StatisticsUtils with
                // the user id.
                ActivityIntentHelper.toChatActivity(this, userId, "");
                StatisticsUtils.getInstance().uploadData("1015", userId, "-1");
                break;

            case R.id.tv_zone:
                ActivityIntentHelper.toZoneActivity(this, userId);
                break;

            case R.id.tv_delete:
                presenter.deleteSelected();
                break;

        }
    }

}
