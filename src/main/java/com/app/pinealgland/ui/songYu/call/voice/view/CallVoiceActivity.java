/*
 * Shows the dialing screen, which CallVoicePresenter drives through the CallVoiceView callbacks.
 * setPlayerView fills in the avatar, name and status; showStatusAndClose shows a final text and
 * closes the screen later; callRelased releases the presenter and closes. Callers build the
 * launching Intent with one of the two newIntent factories, which carry either a JSON string or a
 * CallData object under separate extra keys. Pausing the screen before the presenter reports a
 * connection ends the call attempt.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.call.voice.presenter.CallVoicePresenter;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.widget.CircleImageView;

import javax.inject.Inject;

/**
 * 正在拨打电话界面
 */
public class CallVoiceActivity extends RBaseActivity implements CallVoiceView {

    /**
     * Extra keys written by the two newIntent factories. An intent built by either factory carries
     * exactly one of them.
     */
    public static final String PAPAM_JSON = "com.app.pinealgland.ui.mine.view.CallVoiceActivity.json";
    public static final String PAPAM_CALL_DATA = "com.app.pinealgland.ui.mine.view.CallVoiceActivity.calldata";

    @Bind(R.id.thumb)
    CircleImageView thumb;
    @Bind(R.id.nameLabel)
    TextView nameLabel;
    @Bind(R.id.callTimeLabel)
    TextView callTimeLabel;
    @Bind(R.id.statusLabel)
    TextView statusLabel;
    @Bind(R.id.llHandup)
    LinearLayout llHandup;
    @Bind(R.id.ll_start)
    LinearLayout llStart;
    @Bind(R.id.ll_SLstart)
    LinearLayout llSLstart;
    @Bind(R.id.ll_layout)
    RelativeLayout llLayout;
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;
    @Inject
    CallVoicePresenter presenter;

    public static Intent newIntent(Context context, String json) {
        Intent intent = new Intent(context, CallVoiceActivity.class);
        intent.putExtra(PAPAM_JSON, json);
        return intent;
    }

    public static Intent newIntent(Context context, CCPHelper.CallData data) {
        Intent intent = new Intent(context, CallVoiceActivity.class);
        intent.putExtra(PAPAM_CALL_DATA, data);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_call);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Injection must come before attachView; otherwise presenter is still null there.
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    public TextView getTvTime() {
        return callTimeLabel;
    }

    @Override
    public void callRelased() {
        // Releases the presenter before finishing, so the presenter is cleaned up even when this
        // is reached outside onPause.
        presenter.release();
        finish();
    }

    @Override
    public void setPlayerView() {
        PicUtils.loadPic(presenter.getUserPic(), thumb);
        nameLabel.setText(presenter.getUserName());

        thumb.setVisibility(View.VISIBLE);

        nameLabel.setVisibility(View.VISIBLE);

        statusLabel.setText("正在呼叫...");

        // On the calling side the llStart row is hidden, while the avatar and name are made
        // visible.
        llStart.setVisibility(View.GONE);
    }

    @Override
    public void showStatusAndClose(String callCode) {
        statusLabel.setText(callCode);
        // Closes the screen 10000 ms (ten seconds) after the status text is shown.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 10000);
    }

    @Override
    public void setCallInView() {

    }

    @OnClick(R.id.btnHandup)
    public void onClick() {
        // Hang-up only finishes the activity. Finishing brings on onPause, which releases the
        // presenter unless it reports a connection.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A connected call keeps running when the screen goes to the background. An unconnected
        // one is released and the screen finishes.
        if (presenter.isConnected()) {
            return;
        }
        callRelased();
    }
}
