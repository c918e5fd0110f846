/*
 * Starts DLService for a URL, into either a fixed folder under external storage or a path the
 * caller gives. Each request gets a random notification id; Math.random() is below 1, so the id
 * lies in 0..1023.
 */
package com.app.pinealgland.down.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public final class DownloadLauncher {

    public static void start(Context context, String downloadUrl){
        startWithPath(context, downloadUrl, Environment.getExternalStorageDirectory()+"/AigeStudio/");
    }

    public static void startWithPath(Context context, String downloadUrl, String downloadPath){
        Intent service = new Intent(context, DLService.class);
        service.putExtra("url", downloadUrl);
        service.putExtra("path", downloadPath);
        int notificationId = (int) (Math.random()*1024);
        service.putExtra("id",notificationId);
        context.startService(service);
    }
}
