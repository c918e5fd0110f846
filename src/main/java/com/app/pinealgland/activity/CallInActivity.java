/*
 * Runs one voice-call screen for a service order, for both sides: with the isPlayer extra set this
 * side dials, otherwise it rings until the user accepts. Setup reads the intent, registers a
 * broadcast receiver and shows the peer; the dialing side first loads the order and, after the
 * microphone permission, dials. Signaling callbacks from CallView feed onCallStateChanged; once
 * answered, a Timer ticks every 990 ms and a thread posts five-minute keep-alives to CallHandler,
 * which updates the time label, plays limit tones and can force a hang-up. A normal end goes
 * through setCallRelease, which reports the time once and finishes.
 */
package com.app.pinealgland.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.presender.AgoraCallManager;
import com.app.pinealgland.activity.presender.CallInPresnder;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.ChatDataModels.SessionInfo;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.call.CallMediaController;
import com.app.pinealgland.fragment.call.CallOrderController;
import com.app.pinealgland.fragment.view.CallView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.VoicePlayListener;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CallInActivity extends BaseActivity implements View.OnClickListener, CallView {
    /**
     * 两种任务类型：2周期性任务；3结束任务
     */
    private static final String TYPE_PERIODIC_UPDATE = "2", TYPE_RELEASE_UPDATE = "3";
    /**
     * Static, so the value outlives this instance and CallHandler reads it without an instance. It
     * starts as the intent's voipAccount and is replaced by the ID returned from dial and by the
     * alerting and proceeding callbacks. Broadcasts are matched against it.
     */
    public static String mCurrentCallId;
    private Timer timer;
    private TimerTask timerTask;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private String mobile;
    private String servicePhone;
    private String toUid;
    private String userName;
    private boolean isPlayer;
    private boolean isSpeakerOn;
    private boolean isReleased;
    private long beginTime;
    /**
     * Seconds already spent on the order before this call. The timer adds it to the elapsed
     * seconds, and setCallRelease reports it when the call never connected.
     */
    private int timeUsed;
    /**
     * Service length in milliseconds, the order's or intent's minutes times 60,000, e.g. "30"
     * gives 1,800,000. A value that does not parse leaves the field unchanged, so on a fresh
     * screen it stays 0, which turns off the remaining-time display and the receiving side's
     * reminder.
     */
    private int serviceDurationMs;

    private String orderId;
    private OrderEntity order;

    private ImageView ivChangePlay, thumb;
    private TextView statusLabel, callTimeLabel, nameLabel, networkState;
    private ImageView btnAccept, btnHandup;
    private LinearLayout llChangePlay;
    private RelativeLayout rootLayout;

    /**
     * Counts failed attempts, starting from the intent's errorNum. scheduleCallRetry raises it,
     * and from 5 on the dialing side calls the mobile number instead and retries stop.
     */
    private int errorNum;//异常次数
    /**
     * Total seconds of the order so far: seconds since beginTime plus timeUsed, rewritten on each
     * timer tick.
     */
    private int timeCurrent;//计时器时间
    private boolean isCalling;
    /**
     * Raised before the accept and hang-up watchdogs are posted and cleared by callAnswerd and
     * callRelased. A watchdog that fires while it is still set leaves the channel and closes the
     * screen.
     */
    private boolean isWaitingAnswer;//连接中

    private CallMediaController callSignaling;

    private ChatUserEntity chatUser;

    private String buyUid;

    private CallOrderController presenter;

    /**
     * Makes the limit tone in CallHandler play only once per screen.
     */
    private boolean isWarningShown; //是否已播放时间超时提示音
    /**
     * Added in the second time value sent to the server: timeCurrent minus timeUsed plus
     * agoraTime, e.g. 300 - 120 + 60 sends "240".
     */
    private int agoraTime;
    private String agoraKey;
    /**
     * Any non-empty intent value makes the receiving side show the hang-up button once connected;
     * when it is empty the button is hidden.
     */
    private String isHiddenCloseBtn;
    private String sessionId;
    /**
     * Stops a repeated answer callback from restarting the timer, which would reset beginTime.
     * onNewIntent clears it for the next call.
     */
    private boolean isTimerStarted;
    /**
     * Handles three of the registered actions: a headset plug turns the speaker off, a close
     * request for the current call ends it according to the call state, and IS_RECEIVED for the
     * current call cancels the presenter's thread. The video actions in the filter also arrive
     * here and match no branch.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                callSignaling.setSpeakerOn(false);
            } else if (intent.getAction().equals("closeAgoraCallInView")) {
                // Broadcasts whose type extra is missing or names another call are ignored.
                if (TextUtils.isEmpty(intent.getStringExtra("type")) || !intent.getStringExtra("type").equals(mCurrentCallId)) {
                    return;
                }
                // Dialing side still ringing: show the busy text and stop the ringback; only the
                // buyer hears the busy tone. The release waits 16 seconds, so the message and tone
                // stay up before the screen closes.
                if (!isCalling && isPlayer) {
                    statusLabel.setText("对方忙碌中，请稍后重试！");
                    presenter.stopTipMap3();
                    presenter.cancelThread();
                    if (!TextUtils.isEmpty(UserSession.getInstance().getUid()) && UserSession.getInstance().getUid().equals(buyUid)) {
                        presenter.playTipMap3("call_busy.mp3", false);
                    }
                    ThreadUtils.postToMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCallRelease();
                        }
                    }, 16000);
                } else if (isCalling) {
                    // Connected: both sides leave the channel, but only the receiving side
                    // releases here; the dialing side does not call setCallRelease in this branch.
                    callSignaling.leaveChannel(mCurrentCallId);
                    if (!isPlayer) {
                        setCallRelease();
                    }
                } else if (!isPlayer) {
                    // Receiving side still ringing: release right away.
                    setCallRelease();
                }
            } else if ("IS_RECEIVED".equals(intent.getAction())) {
                if (TextUtils.isEmpty(intent.getStringExtra("type")) || !intent.getStringExtra("type").equals(mCurrentCallId)) {
                    return;
                }
                presenter.cancelThread();
            }
        }
    };
    Runnable keepAliveRunnable;
    /**
     * Runs what 1 (periodic server update) and what 2 (timer tick), posted from the keep-alive
     * thread and the Timer, on the main thread where the activity is built.
     */
    Handler handler = new CallHandler(this);

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_in);
        // Any voice message still playing is stopped before the call screen starts its own tones.
        if (VoicePlayListener.instance != null) {
            VoicePlayListener.instance.stopVoice();
        }

        sessionId = getIntent().getStringExtra("sid");
        chatUser = getIntent().getParcelableExtra("user");
        // The presenter must exist before initCallState, because setupCallUi and showCallerInfo
        // call it.
        this.presenter = new CallInPresnder(this, chatUser, sessionId);
        initCallState(savedInstanceState, getIntent());
    }

    public boolean isCalling() {
        return this.isCalling;
    }

    /**
     * Order matters. Views come first, then signaling and the receiver, because setupCallUi calls
     * prepare on the signaling object on the receiving side. setupCallUi also reads the intent
     * extras that showCallerInfo then uses. The wake lock taken at the end is released in
     * releaseResources.
     */
    private void initCallState(Bundle savedInstanceState, Intent intent) {
        // 初始化界面
        initViews();
        //设置是否calling
        AppApplication.isCalling = true;
        initSignalingAndReceiver(intent);

        // 读intent,设置updateUi
        setupCallUi(intent);

        showCallerInfo();
        // 恢复保存的通话数据
        if (savedInstanceState != null && !TextUtils.isEmpty(this.mCurrentCallId) &&
                mCurrentCallId.equals(savedInstanceState.getString("mCurrentCallId"))) {
            // Reached only when the saved call ID equals the one just read from the intent, so
            // saved state from another call is ignored. Counters and flags are then restored under
            // the keys written in onSaveInstanceState.
            this.mCurrentCallId = savedInstanceState.getString("mCurrentCallId");
            this.isPlayer = savedInstanceState.getBoolean("isPlayed");
            this.beginTime = savedInstanceState.getLong("beginTime");
            this.timeUsed = savedInstanceState.getInt("timeUsed");
            this.timeCurrent = savedInstanceState.getInt("timeCurrent");
            this.isCalling = savedInstanceState.getBoolean("isCalling");
        }
        this.powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
        // A proximity wake lock turns the screen off while the proximity sensor is covered during
        // the call.
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "TAG");
        this.wakeLock.acquire();
    }

    private void initSignalingAndReceiver(Intent intent) {
        //初始化控制信令
        callSignaling = new AgoraCallManager(this);
        // The call key from the intent is handed to the signaling object before anything can dial
        // or answer.
        callSignaling.setCallKey(intent.getStringExtra("agoraKey"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("video_call_open");
        filter.addAction("video_call_pause");
        filter.addAction("video_gift_remind");
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("closeAgoraCallInView");
        filter.addAction("IS_RECEIVED");
        // Unregistered in releaseResources. onNewIntent releases before initCallState registers
        // again, so only one registration is active.
        registerReceiver(callReceiver, filter);
    }

    private void initViews() {
        this.llChangePlay = (LinearLayout) findViewById(R.id.llChangePlay);
        this.ivChangePlay = (ImageView) findViewById(R.id.ivChangePlay);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        this.statusLabel = (TextView) findViewById(R.id.statusLabel);
        this.btnAccept = (ImageView) findViewById(R.id.btnAccept);
        this.callTimeLabel = (TextView) findViewById(R.id.callTimeLabel);
        this.thumb = ((ImageView) findViewById(R.id.thumb));
        this.nameLabel = ((TextView) findViewById(R.id.nameLabel));
        this.btnHandup = ((ImageView) findViewById(R.id.btnHandup));
        this.networkState = ((TextView) findViewById(R.id.tv_network_state));

        this.btnAccept.setOnClickListener(this);
        this.btnHandup.setOnClickListener(this);
        this.ivChangePlay.setOnClickListener(this);

        // The hang-up button ignores taps for the first 2 seconds after the views are bound.
        btnHandup.setEnabled(false);
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                btnHandup.setEnabled(true);
            }
        }, 2000);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.ivChangePlay:
                // The icon, the flag and the signaling speaker setting are switched together so
                // they stay in step.
                if (!isSpeakerOn) {
                    ivChangePlay.setImageResource(R.drawable.image_change_laba);
                    isSpeakerOn = true;
                    callSignaling.setSpeakerOn(true);
                } else {
                    ivChangePlay.setImageResource(R.drawable.image_change_tingtong);
                    isSpeakerOn = false;
                    callSignaling.setSpeakerOn(false);
                }
                break;
            case R.id.btnHandup:
                // Once connected, hanging up needs confirmation; before that it happens at once.
                if (isCalling) {
                    confirmHangUp();
                } else {
                    hangUp();
                }
                break;
            case R.id.btnAccept:
                checkRecordPermission();
                // Below API 23 the permission callback does not continue the flow, so accept
                // proceeds directly. From 23 on, checkRecordPermission's callback calls
                // acceptCall.
                if (Build.VERSION.SDK_INT < 23) {
                    acceptCall();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows the connecting dialog and posts a 10-second watchdog before asking signaling to
     * answer. If callAnswerd or callRelased clears isWaitingAnswer first, the watchdog does
     * nothing; otherwise it hides the dialog, leaves the channel and closes the screen.
     */
    private void acceptCall() {
        LoadingDialog.showLoadingWithText(true, this, "电话连接中");

        // 10s后仍未接通，则退出频道并关闭此界面
        isWaitingAnswer = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isWaitingAnswer) {
                    LoadingDialog.showLoadingWithText(false, CallInActivity.this, "电话连接中");
                    callSignaling.leaveChannel(mCurrentCallId);
                    finish();
                }
            }
        }, 10000);

        callSignaling.answerCall(mCurrentCallId);
    }

    /**
     * On confirm, an ACTION_SHOW_DIALOG event with the order ID is posted at most once per order,
     * and only while timeCurrent is at most 180 and errorNum is below 5. For example, 120 s with
     * no errors and no stored flag posts it and stores the flag, so a later hang-up on the same
     * order skips it. The hang-up runs after either way.
     */
    private void confirmHangUp() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您确定暂停本次服务吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 通话时长不超过180秒、异常次数少于5次且未弹出过该对话框时弹出
                        if (timeCurrent > 180 || SharePref.getInstance().getBoolean(orderId + "SHOW_SLDIALOG") || errorNum >= 5) {
                        } else {
                            SessionInfo q1 = new SessionInfo("ACTION_SHOW_DIALOG");
                            q1.setDraftText(orderId);
                            EventBus.getDefault().post(q1);
                            SharePref.getInstance().setBoolean(orderId + "SHOW_SLDIALOG", true);
                        }
                        hangUp();
                        dialog.dismiss();
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * The presenter is told to stop in both cases. The dialing side leaves and releases at once.
     * The receiving side stores lastCallNum, posts a 15-second watchdog and asks signaling to end
     * the call, relying on callRelased to clear isWaitingAnswer before the watchdog fires.
     */
    private void hangUp() {
        LoadingDialog.showLoadingWithText(true, this, "挂断中");
        presenter.sendStopVoip(mCurrentCallId);
        if (isPlayer) {
            callSignaling.leaveChannel(mCurrentCallId);
            LoadingDialog.showLoadingWithText(false, this, "挂断中");
            presenter.cancelThread();
            setCallRelease();
        } else {
            isWaitingAnswer = true;
            SharePref.getInstance().saveString("lastCallNum", this.mCurrentCallId);

            // 如果超过一定时间后，挂断通话
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isWaitingAnswer) {
                        LoadingDialog.showLoadingWithText(false, CallInActivity.this, "挂断中");
                        callSignaling.leaveChannel(mCurrentCallId);
                        finish();
                    }
                }
            }, 15000);

            if (this.mCurrentCallId != null) {
                this.callSignaling.endCall(this.mCurrentCallId);
            }
        }
    }

    /**
     * Picks what to show about the peer. It uses the userName extra in uid-avatar-nickname form
     * first, else servicePhone, shown as a picture when it starts with "https:" and as text
     * otherwise. E.g. "42-pic-Ann" sets toUid to "42", loads the thumb from "pic" and shows "Ann";
     * a nickname containing '-' shows only its first piece.
     */
    private void showCallerInfo() {
        if (this.userName != null && this.userName.length() > 0) {
            // 格式：uid-头像-昵称
            String[] array = this.userName.split("-");
            if (array.length > 0) {
                this.toUid = array[0];
                if (array.length > 1) {
                    PicUtils.loadPic(array[1], this.thumb);
                    if (array.length > 2) {
                        String values = array[2];
                        this.nameLabel.setText(values);
                    }
                }
            }
        } else if (servicePhone != null && servicePhone.length() > 0) {
            if (servicePhone.startsWith("https:")) {
                PicUtils.loadPic(servicePhone, this.thumb);
            } else {
                this.nameLabel.setText(servicePhone);
            }
        } else {
            this.nameLabel.setText("未知联系人");
        }

        // When userName is empty, toUid keeps its earlier value, which is null on first use.
        presenter.setToUid(toUid);

        // Only the dialing side loads the order; the receiving side took its order values from the
        // intent.
        if (isPlayer) {
            loadOrder();
        }
    }

    /**
     * When the presenter reports the refreshed order, the callback copies its time, key and ID
     * values into the fields and then continues to dialing. From API 23 on this goes through the
     * permission callback; below 23 it calls checkCallState directly, because there the permission
     * callback does nothing.
     */
    private void loadOrder() {
        presenter.refreshOrderEntity(new CallInPresnder.OrderRefreshListener() {
            @Override
            public void onOrderRefreshed() {
                order = presenter.getOrderEntity();
                timeUsed = presenter.getUsedTime(order);
                agoraTime = Integer.parseInt(order.getAgoraDuration());
                agoraKey = presenter.getKeyAgora();
                orderId = order.getId();
                try {
                    // Minutes to milliseconds, e.g. "45" gives 2,700,000; a non-number keeps the
                    // old value.
                    serviceDurationMs = Integer.parseInt(order.getServiceDuration()) * (60 * 1000);
                } catch (NumberFormatException e) {
                }
                checkRecordPermission();
                if (Build.VERSION.SDK_INT < 23) {
                    checkCallState();
                }
                buyUid = order.getBuy_uid();
            }
        }, mCurrentCallId, orderId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the screen's intent, so a retry redials the new call's account.
        setIntent(intent);
        // The running call is left and all resources released, as at destruction, before the
        // screen is rebuilt for the new intent. The presenter from onCreate is kept.
        callSignaling.leaveChannel(mCurrentCallId);
        releaseResources();
        // The new call starts unanswered, unreleased and without a timer (releaseResources dropped it).
        isTimerStarted = false;
        isCalling = false;
        isReleased = false;
        // Inflating the layout again gives initViews fresh views to bind.
        setContentView(R.layout.activity_call_in);
        if (VoicePlayListener.instance != null) {
            VoicePlayListener.instance.stopVoice();
        }
        sessionId = intent.getStringExtra("sid");
        chatUser = intent.getParcelableExtra("user");
        initCallState(null, intent);
    }

    @Override
    protected void onDestroy() {
        // The hang-up dialog may still be up from hangUp, so it is hidden before destruction.
        LoadingDialog.showLoadingWithText(false, CallInActivity.this, "挂断中");
        super.onDestroy();
        // isCalling() keeps its last value for 5 seconds after destruction before the field drops
        // to false.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isCalling = false;
            }
        }, 5000);
        releaseResources();
    }

    /**
     * Undoes setup: it clears the application-wide call flags, stops tones, leaves the channel,
     * releases signaling, unregisters the receiver, cancels the timer and releases the wake lock.
     * It runs from both onNewIntent and onDestroy, so each step must tolerate being repeated.
     */
    private void releaseResources() {
        //设置是否calling
        AppApplication.isCalling = false;
        AppApplication.call = "";

        //先停止播放
        if (presenter != null) {
            presenter.stopTipMap3();
            presenter.releaseMediaPlay();
        }
        if (callSignaling != null) {
            callSignaling.leaveChannel(mCurrentCallId);
        }
        if (callSignaling != null) {
            callSignaling.release();
        }

        if (callReceiver != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered, e.g. on the
                // second release after onNewIntent; that exception is swallowed.
                unregisterReceiver(callReceiver);
            } catch (Exception ex) {
            }
        }
        if (this.timer != null) {
            this.timer.cancel();
            // Nulled so startCallTimer creates a new Timer, since a cancelled Timer cannot
            // schedule tasks.
            this.timer = null;
        }
        // Only a held lock is released, as releasing an unheld wake lock throws.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        if (this.wakeLock != null) {
            this.wakeLock = null;
        }
        if (this.powerManager != null) {
            this.powerManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen is left only through the call's own hang-up,
        // release, watchdog and error paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Must run after isPlayer is set, because the order values below are read only for the
     * receiving side.
     */
    private void readIntentExtras(Intent intent) {
        this.userName = intent.getStringExtra("userName");
        // servicePhone is set to a fixed value here and not taken from the intent.
        this.servicePhone = "02000000000";
        this.orderId = intent.getStringExtra("orderId");

        // The voipAccount extra becomes the shared call ID; scheduleCallRetry reads it from the
        // intent again for each retry.
        this.mCurrentCallId = intent.getStringExtra("voipAccount");
        if (chatUser != null) {
            this.mobile = chatUser.getMobile();
        }
        errorNum = intent.getIntExtra("errorNum", 0);
        // For the answering side the order values arrive in the intent. The caller's side fills
        // them later in loadOrder.
        if (!this.isPlayer) {
            buyUid = intent.getStringExtra("buy_uid");
            agoraKey = intent.getStringExtra("agoraKey");
            String servieDuration = intent.getStringExtra("serviceDuration");
            isHiddenCloseBtn = intent.getStringExtra("isHiddenCloseBtn");
            // One try covers all three parses, so a failure stops at that line. For example, a bad
            // serviceDuration also leaves timeUsed and agoraTime at their old values.
            try {
                serviceDurationMs = Integer.parseInt(servieDuration) * (60 * 1000);
                timeUsed = Integer.parseInt(intent.getStringExtra("actualDuration"));
                agoraTime = Integer.parseInt(intent.getStringExtra("agoraTime"));
            } catch (NumberFormatException e) {
            }
        }
    }

    private void setupCallUi(Intent intent) {
        this.isPlayer = intent.getExtras().getBoolean("isPlayer");
        this.readIntentExtras(intent);
        // The dialing side hides the accept button; the receiving side prepares signaling and
        // loops the ringtone until it is stopped.
        if (this.isPlayer) {
            btnAccept.setVisibility(View.GONE);
            statusLabel.setText("正在呼叫...");
        } else {
            statusLabel.setText("邀请通话中");
            callSignaling.prepare();
            presenter.playTipMap3("homecallincome.mp3", true);//接听方循环播铃声
        }

    }

    /**
     * Writes the values initCallState restores; isPlayer goes under the key "isPlayed", the same
     * key read back.
     */
    @Override
    public void onSaveInstanceState(Bundle paramBundle, PersistableBundle paramPersistableBundle) {
        super.onSaveInstanceState(paramBundle, paramPersistableBundle);
        paramBundle.putString("mCurrentCallId", mCurrentCallId);
        paramBundle.putLong("beginTime", this.beginTime);
        paramBundle.putInt("timeUsed", this.timeUsed);
        paramBundle.putInt("timeCurrent", this.timeCurrent);
        paramBundle.putBoolean("isCalling", this.isCalling);
        paramBundle.putBoolean("isPlayed", this.isPlayer);
    }

    /**
     * 通话中每五分钟更新一次后台
     */
    private void startKeepAliveThread() {
        // keepAliveRunnable is created once per activity and never cleared, so a later answer does
        // not start a second thread.
        if (keepAliveRunnable == null) {
            keepAliveRunnable = new Runnable() {
                @Override
                public void run() {
                    // isCalling is checked after each 5-minute sleep, so the thread can stay
                    // asleep up to 5 minutes after the call ends. An update is posted only if the
                    // call is still on.
                    while (isCalling) {
                        try {
                            Thread.sleep(5 * 60 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (isCalling) {
                            Message.obtain(handler, 1).sendToTarget();
                        }
                    }
                }
            };
            new Thread(keepAliveRunnable).start();
        }
    }

    /**
     * 启动计时器，每990毫秒刷新一次通话时长显示
     */
    private void startCallTimer() {
        // Set first, so callAnswerd will not start another timer.
        isTimerStarted = true;
        if (timer == null) {
            timer = new Timer();
        }
        // The Timer is reused but the old task is cancelled, so only one task ticks.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        //记录起始时间
        beginTime = System.currentTimeMillis();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isCalling) {
                    // Example: timeUsed 120 and 30.5 seconds since beginTime give 30 + 120 = 150,
                    // as integer division drops the fraction.
                    timeCurrent = (int) ((System.currentTimeMillis() - beginTime) / 1000 + timeUsed);
                    if (order != null) {
                        // Stored per order, so the running total is kept outside this screen.
                        SharePref.getInstance().setCallTime(order.getId(), timeCurrent);
                    }
                    // 非购买方显示剩余时间，否则显示已通话时间
                    if (serviceDurationMs > 0 && !UserSession.getInstance().getUid().equals(buyUid)) {
                        // Example: with serviceDurationMs 1,800,000 and timeCurrent 600, a
                        // non-buyer sees fromDuration(1,200,000) remaining and the buyer sees
                        // fromDuration(600,000) elapsed. arg1 carries the seconds for the limit
                        // checks in CallHandler.
                        Message.obtain(handler, 2, timeCurrent, 0, CCPHelper.fromDuration(serviceDurationMs - timeCurrent * 1000)).sendToTarget();
                    } else {
                        Message.obtain(handler, 2, timeCurrent, 0, CCPHelper.fromDuration(timeCurrent * 1000)).sendToTarget();
                    }
                }
            }
        };
        // The first tick comes after 990 ms, then one every 990 ms.
        timer.scheduleAtFixedRate(timerTask, 990, 990);
    }

    /**
     * 服务时间超出后结束通话
     */
    private void forceHangUp() {
        if (mCurrentCallId != null) {
            presenter.sendStopVoip(mCurrentCallId);
            // 挂断电话
            callSignaling.leaveChannel(mCurrentCallId);
            setCallRelease();
        }
    }

    /**
     * The server release report and the ACTION_CALL_UPDATETIME event go out only on the first
     * call, guarded by isReleased; later calls skip both and go straight to the reset and finish
     * steps below. The event's time is timeCurrent when connected and timeUsed otherwise. Its text
     * is the order ID, or the call ID up to the first '_', e.g. "77_x" gives "77".
     */
    public void setCallRelease() {
        presenter.stopTipMap3();
        if (!isReleased && isCalling) {
            presenter.updateTime("" + timeCurrent, "" + (timeCurrent - timeUsed + agoraTime), mCurrentCallId, TYPE_RELEASE_UPDATE);
        }
        SessionInfo q1 = new SessionInfo("ACTION_CALL_UPDATETIME");
        if (!isReleased) {
            if (isCalling) {
                q1.setType(timeCurrent);
            } else {
                q1.setType(timeUsed);
            }
            if (!TextUtils.isEmpty(orderId)) {
                q1.setDraftText(orderId);
            } else if (!TextUtils.isEmpty(mCurrentCallId)) {
                q1.setDraftText(mCurrentCallId.split("_")[0]);
            }
            EventBus.getDefault().post(q1);
        }
        CCPHelper.getInstance().setCallEntity(null);
        // isCalling is cleared only after the report above has read it. Once it is false, the
        // timer and the keep-alive thread stop posting.
        isCalling = false;
        isReleased = true;

        // The buyer completes the order when the whole service length has been used: 1,800 s
        // against 1,800,000 ms completes it, while 1,799 s does not. Any other user clears the
        // stored call time and sees the finished text.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUid()) && UserSession.getInstance().getUid().equals(buyUid)) {
            if (timeCurrent * 1000 >= serviceDurationMs) {
                finishServiceOrder();
            }
        } else {
            SharePref.getInstance().setCallTime(orderId, 0);
            timeUsed = 0;
            statusLabel.setText("服务已完成");
        }

        finish();
    }

    private void startVoipCall() {
        callSignaling.bindContext(this);
        // dial returns the call ID to use from now on, replacing the intent's.
        this.mCurrentCallId = callSignaling.dial(agoraKey, mCurrentCallId, timeUsed);
    }

    /**
     * Fallback after five failed attempts; without a mobile number the user is told and the screen
     * closes.
     */
    private void callMobileUser() {
        if (TextUtils.isEmpty(this.mobile)) {
            ToastUtils.showTextWithContext(this, "对方非青禾倾听者，没有绑定手机");
            finish();
            return;
        }
        callSignaling.leaveChannel(mCurrentCallId);
        callSignaling.bindContext(this);
        callSignaling.dialMobile(this.mobile, timeUsed);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Acts only on the dialing side. A signaling error schedules a retry; otherwise a known call
     * ID is dialed by VoIP, or by mobile once errorNum reaches 5. An empty call ID leaves the
     * screen waiting.
     */
    private void checkCallState() {
        if (this.isPlayer) {
            this.btnAccept.setVisibility(View.GONE);
            this.statusLabel.setText("正在呼叫...");
            if (this.callSignaling.hasCallError()) {
                //通话异常！
                ToastUtils.showTextWithContext(this, "通话异常！请尝试重启应用");
                scheduleCallRetry();
            } else if (this.callSignaling.hasConnectionError()) {
                //连接出错
                ToastUtils.showTextWithContext(this, "连接出错！");
                scheduleCallRetry();
            } else if (!TextUtils.isEmpty(this.mCurrentCallId)) {
                if (errorNum >= 5) {
                    //如果错误五次则拨打电话
                    callMobileUser();
                } else {
                    startVoipCall();
                }
            }
        }
    }

    /**
     * Before connection, the presenter is told the call stopped. Clearing isWaitingAnswer keeps
     * the accept and hang-up watchdogs from closing the screen a second time. Exceptions are
     * printed and not passed on.
     */
    @Override
    public void callRelased(String callId) {
        try {
            if (!isCalling) {
                presenter.sendStopVoip(mCurrentCallId);
            }
            isWaitingAnswer = false;
            setCallRelease();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCallStateChanged(2) runs before the ID is replaced, so the invite it sends uses the ID
     * held until now.
     */
    @Override
    public void callAlerting(String callId) {
        onCallStateChanged(2);
        mCurrentCallId = callId;
    }

    @Override
    public void callFailed(String callId, int errorCode) {
        // The error code is passed as the state, so it goes through the error switch in
        // onCallStateChanged.
        onCallStateChanged(errorCode);
    }

    @Override
    public void callProceeding(String callId) {
        onCallStateChanged(4);
        mCurrentCallId = callId;
    }

    @Override
    public String getToUid() {
        return toUid;
    }

    /**
     * The argument is used as a View visibility value.
     */
    @Override
    public void showNetworkState(int showStatus) {
        networkState.setVisibility(showStatus);
    }

    //非主动挂断被动挂断
    @Override
    public void callDropped(final String callId) {
        //语音提示
        presenter.playTipMap3("dropped_call.mp3", false);
        //语音提示结束执行
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            // The release runs 800 ms after the dropped-call tone starts, and setCallRelease stops
            // tones first, so at most that much of the tone is heard.
            @Override
            public void run() {
                callRelased(callId);
            }
        }, 800);

    }

    @Override
    public boolean isSellerInCall() {
        // True only while connected with a logged-in user other than the buyer.
        return isCalling && !TextUtils.isEmpty(UserSession.getInstance().getUid()) && !UserSession.getInstance().getUid().equals(buyUid);
    }

    @Override
    public void callAnswerd(String callId) {
        // The call entity stored here is set back to null in setCallRelease.
        CCPHelper.getInstance().setCallEntity(new CCPHelper.CallEntity(callId, 4));
        // 正在通话中
        isWaitingAnswer = false;
        // Set before onCallStateChanged(1) and the timer, because the timer task does nothing
        // while isCalling is false.
        isCalling = true;
        onCallStateChanged(1);
        if (!isTimerStarted) {
            startCallTimer();
        }
        LoadingDialog.showLoadingWithText(false, CallInActivity.this, "电话连接中");
    }

    /**
     * Used when retries give up: leave the channel and, on the dialing side, tell the presenter
     * the call stopped.
     */
    private void cancelCallAttempt() {
        this.callSignaling.leaveChannel(mCurrentCallId);
        if (isPlayer) {
            presenter.sendStopVoip(mCurrentCallId);
        }
    }

    /**
     * Acts only before connection. errorNum is compared before it is raised: at 4 a redial is
     * posted for 5 seconds later and errorNum becomes 5. The next failure posts a give-up after 8
     * seconds that leaves the call and closes the screen.
     */
    private void scheduleCallRetry() {
        if (!isCalling) {
            //错误五次则不再拨打
            if (errorNum < 5) {
                // 5秒后重拨
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The account is read from the current intent, which onNewIntent replaces,
                        // so a retry dials the newest call.
                        mCurrentCallId = getIntent().getStringExtra("voipAccount");
                        startVoipCall();
                        statusLabel.setText("正在呼叫...");
                    }
                }, 5000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelCallAttempt();
                        finish();
                    }
                }, 8000);
            }
            errorNum++;
        }

    }

    /**
     * Error states, as judged by CCPHelper.isStateError, are sorted by code. All but the two busy
     * codes retry and show a message only once errorNum reaches 5; the busy codes show the busy
     * text without retrying. The other non-zero states are 4 connecting, 8 ended, 1 connected and
     * 2 ringing; 0 is ignored.
     */
    private void onCallStateChanged(int state) {
        if (CCPHelper.isStateError(state)) {
            // 错误码
            switch (state) {
                case 171408:
                case 171504:
                case 171506:
                case 175480:
                    if (this.errorNum >= 5) {
                        statusLabel.setText("通话异常");
                    }
                    scheduleCallRetry();
                    break;
                case 175404:
                    if (this.errorNum >= 5) {
                        statusLabel.setText("对方不在线");
                    }
                    scheduleCallRetry();
                    break;
                case 175486:
                    statusLabel.setText("对方忙碌");
                    break;
                case 175603:
                    statusLabel.setText("对方忙碌");
                    break;
                default:
                    if (this.errorNum >= 5) {
                        statusLabel.setText("网络异常");
                    }
                    scheduleCallRetry();
                    break;
            }
        } else if (state != 0) {
            if (state == 4) {
                // 连接中
                statusLabel.setText("正在连接通话...");
            } else if (state == 8) {
                statusLabel.setText("呼叫结束");
            } else if (state == 1) {
                // 已接通
                if (this.isPlayer) {
                    // On connect, the dialing side starts the keep-alive thread, shows hang-up and
                    // tells the presenter. The receiving side shows hang-up only when
                    // isHiddenCloseBtn is non-empty.
                    startKeepAliveThread();
                    btnHandup.setVisibility(View.VISIBLE);
                    presenter.startCall(mCurrentCallId);
                } else if (!TextUtils.isEmpty(isHiddenCloseBtn)) {
                    btnHandup.setVisibility(View.VISIBLE);
                } else {
                    btnHandup.setVisibility(View.GONE);
                }
                llChangePlay.setVisibility(View.VISIBLE);
                callTimeLabel.setVisibility(View.VISIBLE);
                this.btnAccept.setVisibility(View.GONE);
                this.statusLabel.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mCurrentCallId)) {
                    // The application-wide call marker holds the call ID up to the first '_';
                    // releaseResources clears it.
                    AppApplication.call = mCurrentCallId.split("_")[0];
                }
                //开始通话，则停止音乐播放
                presenter.stopTipMap3();
                SharePref.getInstance().saveString("lastCallNum", this.mCurrentCallId);
            } else if (state == 2) {
                // 发起呼叫
                statusLabel.setText("邀请通话中");
                presenter.sendCallInvites("1", mCurrentCallId);
                // The ringback starts only if no tip is playing, so repeated alerting callbacks do
                // not start it again.
                if (!presenter.isTipPlaying()) {
                    presenter.playTipMap3("callvideo_dengdai.mp3", true);//拨打方响铃
                }
            }
        }
    }

    /**
     * Continues the flow only from API 23 on. A refusal shows the permission dialog and closes the
     * screen after 10 seconds. A grant prepares signaling, then the dialing side checks state and
     * dials while the receiving side accepts; status 1 continues the same way without prepare.
     * Below API 23 no branch acts, so callers continue themselves.
     */
    private void checkRecordPermission() {
        grant(Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
            @Override
            public void callBack(int statusCode) {
                if (statusCode == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ToastUtils.showText("通话权限被拒绝...");
                        PermissionUtils.showPermissionDialog(CallInActivity.this, R.string.permission_content_call_voice);
                        ThreadUtils.postToMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 10000);
                    }
                } else if (statusCode == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        callSignaling.prepare();
                        if (isPlayer) {
                            checkCallState();
                        } else {
                            acceptCall();
                        }
                    }
                } else if (statusCode == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isPlayer) {
                            checkCallState();
                        } else {
                            acceptCall();
                        }
                    }
                }
            }
        });
    }

    /**
     * 完成服务单子
     */
    private void finishServiceOrder() {
        // minutes uses integer division, e.g. 1,805 s gives 30. On success the order copy is
        // marked with status "3" and those minutes, isPlayer turns false, the stored time is
        // zeroed and ACTION_CALL_UPDATEORDER is posted; a failure is ignored.
        final int minutes = timeCurrent / 60;
        presenter.finishOrder("" + timeCurrent, "" + (timeCurrent - timeUsed + agoraTime), mCurrentCallId, new CallInPresnder.OrderStatusCallback() {
            @Override
            public void onOrderFinished(String msg) {
                if (order != null) {
                    order.setServiceStatus("3");
                    order.setActualDuration(String.valueOf(minutes));
                }
                isPlayer = false;
                SharePref.getInstance().setCallTime(orderId, 0);
                timeCurrent = 0;
                SessionInfo q1 = new SessionInfo("ACTION_CALL_UPDATEORDER");
                q1.setDraftText(orderId);
                EventBus.getDefault().post(q1);
            }

            @Override
            public void onOrderFinishFailed(String msg) {
            }
        });
    }

    // 静态内部类持有Activity的弱引用
    private static class CallHandler extends Handler {
        private WeakReference<CallInActivity> activityRef;

        public CallHandler(CallInActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                CallInActivity activity = activityRef.get();

                if (msg.what == 1) {
                    // Periodic update requested by the keep-alive thread, sending the same time
                    // values as the release report; the call ID comes from the static field.
                    activity.presenter.updateTime("" + activity.timeCurrent, "" + (activity.timeCurrent - activity.timeUsed + activity.agoraTime), mCurrentCallId, TYPE_PERIODIC_UPDATE);
                } else if (msg.what == 2) {
                    // Dialing side: the finishing tone plays once past the order's service
                    // seconds, and from 60 seconds beyond that each tick forces a hang-up. E.g.
                    // 1,800 service seconds warn at 1,801 and end at 1,861.
                    if (activity.isPlayer) {

                        int serviceDuationSecond = activity.order.getServiceDuationSecond();
                        if (msg.arg1 > serviceDuationSecond && !activity.isWarningShown) {
                            activity.presenter.playTipMap3("call_ready_to_finish.mp3", false);
                            activity.isWarningShown = true;
                        }

                        int i = serviceDuationSecond + 60;
                        if (msg.arg1 > i) {
                            activity.forceHangUp();
                        }
                    } else {
                        // Receiving side: only a one-time reminder tone once the elapsed
                        // milliseconds pass serviceDurationMs; the call is not ended here.
                        if (activity.serviceDurationMs > 0 && msg.arg1 * 1000 > activity.serviceDurationMs) {
                            if (!activity.isWarningShown) {
                                activity.presenter.playTipMap3("remindPay.mp3", false);
                                activity.isWarningShown = true;
                            }
                        }
                    }
                    // The label gets the remaining or elapsed text built by the timer task.
                    activity.callTimeLabel.setText((String) msg.obj);
                }
            }

        }
    }
}
