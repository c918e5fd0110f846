/*
 * Runs the video call screen. It asks for microphone permission and then camera permission; only
 * the camera step leads to initCall, which injects the presenter, attaches the activity as its
 * view and registers a broadcast receiver. From then on the presenter drives the screen through
 * CallVideoView callbacks, which switch between the ringing layout (llLayout) and the video layout
 * (videoLayout), while clicks and broadcasts are passed back to the presenter. While a call is
 * connected, onPause hands it to CallBackService and clears the video containers; onResume stops
 * that service and has the presenter redraw. AppApplication.isCalling is true from setUpData until
 * onDestroy.
 */
package com.app.pinealgland.ui.songYu.call.video.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.service.CallBackService;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.call.video.presenter.CallVideoPresenter;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.CircleImageView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CallVideoActivity extends RBaseActivity implements CallVideoView {

    /**
     * Bound fields stay package-visible because CallVideoActivity$$ViewBinder assigns them
     * directly from the same package.
     */
    @Bind(R.id.video_view)
    FrameLayout videoView;

    @Bind(R.id.layout_pingbi)
    RelativeLayout layoutPingbi;

    @Bind(R.id.localvideo_view)
    FrameLayout localvideoView;

    @Bind(R.id.videoHint)
    TextView videoHint;

    @Bind(R.id.selectCamera)
    ImageButton selectCamera;

    @Bind(R.id.videoTimeLabel)
    TextView videoTimeLabel;

    @Bind(R.id.videoGift)
    ImageButton videoGift;

    @Bind(R.id.videoGuaduan)
    ImageButton videoGuaduan;

    @Bind(R.id.videoPingbi)
    ImageButton videoPingbi;

    @Bind(R.id.video_layout)
    RelativeLayout videoLayout;

    @Bind(R.id.thumb)
    CircleImageView thumb;

    @Bind(R.id.nameLabel)
    TextView nameLabel;

    @Bind(R.id.statusLabel)
    TextView statusLabel;

    @Bind(R.id.btnHandup)
    ImageView btnHandup;

    @Bind(R.id.btnAccept)
    ImageView btnAccept;

    @Bind(R.id.ll_layout)
    RelativeLayout llLayout;

    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;

    @Bind(R.id.llHandup)
    LinearLayout llHandup;

    @Bind(R.id.ll_start)
    LinearLayout llStart;

    /**
     * Null until a permission callback runs injection, which is why onResume and onPause check it
     * before use.
     */
    @Inject
    CallVideoPresenter presenter;

    /**
     * Intent extra keys; PAPAM_ISPLAY is also read back in onPause and copied into the
     * CallBackService intent.
     */
    public static final String PAPAM_USER = "com.app.pinealgland.ui.mine.view.CallVideoActivity.user";
    public static final String PAPAM_ISPLAY = "com.app.pinealgland.ui.mine.view.CallVideoActivity.isPlay";
    public static final String PAPAM_CHANNEL = "com.app.pinealgland.ui.mine.view.CallVideoActivity.channel";
    public static final String PAPAM_JSON = "com.app.pinealgland.ui.mine.view.CallVideoActivity.json";


    /**
     * Carries only a JSON string. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as a
     * service or receiver start it. Because PAPAM_ISPLAY is absent, onPause passes false to
     * CallBackService for calls started this way.
     */
    public static Intent newIntent(Context context, String json) {
        Intent intent = new Intent(context, CallVideoActivity.class);
        intent.putExtra(PAPAM_JSON, json);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Carries a user, the isPlay flag and a channel. Without FLAG_ACTIVITY_NEW_TASK, the caller
     * must start it from an Activity context.
     */
    public static Intent newIntent(Context context, ChatUserEntity user, boolean isPlay, String channel) {
        Intent intent = new Intent(context, CallVideoActivity.class);
        intent.putExtra(PAPAM_USER, user);
        intent.putExtra(PAPAM_ISPLAY, isPlay);
        intent.putExtra(PAPAM_CHANNEL, channel);
        return intent;
    }

    /**
     * Left empty, so a repeat launch reaching this instance is dropped and getIntent() keeps
     * returning the first intent, which onPause reads.
     */
    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_call);
    }

    @Override
    protected void setUpView() {
        // Fills every bound field, and throws if activity_call lacks any required id.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Set before any permission is asked for, so it is already true when a denial finishes the
        // screen; onDestroy clears it.
        AppApplication.isCalling = true;
        // The camera request is made only from this callback, so the two prompts never overlap and
        // initCall is reached only through the camera step.
        grant(
                Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
                    @Override
                    public void callBack(int result) {
                        // On M and above a denial ends the screen; below M the flow carries on to
                        // the camera step anyway.
                        if (result == PackageManager.PERMISSION_DENIED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getActivityComponent().inject(CallVideoActivity.this);
                                ToastUtils.showText("拒绝了视频通话相关权限");
                                finish();
                            } else {
                                requestCameraPermission();
                            }
                        } else if (result == -1) {
                            ToastUtils.showText("拒绝了使用权限");
                            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        } else if (result == PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else if (result == 1) {
                            requestCameraPermission();
                        }
                    }
                }
        );
    }


    /**
     * Has the same shape as the microphone step, but success leads to initCall. A denial on M and
     * above therefore finishes before the receiver is registered, which is the case onDestroy
     * guards against.
     */
    private void requestCameraPermission() {
        grant(
                Manifest.permission.CAMERA, new GrantResultCallBack() {
                    @Override
                    public void callBack(int result) {
                        if (result == PackageManager.PERMISSION_DENIED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getActivityComponent().inject(CallVideoActivity.this);
                                ToastUtils.showText("拒绝了视频通话相关权限");
                                finish();
                            } else {
                                initCall();
                            }
                        } else if (result == -1) {
                            ToastUtils.showText("拒绝了使用权限");
                            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        } else if (result == PackageManager.PERMISSION_GRANTED) {
                            initCall();
                        } else if (result == 1) {
                            initCall();
                        }
                    }
                }
        );
    }

    /**
     * Injection and attachView come before registration because the closeAgoraCallInView branch
     * calls the presenter as soon as a broadcast arrives.
     */
    private void initCall() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("video_call_open");
        myIntentFilter.addAction("video_call_pause");
        myIntentFilter.addAction("video_gift_remind");
        myIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        myIntentFilter.addAction("closeAgoraCallInView");
        registerReceiver(receiver, myIntentFilter);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can change views
     * directly.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals("video_call_pause")) {//视频暂停
                colseRemoteView();
            } else if (intent.getAction().equals("video_call_open")) {//开启视频
                openRemoteView();
            } else if (intent.getAction().equals("video_gift_remind")) {//礼物提醒
                ToastUtils.showTextWithContext(CallVideoActivity.this, intent.getStringExtra("content"));
            } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {

            } else if (intent.getAction().equals("closeAgoraCallInView") && !TextUtils.isEmpty(intent.getStringExtra("type")) && intent.getStringExtra("type").equals(presenter.getChannel())) {
                // Reached only when the type extra is non-empty and equals presenter.getChannel();
                // the emptiness check keeps equals off a null, and ending broadcasts for other
                // channels are ignored.
                int delay = 0;
                // Example: not connected and isPlay true gives delay 8000, so the busy text shows
                // for eight seconds before callRelased. In every other case delay stays 0, and the
                // release is still posted, so it runs after this receiver returns.
                if (!presenter.isConnected() && presenter.isPlay()) {
                    delay = 8000;
                    setHangUpView();
                }
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public void run() {
                        callRelased();
                    }
                }, delay);

            }
        }
    };

    /**
     * videoGuaduan, in the video controls, only releases the presenter without finishing here,
     * while btnHandup on the ringing layout releases and finishes at once.
     */
    @OnClick({R.id.selectCamera, R.id.videoGift, R.id.videoGuaduan, R.id.videoPingbi, R.id.btnHandup, R.id.btnAccept})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.videoGift:
                presenter.showGiftWindow();
                break;
            case R.id.videoGuaduan:
                presenter.release();
                break;
            case R.id.videoPingbi:
                presenter.toggleLocalView();
                break;
            case R.id.btnHandup:
                presenter.release();
                finish();
                break;
            case R.id.btnAccept:
                presenter.acceptCall();
                break;
        }
    }

    @Override
    public void setAnswerView() {
        // Unlike setPlayerView, this leaves llStart visible.
        ImageLoader.loadImage(this, thumb, presenter.getUserPic());
        nameLabel.setText(presenter.getUserName());
        statusLabel.setText("邀请您视频...");
    }

    @Override
    public void setPlayerView() {
        ImageLoader.loadImage(this, thumb, presenter.getUserPic());
        nameLabel.setText(presenter.getUserName());
        statusLabel.setText("正在呼叫...");
        llStart.setVisibility(View.GONE);
    }

    @Override
    public void setCallingView() {
        statusLabel.setText("邀请视频中...");
    }

    /**
     * Switches from the ringing layout to the video layout with the in-call controls shown and the
     * layoutPingbi overlay hidden.
     */
    @Override
    public void showPlayVideoView() {
        llLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        videoGuaduan.setVisibility(View.VISIBLE);
        videoGift.setVisibility(View.VISIBLE);
        videoPingbi.setVisibility(View.VISIBLE);
        layoutPingbi.setVisibility(View.GONE);

    }

    /**
     * The answering side hides the in-call controls and shows the layoutPingbi overlay until
     * openRemoteView hides it again.
     */
    @Override
    public void showAnswerVideoView() {
        llLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        videoGuaduan.setVisibility(View.GONE);
        videoGift.setVisibility(View.GONE);
        videoPingbi.setVisibility(View.GONE);
        layoutPingbi.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from the presenter or from the delayed runnable in the receiver. release precedes
     * endCall, and nothing here finishes the activity; the loading indicator stays up.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void callRelased() {
        presenter.release();
        presenter.endCall();
        showMainLoading(false, "正在挂断");
    }

    /**
     * Keeps videoPingbi's icon in step with whether the local preview is shown;
     * presenter.toggleLocalView picks which of the two runs.
     */
    @Override
    public void closeLocalView() {
        localvideoView.setVisibility(View.GONE);
        videoPingbi.setImageResource(R.drawable.close_video);
    }

    @Override
    public void openLocalView() {
        localvideoView.setVisibility(View.VISIBLE);
        videoPingbi.setImageResource(R.drawable.up_video);
    }

    /**
     * Uses the same layoutPingbi overlay that showAnswerVideoView shows, so a video_call_pause
     * broadcast covers the remote picture.
     */
    @Override
    public void colseRemoteView() {
        layoutPingbi.setVisibility(View.VISIBLE);
    }

    @Override
    public void openRemoteView() {
        layoutPingbi.setVisibility(View.GONE);
    }

    @Override
    public void setHangUpView() {
        statusLabel.setText("对方忙碌中！");
    }

    /**
     * These expose bound views outside the activity. onPause empties localvideoView and videoView
     * while connected, and onResume then asks presenter.refreshVideoView to redraw.
     */
    public TextView getTvTime() {
        return videoTimeLabel;
    }

    public FrameLayout getLocalVideo() {
        return localvideoView;
    }

    public FrameLayout getRemoteView() {
        return videoView;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Back is consumed, so the screen can only be left through hang-up or a call release; all
     * other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only once the presenter exists and the call is connected. It posts "colse_service"
        // on the default EventBus, stops CallBackService and redraws the video.
        if (presenter != null && presenter.isConnected()) {
            EventBus.getDefault().post("colse_service");
            stopService(new Intent(this, CallBackService.class));
            presenter.refreshVideoView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The containers are emptied before CallBackService starts, and the service receives the
        // original PAPAM_ISPLAY flag, false when the extra is absent.
        if (presenter != null && presenter.isConnected()) {
            localvideoView.removeAllViews();
            videoView.removeAllViews();
            Intent intent = new Intent(this, CallBackService.class);
            intent.putExtra(PAPAM_ISPLAY, getIntent().getBooleanExtra(PAPAM_ISPLAY, false));
            startService(intent);
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing the flag comes before the unregister attempt, so it is reset even when no
        // receiver was registered.
        super.onDestroy();
        AppApplication.isCalling = false;
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            // 接收器可能尚未注册
        }
        // stopService returns false rather than failing when the service is not running.
        stopService(new Intent(this, CallBackService.class));
    }
}
