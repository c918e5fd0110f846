/*
 * Shows the screen after a live room, in one of two modes chosen by the isLoading extra. In normal
 * mode it displays the session time, and both close controls just finish. In loading mode it shows
 * a back button and loading notes, the close text becomes a follow toggle handled by
 * presenter.toggleFocus, and the close icon becomes a share button. setFoucsText relabels that
 * toggle, and resetLiveRoom, from the LiveRoomEndView contract, replaces this screen with a
 * LiveRoomActivity.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomEndPresenter;
import com.app.pinealgland.utils.ColorUtil;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ShareHelper;

import javax.inject.Inject;

public class LiveRoomEndActivity extends RBaseActivity implements LiveRoomEndView {
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_live_status)
    TextView tvLiveStatus;
    @Bind(R.id.tv_live_time)
    TextView tvLiveTime;
    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_not)
    TextView tvNot;
    @Bind(R.id.tv_loading)
    TextView tvLoading;
    @Inject
    LiveRoomEndPresenter presenter;
    public String uid;
    public boolean isAlreadyFocus;
    /**
     * Read once from the intent in setUpData; onClick uses it to pick each control's role.
     */
    private boolean isLoading;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_live_room_end);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Attached before the extras are read, so uid and isAlreadyFocus still hold their defaults
        // at that moment.
        presenter.attachView(this);
        uid = getIntent().getStringExtra("uid");
        PicUtils.loadCirclePic(PicUtils.getHeadUrl(uid, 3), ivHead);
        tvName.setText(getIntent().getStringExtra("username"));
        isLoading = getIntent().getBooleanExtra("isLoading",false);
        isAlreadyFocus = getIntent().getBooleanExtra("isAlreadyFocus",false);
        if (isLoading){
            ivBack.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            tvNot.setVisibility(View.VISIBLE);
            tvLiveTime.setVisibility(View.GONE);
            tvLiveStatus.setVisibility(View.GONE);
            // The toggle's starting label follows the isAlreadyFocus extra.
            if (isAlreadyFocus){
                tvClose.setText("");
            }else {
                tvClose.setText("");
            }
            tvClose.setTextColor(ColorUtil.ColorUtils.parseColor(""));
            tvClose.setBackgroundResource(R.drawable.solid_000000_r5);
            ivClose.setImageResource(R.drawable.live_room_end_share);
        }else {
            // Outside loading mode the time arrives already as text in the time extra and is shown
            // as given.
            tvLiveTime.setText(getIntent().getStringExtra("time"));
        }
    }

    /**
     * Public so the toggle's label can be replaced after the activity is set up; the text is used
     * unchanged.
     */
    public void setFoucsText(String isFocus){
        tvClose.setText(isFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_close,
            R.id.tv_close,
            R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // In loading mode the tap goes to the presenter's focus toggle, otherwise it is a
                // plain close.
                if (isLoading){
                    presenter.toggleFocus();
                }else {
                    finish();
                }
                break;
            case R.id.iv_close:
                if (isLoading){
                    // Shares using the title extra and a second string extra from the same intent.
                    ShareHelper.getInstance().liveRoomShare(
                            LiveRoomEndActivity.this,
                            getIntent().getStringExtra("title"),
                            getIntent().getStringExtra("")
                    );
                }else {
                    finish();
                }
                break;
            // Back finishes in either mode.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void resetLiveRoom(String roomId) {
        Intent intent = new Intent(this, LiveRoomActivity.class);
        intent.putExtra("",roomId);
        startActivity(intent);
        finish();
    }
}
