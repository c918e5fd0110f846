/*
 * Plays an audio item with a comment list and an input bar below it, and turns playback-state
 * events into changes on the player widgets. Callers build the launch Intent with getStartIntent
 * or getResumeIntent, and both carry the audio ID. setUpData injects the presenter and bus,
 * attaches itself as the presenter's view, and wires the bound recycler and send button, so it
 * relies on setUpView having bound the views first. The presenter owns the adapter, timers and
 * rotate animation. On each PlaybackState event the activity looks up the seek bar, play button,
 * time text and thumbnails inside the list's first row.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.ChatDataModels.ConversationHolder;
import com.app.pinealgland.data.ChatDataModels.PlaybackState;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.discover.speech.presenter.MediaPlayerActivityPresenter;
import com.app.pinealgland.utils.ToastUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Description 语音播放界面
 */

public class MediaPlayerActivity extends RBaseActivity implements LiveRoomMsgView {

    /**
     * Extra key under which both intent factories store the audio ID.
     */
    public static final String PARAM_AUDIO_ID = "com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity.PARAM_AUDIO_ID";
    /**
     * Set as the intent action only by getResumeIntent, so a resume launch can be told apart from
     * a plain start, which has no action.
     */
    public static final String PARAM_ACTION_RESUME = "com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity.PARAM_ACTION_RESUME";
    /**
     * Request code checked in onActivityResult: a RESULT_OK result with this code makes the
     * presenter reload the audio info.
     */
    public static final int PLAY_TOUR = 154;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Bind(R.id.ed_comment)
    EditText edComment;
    @Bind(R.id.releaseBtn)
    Button releaseBtn;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    @Bind(R.id.activity_media_player)
    LinearLayout activityMediaPlayer;

    @Inject
    MediaPlayerActivityPresenter presenter;
    @Inject
    Bus eventBus;

    /**
     * Kept as a field so onMediaStatusChange can fetch the first row's view by its adapter
     * position.
     */
    private CustomLineaLayoutManager layoutManager;
    /**
     * Holds the send-button click subscription so that onDestroy can release it with a single
     * unsubscribe.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static Intent getStartIntent(Context context, String ID) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra(PARAM_AUDIO_ID, ID);
        return intent;
    }

    /**
     * Same as getStartIntent, except that it also sets PARAM_ACTION_RESUME as the action.
     */
    public static Intent getResumeIntent(Context context, String ID) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.setAction(PARAM_ACTION_RESUME);
        intent.putExtra(PARAM_AUDIO_ID, ID);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_media_player);
        // Resets the shared media status to its first state (prepare) whenever this screen builds
        // its view; skipped when no status exists yet.
        if (AppApplication.mediaStatus != null) {
            AppApplication.mediaStatus.setStatus(AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_PREPARE);
        }
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Must come before attachView and getAdapter, because presenter and eventBus stay null
        // until injection.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        layoutManager = new CustomLineaLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((SimpleItemAnimator) pullRecycler.getmRecycleView().getItemAnimator()).setSupportsChangeAnimations(false);

        pullRecycler.setLayoutManager(layoutManager);
        pullRecycler.setAdapter(presenter.getAdapter());
        // The presenter is registered for refresh callbacks, but the next two calls turn
        // pull-to-refresh and its animation off.
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.enablePullToRefresh(false);
        pullRecycler.setRefreshAnimation(false);

        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // sends one comment. For example, clicks at 0, 200 and 600 ms pass at 0 and 600.
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(releaseBtn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object aVoid) {
                // Input that is only whitespace counts as empty. The length check below runs on
                // the untrimmed text, so 199 characters pass and 200 or more are rejected, spaces
                // included. The text is sent untrimmed.
                if (TextUtils.isEmpty(edComment.getText().toString().trim())) {
                    ToastUtils.showText("请输入有效内容!");
                } else if (edComment.getText().length() >= 200) {
                    ToastUtils.showText("不得超过200个字符");
                } else {
                    presenter.sendComment(edComment.getText().toString());
                }
            }
        }));
        // Registered last, so bus events arrive only after the layout manager and adapter exist,
        // which onMediaStatusChange depends on.
        eventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the three links made in setUpData: the presenter view, the click subscription and
        // the bus registration.
        presenter.detachView();
        subscriptions.unsubscribe();
        eventBus.unregister(this);
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public EditText getSendEt() {
        return edComment;
    }

    @Override
    public void showInput(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden comment bar takes up no space in the layout.
        if (visible) {
            layoutComment.setVisibility(View.VISIBLE);
        } else {
            layoutComment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the PLAY_TOUR request with RESULT_OK triggers a reload; every other result is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PLAY_TOUR) {
                presenter.loadAudioInfo();
            }
        }
    }

    @Subscribe
    public void onMediaStatusChange(PlaybackState state) {
        SeekBar seekBar = null;
        TextView textViewTime = null;
        ImageView imgView = null, imgBellView = null, userHead = null;

        if (layoutManager.findViewByPosition(0) != null) {
            View itemView = layoutManager.findViewByPosition(0);
            imgView = (ImageView) itemView.findViewById(R.id.listener_thumb_rotate);
            imgBellView = (ImageView) itemView.findViewById(R.id.play_btn);
            seekBar = (SeekBar) itemView.findViewById(R.id.sb);
            textViewTime = (TextView) itemView.findViewById(R.id.et_time);
            userHead = (ImageView) itemView.findViewById(R.id.user_thumb_rotate);
        }

        switch (state.getStatus()) {
            case MEDIA_PLAYER_STATUS_PREPARE: //准备状态
                if (seekBar != null)
                    seekBar.setEnabled(true);
                if (imgBellView != null) {
                    imgBellView.setEnabled(true);
                    imgBellView.setImageResource(R.drawable.record_pause);
                }
                if (presenter != null) {
                    // A position of -1 means no saved position, so startCountdown is used; any
                    // other value starts the progress timer at that position.
                    if (-1 != state.getPosition()) {
                        presenter.startProgressTimer(state.getPosition(), textViewTime, seekBar);
                    } else {
                        presenter.startCountdown(textViewTime, seekBar);
                    }
                    // The rotating flag is set before the animation starts, and both thumbnails
                    // run the animation that the presenter supplies.
                    presenter.setRotating(true);
                    if (imgView != null) {
                        imgView.startAnimation(presenter.getRotateAnimation());
                    }
                    if (userHead != null) {
                        userHead.startAnimation(presenter.getRotateAnimation());
                    }
                }

                break;

            case MEDIA_PLAYER_STATUS_PAUSE: //暂停
                if (seekBar != null)
                    seekBar.setEnabled(false);
                if (imgBellView != null)
                    imgBellView.setImageResource(R.drawable.record_play);
                if (presenter != null) {
                    presenter.setRotating(false);
                    if (imgView != null) imgView.clearAnimation();
                    if (userHead != null) userHead.clearAnimation();

                    presenter.cancelCountdown();
                }
                // The progress views move to the paused position only when it is zero or more, so
                // -1 leaves the last shown progress in place.
                if (state.getPosition() >= 0) {
                    presenter.updateProgressView(state.getPosition(), textViewTime, seekBar);
                }
                break;

            // Same as pause, but with no progress update.
            case MEDIA_PLAYER_STATUS_COMPLETE: //完成
                if (seekBar != null) {
                    seekBar.setEnabled(false);
                }
                if (imgBellView != null) {
                    imgBellView.setImageResource(R.drawable.record_play);
                }
                if (presenter != null) {
                    presenter.setRotating(false);
                    if (imgView != null) imgView.clearAnimation();
                    if (userHead != null) userHead.clearAnimation();

                    presenter.cancelCountdown();
                }
                break;

            // Besides the pause-style reset, error also disables the play button, but only when
            // the seek bar was found in the row.
            case MEDIA_PLAYER_STATUS_ERROR: //错误
                if (seekBar != null) {
                    imgBellView.setEnabled(false);
                    seekBar.setEnabled(false);
                }
                if (imgBellView != null) {
                    imgBellView.setImageResource(R.drawable.record_play);
                }
                if (presenter != null) {
                    presenter.setRotating(false);
                    if (imgView != null) imgView.clearAnimation();
                    if (userHead != null) userHead.clearAnimation();

                    presenter.cancelCountdown();
                }
                break;
            // Terminal status closes the screen without touching any widget.
            case MEDIA_PLAYER_STATUS_TERMINAL:
                finish();
                break;
        }
    }

    @Subscribe
    public void resCommonMsg(ConversationHolder holder) {

        switch (holder.getKey()) {
            case "network_calling":
                finish();
                sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));

                break;
        }
    }

    //是否需要弹出键盘
    @Override
    public void showKeyBorad(boolean data) {
        // Both keyboard helpers act on the comment field, so the keyboard always targets the input
        // bar.
        if (data) {
            showSoftKeyboard(edComment, this);
        } else {
            closeSoftKeyboard(edComment, this);
        }
    }
}
