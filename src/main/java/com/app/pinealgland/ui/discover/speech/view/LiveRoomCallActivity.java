/*
 * Runs a one-to-one call screen for a live room. It shows the other party, lets the owner answer
 * or anyone reject through IM command messages, switches speaker and a proximity screen lock, and
 * counts call seconds. Intent extras seed uid, username, isOwner, callTime and callStatus, and
 * callStatus moves among the integer codes 11 to 14 as the buttons and startCall act on it. A
 * Timer ticks on its own thread and posts the formatted time to CallHandler, which applies view
 * updates on the main thread. finishCall is the exit for back, retract and reject, returning
 * callStatus as the result code, with call details unless the status is 13.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.agoranative.AgoraCallHelper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomCallPresenter;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class LiveRoomCallActivity extends RBaseActivity implements CallConstants {

    /**
     * Current speaker state; starts true and is flipped after every loudspeaker tap.
     */
    public boolean isOpenLoudspeaker = true;
    @Inject
    LiveRoomCallPresenter presenter;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_conn_status)
    TextView tvConnStatus;
    @Bind(R.id.tv_loudspeaker)
    TextView tvLoudspeaker;
    @Bind(R.id.tv_hang_up)
    TextView tvHangUp;
    public String uid;
    private PowerManager.WakeLock wakeLock;
    public boolean isOwner;
    /**
     * 11 is both the default and the only status in which the owner's hang-up tap sends agree_call
     * instead of reject_call.
     */
    public int callStatus = 11;
    Handler handler = new CallHandler(this);
    private Timer callTimer;
    /**
     * Elapsed count seeded from the intent, advanced once per tick on the timer thread and
     * returned in finishCall's result.
     */
    private long callTime;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_live_room_call);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created but not held here; the loudspeaker toggle acquires it so the screen goes off
        // while something covers the proximity sensor.
        wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Tag");
    }

    @Override
    protected void setUpView() {
        // setUpData reads the bound views and the injected presenter, so both must be done here
        // first.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        callTime = getIntent().getLongExtra("callTime", 0);
        // Without the extra the status stays at 11.
        callStatus = getIntent().getIntExtra("callStatus", 11);
        callTimer = new Timer();
        uid = getIntent().getStringExtra("uid");
        PicUtils.loadCirclePic(PicUtils.getHeadUrl(uid, 3), ivHead);
        tvName.setText(getIntent().getStringExtra("username"));
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        // The owner stores the caller's uid in shared preferences; finishCall clears it only when
        // the call ends with status 13.
        if (isOwner){
            SharePref.getInstance().saveString("live_room_call", uid);
        }
        // An owner whose call has no elapsed time gets the connect icon on the hang-up button.
        // setBounds is needed because setCompoundDrawables draws a drawable only at bounds already
        // set on it.
        if (callTime <= 0 && isOwner) {

            tvHangUp.setText("");
            Drawable drawable = this.getResources().getDrawable(
                    R.drawable.btn_connect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvHangUp.setCompoundDrawables(null, drawable, null, null);
        }
        presenter.attachView(this);
    }

    public long getCallTime() {
        return callTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticking task so it no longer posts to handler once the activity is gone.
        if (callTimer != null) {
            callTimer.cancel();
        }
        // Released only when held, since releasing a reference-counted wake lock that is not held
        // throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (wakeLock != null) {
            wakeLock = null;
        }
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishCall, so a result code is set and handsfree reset instead of a
        // bare finish.
        finishCall();
    }

    @OnClick({R.id.tv_retract,
            R.id.tv_hang_up,
            R.id.tv_loudspeaker})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retract:
                finishCall();
                break;
            case R.id.tv_hang_up:
                // Stays unclickable until the IM send reports back, so a second tap cannot send a
                // second command; both callbacks re-enable it.
                tvHangUp.setClickable(false);
                if (isOwner && callStatus == 11) {
                    AppApplication.getApp().imHelper.sendCmdMessage(uid, "agree_call", null, new ImHelper.SendCallback() {
                        @Override
                        public void onSuccess() {
                            // The callback can arrive after the screen began closing; then nothing
                            // is touched.
                            if (isFinishing()) {
                                return;
                            }
                            callStatus = 12;
                            tvHangUp.setClickable(true);
                            // The icon swap goes through the handler's message 12 rather than
                            // changing the view here.
                            handler.sendEmptyMessage(12);
                            startTimekeeping();
                        }

                        @Override
                        public void onError(String message) {
                            if (isFinishing()) {
                                return;
                            }
                            tvHangUp.setClickable(true);
                            ToastUtils.showText("");
                        }
                    });
                } else {
                    // Reject is sent with no callback, so the status becomes 13 and the screen
                    // closes whether or not the send succeeds; non-owners and owners past status
                    // 11 always take this path.
                    AppApplication.getApp().imHelper.sendCmdMessage(uid, "reject_call", null, null);
                    callStatus = 13;
                    finishCall();

                }
                break;
            case R.id.tv_loudspeaker:
                Drawable drawable;
                // Example: the first tap, with the flag true, turns handsfree off, shows the
                // closed icon and acquires the wake lock; the next tap reverses all three, so
                // acquire and release alternate.
                if (isOpenLoudspeaker) {
                    AgoraCallHelper.getInstance(this).setHandFree(false);
                    drawable = this.getResources().getDrawable(
                            R.drawable.btn_speaker_close);
                    if (wakeLock != null) {
                        wakeLock.acquire();
                    }
                } else {
                    AgoraCallHelper.getInstance(this).setHandFree(true);
                    drawable = this.getResources().getDrawable(
                            R.drawable.btn_speaker_open);
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }

                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tvLoudspeaker.setCompoundDrawables(null, drawable, null, null);

                // Flipped after both branches so the flag names the state just applied.
                isOpenLoudspeaker = !isOpenLoudspeaker;

                break;
        }
    }

    public void finishCall() {
        // Example: an answered call at status 12 with callTime 45 returns result code 12 with
        // extras callTime 45, uid and username; an ending at 13 returns code 13 with no data.
        if (callStatus != 13) {
            Intent intent = new Intent();
            intent.putExtra("callTime", callTime);
            intent.putExtra("uid", uid);
            intent.putExtra("username", getIntent().getStringExtra("username"));
            setResult(callStatus, intent);
        } else {
            if (isOwner) {
                SharePref.getInstance().saveString("live_room_call", "");
            }
            setResult(callStatus);
        }
        // Handsfree is switched back on however the call ended.
        AgoraCallHelper.getInstance(this).setHandFree(true);
        finish();
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * destroyed screen alive; messages that arrive after it is collected are ignored.
     */
    private static class CallHandler extends Handler {
        private WeakReference<LiveRoomCallActivity> activityRef;

        public CallHandler(LiveRoomCallActivity callActivity) {
            activityRef = new WeakReference<>(callActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef.get()) {
                LiveRoomCallActivity activity = activityRef.get();
                switch (msg.what) {
                    // 12 changes the button only for the owner, swapping in the hang-up icon.
                    case 12:
                        if (activity.isOwner) {
                            activity.tvHangUp.setText("");
                            Drawable drawable = activity.getResources().getDrawable(
                                    R.drawable.btn_hangup);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            activity.tvHangUp.setCompoundDrawables(null, drawable, null, null);
                        }
                        break;
                    // 100 carries the formatted elapsed time posted by the timer task.
                    case 100:
                        activity.tvConnStatus.setText((String) msg.obj);
                        break;
                }
            }
        }
    }

    public void startTimekeeping() {
        // Runs at once and then every 999 ms on the Timer's thread. Each tick shows the current
        // value and then increments it, so a count seeded with 30 shows 30 first and 31 about a
        // second later. Each call schedules another task on the same timer, and after onDestroy
        // cancels it, Timer throws on any new schedule.
        callTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message callMsg = Message.obtain();
                callMsg.what = 100;
                callMsg.obj = DataUtil.convertTime_M(callTime);
                handler.sendMessage(callMsg);
                callTime++;
            }
        }, 0, 999);
    }

    /**
     * Moves the status to 14 and starts counting; finishCall then returns 14 along with the call
     * extras.
     */
    public void startCall() {
        callStatus = 14;
        startTimekeeping();
    }
}
