package com.app.pinealgland.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;

/**
 * Runs while a connected video call is in the background: its notification keeps the call going
 * and takes the user back to the call screen. The call screen starts it in onPause and stops it
 * when it comes back or closes.
 */
public class CallBackService extends Service {

    private static final int NOTIFICATION_ID = 102;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent back = new Intent(this, CallVideoActivity.class);
        if (intent != null) {
            back.putExtra(CallVideoActivity.PAPAM_ISPLAY, intent.getBooleanExtra(CallVideoActivity.PAPAM_ISPLAY, false));
        }
        back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, back, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle("星河热线")
                .setContentText("正在视频通话，点击返回")
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }
}
