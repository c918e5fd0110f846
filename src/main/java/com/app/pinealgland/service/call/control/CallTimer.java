package com.app.pinealgland.service.call.control;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraCallHelper;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.service.call.module.CallInService;

import java.util.Locale;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Times a connected voice call: tells the callback (the floating window) and the call screen
 * (broadcast "0x19", 更新通话信息, with the time, the order's isPopup, the other side and its name) the
 * running time ("mm:ss") every second and reports the seconds of the call's channel to the server every 5 minutes and when it stops, like
 * the Agora call's heartbeat and end. Once the order's bought minutes are used (the seconds it had used before this call and
 * this call's), a minute past them as the Agora call and the older call screen allow, it finishes the order as they do
 * (agoraDuration/finishOrder, report(null)), hangs the call up as 挂断 does (broadcast "callEnd") and closes the call screen (broadcast "0x16", 通讯完成); the callee's timer has no order and runs on.
 */
public class CallTimer {

    public interface TimerCallback {
        void onTimeUpdate(String time);
    }

    private static final int REPORT_SECONDS = 5 * 60;

    @Inject
    AppRepository dataManager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerCallback timerCallback;
    private final MessageCallOrder.OrderBean order;
    private final String toUid;
    private final String name;
    private String channel;
    private int duration;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            duration++;
            String time = String.format(Locale.US, "%02d:%02d", duration / 60, duration % 60);
            if (timerCallback != null) {
                timerCallback.onTimeUpdate(time);
            }
            AppApplication.getApp().sendBroadcast(new Intent("0x19").putExtra("time", time)
                    .putExtra("isPackup", order == null ? null : order.getIsPopup()).putExtra("toUid", toUid).putExtra("name", name));
            if (duration % REPORT_SECONDS == 0) {
                report(AgoraCallHelper.UPDATE_CALLING_TIME);
            }
            if (order != null && Integer.parseInt(order.getActualDuration()) + duration > Integer.parseInt(order.getServiceDuration()) * 60 + 60) {
                report(null);
                AppApplication.getApp().sendBroadcast(new Intent(CallInService.CALLEND));
                AppApplication.getApp().sendBroadcast(new Intent("0x16"));
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public CallTimer(MessageCallOrder.OrderBean order, String channel, String toUid, String name) {
        this.order = order;
        this.channel = channel;
        this.toUid = toUid;
        this.name = name;
        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    public void setTimerCallback(TimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }

    public void start(String channel) {
        this.channel = channel;
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        if (running) {
            report(AgoraCallHelper.UPDATE_CALLED_TIME);
        }
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Seconds since start.
     */
    public int getDuration() {
        return duration;
    }

    private void report(String status) {
        (status == null ? dataManager.finishOrder(duration + "", duration + "", channel) : dataManager.updateAgoraTime(duration + "", duration + "", channel, status))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
