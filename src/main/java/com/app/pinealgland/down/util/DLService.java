/*
 * Runs one download per start request and mirrors its progress in a status-bar notification. The
 * caller passes the source URL, target folder and a notification id as intent extras. The download
 * library reports start, progress and finish through a listener, which updates one shared
 * notification builder. The size learned at start is kept for the progress bar's maximum, and the
 * notification is removed when the download finishes.
 */
package com.app.pinealgland.down.util;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.aigestudio.downloader.interfaces.SimpleDListener;
import cn.aigestudio.downloader.bizs.DLManager;

import com.app.pinealgland.R;

import java.io.File;

public class DLService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras, so no download starts and only the default start mode
        // is returned.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String url = intent.getStringExtra("url");
        String downloadTarget = intent.getStringExtra("path");
        // Falls back to -1 when the extra is missing, and every notify and cancel below then uses
        // that id.
        final int notificationId = intent.getIntExtra("id", -1);
        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher);
        // One-element array because the anonymous listener can only capture effectively final
        // locals. onStart writes the file size here and onProgress reads it as the bar's maximum.
        final int[] MAX_PROGRESS = new int[1];
        DLManager.getInstance(this)
                .dlStart(url, downloadTarget
                , null
                , null
                , new SimpleDListener() {
                    @Override
                    public void onStart(String fileName, String filePath, int fileSize) {
                        builder.setContentTitle(fileName);
                        MAX_PROGRESS[0] = fileSize;
                    }

                    @Override
                    public void onProgress(int progress) {
                        builder.setProgress(MAX_PROGRESS[0], progress, false);
                        notificationManager.notify(notificationId, builder.build());
                    }

                    @Override
                    public void onFinish(File file) {
                        notificationManager.cancel(notificationId);
                    }
                });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
