/*
 * Hold-to-record voice screen: pressing ivFore starts a VoiceRecorder and a 99 ms Timer whose
 * ticks drive an elapsed-time label, releasing keeps the take only if it reaches minTime, and
 * reaching maxTime stops it automatically. Timer threads never touch views; they post message
 * codes to RecordHandler, which updates the UI on the main thread. After a take, cpvPlay toggles
 * MediaPlayer playback with progress polled by the same Timer, tvCancel discards the take and
 * tvConfirm returns its path as the activity result. The one timerTask field serves both the
 * recording clock and the playback poll, and every stop path cancels whichever task it holds.
 */
package com.app.pinealgland.ui.songYu.record.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.record.presenter.RecordPresenter;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.CircleProgressView;
import com.hyphenate.util.VoiceRecorder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class RecordActivity extends RBaseActivity implements RecordView {

    /**
     * Message codes for RecordHandler: TIME refreshes the label from tickCount, PROGRESS sets
     * cpvPlay from an Integer in obj, RESET_TIME shows 0", RECORD_FINISH switches to the playback
     * controls.
     */
    public static final int TIME = 1;
    public static final int PROGRESS = 2;
    public static final int RESET_TIME = 3;
    public static final int RECORD_FINISH = 4;

    @Inject
    RecordPresenter presenter;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_fore)
    ImageView ivFore;
    @Bind(R.id.cpv_play)
    CircleProgressView cpvPlay;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;

    /**
     * Lengths in seconds from the extras min_time and max_time; they bound the take and the label.
     */
    private int minTime;
    private int maxTime;
    private String filePath;

    private Timer timer;
    private TimerTask timerTask;
    private VoiceRecorder voiceRecorder;
    private MediaPlayer mediaPlayer;
    private PowerManager.WakeLock wakeLock;
    /**
     * Timer ticks since the press; the label shows tickCount / 10, so 125 ticks read 12.5".
     */
    private int tickCount;
    /**
     * Set by the permission callback; while false a press only shows a toast.
     */
    private boolean hasPermission = false;
    private boolean recording;
    /**
     * True when the timer already stopped the recorder at maxTime, so the later ACTION_UP must not
     * stop it again.
     */
    private boolean autoStopped;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there.
     */
    private Handler handler = new RecordHandler(this);


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_record);
        // Without extras the limits are 10 and 60.
        minTime = getIntent().getIntExtra("min_time", 10);
        maxTime = getIntent().getIntExtra("max_time", 60);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Held only while a take is running: acquired on press, released on finish, cancel or
        // destroy.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // Injection has to come before the next line, since presenter is null until then.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        timer = new Timer();
        voiceRecorder = new VoiceRecorder(new Handler());
        mediaPlayer = new MediaPlayer();
        tvTime.setText("0\"");
    }

    @Override
    protected void setUpData() {
        grant(Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
            @Override
            public void callBack(int resultCode) {
                // Only result codes 0 and 1 enable recording.
                hasPermission = resultCode == 0 || 1 == resultCode;
            }
        });
        // Any touch on the root closes the screen.
        flRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });
        // Consumes every touch on the bottom panel so it is not dispatched any further.
        rlBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        ivFore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN: {
                        // Resets the counter and clears autoStopped before starting, so this press
                        // is handled as a fresh take.
                        if (hasPermission) {
                            try {
                                recording = true;
                                tickCount = 0;
                                // A task left from playback or an earlier take is cancelled before
                                // the new clock starts.
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                                wakeLock.acquire();
                                autoStopped = false;
                                voiceRecorder.startRecording(null,null, RecordActivity.this);
                                startTimer();
                            } catch (Exception e) {
                                AppLog.logException(e);
                                cancelRecording();
                                ToastUtils.showText("录音失败，请重试！");
                            }
                        } else {
                            ToastUtils.showText("录音权限被禁止,请开启录音权限!");
                        }
                    }
                    break;
                    // 移动
                    case MotionEvent.ACTION_MOVE:
                        break;
                    // 抬起
                    case MotionEvent.ACTION_UP: {
                        // Skipped when the press never started a take or when the timer has
                        // already stopped it at maxTime and posted RECORD_FINISH.
                        if (recording && !autoStopped) {
                            try {
                                // The returned length is checked against minTime: with minTime 10,
                                // a length of 9 goes back to idle with a toast, while 10 goes on
                                // to playback.
                                int length = voiceRecorder.stopRecoding();
                                if (length >= minTime) {
                                    // Posted rather than called directly, so the switch runs
                                    // through RecordHandler exactly as the timed stop does.
                                    handler.sendEmptyMessage(RECORD_FINISH);
                                } else {
                                    cancelRecording();
                                    ToastUtils.showText(String.format("不能少于%ds", minTime));
                                }
                            } catch (Exception e) {
                                AppLog.logException(e);
                                recording = false;
                                cancelRecording();
                                ToastUtils.showText("录音失败，请重试！");
                            }
                        }
                    }
                    break;
                    // 取消
                    default:
                        cancelRecording();
                        break;
                }
                // Returning true keeps the move and up events of this gesture coming to this
                // listener.
                return true;
            }
        });
    }

    /**
     * Reached on the main thread through RECORD_FINISH: keeps the file path for playback and
     * confirm, swaps the record button for the playback controls with progress 0, and stops the
     * clock and the wake lock.
     */
    private void onRecordFinished() {
        filePath = voiceRecorder.getVoiceFilePath();
        ivFore.setVisibility(View.INVISIBLE);
        cpvPlay.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        Message message = Message.obtain();
        message.what = PROGRESS;
        message.obj = 0;
        handler.sendMessage(message);
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Back to idle after a failure or a too-short take: label reset through the handler, clock
     * stopped, wake lock released and the partial file discarded.
     */
    private void cancelRecording() {
        handler.sendEmptyMessage(RESET_TIME);
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (voiceRecorder != null) {
            voiceRecorder.discardRecording();
        }
    }

    /**
     * Schedules a task every 99 ms starting at once; each tick posts TIME, and at maxTime * 10
     * ticks (600 with the default 60) the task stops the recorder itself and posts RECORD_FINISH.
     */
    private void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = TIME;
                handler.sendMessage(message);
                // The check comes before the increment, so the stop happens on the tick that reads
                // exactly maxTime * 10; ticks continue until onRecordFinished cancels the task.
                if (tickCount == maxTime * 10) {
                    autoStopped = true;
                    voiceRecorder.stopRecoding();
                    handler.sendEmptyMessage(RECORD_FINISH);
                }
                tickCount++;
            }
        };
        // Runs on the Timer's own thread, which is why ticks post messages instead of touching
        // views.
        timer.schedule(timerTask, 0L, 99L);
    }

    @Override
    protected void onDestroy() {
        // Unbinds views, detaches the presenter, then stops the timer thread, frees the player and
        // releases the wake lock if it is still held.
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.detachView();

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            // Timer.cancel ends the timer thread; no task can be scheduled on this Timer
            // afterwards.
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }

    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; once it is collected,
     * messages are dropped.
     */
    private static class RecordHandler extends Handler {


        private WeakReference<RecordActivity> activityRef;

        public RecordHandler(RecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecordActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case PROGRESS:
                        // obj must be an Integer, which every PROGRESS sender supplies.
                        activity.cpvPlay.setProgress((Integer) msg.obj);
                        break;
                    case TIME:
                        // Ticks become seconds and are capped at maxTime, so extra ticks after the
                        // automatic stop still show maxTime.
                        double time = activity.tickCount / 10.0;
                        if (time > activity.maxTime) {
                            time = activity.maxTime;
                        }
                        activity.tvTime.setText(String.format("%s\"", NumberUtils.roundDoubleToString(time, 1)));
                        break;
                    case RESET_TIME:
                        activity.tvTime.setText("0\"");
                        break;
                    case RECORD_FINISH:
                        activity.onRecordFinished();
                        break;
                }
            }
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.cpv_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Resets the player and empties the path before discarding the file, so cpvPlay
                // ignores taps until a new take finishes.
                mediaPlayer.reset();
                filePath = "";
                voiceRecorder.discardRecording();
                tvConfirm.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                ivFore.setVisibility(View.VISIBLE);
                cpvPlay.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessage(RESET_TIME);
                break;
            case R.id.tv_confirm:
                // Hands the recorded path back under the key filePath with RESULT_OK.
                setResult(Activity.RESULT_OK, new Intent().putExtra("filePath", filePath));
                finish();
                break;
            case R.id.cpv_play:
                // An empty path means no finished take, so a tap does nothing.
                if (!TextUtils.isEmpty(filePath)) {
                    if (mediaPlayer.isPlaying()) {
                        stopPlayback();
                    } else {
                        startPlayback();
                    }
                }
                break;
        }
    }

    /**
     * Stops playback, cancels the progress poll, zeroes the ring and restores the start icon.
     */
    private void stopPlayback() {
        mediaPlayer.stop();
        if (timerTask != null) {
            timerTask.cancel();
        }
        Message message = Message.obtain();
        message.what = PROGRESS;
        message.obj = 0;
        handler.sendMessage(message);
        cpvPlay.setBitmap(getResources().getDrawable(R.drawable.iv_play_start), 5);

    }

    private void startPlayback() {
        try {
            // Reset first so the player is in the idle state that setDataSource requires, whether
            // it was playing, completed or new.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    cpvPlay.setBitmap(getResources().getDrawable(R.drawable.iv_play_start), 5);
                    cpvPlay.setProgress(0);
                    // The player is reset after each completed playback, and the poll is cancelled
                    // so progress stays at 0.
                    mediaPlayer.reset();
                    // 停止定时器
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    cpvPlay.setBitmap(getResources().getDrawable(R.drawable.iv_play_pause), 0);
                    // Replaces timerTask with a playback poll every 99 ms, using the field the
                    // recording clock used.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            // Position over duration as a percent: 1500 ms of 6000 ms gives 25,
                            // and the cast truncates.
                            int progress = (int) ((mediaPlayer.getCurrentPosition() / (double) (mediaPlayer.getDuration())) * 100);
                            message.what = PROGRESS;
                            message.obj = progress;
                            handler.sendMessage(message);
                        }
                    };
                    timer.schedule(timerTask, 0L, 99L);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
