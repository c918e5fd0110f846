/*
 * Records a voice clip while the user holds the microphone image, then lets them replay it and
 * upload it to one of three endpoints chosen by the launch intent. On ACTION_DOWN the
 * VoiceRecorder starts, along with a background thread that advances recordAngle; that value
 * drives the round progress bar and, through TimeHandler, the seconds label. On ACTION_UP a take
 * shorter than minDuration is dropped; otherwise showRecorded switches the screen to save, cancel
 * and play/pause controls. While recording, the recorder posts level frames to AnimationHandler,
 * which animates the eight side images. Saving uploads the recorder's file with the user id (plus
 * num for answers) and finishes with RESULT_OK when the server returns code "0".
 */
package com.app.pinealgland.mine.activity;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.RoundProgressBar;
import com.hyphenate.util.VoiceRecorder;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Its state lives in fields shared between the UI thread and the timer thread: recording and
 * recordAngle are written by touch events on the UI thread and read by the timer loop.
 */
public class RecordingActivity extends BaseActivity {

    @Inject
    AppRepository dataManager;
    private RoundProgressBar progressBar;
    private TextView startButton;
    private TextView timeLabel;
    private ImageView saveImage;
    private ImageView cancelImage;
    private ImageView micImage;
    private String voiceFilePath;
    private ImageView micStopImage;
    private ImageView leftVoice1, leftVoice2, leftVoice3, leftVoice4;
    private ImageView rightVoice1, rightVoice2, rightVoice3, rightVoice4;
    private Drawable[] animFrames, animFramesAlt;
    private VoiceRecorder voiceRecorder;
    //最低录音时间
    private int minDuration;
    /**
     * True from finger-down until ACTION_UP or ACTION_CANCEL. The timer loop exits once it turns
     * false, and the down handler checks it so a second ACTION_DOWN does not call startRecord
     * again.
     */
    private boolean recording;
    /**
     * Degrees of a 360-degree ring. The timer thread adds 0.6 every 100 ms, so 6 degrees are one
     * second and 360 ends a take after about 60 seconds. ACTION_UP compares recordAngle/6 in
     * seconds with minDuration and then resets it to 0.
     */
    private double recordAngle = 0;
    /**
     * Created during field initialisation on the main thread, so messages sent from the timer
     * thread are handled on the main looper, where the label can be updated.
     */
    Handler timeHandler = new TimeHandler(this);
    /**
     * Decides whether a tap on micStopImage pauses playback or calls playRecord.
     */
    private boolean playing=false;
    /**
     * Replaced by a fresh instance inside playRecord, so every play starts from a newly built
     * player.
     */
    private MediaPlayer mediaPlayer=new MediaPlayer();
    //表示当前活动状态
    public static final int ACT_ADD_AUDIO = 1;
    public static final int ACT_ADD_AUTH_AUDIO = 2;
    public static final int ACT_ANSWER_VOICE = 3;
    /**
     * Stays 0 when the intent carries neither extra. In that case minDuration also stays 0 and
     * uploadRecord gets a null URL.
     */
    private int actState;
    /**
     * Intent key whose string value is sent as the num upload parameter, and only in the
     * ACT_ANSWER_VOICE state.
     */
    public static final String EXTRAS_VOICE_NUM = "EXTRAS_VOICE_NUM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        initViews();
        readIntentExtras();
        // dataManager is first used in uploadRecord, which runs only after user taps, so injecting
        // it after view setup still precedes any use.
        this.getActivityComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking; it is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * isFromAuth takes priority over ACT_STATE: true maps to ACT_ADD_AUTH_AUDIO and false to
     * ACT_ADD_AUDIO. The state then sets the shortest accepted take, for example 10 seconds for
     * ACT_ADD_AUDIO and 15 for the other two.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("isFromAuth")) {
            actState = getIntent().getBooleanExtra("isFromAuth", false) ? ACT_ADD_AUTH_AUDIO : ACT_ADD_AUDIO;
        } else if (getIntent().hasExtra("ACT_STATE")) {
            actState = getIntent().getIntExtra("ACT_STATE", ACT_ADD_AUDIO);
        }
        switch (actState) {
            case ACT_ADD_AUDIO:
                minDuration = 10;
                break;
            case ACT_ADD_AUTH_AUDIO:
                minDuration = 15;
                break;
            case ACT_ANSWER_VOICE:
                minDuration = 15;
                break;
            // An unknown ACT_STATE value leaves minDuration at 0, so any take length passes the
            // ACTION_UP check.
            default:
                break;
        }
    }

    /**
     * animHandler is a field initialiser that runs before onCreate, so it already exists when the
     * VoiceRecorder is built at the end of this method.
     */
    private void initViews() {
        this.progressBar = ((RoundProgressBar) findViewById(R.id.roundProgressBar4));
        leftVoice1 = ((ImageView) findViewById(R.id.left_voice_1));
        leftVoice1.setBackgroundResource(R.drawable.my_record_animate_01);
        leftVoice2 = ((ImageView) findViewById(R.id.left_voice_2));
        leftVoice3 = ((ImageView) findViewById(R.id.left_voice_3));
        leftVoice4 = ((ImageView) findViewById(R.id.left_voice_4));

        rightVoice1 = ((ImageView) findViewById(R.id.right_voice_1));
        rightVoice1.setBackgroundResource(R.drawable.my_record_animate_01);
        rightVoice2 = ((ImageView) findViewById(R.id.right_voice_2));
        rightVoice3 = ((ImageView) findViewById(R.id.right_voice_3));
        rightVoice4 = ((ImageView) findViewById(R.id.right_voice_4));

        this.saveImage = ((ImageView) findViewById(R.id.image_save));
        this.cancelImage = ((ImageView) findViewById(R.id.image_quxiao));
        this.timeLabel = ((TextView) findViewById(R.id.record_time_label));
        startButton = ((TextView) findViewById(R.id.start_record_btn));
        this.micImage = ((ImageView) findViewById(R.id.mic_image));
        this.micStopImage = ((ImageView) findViewById(R.id.mic_image_jieshu));
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.voice_are);
        layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() != R.id.voice_close) {
                    finish();
                }
                return false;
            }
        });
        this.micImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Finger down: starts recording once, then spawns a timer thread on every down
                // event.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!recording) {
                        recording = true;
                        try {
                            startRecord();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks every 100 ms until 360 degrees or until recording turns false.
                            // Each tick posts the seconds text and moves the progress bar to the
                            // truncated angle.
                            while (recordAngle < 360 && recording) {
                                recordAngle = recordAngle + 0.6;
                                Message message = new Message();
                                // Converts degrees to seconds, e.g. angle 3.0 becomes 0.5 s,
                                // formatted by NumberUtils.formatToOneDecimal.
                                message.obj = NumberUtils.formatToOneDecimal(recordAngle / 6);
                                timeHandler.sendMessage(message);
                                progressBar.setProgress((int) recordAngle);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached at the 60-second cap or after release. ACTION_UP or
                            // showRecorded may already have stopped the recorder, hence the
                            // isRecording check.
                            if (voiceRecorder.isRecording()) {
                                voiceRecorder.stopRecoding();
                            }
                        }
                    }).start();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) { // 状态改变，手指放开
                    recording = false;
                    // With minDuration 10, a release at angle 54 gives 9 s, which is below the
                    // limit: a toast is shown, the recorder stops and the angle resets. A release
                    // at angle 60 gives exactly 10 s, which is not less, so showRecorded runs.
                    if (recordAngle / 6 < minDuration) {
                        showToast("录音时间少于" + minDuration + "", false);
                        if (voiceRecorder.isRecording()) {
                            voiceRecorder.stopRecoding();
                        }
                        recordAngle = 0;
                    } else {
                        showRecorded();
                        recordAngle = 0;
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    recording = false;
                }
                // Consuming the event keeps the later ACTION_UP and ACTION_CANCEL events coming to
                // this listener.
                return true;
            }
        });
        // Each of the seven drawables appears twice, giving 14 entries. AnimationHandler indexes
        // this array with msg.what, so that value must lie in 0 to 13 or the lookup throws.
        animFrames = new Drawable[]{
                this.getResources().getDrawable(R.drawable.my_record_animate_00), this.getResources().getDrawable(R.drawable.my_record_animate_00),
                this.getResources().getDrawable(R.drawable.my_record_animate_01), this.getResources().getDrawable(R.drawable.my_record_animate_01),
                this.getResources().getDrawable(R.drawable.my_record_animate_02), this.getResources().getDrawable(R.drawable.my_record_animate_02),
                this.getResources().getDrawable(R.drawable.my_record_animate_03), this.getResources().getDrawable(R.drawable.my_record_animate_03),
                this.getResources().getDrawable(R.drawable.my_record_animate_04), this.getResources().getDrawable(R.drawable.my_record_animate_04),
                this.getResources().getDrawable(R.drawable.my_record_animate_05), this.getResources().getDrawable(R.drawable.my_record_animate_05),
                this.getResources().getDrawable(R.drawable.my_record_animate_06), this.getResources().getDrawable(R.drawable.my_record_animate_06),
        };
        // Same frame order as animFrames but loaded by separate getDrawable calls, used for the
        // outer images on each side.
        animFramesAlt = new Drawable[]{
                this.getResources().getDrawable(R.drawable.my_record_animate_00), this.getResources().getDrawable(R.drawable.my_record_animate_00),
                this.getResources().getDrawable(R.drawable.my_record_animate_01), this.getResources().getDrawable(R.drawable.my_record_animate_01),
                this.getResources().getDrawable(R.drawable.my_record_animate_02), this.getResources().getDrawable(R.drawable.my_record_animate_02),
                this.getResources().getDrawable(R.drawable.my_record_animate_03), this.getResources().getDrawable(R.drawable.my_record_animate_03),
                this.getResources().getDrawable(R.drawable.my_record_animate_04), this.getResources().getDrawable(R.drawable.my_record_animate_04),
                this.getResources().getDrawable(R.drawable.my_record_animate_05), this.getResources().getDrawable(R.drawable.my_record_animate_05),
                this.getResources().getDrawable(R.drawable.my_record_animate_06), this.getResources().getDrawable(R.drawable.my_record_animate_06),
        };
        // The recorder posts its animation frame messages to animHandler.
        voiceRecorder = new VoiceRecorder(animHandler);
    }

    //开始录音并记下录音文件路径
    private void startRecord() throws IllegalStateException, IOException {
        // The path is read right after starting, so voiceFilePath names this take's file for
        // playback.
        voiceRecorder.startRecording(null, null, getApplicationContext());
        voiceFilePath = voiceRecorder.getVoiceFilePath();
    }

    /**
     * Stops the recorder if the timer thread has not already done so, hides the level animation
     * and the mic, and shows save, cancel and the play/pause button with their listeners.
     */
    private void showRecorded() {
        if (voiceRecorder.isRecording()) {
            voiceRecorder.stopRecoding();
        }
        startButton.setText("");
        leftVoice1.setVisibility(View.GONE);
        leftVoice2.setVisibility(View.GONE);
        leftVoice3.setVisibility(View.GONE);
        leftVoice4.setVisibility(View.GONE);
        rightVoice1.setVisibility(View.GONE);
        rightVoice2.setVisibility(View.GONE);
        rightVoice3.setVisibility(View.GONE);
        rightVoice4.setVisibility(View.GONE);
        saveImage.setVisibility(View.VISIBLE);
        cancelImage.setVisibility(View.VISIBLE);
        micImage.setVisibility(View.GONE);
        micStopImage.setVisibility(View.VISIBLE);
        micStopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing){
                    mediaPlayer.pause();
                    micStopImage.setImageResource(R.drawable.image_jieshu);
                    playing=false;
                }else {
                    playRecord();
                }
            }
        });
        this.saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so repeated taps cannot start a second upload; it is re-enabled on a
                // network error or a non-"0" code.
                saveImage.setClickable(false);
                uploadRecord();
                mediaPlayer.stop();
            }
        });
        this.cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling reports RESULT_CANCELED to the caller without uploading anything.
                RecordingActivity.this.setResult(RESULT_CANCELED);
                RecordingActivity.this.finish();
                mediaPlayer.stop();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, including back, halts playback before the default key handling.
        mediaPlayer.stop();
        return super.onKeyDown(keyCode, event);
    }

    //播放录音
    private void playRecord() {
        playing=true;
        micStopImage.setImageResource(R.drawable.image_zantin);
        if(mediaPlayer.isPlaying()||mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
            mediaPlayer=new MediaPlayer();
        }
        try {
            // With no recorded path nothing is prepared, so onPrepared never fires and playback
            // does not start.
            if (!TextUtils.isEmpty(voiceFilePath)) {
                mediaPlayer.setDataSource(voiceFilePath);
                mediaPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                micStopImage.setImageResource(R.drawable.image_jieshu);
                playing=false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    /**
     * Shows a non-cancellable loading dialog, builds the form fields, and uploads the recorder's
     * file under the form name "audio" to the URL chosen by actState.
     */
    private void uploadRecord() {
        Map<String, String> params = new HashMap<>();
        showLoadingDialogNoCancel("");
        params.put("uid", UserSession.getInstance().getUid());
        if (actState == ACT_ANSWER_VOICE) {
            params.put("num", getIntent().getStringExtra(EXTRAS_VOICE_NUM));
        }
        // Stays null when actState matches none of the three states.
        String uploadVoiceUrl = null;
        switch (actState) {
            case ACT_ADD_AUDIO:
                uploadVoiceUrl = HttpUrl.ADD_AUDIO;
                break;
            case ACT_ADD_AUTH_AUDIO:
                uploadVoiceUrl = HttpUrl.ADD_AUTH_AUDIO;
                break;
            case ACT_ANSWER_VOICE:
                uploadVoiceUrl = HttpUrl.ANSWER_VOICE_ACTION;
                break;
            default:
                break;
        }
        addSubscription(dataManager.uploadFormFile(uploadVoiceUrl, params, "audio", voiceRecorder.getVoiceFilePath())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoadingDialog();
                        saveImage.setClickable(true);
                    }

                    @Override
                    public void onNext(Object result) {
                        handleResponse((JSONObject) result);
                    }

                    // On code "0" it may store a value from data in AppApplication.recordId
                    // (except for answers), toasts, returns RESULT_OK and finishes. Any other code
                    // re-enables save and shows the server's msg. A JSONException is only logged,
                    // after the dialog has already been dismissed.
                    public void handleResponse(JSONObject response) {
                        try {
                            cancelLoadingDialog();
                            if ("0".equals(response.getString("code"))) {
                                JSONObject data = response.getJSONObject("data");
                                if (actState != ACT_ANSWER_VOICE) {
                                    if (data.has(""))
                                        AppApplication.recordId = data.getString("");
                                }
                                showToast("", false);
                                setResult(RESULT_OK);
                                finish();
                                return;
                            }
                            saveImage.setClickable(true);
                            String message = response.getString("msg");
                            showToast(message, false);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 用弱引用设置时间显示
     */
    private static class TimeHandler extends Handler {
        private WeakReference<RecordingActivity> activityRef;

        public TimeHandler(RecordingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * msg.obj carries the seconds text built on the timer thread. The null check skips updates
         * once the activity has been garbage-collected.
         */
        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                String currentTime = String.valueOf(msg.obj);
                activityRef.get().timeLabel.setText(currentTime + "");
            }
        }
    }

    /**
     * Passed to the VoiceRecorder in initViews, so it must exist before that call.
     */
    private Handler animHandler = new AnimationHandler(this);

    /**
     * 用弱引用设置动画
     */
    private static class AnimationHandler extends Handler {
        private WeakReference<RecordingActivity> activityRef;

        public AnimationHandler(RecordingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * msg.what picks a frame. Images 1 and 4 on each side take animFramesAlt and images 2 and
         * 3 take animFrames, so both sides show the same frame at the same time.
         */
        @Override
        public void handleMessage(Message msg) {
            RecordingActivity activity = activityRef.get();
            activity.leftVoice1.setImageDrawable(activity.animFramesAlt[msg.what]);
            activity.leftVoice2.setImageDrawable(activity.animFrames[msg.what]);
            activity.leftVoice3.setImageDrawable(activity.animFrames[msg.what]);
            activity.leftVoice4.setImageDrawable(activity.animFramesAlt[msg.what]);

            activity.rightVoice1.setImageDrawable(activity.animFramesAlt[msg.what]);
            activity.rightVoice2.setImageDrawable(activity.animFrames[msg.what]);
            activity.rightVoice3.setImageDrawable(activity.animFrames[msg.what]);
            activity.rightVoice4.setImageDrawable(activity.animFramesAlt[msg.what]);
        }
    }

}
