/*
 * Runs the voice call screen for both sides of a call. The CallInPresenter drives it by passing
 * status code strings to updateCallStatus, and each code becomes label, avatar and button changes.
 * presenter.isPlayer() tells the calling side from the answering side: the first starts the
 * channel and the second starts the call service, each after the record-audio permission result.
 * Three flags carry state between callbacks: connected decides whether hang-up asks for
 * confirmation, and speakerOn tracks the audio route. callEnded decides whether pausing broadcasts
 * a floating-window request and whether destroy releases the wake lock, presenter and
 * CallInService.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.agoranative.AgoraEngineManager;
import com.app.pinealgland.model.User;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.call.voice.presenter.CallInPresenter;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.ImageLoader2;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.im.VoicePlayListener;
import com.app.pinealgland.widget.CircleImageView;
import com.tencent.mars.xlog.Log;

import javax.inject.Inject;

public class CallInActivity extends RBaseActivity implements CallInView {

    @Bind(R.id.thumb)
    CircleImageView thumb;
    @Bind(R.id.nameLabel)
    TextView nameLabel;
    @Bind(R.id.callTimeLabel)
    TextView callTimeLabel;
    @Bind(R.id.statusLabel)
    TextView statusLabel;
    @Bind(R.id.shengbo)
    ImageView shengbo;
    @Bind(R.id.tv_network_state)
    TextView tvNetworkState;
    @Bind(R.id.ivChangePlay)
    ImageView ivChangePlay;
    @Bind(R.id.llChangePlay)
    LinearLayout llChangePlay;
    @Bind(R.id.btnHandup)
    ImageView btnHandup;
    @Bind(R.id.btnAccept)
    ImageView btnAccept;
    @Bind(R.id.ll_layout)
    RelativeLayout llLayout;
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;
    /**
     * presenter is not bound by ButterKnife; the injector fills it in setUpData. It stays null
     * until then, which is why onBackPressed and releaseResources check it.
     */
    @Inject
    CallInPresenter presenter;
    @Bind(R.id.btn_shouqi)
    ImageView btnShouqi;
    /**
     * Becomes true after hang-up, refusal or cancel before connection, after the end is confirmed
     * in the dialog, or when status "0x14" arrives. onPause and onDestroy read it.
     */
    private boolean callEnded;
    /**
     * Mirrors the speaker state last applied through the ivChangePlay toggle. false means the
     * earpiece icon is shown.
     */
    private boolean speakerOn;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set only by the "0x13" and "0x19" statuses and never reset to false in this class. Once
     * true, hang-up shows a confirmation dialog instead of ending the call at once.
     */
    private boolean connected;

    /**
     * Lets outside code mark the call finished, so onPause stops asking for the floating window
     * and onDestroy releases resources.
     */
    public void setCallEnded(boolean callEnded) {
        this.callEnded = callEnded;
    }

    @Override
    protected void setUpContentView() {
        // Raises the app-wide calling flag whenever the layout is set, including the second time
        // through onNewIntent. The hang-up paths lower it, and so does onDestroy when callEnded is
        // true.
        AppApplication.isSigCalling = true;
        setContentView(R.layout.activity_call_in);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Injection must come before attachView; otherwise presenter is still null there.
        getActivityComponent().inject(this);
        // 如果 个人听音频  在停止音频播放
        if (VoicePlayListener.instance != null) {
            VoicePlayListener.instance.stopVoice();
        }
        presenter.attachView(this);
    }

    /**
     * Returns this unchanged so it can be chained.
     */
    public CallInActivity getActivity() {
        return this;
    }

    /**
     * 申请录音权限，之后发起或接听通话
     */
    public void requestRecordPermission() {
        // grant reports the result to callBack. rsp is compared with PERMISSION_DENIED (-1),
        // PERMISSION_GRANTED (0) and the literal 1.
        grant(Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
            @Override
            public void callBack(int rsp) {
                if (rsp == PackageManager.PERMISSION_DENIED) {
                    Log.i("AGORA_CALL","No voice permissions ");
                    // From API 23 a denial shows a toast and a permission dialog, then closes the
                    // screen 10000 ms (ten seconds) later. Below API 23 a denial only logs.
                    if (Build.VERSION.SDK_INT >= 23) {
                        com.app.pinealgland.utils.ToastUtils.showText("通话权限被拒绝...");
                        PermissionUtils.showPermissionDialog(CallInActivity.this, R.string.permission_content_call_voice);
                        ThreadUtils.postToMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CallInActivity.this.finish();
                            }
                        }, 10000L);
                    }
                } else if (rsp == PackageManager.PERMISSION_GRANTED) {
                    Log.i("AGORA_CALL","has voice permissions ");

                    if (Build.VERSION.SDK_INT >= 23) {
                        // The calling side opens the channel; the answering side starts the call
                        // service.
                        if (presenter.isPlayer()) {
                            presenter.startCallChannel();
                        } else {
                            presenter.startCallService();
                        }
                    }
                } else if (rsp == 1) {
                    Log.i("AGORA_CALL","has voice permissions ");
                }

                // This block runs only for results other than granted or denied; a granted result
                // is started in its own branch above.
                if (Build.VERSION.SDK_INT >= 23 && rsp != PackageManager.PERMISSION_DENIED
                        && rsp != PackageManager.PERMISSION_GRANTED) {
                    if (presenter.isPlayer()) {
                        presenter.startCallChannel();
                    } else {
                        presenter.startCallService();
                    }
                }
            }
        });
    }

    // 按通话状态码刷新界面
    public void updateCallStatus(String callStatus) {
        // The code strings come from the presenter. An unlisted code, such as "0x11", changes
        // nothing, and a null code throws NullPointerException from the string switch.
        switch (callStatus) {
            // "0x20" and "0x12" show the peer's avatar and name with a status text and hide
            // accept. "0x15" also makes hang-up, status and accept visible, which gives the answer
            // choice.
            case "0x20":
                statusLabel.setText("邀请通话中");

                ImageLoader2.loadImage(User.getUserPic(presenter.getToUid(), "big.png"), thumb);
                nameLabel.setText(presenter.getUsername());

                btnAccept.setVisibility(View.GONE);

                break;
            case "0x14":
                // Marks the call over, so leaving the screen no longer asks for the floating
                // window. The rest of the layout is left as it is.
                callEnded = true;
                statusLabel.setText("对方忙碌中，请稍后重试！");
                break;
            case "0x12":

                statusLabel.setText("正在呼叫");
                ImageLoader2.loadImage(User.getUserPic(presenter.getToUid(), "big.png"), thumb);
                nameLabel.setText(presenter.getUsername());

                btnAccept.setVisibility(View.GONE);

                break;
            case "0x15":

                statusLabel.setText("邀请您通话");

                ImageLoader2.loadImage(User.getUserPic(presenter.getToUid(), "big.png"), thumb);
                nameLabel.setText(presenter.getUsername());

                btnHandup.setVisibility(View.VISIBLE);
                statusLabel.setVisibility(View.VISIBLE);
                btnAccept.setVisibility(View.VISIBLE);

                break;
            case "0x13":
                // 正在连接中  就不要应答按钮了
                acquireWakeLock();
                // The connecting states take a proximity wake lock and show the connecting text.
                // They also reveal the speaker toggle row in place of the accept button.
                LoadingDialog.showLoadingWithText(false, this, "电话连接中");
                statusLabel.setVisibility(View.VISIBLE);
                statusLabel.setText("正在连接中...");

                // The traffic notice appears only off Wi-Fi. This branch never hides it; "0x21"
                // can hide it later.
                if (!NetworkStatusHelper.isWifi(this)) {
                    tvNetworkState.setVisibility(View.VISIBLE);
                    tvNetworkState.setText("当前为非Wi-Fi网络，通话15分钟仅需要半首歌的流量。");
                }

                btnAccept.setVisibility(View.GONE);
                llChangePlay.setVisibility(View.VISIBLE);

                connected = true;
                break;
            case "0x17":
                nameLabel.setText(presenter.getUsername());
                break;
            case "0x19":

                LoadingDialog.showLoadingWithText(false, this, "电话连接中");
                statusLabel.setVisibility(View.GONE);
                nameLabel.setText(presenter.getUsername());
                if (!NetworkStatusHelper.isWifi(this)) {
                    tvNetworkState.setVisibility(View.VISIBLE);
                    tvNetworkState.setText("通话15分钟仅相当于下载半首歌的流量。");
                }

                ImageLoader2.loadImage(User.getUserPic(presenter.getToUid(), "big.png"), thumb);
                btnAccept.setVisibility(View.GONE);
                llChangePlay.setVisibility(View.VISIBLE);

                connected = true;

                // The minimize button shows only when the presenter's popup value is exactly "1".
                // The same test decides whether onBackPressed lets the back key through.
                if (!TextUtils.isEmpty(presenter.getPopup()) && presenter.getPopup().equals("1"))
                    btnShouqi.setVisibility(View.VISIBLE);
                else
                    btnShouqi.setVisibility(View.GONE);
                // Each arrival of this code makes the time label visible and rewrites it with the
                // presenter's time string.
                if (callTimeLabel.getVisibility() == View.GONE || callTimeLabel.getVisibility() == View.INVISIBLE)
                    callTimeLabel.setVisibility(View.VISIBLE);
                callTimeLabel.setText(presenter.getTime());

                break;
            case "0x21":
                // The presenter decides whether the network notice stays shown; this only maps its
                // boolean to VISIBLE or GONE.
                tvNetworkState.setVisibility(!presenter.isNetworkVisible() ? View.GONE : View.VISIBLE);
                break;

            case "0x22":
                // Resets the icon and the flag to the earpiece without calling the engine, so the
                // next tap on ivChangePlay turns the speaker on.
                ivChangePlay.setImageResource(R.drawable.image_change_tingtong);
                speakerOn = false;

                break;
            case "0x11":
            default:
                break;
        }
    }

    private void acquireWakeLock() {
        // Creates a new lock on each call, replacing any earlier reference held in the fields. A
        // failure is logged rather than ending the call screen.
        try {
            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK blanks the screen while the proximity sensor is
            // covered, for example while the phone is held to the ear.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "TAG");
            wakeLock.acquire();
        } catch (Exception e) {
            Log.i("CALL_AGORA","wakeLock Exception "+e.getMessage());
        }
    }

    @OnClick({R.id.btnAccept, R.id.btnHandup, R.id.ivChangePlay, R.id.btn_shouqi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChangePlay:
                // 改变当前的播放模式
                if(!speakerOn) {
                    ivChangePlay.setImageResource(R.drawable.image_change_laba);
                    speakerOn = true;
                    AgoraEngineManager.getInstance(this).setSpeakerOn(true);
                    Log.i("AGORA_CALL","Open the speaker ");
                }
                else {
                    ivChangePlay.setImageResource(R.drawable.image_change_tingtong);
                    speakerOn = false;
                    AgoraEngineManager.getInstance(this).setSpeakerOn(false);
                    Log.i("AGORA_CALL","close the speaker ");
                }
                break;
            case R.id.btnHandup:
                // 挂断处理

                if (presenter.isPlayer()) {
                    if (connected) {
                        showPauseDialog();
                        Log.i("AGORA_CALL","Call hang up the phone ");
                    } else {
                        presenter.sendCallEnd();
                        finish();
                        AppApplication.isSigCalling = false;
                        Log.i("AGORA_CALL","Calling party cancel the call ");
                    }
                } else {
                    if (connected) {
                        showPauseDialog();
                        Log.i("AGORA_CALL","Answering party hang up the phone ");
                    } else {
                        presenter.sendCallRefuse();
                        finish();
                        AppApplication.isSigCalling = false;
                        Log.i("AGORA_CALL","Refuse to answer the phone ");
                    }
                }
                // Set here only when no dialog is shown; confirming the dialog sets it there, so a
                // later pause no longer asks for the floating window.
                if (!connected)
                    callEnded = true;
                break;
            case R.id.btnAccept:
                // Accept only shows the loading dialog and sends the request. The buttons here
                // change only when updateCallStatus later receives a status.
                LoadingDialog.showLoadingWithText(true, this, "电话连接中");
                presenter.sendCallAccept();
                Log.i("AGORA_CALL","Answer the phone ");
                break;
            case R.id.btn_shouqi:
                // Calls the base onBackPressed directly, skipping this class's override and its
                // popup check. The button is made visible only in "0x19" when popup is "1".
                super.onBackPressed();
                break;
        }
    }

    // 显示暂停dialog
    private void showPauseDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定暂停本次服务吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // callEnded is set before finish, so the pause caused by finishing sends no
                // floating-window request and onDestroy releases resources. Cancel only dismisses
                // the dialog, and the call goes on.
                callEnded = true;
                presenter.sendCallEnd();
                finish();
                AppApplication.isSigCalling = false;
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the front, it broadcasts the "createFloatView" action
        // with isClose=true.
        Intent i = new Intent("createFloatView");
        i.putExtra("isClose", true);
        sendBroadcast(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while the call is live broadcasts isClose=false on the same action.
        // This is skipped once callEnded is true.
        if (!callEnded) {
            Intent i = new Intent("createFloatView");
            i.putExtra("isClose", false);
            sendBroadcast(i);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored unless popup is exactly "1". Before injection presenter is null,
        // and back is ignored then too.
        if (presenter != null && "1".equals(presenter.getPopup()))
            super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an ended call clears the calling flag and releases resources. Destroying the
        // activity with callEnded false leaves the flag, the wake lock and CallInService
        // untouched.
        if (callEnded) {
           AppApplication.isSigCalling = false;
            releaseResources();
        }
    }

    private void releaseResources() {
        // Broadcasts isClose=true, releases the wake lock, detaches the presenter and stops
        // CallInService. The isHeld check keeps release from running on a lock that is not held,
        // which Android reports with a RuntimeException.
        Intent i = new Intent("createFloatView");
        i.putExtra("isClose", true);
        sendBroadcast(i);
        LoadingDialog.showLoadingWithText(false, this, "电话连接中");
        if (wakeLock != null) {
            if (wakeLock.isHeld())
                wakeLock.release();
        }
        if (wakeLock != null) {
            wakeLock = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        stopService(new Intent(this, CallInService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with a non-empty "agoraKey" extra replaces the current call. The old call's
        // resources are released, the layout is rebuilt and rebound, and the presenter is
        // restarted with the new intent. Any other intent is ignored.
        String type = intent.getStringExtra("agoraKey");
        if (!TextUtils.isEmpty(type)) {
            releaseResources();
            setUpContentView();
            setUpView();
            setIntent(intent);
            presenter.start(intent);
            // Takes a fresh proximity wake lock for the new call, because releaseResources dropped
            // the previous one.
            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "TAG");
            wakeLock.acquire();
        }
    }
}
