/*
 * Static helpers for app-state checks: whether the app's own process is running outside the
 * foreground, whether an activity is missing or finishing, and a permission check made through the
 * application's PackageManager.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.app.pinealgland.AppApplication;

import java.util.List;

public class ActivityUtils {

    /**
     * 返回true表示应用进程存在且不在前台
     * @return
     */
    public static boolean isAppInBackground(Context mContext){
        // Scans running processes for one whose name equals the package name. The result is true
        // only when that process is found and its importance is anything but foreground; it is
        // false when no process matches.
        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        boolean isInForeground = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.processName.equals(mContext.getPackageName())) {
                isInForeground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                break;
            }
        }
        return isInForeground;
    }

    /**
     * 返回true表示没有页面或页面已关闭
     */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean hasPermission(String permission) {
        PackageManager pm = AppApplication.getApp().getApplication().getPackageManager();
        String pkName = "";
        return PackageManager.PERMISSION_GRANTED == pm.checkPermission(
                permission, pkName);
    }
}
