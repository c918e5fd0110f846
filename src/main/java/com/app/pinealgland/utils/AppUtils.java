/*
 * Two unrelated helpers. Static methods read the app's own version name and code, returning "" or
 * 0 when the package lookup fails. An instance downloads a URL's body into memory, reporting
 * percent progress to an optional listener, and saveToFile writes the returned bytes, doing
 * nothing when the download gave null.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's version, and downloading a file (the update package) with progress.
 */
public class AppUtils {

    public interface DownloadListener {
        /**
         * @param progress percent done, 0-100
         */
        void onProgressChanged(Integer progress);
    }

    /**
     * Optional; when null the download runs without progress callbacks.
     */
    private DownloadListener downloadListener;

    /**
     * The lookup is for this app's own package, so the NameNotFoundException branch only guards
     * the checked exception.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Same value as getVersionName.
     */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * Same value as getVersionCode.
     */
    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Downloads the url's body; null when the download fails.
     */
    public byte[] download(String url) {
        // Runs on the calling thread; on Android's main thread the network call throws
        // NetworkOnMainThreadException, which is not an IOException and is not caught here.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length, which turns progress reporting off for the whole
            // download.
            int length = connection.getContentLength();
            // For an HTTP error status this throws an IOException, so the method returns null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                if (downloadListener != null && length > 0) {
                    // The multiply is done in long: with 30,000,000 bytes read, out.size() * 100
                    // is 3,000,000,000, past the int range, whereas in long it divides cleanly,
                    // e.g. 30,000,000 * 100 / 60,000,000 = 50. The callback fires on every read,
                    // so the same percent can repeat.
                    downloadListener.onProgressChanged((int) (out.size() * 100L / length));
                }
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            // Callers tell a failure from an empty body by null versus a zero-length array.
            return null;
        } finally {
            // Disconnected on every path, including the null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes data to dir/name; nothing is written for null data.
     */
    public static void saveToFile(byte[] data, String dir, String name) {
        // Lets download's result be passed straight in; a failed download writes no file.
        if (data == null) {
            return;
        }
        try {
            // Any existing file with this name is overwritten; if dir does not exist, the
            // FileNotFoundException is caught below and no file is written.
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(data);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
