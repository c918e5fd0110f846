/*
 * Screen for recording a voice note or typing a text note of up to 150 characters, with a toggle
 * between the two panels. Touches on the mic image go to a listener built by the injected
 * presenter, and the presenter is attached as this view's owner in setUpData. Messages posted to
 * the public handler update the playback progress, the elapsed-time text and the play icon, or
 * switch the screen to its stopped or cancelled state. Taps route through onClick to presenter
 * actions (submit, playback toggle, reset) or to the local panel toggle.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.remark.factory.AddDescriptorPresenter;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.CircleProgressView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class AddDescriptorActivity extends RBaseActivity implements AddDescriptorView {

    @Bind(R.id.rl_voice)
    RelativeLayout rlVoice;
    @Bind(R.id.tv_change)
    TextView tvChange;
    @Bind(R.id.tv_rerecording)
    TextView tvRerecording;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_text_count)
    TextView tvTextCount;
    @Bind(R.id.rl_text)
    RelativeLayout rlText;
    @Bind(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.cpv_play)
    CircleProgressView cpvPlay;

    @Inject
    AddDescriptorPresenter presenter;

    /**
     * Stays false until the grant callback runs; setUpView builds its touch listener from whatever
     * value this holds at that moment.
     */
    private boolean permissionGranted = false;
    /**
     * Because the handler is created with the activity, it is tied to the looper of the thread
     * that builds the activity. It is public so outside code can post the message codes declared
     * in AddDescriptorView.
     */
    public final DescriptorHandler handler = new DescriptorHandler(this);


    @Override
    protected void setUpContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_add_descriptor);
        // Results 0 and 1 both count as granted. The null check covers a callback that arrives
        // before ivVoice is bound. When the callback fires later, it replaces the listener set in
        // setUpView with one built from the new result.
        grant(Manifest.permission.RECORD_AUDIO, i -> {
            permissionGranted = (i == 0 || 1 == i);
            if (ivVoice != null) {
                ivVoice.setOnTouchListener(presenter.createTouchListener(permissionGranted));
            }
        });
    }

    @Override
    protected void setUpView() {
        // Views must be bound and the presenter injected before anything below touches etContent,
        // cpvPlay or presenter.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        // Prefills any earlier text passed in and moves the caret to its end.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("text"))) {
            etContent.setText(getIntent().getStringExtra("text"));
            etContent.setSelection(etContent.length());
        }

        cpvPlay.setScale(1.7f);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String val = s.toString();
                // Trims over-long input. For example, a paste that makes 160 characters shows a
                // toast, keeps the first 150 and moves the caret to the end. setText re-enters
                // this method with 150 characters, which passes the check, so the re-entry stops
                // after one level.
                if (val.length() > 150) {
                    ToastUtils.showText("最多输入150个文字");
                    etContent.setText(val.substring(0, 150));
                    etContent.setSelection(etContent.length());
                }
                tvTextCount.setText(String.format("", etContent.length()));
            }
        });

        ivVoice.setOnTouchListener(presenter.createTouchListener(permissionGranted));
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @Override
    public void startRecord() {
        ivVoice.setVisibility(View.VISIBLE);
        cpvPlay.setVisibility(View.INVISIBLE);
        tvRerecording.setVisibility(View.INVISIBLE);
    }

    @Override
    public void stopRecord() {
        ivVoice.setVisibility(View.INVISIBLE);
        cpvPlay.setVisibility(View.VISIBLE);
        cpvPlay.setBitmap(getResources().getDrawable(R.drawable.iv_play_start), 5);
        cpvPlay.setProgress(0);
        tvRerecording.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelRecord() {
        tvVoiceTime.setText("");
        ivVoice.setVisibility(View.VISIBLE);
        cpvPlay.setVisibility(View.INVISIBLE);
        tvRerecording.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.cpv_play, R.id.tv_rerecording, R.id.tv_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                presenter.submitResult(etContent.getText().toString().trim());
                break;
            case R.id.cpv_play:
                presenter.togglePlayback();
                break;
            case R.id.tv_rerecording:
                presenter.reset();
                break;
            case R.id.tv_change:
                // The panels use INVISIBLE rather than GONE, so each keeps its layout space while
                // hidden. Whether rlText is visible decides which way the toggle goes.
                if (rlText.getVisibility() == View.VISIBLE) {
                    rlText.setVisibility(View.INVISIBLE);
                    rlVoice.setVisibility(View.VISIBLE);
                    tvChange.setText("切换至文字备注");
                } else {
                    rlText.setVisibility(View.VISIBLE);
                    rlVoice.setVisibility(View.INVISIBLE);
                    tvChange.setText("");
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter after the base teardown, pairing the attachView in setUpData.
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Static with a WeakReference, so queued messages don't keep a finished activity alive;
     * messages arriving after the activity is collected are dropped.
     */
    public static class DescriptorHandler extends Handler {

        private WeakReference<AddDescriptorActivity> activityRef;

        public DescriptorHandler(AddDescriptorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null)
                return;
            switch (msg.what) {
                // msg.obj must be an Integer here and a String for REFRESH_TIME; the casts fail on
                // any other type or on null.
                case REFRESH_PROGRESS:
                    activityRef.get().cpvPlay.setProgress((int) msg.obj);
                    break;
                case REFRESH_TIME:
                    activityRef.get().tvVoiceTime.setText(String.format("", (String) msg.obj));
                    break;
                // PLAYING switches to the pause icon; STOP and CANCEL reuse the same state changes
                // as the view callbacks.
                case PLAYING:
                    activityRef.get().cpvPlay.setBitmap(activityRef.get().getResources().getDrawable(R.drawable.iv_play_pause), 0);
                    break;
                case STOP:
                    activityRef.get().stopRecord();
                    break;
                case CANCEL:
                    activityRef.get().cancelRecord();
                    break;
            }
        }
    }

}
