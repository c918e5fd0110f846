/*
 * Assorted static helpers: toasts, a blocking sleep, color parsing with a black fallback, date
 * formatting in the device's default time zone, and storage size queries in whole megabytes.
 */
package com.app.pinealgland.utils.live;

import android.content.Context;
import android.graphics.Color;
import android.os.StatFs;
import android.support.annotation.ColorInt;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Util类存放工具方法<br />
 */
public class ColorUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void sleep(int delay) {
        try {
            // An interruption ends the wait early and is not passed on to the caller.
            Thread.sleep(delay);
        } catch (InterruptedException ignored) {
        }
    }

    @ColorInt
    public static int parseColorSafe(String colorString) {
        int result;
        try {
            result = Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = Color.BLACK;
        }
        return result;
    }

    public static String formatDateMinute(long time) {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }

    public static String formatDateSecond(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }

    public static long getAvailableStorageMb(String storagePath){
        StatFs stat = new StatFs(storagePath);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The product is in bytes, and two divisions by 1024 give whole megabytes: for example,
        // 262144 blocks of 4096 bytes make 1073741824 bytes, which gives 1024.
        return availableBlocks * blockSize / 1024 / 1024;
    }

    public static long getTotalStorageMb(String storagePath){
        StatFs stat = new StatFs(storagePath);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize / 1024 / 1024;
    }
}
