/*
 * Runs a camera broadcast screen in one of two modes, chosen by the "type" intent extra: 1 records
 * with start and pause buttons, and any other value broadcasts live with a chat room, a gift list
 * and counters. onCreate builds the views for the chosen mode and registers network, accelerometer
 * and SDK message listeners. onResume adds a new SurfaceView, and its surfaceCreated callback
 * opens the camera through the shared LiveContext; pushing starts only once the camera is open and
 * a push URL is known. SDK message 9999006 starts the elapsed-time timer, which adds usedTime
 * saved per live id so a paused broadcast keeps counting from its old total. onPause stops capture
 * and the camera, and onDestroy releases the SDK context, timers and receivers.
 */
package com.app.pinealgland.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.adapter.MessageListAdapter2;
import com.app.pinealgland.activity.presender.ChatRoomPresenter;
import com.app.pinealgland.activity.view.ZhiboLiveRoomView;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.common.dialog.PGAlertDialog;
import com.app.pinealgland.data.entity.PlayTourGiftBean;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.ChatMessage2;
import com.app.pinealgland.entity.LiveInfo;
import com.app.pinealgland.entity.MoneyRecord;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.app.pinealgland.utils.NetworkUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.utils.DisplayUtils;
import com.app.pinealgland.utils.live.SdkKeyUtil;
import com.app.pinealgland.view.PlayTourAnimView;
import com.app.pinealgland.widget.CircleImageView;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMChatRoomManager;
import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.LiveContext;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own accelerometer listener (movement triggers refocus), surface callback
 * (surface creation opens the camera), click listener (only the send button is handled) and room
 * view for ChatRoomPresenter, which calls refreshRoomMsg and refreshListView as messages arrive.
 */
public class ZhiboLiveActivity extends BaseActivity implements SensorEventListener, SurfaceHolder.Callback, View.OnClickListener, ZhiboLiveRoomView {
    TextView clickNumView;
    CircleImageView rewardAvatar;
    TextView rewardUsername;
    TextView rewardContent;
    Animation pushInAnim;
    Animation pushOutAnim;
    int pendingCount;
    @Inject
    Bus bus;
    private PullToRefreshListView pullListView;
    private GiftAdapter giftAdapter;
    private LiveInfo liveRoom;
    private String liveId;
    private MessageListAdapter2 messageAdapter;
    private ListView messageListView;
    private ChatRoomPresenter chatRoomPresenter;
    private EditText inputEditText;
    private View sendButton;
    private ImageView openChatButton;
    private ImageView closeChatButton;
    private LinearLayout galleryLayout;
    private LayoutInflater inflater;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    ProgressBar loadingBar;
    private EMChatRoomManager chatRoomManager;//环信聊天室管理
    /**
     * Counts failed join attempts. joinRoom resets it to 0, and the join error callback compares
     * it against 3 to decide between retrying and giving up.
     */
    private static int joinRetryCount;
    /**
     * Set when the accelerometer triggers an autofocus and cleared by autoFocusCallback, so
     * onSensorChanged ignores readings while a focus pass is still running.
     */
    private boolean focusing;//对焦
    /**
     * Previous accelerometer reading on each axis; onSensorChanged measures movement as the
     * difference between a new reading and these values.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private DisplayMetrics displayMetrics;//分辨率
    /**
     * Single SDK context created in onCreate and nulled in onDestroy. Camera, capture and the RTMP
     * push are all started and stopped through it.
     */
    private volatile LiveContext liveContext;//直播sdk
    private Timer timer;//正向计时器
    private TimerTask timerTask;
    private AssetFileDescriptor assetFd;
    private MediaPlayer mediaPlayer;
    /**
     * True between onResume and onPause; surfaceCreated opens the camera only while it is set.
     */
    private volatile boolean running = true;//surfaceHolden 创建前 为true
    /**
     * Camera index passed to startCamera; the switch button toggles it between 0 and 1, and
     * switchCamera changes it only when the SDK supports switching.
     */
    private volatile int cameraFacing = 0;//默认后置摄像头
    /**
     * Holds the result of the last startCamera call. onResume, onPause and switchCamera reset it
     * to false so that the next surfaceCreated reopens the camera, and every push start checks it
     * first.
     */
    private volatile boolean cameraStarted = false;//创建前 为false
    /**
     * Set once pushing has been requested. surfaceCreated uses it to restart capture after the
     * camera reopens, and onPause keeps the RTMP connection open while it is true.
     */
    private volatile boolean liveStarted = false;
    private volatile boolean audioEnabled = true;
    private volatile boolean focusEnabled = true;//默认对焦
    private volatile boolean muteAudio = false;
    /**
     * Filled from SdkKeyUtil.getSdcardPath once the camera starts, and passed with recordPath to
     * every startLive call.
     */
    private volatile String localRecordPath = "";
    private volatile String recordPath = "/CydaRexDemo/record";//直播分段录制存储的路径
    private volatile String streamUrl = "";//推流地址
    private volatile int cameraRotation = 1;//采集旋转角度
    private SensorManager sensorManager;
    /**
     * Static so that the static LiveMessageHandler can read it without holding the activity. It is
     * set from the intent in onCreate, defaulting to 2; only the value 1 selects recording mode.
     */
    private static int liveType;
    private ZhiboLiveActivity.LiveMessageHandler messageHandler;
    /**
     * Plays the gift animation for each gift broadcast received in live mode.
     */
    private PlayTourAnimView playTourAnim;
    /**
     * Holds the page of gift records most recently parsed by GiftListSource; each successful page
     * load replaces it.
     */
    List<MoneyRecord> giftList;
    RelativeLayout previewLayout;
    TextView giftNumView;
    ImageView giftButton;
    ImageView switchCameraButton;
    Button closeButton;
    TextView memberCountView;
    TextView recordFinishButton;
    TextView timeView;//时间控件
    TextView timeLabelView;//时间下面提示文字控件
    Button pauseButton;//暂停按钮
    Button startButton;//开始按钮
    RelativeLayout msgLayout;//消息布局
    RelativeLayout memberLayout;
    RelativeLayout inputLayout;
    RelativeLayout recordLayout;//录制单元布局
    RelativeLayout giftLayout;
    ImageButton backButton;
    ImageView statusImage;
    TextView praiseNumView;
    private long startTime = 0;//开始时间 //计时起始时间(仅用于计算经过时间)
    private long usedTime = 0;//已用时间 //已用计时时间(包括已经暂停并且被存储的时间)
    /**
     * Example: if 90 000 ms were saved in usedTime and 5 000 ms have passed since startTimer, the
     * next tick sets elapsedTime to 95 000.
     */
    private long elapsedTime = 0;//经过时间 //经过计时时间(包括已经暂停或者被存储的时间)
    /**
     * Set on the first start in recording mode, when usedTime is still 0, and returned to the
     * caller as the "isStart" result when the finish button closes the screen.
     */
    private boolean recordStarted = false;
    /**
     * Guards unregisterReceiver in onDestroy, because the gift receivers are registered 3 s after
     * onCreate and only in type 2, so they may never have been registered.
     */
    private boolean giftReceiversRegistered;
    /**
     * Set at the end of onDestroy. The delayed registration posted in onCreate checks it, so
     * receivers are not registered after the screen has closed.
     */
    private boolean destroyed;
    /**
     * Shared by pull-down, pull-up and loadGiftList. Both outcomes hide the loading bar and end
     * the pull animation, so a failed page load does not leave the list stuck in its refreshing
     * state.
     */
    private BaseListAdapter4.QueryCallback refreshListener = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int resultCount) {
            loadingBar.setVisibility(View.GONE);
            pullListView.onRefreshComplete();
        }

        @Override
        public void onFailure(String errorMsg) {
            loadingBar.setVisibility(View.GONE);
            pullListView.onRefreshComplete();
        }
    };
    /**
     * Runs on each connectivity broadcast and checks NetworkUtils.getNetworkType: type 2 shows the
     * mobile-data toast, type 0 shows a toast, and any other type shows nothing.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {//网络状态监听
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = NetworkUtils.getNetworkType();
            if (2 == type) {
                showToast("您正在使用数据流量！", false);
            } else if (type == 0) {
                showToast("", false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_live);
        // Injection must happen before bus is used; bus is handed to ChatRoomPresenter once the
        // room info has loaded.
        getActivityComponent().inject(this);
        chatRoomManager = AppApplication.getApp().imHelper.getChatRoomManager();
        // Any value other than 1 gets the live views and gift list. Only the exact value 2 also
        // gets the delayed gift receivers below and the chat room cleanup in onDestroy.
        liveType = getIntent().getIntExtra("type", 2);
        if (liveType == 1) {// liveType == 1 录制，否则直播
            statusImage = (ImageView) findViewById(R.id.zhibo_status);
            statusImage.setImageResource(R.drawable.zhibo_status_forecast);
            initRecordViews();
        } else {
            initLiveViews();
            initGiftList();
        }
        // These views exist in both modes, so they are looked up after the mode-specific setup.
        previewLayout = (RelativeLayout) findViewById(R.id.fl_preView);
        switchCameraButton = (ImageView) findViewById(R.id.btn_switch_camera);
        timeView = (TextView) findViewById(R.id.zhibo_time);
        playTourAnim = (PlayTourAnimView) findViewById(R.id.play_tour_anim);
        // Toggles between facing 1 and facing 0. switchCamera ignores the request when the SDK
        // reports no switching support.
        switchCameraButton.setOnClickListener(new View.OnClickListener() {//前后摄像头切换
            @Override
            public void onClick(View v) {
                if (cameraFacing == 1) {
                    switchCamera(0);
                } else {
                    switchCamera(1);
                }
            }
        });

        //用来开启礼物打赏弹出动画
        pushInAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);

        //用来关闭礼物打赏收起动画
        pushOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

        // Keeps the display awake for the whole session, so a screen timeout does not stop the
        // preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        messageHandler = new ZhiboLiveActivity.LiveMessageHandler(this);
        // Registered before the LiveContext is created and removed in onDestroy. The messages it
        // receives show error toasts and start the timer.
        ClientSdk.addMsgListener(messageHandler);
        liveContext = new LiveContext();
        displayMetrics = new DisplayMetrics();
        // The screen size read here is passed to manualFocus so that touch coordinates can be
        // scaled.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Gift and praise broadcasts are listened for only in type 2, and only after a 3000 ms
        // delay. The destroyed check skips the registration if the screen closed first.
        if (liveType == 2) {
            ThreadUtils.postToMainThreadDelayed(new Runnable() {//延时注册收发的礼物广播接收器
                @Override
                public void run() {
                    if (!destroyed) {
                        registerGiftReceivers();
                    }
                }
            }, 3000);//3s后注册广播接收器
        }

        // The receiver covers later connectivity changes. The same type check then runs once right
        // away for the network that is active now.
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络监听器注册
        registerReceiver(networkReceiver, timeFilter);
        int type = NetworkUtils.getNetworkType();
        if (2 == type) {
            showToast("您正在使用数据流量！", false);
        } else if (type == 0) {
            showToast("", false);
        }

        // Additionally shows a top toast with an icon whenever a network is connected that is not
        // Wi-Fi.
        if (NetworkStatusHelper.isNetworkAvailable(this) && (!NetworkStatusHelper.isWifi(this))) {
            showMobileNetToast();
        }

        // Accelerometer readings drive refocusing in onSensorChanged. onResume registers the
        // listener again and onPause removes it.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * The click wrapper and the dismiss wrapper both have empty handlers, so the toast only
     * informs the user.
     */
    private void showMobileNetToast() {
        OnDismissWrapper dismissWrapper = new OnDismissWrapper("dismisstoast", new SuperToast.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
            }
        });
        showTopToastWitnButton("当前处于移动网络，接下来的操作将消耗流量", false,
                new OnClickWrapper("supercardtoast", new SuperToast.OnClickListener() {
                    @Override
                    public void onClick(View view, Parcelable token) {
                    }
                }), dismissWrapper, R.drawable.no_net, SuperToast.IconPosition.LEFT);
    }

    /**
     * Recording mode takes its push URL from the intent. pauseButton starts or resumes pushing and
     * startButton pauses it; each click swaps which of the two buttons is visible.
     */
    protected void initRecordViews() {
        streamUrl = getIntent().getStringExtra("");
        timeLabelView = (TextView) findViewById(R.id.zhibo_time_label);
        timeLabelView.setText("");
        recordFinishButton = (TextView) findViewById(R.id.zhibo_record_finish);
        // Returns RESULT_OK with "isStart", telling the caller whether recording was ever begun,
        // then closes the screen.
        recordFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isStart", recordStarted);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Recording mode starts its count at zero; unlike live mode, it reads nothing from
        // SharePref.
        usedTime = 0;
        pauseButton = (Button) findViewById(R.id.btn_record_pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {//开始录制
            @Override
            public void onClick(View v) {
                // Pushing needs an open camera. Until surfaceCreated succeeds, the click only
                // shows a failure toast.
                if (!cameraStarted) {
                    ColorUtils.showFailToast(getApplicationContext(), "");
                } else {
                    // usedTime above 0 means an earlier pause saved elapsed time, so this click is
                    // a resume. Only the very first start sets recordStarted.
                    if (usedTime > 0) {
                        showToast("继续开始录制", false);
                    } else {
                        showToast("", false);
                        recordStarted = true;
                    }
                    liveStarted = true;
                    // Starts both the RTMP connection and capture. The timer itself starts later,
                    // when the SDK sends message 9999006 to LiveMessageHandler.
                    liveContext.startRtmp(streamUrl, 3000);
                    liveContext.startLive(audioEnabled, muteAudio, localRecordPath, recordPath);
                    pauseButton.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                }
            }
        });
        startButton = (Button) findViewById(R.id.btn_record_start);
        startButton.setOnClickListener(new View.OnClickListener() {//暂停该直播
            @Override
            public void onClick(View v) {
                liveStarted = false;
                // Saving elapsedTime into usedTime lets the next startTimer continue from the
                // paused total. Example: paused at 42 000 ms, the first tick after resuming 1 000
                // ms later shows 43 000.
                usedTime = elapsedTime;
                timeLabelView.setText("");
                liveContext.stopRtmp();
                liveContext.stopLive();
                pauseButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                // The timer and its task are both cancelled and dropped. A cancelled
                // java.util.Timer cannot schedule again, which is why startTimer creates a new one
                // when the field is null.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }

                showToast("", false);
            }
        });
    }

    /**
     * Live mode only: sets up the pull-to-refresh gift list backed by GiftAdapter, then loads the
     * first data through loadGiftList.
     */
    protected void initGiftList() {
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        giftLayout = (RelativeLayout) findViewById(R.id.layout_gift);
        pullListView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Acts only while the view is actually in its refreshing state. Both directions
                // report back through refreshListener, which ends the pull animation.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    giftAdapter.refleshAsync(refreshListener);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    giftAdapter.queryDataAsync(refreshListener);
                }
            }
        });
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // 20 is the page size; GiftListSource sends it as "pageSize" in the gift list request.
        giftAdapter = new GiftAdapter(this, 20);
        pullListView.setAdapter(giftAdapter);
        loadGiftList();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // When the finger lifts, manual focus is requested at the touch point, but only while
        // autofocus is off; with autofocus on, the event is just reported as handled. The touch
        // coordinates are scaled against the full screen size taken from displayMetrics.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if (focusEnabled) {
                    handled = true;
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    liveContext.manualFocus(x, y, displayMetrics.widthPixels, displayMetrics.heightPixels, autoFocusCallback);
                }
                break;
        }
        return handled;
    }

    /**
     * Live mode: shows the chat, member and input panels and hides the recording controls. A live
     * id extra is required; an empty one shows a toast and finishes the screen.
     */
    protected void initLiveViews() {
        rewardAvatar = (CircleImageView) findViewById(R.id.reward_avatar);
        rewardUsername = (TextView) findViewById(R.id.tv_reward_username);
        rewardContent = (TextView) findViewById(R.id.tv_reward_content);
        closeButton = (Button) findViewById(R.id.zhibo_close_img);
        inflater = LayoutInflater.from(this);
        inputEditText = (EditText) findViewById(R.id.et_sendmessage);
        memberCountView = (TextView) findViewById(R.id.member_count);
        sendButton = findViewById(R.id.btn_send);
        openChatButton = (ImageView) findViewById(R.id.input_chat_open);
        closeChatButton = (ImageView) findViewById(R.id.input_chat_close);
        giftNumView = (TextView) findViewById(R.id.gift_num);
        giftButton = (ImageView) findViewById(R.id.zhibo_gift);
        recordFinishButton = (TextView) findViewById(R.id.zhibo_record_finish);
        msgLayout = (RelativeLayout) findViewById(R.id.layout_msg);
        memberLayout = (RelativeLayout) findViewById(R.id.layout_member);
        inputLayout = (RelativeLayout) findViewById(R.id.layout_input);
        recordLayout = (RelativeLayout) findViewById(R.id.layout_record);
        backButton = (ImageButton) findViewById(R.id.btnBack2);
        praiseNumView = (TextView) findViewById(R.id.praise_num);
        clickNumView = (TextView) findViewById(R.id.click_num);
        msgLayout.setVisibility(View.VISIBLE);
        memberLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        recordFinishButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        giftButton.setVisibility(View.VISIBLE);
        giftNumView.setVisibility(View.VISIBLE);
        memberLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(getIntent().getStringExtra(""))) {
            ToastUtils.showText("");
            finish();
        } else {
            liveId = getIntent().getStringExtra("");
        }
        //根据直播ID获取已计时的时间
        usedTime = SharePref.getInstance().getLong(liveId + "timeUsed");

        // The room info load is posted to the main thread rather than run inline. That load later
        // starts the stream, joins the chat and fills in the counters.
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                loadLiveInfo();
            }
        }, 1000);
        // Opens the end dialog, which offers three choices: cancel, pause the live (keeping its
        // time for later) or close it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEndLive();
            }
        });
        // The send button is visible only while the input box holds text.
        inputEditText.addTextChangedListener(new TextWatcher() {//监听输入框的文字变化
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Longer input is cut back to its first 20 characters. setText runs this watcher
                // again, and that second pass sees exactly 20 characters and stops.
                if (s.length() > 20) {
                    showToast("最多输入20个字", false);
                    // 保留 0 - 20 的字符
                    inputEditText.setText(s.subSequence(0, 20).toString());
                }
            }
        });
        // openChatButton hides the input, the message panel and the send button and shows
        // closeChatButton; closeChatButton reverses this, so each button toggles the other.
        openChatButton.setOnClickListener(new View.OnClickListener() {//隐藏输入框和消息
            @Override
            public void onClick(View view) {
                openChatButton.setVisibility(View.GONE);
                inputEditText.setVisibility(View.GONE);
                msgLayout.setVisibility(View.GONE);
                closeChatButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
            }
        });
        closeChatButton.setOnClickListener(new View.OnClickListener() {//显示输入框和消息
            @Override
            public void onClick(View view) {
                openChatButton.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.VISIBLE);
                msgLayout.setVisibility(View.VISIBLE);
                closeChatButton.setVisibility(View.GONE);
                // The send button comes back only when text was left in the box, matching the text
                // watcher's rule.
                if (inputEditText.getText().length() > 0) {//有文字 按钮显示
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The gift panel slides in with pushInAnim, and backButton slides it out with pushOutAnim.
        // giftLayout itself is looked up in initGiftList, which onCreate calls right after this
        // method.
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftLayout.setAnimation(pushInAnim);
                giftLayout.setVisibility(View.VISIBLE);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftLayout.setAnimation(pushOutAnim);
                giftLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Every resume builds a fresh SurfaceView. onPause stopped the camera and cleared
     * cameraStarted, so its surfaceCreated callback reopens the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        cameraStarted = false;
        createPreview();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * Capture and the camera stop on every pause. The RTMP connection is closed only when no push
     * had been requested, so an active broadcast keeps its connection and surfaceCreated restarts
     * capture into it on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        running = false;
        cameraStarted = false;
        liveContext.stopLive();
        liveContext.stopCamera();
        if (!liveStarted) {
            liveContext.stopRtmp();
        }
        sensorManager.unregisterListener(this);// 取消监听器
    }

    /**
     * Releases, in order: the SDK context (push, capture, camera, then close), the timer and its
     * task, the media player with its asset descriptor, and the SDK listener; in type 2 it also
     * leaves the chat room and removes the gift receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        if (liveContext != null) {
            liveContext.stopRtmp();
            liveContext.stopLive();
            liveContext.stopCamera();
            liveContext.close();
            liveContext = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            try {
                if (assetFd != null) {
                    assetFd.close();
                    assetFd = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ClientSdk.removeMsgListener(messageHandler);
        // The chat room and gift receivers exist only in type 2. liveRoom can still be null here
        // if the room info request never succeeded.
        if (liveType == 2) {
            if (liveRoom != null) {
                if (liveRoom.getRoomId() != null) {
                    chatRoomManager.leaveChatRoom(liveRoom.getRoomId());
                }
            }
            chatRoomManager.removeChatRoomChangeListener(chatRoomListener);//移除ChatRoomChangeListener监听
            if (giftReceiversRegistered) {
                unregisterReceiver(liveMessageReceiver);//移除收发礼物广播接收器
            }
        }
        // Set last, so the delayed registration posted in onCreate is skipped if it fires after
        // this point.
        destroyed = true;

    }

    /**
     * One receiver instance is registered for both actions, so the single unregisterReceiver call
     * in onDestroy removes both registrations.
     */
    private void registerGiftReceivers() {
        IntentFilter praiseFilter = new IntentFilter("order_live_praiseNum");
        IntentFilter giftFilter = new IntentFilter("cmd_live_giftNum");
        registerReceiver(liveMessageReceiver, praiseFilter);
        registerReceiver(liveMessageReceiver, giftFilter);
        giftReceiversRegistered = true;
    }

    /**
     * Handles the two actions registered above. The praise action updates the praise count. The
     * gift action plays the gift animation, shows the new gift total and reloads the gift list.
     * Both post their UI work to the main thread.
     */
    private BroadcastReceiver liveMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("order_live_praiseNum")) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // praiseRate is trimmed and parsed, so a value that is not a number is
                        // dropped rather than shown. For example, " 12 " is displayed as 12.
                        if (!TextUtils.isEmpty(intent.getStringExtra("praiseRate"))) {
                            try {
                                int praiseNum = Integer.parseInt(intent.getStringExtra("praiseRate").trim());
                                praiseNumView.setText("" + praiseNum);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            } else if (intent.getAction().equals("cmd_live_giftNum")) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bean carries the sender id, name, gift name, gift type and the time
                        // the broadcast arrived, for PlayTourAnimView to display.
                        PlayTourGiftBean playTourGiftBean = new PlayTourGiftBean();
                        playTourGiftBean.setUid(intent.getStringExtra("uid"));//头像
                        playTourGiftBean.setUsername(intent.getStringExtra("username"));//呢称
                        playTourGiftBean.setContent(intent.getStringExtra("giftContent"));//礼物名
                        playTourGiftBean.setGiftType(intent.getStringExtra("giftType"));//礼物标识
                        playTourGiftBean.setTime(System.currentTimeMillis());
                        playTourAnim.showGift(playTourGiftBean);
                        giftNumView.setText(intent.getStringExtra("giftNum"));
                        // Reloads the gift list so that the newly received gift appears in it.
                        loadGiftList();
                    }
                });
            }
        }
    };

    /**
     * Reuses an existing Timer but replaces any running task, resets startTime to now, and ticks
     * every 1000 ms after a first delay of 1000 ms. Each tick recomputes elapsedTime and posts the
     * formatted text to the main thread, because TimerTask runs on the timer's own thread.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        startTime = System.currentTimeMillis();
        elapsedTime = 0;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Example: with usedTime at 60 000 and 3 000 ms passed since startTime,
                // elapsedTime becomes 63 000, which CCPHelper.fromDuration formats for display.
                elapsedTime = System.currentTimeMillis() - startTime + usedTime;
                final String time = CCPHelper.fromDuration((int) elapsedTime);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        timeView.setText(time);//开始计时
                    }
                });
            }
        };
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }

    /**
     * Removes any old SurfaceView and adds the new one at index 0, so it is drawn behind the other
     * children of previewLayout. Registering this activity as the holder callback makes
     * surfaceCreated open the camera.
     */
    private void createPreview() {
        if (surfaceView != null) {
            previewLayout.removeView(surfaceView);
        }
        surfaceView = new SurfaceView(this);
        surfaceHolder = surfaceView.getHolder();
        // The push-buffers type is needed for camera preview surfaces on older platform versions;
        // newer versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        previewLayout.addView(surfaceView, 0);
    }

    /**
     * Clears focusing when a focus pass finishes, whether or not it succeeded, so the next
     * movement can start another.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
        }
    };

    /**
     * Records the choice even when the camera is not open. surfaceCreated applies it again once
     * startCamera succeeds.
     */
    private void setAutoFocus(boolean on) {
        focusEnabled = on;
        if (cameraStarted && liveContext.getCamera() != null) {
            if (on) {
                liveContext.getCamera().autoFocus(autoFocusCallback);
            } else {
                liveContext.getCamera().autoFocus(null);
            }
        }
    }

    /**
     * Does nothing when the SDK reports no switching support or the facing is unchanged. Otherwise
     * it stops capture and the camera and builds a new surface, so surfaceCreated reopens the
     * camera with the new facing.
     */
    public void switchCamera(int cameraFacing) {
        if (LiveContext.switchCameraSupport() && this.cameraFacing != cameraFacing) {
            this.cameraFacing = cameraFacing;
            liveContext.stopLive();
            liveContext.stopCamera();
            cameraStarted = false;
            createPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only while resumed and not already open. It applies the gain, size,
        // frame rate and bitrate, restarts capture if a push was active, and sizes the surface to
        // cover the screen.
        if (running && !cameraStarted) {
            int audioGainLevel = SdkKeyUtil.getAudioGainRatio(this);
            LiveContext.setAudioGainControl(audioGainLevel);
            int width = SdkKeyUtil.getVideoCameraSize(this);
            int height = SdkKeyUtil.getVideoFramerate(this);
            int bitrate = 0;
            // The room's video rate is multiplied by 100 and kept only between 200 and 1000.
            // Example: 5 gives 500 and is kept, while 15 gives 1500 and 1 gives 100, both replaced
            // by 600. Before the room info loads, the stored SDK setting is used instead.
            if (liveRoom != null) {
                bitrate = liveRoom.getVideoRate() * 100;
                if (bitrate < 200 || bitrate > 1000) {
                    bitrate = 600;
                }
            } else {
                bitrate = SdkKeyUtil.getVideoBitrate(this);
            }
            // cameraStarted takes the SDK's success flag. When it is false, nothing else in this
            // method runs, and the next surface creation tries again.
            cameraStarted = liveContext.startCamera(surfaceHolder, width, bitrate, height, cameraFacing, cameraRotation);
            if (cameraStarted) {
                setAutoFocus(focusEnabled);
                localRecordPath = SdkKeyUtil.getSdcardPath(this);
                if (liveStarted) {
                    liveContext.startLive(audioEnabled, muteAudio, localRecordPath, recordPath);
                }
                Pair<Integer, Integer> resolution = DisplayUtils.getScreenSize(this);
                int displayWidth = resolution.first;
                int displayHeight = resolution.second;
                // The surface keeps the video's aspect ratio and is scaled to cover the whole
                // screen, so one dimension may extend past the screen edge and be cropped.
                float displayAspectRatio = (float) displayWidth / (float) displayHeight;
                int mediaWidth = liveContext.getMediaInfo().videoDstWidth;
                int mediaHeight = liveContext.getMediaInfo().videoDstHeight;
                float mediaAspectRatio = (float) mediaWidth / (float) mediaHeight;
                // 按视频宽高比铺满屏幕
                int surfaceWidth = displayAspectRatio > mediaAspectRatio ? displayWidth : (int) (displayHeight * mediaAspectRatio);
                // Example: a 1080x2160 screen (ratio 0.5) with 720x1280 video (ratio 0.5625) gives
                // width 2160 x 0.5625 = 1215 and height 2160, so the surface is wider than the
                // screen and its sides are cropped.
                int surfaceHeight = !(displayAspectRatio < mediaAspectRatio) ? (int) (displayWidth / mediaAspectRatio) : displayHeight;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(surfaceWidth, surfaceHeight);
                // The buffer stays at the video's own size; only the view is stretched by the
                // layout params.
                surfaceHolder.setFixedSize(mediaWidth, mediaHeight);
                surfaceView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Called by ChatRoomPresenter for each incoming message. It does nothing until initMessageList
     * has created the adapter; after that it appends the message and scrolls to the last row.
     */
    @Override
    public void refreshRoomMsg(ChatMessage2 msg) {
        if (messageAdapter != null && msg != null) {
            messageAdapter.addItem(msg);
            refreshListView(messageAdapter.getCount());
        }
    }

    /**
     * Only the send button is handled. A message is sent only once room info has loaded with a
     * non-empty room id, and the input box is cleared afterwards.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                if (liveRoom != null) {
                    String roomId = liveRoom.getRoomId();
                    if (roomId != null && !roomId.equals("")) {
                        if (liveRoom.getRoomId() != null) {
                            chatRoomPresenter.sendMessage(liveRoom.getRoomId(), inputEditText.getText().toString());
                            inputEditText.setText("");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fetches the room details for liveId and stores the push URL from them. The UI work then runs
     * on the main thread: it fills in the gift, praise and click counts, starts pushing, joins the
     * chat room and creates ChatRoomPresenter. A parse error shows a failure toast; a request
     * failure only hides the loading dialog.
     */
    public void loadLiveInfo() {
        showLoadingDialog();//显示进度条对话框
        Map<String, String> params = new HashMap<>();
        params.put("", liveId);
        params.put("type", "1");
        httpClient.postAsync(this, HttpUrl.ZHIBO_LIVE_ING, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                cancelLoadingDialog();
                liveRoom = new LiveInfo();
                try {
                    liveRoom.parse(response.getJSONObject("data"));
                    streamUrl = liveRoom.getPushUrl();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            giftNumView.setText(liveRoom.getGiftNum());
                            praiseNumView.setText(liveRoom.getPraiseNum());
                            clickNumView.setText(liveRoom.getClickNum());
                            startLiveStream();
                            // The join runs asynchronously. The presenter created on the next
                            // lines is used by initMessageList, which runs only after the join
                            // callback posts back to the UI thread.
                            joinRoom(liveRoom.getRoomId());
                            //初始化消息集合
                            chatRoomPresenter = new ChatRoomPresenter(liveRoom.getRoomId(), ZhiboLiveActivity.this, bus);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    ColorUtils.showFailToast(getApplicationContext(), "获取课程信息出错");
                }
            }

            @Override
            protected void onFailure(Throwable throwable, String errorMsg, String rawJsonResponse) {
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Pushing needs both an open camera and a push URL that is not blank, and each missing
     * condition shows its own failure toast. On success it sets liveStarted, so onPause keeps RTMP
     * open and surfaceCreated restarts capture.
     */
    protected void startLiveStream() {
        if (!cameraStarted) {
            ColorUtils.showFailToast(ZhiboLiveActivity.this, "");
        } else if (streamUrl == null || streamUrl.trim().equals("")) {
            ColorUtils.showFailToast(ZhiboLiveActivity.this, "");
        } else {
            liveStarted = true;
            liveContext.startRtmp(streamUrl, 3000);
            liveContext.startLive(audioEnabled, muteAudio, localRecordPath, recordPath);
        }
    }

    /**
     * Resets the retry count before the first attempt, so each call gets three tries.
     */
    protected void joinRoom(String roomId) {
        joinRetryCount = 0;
        joinChatRoom(roomId);
    }

    /**
     * Both outcomes are posted to the UI thread. On success it adds the room change listener and
     * then shows the members and the message history. On error the count goes up: the first and
     * second errors retry, and the third shows an error dialog with the error code and finishes.
     */
    protected void joinChatRoom(final String roomId) {
        chatRoomManager.joinChatRoom(roomId, new EMValueCallBack() {
            @Override
            public void onSuccess(Object value) {
                onRoomJoined((EMChatRoom) value);
            }

            public void onRoomJoined(final EMChatRoom value) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatRoomManager.addChatRoomChangeListener(chatRoomListener);
                        onJoinedRoom(roomId);
                    }
                });
            }

            @Override
            public void onError(final int error, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        joinRetryCount += 1;
                        if (joinRetryCount >= 3) {
                            showError("", error);
                            finish();
                        } else {
                            joinChatRoom(roomId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps liveRoom's member list in step with the chat room. Joins are added to the front of the
     * list, exits and removals delete matching ids, and each change redraws the avatar strip.
     * Events for other room ids are ignored.
     */
    EMChatRoomChangeListener chatRoomListener = new EMChatRoomChangeListener() {

        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {
            // When this room is destroyed, the avatar strip is refreshed and the screen closes.
            if (liveRoom.getRoomId().equals(roomId)) {
                showRoomMembers();
                finish();
            }
        }

        @Override
        public void onMemberJoined(String roomId, String participant) {
            if (liveRoom.getRoomId().equals(roomId)) {
                List<String> members = liveRoom.getMembers();
                members.add(0, participant);
                liveRoom.setMembers(members);
                showRoomMembers();
            }
        }

        @Override
        public void onMemberExited(String roomId, String roomName, String participant) {
            if (liveRoom.getRoomId().equals(roomId)) {
                List<String> members = liveRoom.getMembers();
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).equals(participant)) {
                        members.remove(i);
                    }
                }
                liveRoom.setMembers(members);
                showRoomMembers();
            }
        }

        @Override
        public void onRemovedFromChatRoom(String roomId, String roomName, String participant) {
            if (liveRoom.getRoomId().equals(roomId)) {
                List<String> members = liveRoom.getMembers();
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).equals(participant)) {
                        members.remove(i);
                    }
                }
                liveRoom.setMembers(members);
                showRoomMembers();
                // If the removed participant is the current user, this screen leaves the room and
                // closes.
                if (AppApplication.getApp().imHelper.getCurrentUserName().equals(participant)) {
                    chatRoomManager.leaveChatRoom(roomId);
                    finish();
                }
            }
        }

        @Override
        public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {
        }

        @Override
        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {
        }

        @Override
        public void onAdminAdded(String chatRoomId, String admin) {
        }

        @Override
        public void onAdminRemoved(String chatRoomId, String admin) {
        }

        @Override
        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {
        }
    };

    /**
     * Runs after a successful join: it draws the member avatars and then sets up the message list
     * and its history.
     */
    protected void onJoinedRoom(String roomId) {
        showRoomMembers();
        initMessageList();
    }

    @Override
    public void addProgressView(View v) {
    }

    @Override
    public void removeBackgroundImage() {
    }

    @Override
    public void colseZhibo() {
    }

    /**
     * Copies the member ids, shows their count and rebuilds the avatar strip from scratch,
     * inflating one item per member with its head picture. The work is posted with runOnUiThread,
     * so callers on any thread can use it.
     */
    protected void showRoomMembers() {
        if (liveRoom != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    java.util.ArrayList<String> memberIds = new java.util.ArrayList<String>();
                    memberIds.addAll(liveRoom.getMembers());
                    int memberCountInt = memberIds.size();
                    memberCountView.setText("" + memberCountInt);
                    galleryLayout = (LinearLayout) findViewById(R.id.id_gallery);
                    if (galleryLayout.getChildCount() > 0) {
                        galleryLayout.removeAllViews();
                    }
                    for (int i = 0; i < memberIds.size(); i++) {
                        String uid = memberIds.get(i);
                        View roomMember = inflater.inflate(R.layout.item_zhibo_room_member, galleryLayout, false);
                        ImageView roomMemberImage = (ImageView) roomMember.findViewById(R.id.zhibo_room_member_image);
                        PicUtils.loadPic(PicUtils.getHeadUrl(uid, 2), roomMemberImage);
                        galleryLayout.addView(roomMember);
                    }
                }
            });
        }
    }

    public void editClick(View view) {
        inputEditText.setFocusable(true);
    }

    /**
     * Long-pressing a message offers to block its sender. The history is loaded into the adapter
     * through the presenter before the adapter is attached to the list.
     */
    private void initMessageList() {// 初始化消息集合
        messageListView = (ListView) findViewById(R.id.messageListView);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ChatMessage2 item = (ChatMessage2) parent.getAdapter().getItem(position);
                showBlockDialog(item.getUsername(), item.getUid());
                // Returning false lets the regular item click fire as well; its handler does
                // nothing.
                return false;
            }
        });
        messageAdapter = new MessageListAdapter2(this);
        chatRoomPresenter.loadHistory(messageAdapter);
        messageListView.setAdapter(messageAdapter);
    }

    /**
     * lastPosition is the item count, so count minus one selects the last row.
     */
    @Override
    public void refreshListView(int lastPosition) {
        messageListView.setSelection(lastPosition - 1);
    }

    /**
     * The confirm button calls blockUser, passing the id first and the name second, which is the
     * reverse of this method's parameter order.
     */
    public void showBlockDialog(final String userName, final String openFireUserName) {
        PGAlertDialog pgAlertDialog = PGAlertDialog.buildAlert(this, "" + userName + "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                blockUser(openFireUserName, userName);
            }
        });
        pgAlertDialog.setTitle("");
        pgAlertDialog.show();
    }

    /**
     * Posts the live id, the user's id and type 1 to the blacklist endpoint. The loading dialog is
     * dismissed on either outcome, and the success toast includes the user name.
     */
    public void blockUser(final String openFireUserName, final String userName) {
        showLoadingDialog();//显示进度条对话框
        Map<String, String> params = new HashMap<String, String>();
        params.put("", liveId);
        params.put("uid", openFireUserName);
        params.put("type", "1");
        httpClient.postAsync(this, HttpUrl.ZHIBO_BLACKLIST, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                cancelLoadingDialog();
                ColorUtils.showSuccessToast(getApplicationContext(), "" + userName + "");
            }

            @Override
            protected void onFailure(Throwable throwable, String errorMsg, String rawJsonResponse) {
                ColorUtils.showFailToast(getApplicationContext(), "");
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Confirming the dialog finishes the screen. error is the code from the chat SDK and is
     * appended to the message text.
     */
    public void showError(String msg, int error) {
        PGAlertDialog pgAlertDialog = PGAlertDialog.buildAlert(this, msg + "出现错误，退出重试！\n错误代码：" + error, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        pgAlertDialog.show();
    }

    /**
     * A three-way choice that the user cannot cancel: dismiss it, pause the live (saving the
     * elapsed time and leaving), or close it (ending it on the server and opening the summary).
     */
    public void confirmEndLive() {
        PGAlertDialog pgAlertDialog = PGAlertDialog.buildAlert(this, "是否结束课程", "", "", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pauseLive();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeLive();
            }
        });
        pgAlertDialog.setCancelable(false);
        pgAlertDialog.show();
    }

    /**
     * On success it opens ZhiBoEndActivity with the click, duration and praise text, then sets
     * this live id's saved time to 0 so a later session starts from zero. The click and praise
     * views exist only in live mode and are null-checked. On failure the screen still finishes.
     */
    public void closeLive() {
        showLoadingDialog();//显示进度条对话框
        Map<String, String> params = new HashMap<String, String>();
        params.put("", liveId);
        httpClient.postAsync(this, HttpUrl.ZHIBO_LIVE_CLOSE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                cancelLoadingDialog();
                Intent intent = new Intent(ZhiboLiveActivity.this, ZhiBoEndActivity.class);
                intent.putExtra("clickNum", clickNumView == null ? "" : clickNumView.getText().toString());
                intent.putExtra("duration", timeView.getText().toString());
                intent.putExtra("praiseNum", praiseNumView == null ? "" : praiseNumView.getText().toString());
                startActivity(intent);
                SharePref.getInstance().setLong(liveId + "timeUsed", 0);
                finish();
            }

            @Override
            protected void onFailure(Throwable throwable, String errorMsg, String rawJsonResponse) {
                finish();
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Reloads the gift list through refreshListener, which hides the loading bar when the load is
     * done.
     */
    private void loadGiftList() {
        giftAdapter.refleshAsync(refreshListener);
    }

    /**
     * Back opens the end dialog only in recording mode. The method returns false and never calls
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && liveType == 1) {
            confirmEndLive();
        }
        return false;
    }

    /**
     * Starts autofocus when the phone moves. While autofocus is enabled and no focus pass is
     * running, a change above 0.5 on any axis since the last reading starts one. Example: x going
     * from 0.1 to 0.8 is a change of 0.7 and triggers focus. The last values are updated after
     * each reading.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (focusEnabled && !focusing) {
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            if (!sensorInitialized) {
                lastX = x;
                lastY = y;
                lastZ = z;
                sensorInitialized = true;
            }
            float deltaX = Math.abs(lastX - x);
            float deltaY = Math.abs(lastY - y);
            float deltaZ = Math.abs(lastZ - z);
            if (deltaX > 0.5 || deltaY > 0.5 || deltaZ > 0.5) {
                focusing = true;
                setAutoFocus(true);
            }
            lastX = x;
            lastY = y;
            lastZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stays false until the first reading seeds lastX, lastY and lastZ, so the first event always
     * shows zero change and never counts as movement.
     */
    private boolean sensorInitialized = false;

    /**
     * Paged adapter for gift records. GiftListSource supplies the data, and each MoneyRecord row
     * shows the user name, amount, time and head picture.
     */
    class GiftAdapter extends BaseListAdapter4 {
        public GiftAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<MoneyRecord> createDataSource() {
            return new GiftListSource();
        }

        @Override
        protected int getLayoutId(int type) {
            return R.layout.item_zhibo_gift_list;
        }

        @Override
        protected BaseViewHolder createViewHolder(View v, int type) {
            return createHolder(v, type);
        }

        @Override
        protected void bindData(BaseViewHolder holder, Object item, int position) {
            bindGiftItem((GiftViewHolder) holder, (MoneyRecord) item, position);
        }

        protected GiftViewHolder createHolder(View v, int type) {
            return new GiftViewHolder(v);
        }

        /**
         * The head picture URL is built from the record's uid, using the same size argument 2 as
         * the member avatars.
         */
        protected void bindGiftItem(GiftViewHolder holder, MoneyRecord item, int position) {
            holder.usernameView.setText(item.getUsername());
            holder.moneyView.setText(item.getMoney());
            holder.timeView.setText(item.getTime());
            PicUtils.loadPic(PicUtils.getHeadUrl(item.getUid(), 2), holder.avatarView);
        }
    }

    /**
     * Looks up the row's views once for each inflated layout, so binding does not search the view
     * tree again.
     */
    class GiftViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView usernameView;
        TextView moneyView;
        TextView timeView;

        public GiftViewHolder(View v) {
            super(v);
            avatarView = (ImageView) v.findViewById(R.id.pic);
            usernameView = (TextView) v.findViewById(R.id.username);
            moneyView = (TextView) v.findViewById(R.id.money);
            timeView = (TextView) v.findViewById(R.id.time);
        }
    }

    class GiftListSource implements PageLoader<MoneyRecord> {
        @Override
        public List<MoneyRecord> loadPage(int pageNo, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int pageNo, int pageSize, final LoadCallback<List<MoneyRecord>> callback) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("pageSize", String.valueOf(pageSize));
            params.put("page", String.valueOf(pageNo));
            params.put("liveId", liveId);
            params.put("type", "1");
            httpClient.postAsync(ZhiboLiveActivity.this, HttpUrl.ZHIBO_LIVE_GIFT_LIST, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    try {
                        JSONObject data = response.getJSONObject("data");
                        giftList = new ArrayList<MoneyRecord>();
                        // When count is 0 the list array is not read at all, and the callback
                        // receives an empty list.
                        if (data.getInt("count") > 0) {
                            for (int i = 0; i < data.getJSONArray("list").length(); i++) {
                                MoneyRecord moneyRecord = new MoneyRecord();
                                moneyRecord.parseFromJson(data.getJSONArray("list").getJSONObject(i));
                                giftList.add(moneyRecord);
                            }
                        }
                        callback.onSuccess(giftList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String errorMsg, String rawJsonResponse) {
                    // Reports the failure to the adapter, which passes it on to refreshListener to
                    // end the loading state.
                    callback.onFailure("");
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Once the server accepts the pause, the current elapsed time is saved under liveId +
     * "timeUsed", and initLiveViews reads it back the next time this live opens. A failure keeps
     * the screen open and only hides the loading dialog.
     */
    public void pauseLive() {// 暂停该直播
        showLoadingDialog();//显示进度条对话框
        Map<String, String> params = new HashMap<String, String>();
        params.put("", liveId);
        httpClient.postAsync(this, HttpUrl.ZHIBO_LIVE_PAUSE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                cancelLoadingDialog();
                // Example: paused at elapsedTime 125 000, the stored 125 000 becomes usedTime next
                // time, so the first tick after the restart shows 126 000.
                usedTime = elapsedTime;
                SharePref.getInstance().setLong(liveId + "timeUsed", usedTime);
                finish();
            }

            @Override
            protected void onFailure(Throwable throwable, String errorMsg, String rawJsonResponse) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                cancelLoadingDialog();
            }
        });
    }

    // 处理直播sdk发来的消息
    static class LiveMessageHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a closed activity alive; messages
         * that arrive after the activity has been collected are dropped.
         */
        private WeakReference<ZhiboLiveActivity> activityRef;

        public LiveMessageHandler(ZhiboLiveActivity activity) {
            activityRef = new WeakReference<ZhiboLiveActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZhiboLiveActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 9999002:
                        ToastUtils.showText("存储空间不存在或者空间已满");
                        break;
                    case 9999003:
                        ToastUtils.showText("");
                        break;
                    case 9999004:
                        // For 9999004, the toast appears only when arg1 is non-zero.
                        if (msg.arg1 != 0) {
                            ToastUtils.showText("");
                        }
                        break;
                    case 9999005:
                        ToastUtils.showText("");
                        break;
                    // 9999006 starts the elapsed-time timer; in recording mode it also resets the
                    // time label.
                    case 9999006:
                        activity.startTimer();
                        if (liveType == 1) {
                            activity.timeLabelView.setText("");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
