/*
 * Drives a screen where the user records a short voice note by holding a button, plays it back,
 * and returns it with optional text to the calling activity. The touch listener starts the
 * recorder and a tick task on the shared Timer that posts elapsed time to the activity's handler.
 * On release, stopRecording either keeps the recorder's file or discards it through reset.
 * Playback uses one MediaPlayer whose progress ticks run on the same Timer. onDetachView releases
 * the recorder, the player and the timer thread.
 */
package com.app.pinealgland.ui.songYu.remark.factory;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.remark.view.AddDescriptorActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddDescriptorView;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.hyphenate.util.VoiceRecorder;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class AddDescriptorPresenter extends BasePresenter {

    /**
     * Cast from the injected Activity. Timer tasks run on the Timer's background thread and post
     * their updates as messages to this activity's handler.
     */
    private AddDescriptorActivity activity;
    private MediaPlayer mediaPlayer;        //播放器
    private VoiceRecorder voiceRecorder;    //录音器
    private String audioPath = "";          //保存录音文件的路径
    private String durationText = "";       //录音时长字符串
    /**
     * Recording length, either as returned by stopRecoding or as parsed from the "time" extra;
     * playback progress is computed as a share of it.
     */
    private float duration;                 //保存录音时长
    /**
     * One Timer thread runs both recordTimer and playTimer. Once it is cancelled in onDetachView
     * it cannot schedule new tasks.
     */
    private Timer timer;                    //计时器
    private TimerTask recordTimer;          //录音计时器
    private TimerTask playTimer;            //播放监听计时器
    /**
     * Set when the 600-tick limit stops recording, so the later ACTION_UP does not call
     * stopRecording a second time.
     */
    private boolean autoStopped;            //自动停止

    private AddDescriptorView view;

    @Override
    public void onAttachView(MvpView view) {
        initView((AddDescriptorView) view);
    }

    /**
     * Creates the player, the recorder and the timer up front; togglePlayback recreates the player
     * only if it has been nulled.
     */
    @Inject
    public AddDescriptorPresenter(Activity activity) {
        this.activity = (AddDescriptorActivity) activity;
        mediaPlayer = new MediaPlayer();
        voiceRecorder = new VoiceRecorder(new Handler());
        timer = new Timer();
    }

    /**
     * When the launching intent carries an earlier recording in "path", restores it. "time" is
     * parsed first, so a non-numeric value throws before audioPath is set and the screen stays
     * empty. Otherwise message 15 is sent and message 12 carries the duration text.
     */
    public void initView(AddDescriptorView view) {
        this.view = view;
        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("path"))) {
            // 录音的文件存在，显示可设置录音状态
            try {
                durationText = activity.getIntent().getStringExtra("time");
                duration = Float.parseFloat(durationText);
                activity.handler.sendEmptyMessage(15);
                audioPath = activity.getIntent().getStringExtra("path");
                Message msg = Message.obtain();
                msg.what = 12;
                msg.obj = durationText;
                activity.handler.sendMessage(msg);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * Stops and frees the recorder and player, cancels both tasks, then cancels the Timer thread
     * itself, nulling each field as it goes.
     */
    @Override
    public void onDetachView() {
        if (voiceRecorder != null) {
            voiceRecorder.discardRecording();
            voiceRecorder = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 提交设置结果，包括录音path，录音时长，文字描述
    public void submitResult(String text) {
        // Either a recording or text is enough. The result intent always carries the path, time
        // and text extras, with audioPath empty when no recording is kept.
        if (TextUtils.isEmpty(audioPath) && TextUtils.isEmpty(text)) {
            ToastUtils.showText("文字或语音必须至少选择一项");
        } else {
            Intent intent = new Intent();
            intent.putExtra("path", audioPath);
            intent.putExtra("time", durationText);
            intent.putExtra("text", text);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    // 创建录音按钮监听
    public View.OnTouchListener createTouchListener(boolean hasAudioPermission) {
        // Returning true consumes every event, which keeps ACTION_UP and ACTION_CANCEL coming to
        // this listener after ACTION_DOWN. hasAudioPermission is fixed when the listener is
        // created.
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (hasAudioPermission) {
                            autoStopped = false;
                            view.startRecord();
                            voiceRecorder.startRecording(null, null, activity);
                            // Counts 99 ms ticks in i and posts i/10 as seconds with one decimal
                            // in message 12; for example, after 25 ticks durationText is "2.5". At
                            // 600 ticks, about 59.4 s of wall time, the task stops recording
                            // itself.
                            recordTimer = new TimerTask() {
                                double i = 0;

                                @Override
                                public void run() {
                                    if (i == 600) {// 录音达到约1分钟时，强制停止
                                        autoStopped = true;
                                        stopRecording();
                                    } else {
                                        i++;
                                        Message msg = Message.obtain();
                                        msg.what = 12;
                                        durationText = String.valueOf(NumberUtils.roundDoubleToString(i / 10, 1));
                                        msg.obj = durationText;
                                        activity.handler.sendMessage(msg);
                                    }
                                }
                            };
                            // Runs at once, then every 99 ms on the shared Timer thread.
                            timer.schedule(recordTimer, 0, 99);
                        } else {
                            ToastUtils.showText("录音权限被禁止,请开启录音权限!");
                        }
                        break;
                    // Skipped after an auto-stop, because stopRecording has already run for this
                    // press.
                    case MotionEvent.ACTION_UP:
                        if (hasAudioPermission && !autoStopped) {
                            stopRecording();
                        }
                        break;
                    // A cancelled gesture keeps nothing: the tick task is stopped and reset
                    // discards the recording.
                    case MotionEvent.ACTION_CANCEL:
                        if (recordTimer != null) {
                            recordTimer.cancel();
                            recordTimer = null;
                        }
                        reset();
                        break;
                }
                return true;
            }
        };
    }

    // 重置录音状态，丢弃当前录音
    public void reset() {
        if (mediaPlayer.isPlaying()) {
            stopPlayback();
        }
        activity.handler.sendEmptyMessage(16);
        voiceRecorder.discardRecording();
        audioPath = "";
        duration = 0;
    }

    /**
     * Ends a press: stops the tick task, then asks the recorder for the duration. A value under 3
     * is rejected with a toast and reset; otherwise the recorder's file path becomes audioPath and
     * message 15 is sent. Called on release from the touch listener and on auto-stop from the
     * Timer thread.
     */
    private void stopRecording() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        duration = voiceRecorder.stopRecoding();
        if (duration < 3) {
            ToastUtils.showText("录音时间少于3秒");
            reset();
        } else {
            audioPath = voiceRecorder.getVoiceFilePath();
            activity.handler.sendEmptyMessage(15);
        }
    }

    /**
     * Stops playback if it is running. Otherwise reset puts the existing player back in the Idle
     * state, which setDataSource requires, before starting again.
     */
    public void togglePlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                stopPlayback();
            } else {
                mediaPlayer.reset();
                startPlayback();
            }
        } else {
            mediaPlayer = new MediaPlayer();
            startPlayback();
        }
    }

    /**
     * Cancels the progress task before stopping the player, so no further message 11 follows the
     * stop.
     */
    private void stopPlayback() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        mediaPlayer.stop();
        activity.handler.sendEmptyMessage(15);
    }

    /**
     * Loads audioPath and prepares asynchronously; playback and the progress task start only in
     * onPrepared. Any setup exception is printed and nothing plays.
     */
    private void startPlayback() {
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    activity.handler.sendEmptyMessage(14);
                    // Adds 0.1 per 99 ms tick and posts the percentage of duration in message 11;
                    // with duration 10, progress 5.0 gives round(500 / 10) = 50.
                    playTimer = new TimerTask() {
                        float progress = 0;

                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.what = 11;
                            msg.obj = Math.round(progress * 100 / duration);
                            activity.handler.sendMessage(msg);
                            progress += 0.1;
                        }
                    };
                    timer.schedule(playTimer, 0, 99);
                    mediaPlayer.start();
                }
            });
            // On natural end the progress task is cancelled and message 15 is sent, as
            // stopPlayback does, but the player itself is not stopped.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (playTimer != null) {
                        playTimer.cancel();
                        playTimer = null;
                    }
                    activity.handler.sendEmptyMessage(15);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
