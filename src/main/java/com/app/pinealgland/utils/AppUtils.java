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
 * The installed app's version, and the download of an update package with its progress.
 */
public class AppUtils {

    private DownloadListener downloadListener;

    public interface DownloadListener {
        /**
         * @param progress percent of the package read so far
         */
        void onProgressChanged(Integer progress);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The version code, which the server's version numbers are compared with. */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /** The version code, remembered to tell a first start after an update. */
    public static int getVersion(Context context) {
        return getVersionCode(context);
    }

    /** The version name, which patches are made for. */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * Reads the whole file at url, telling the listener the percent read as it goes; null when
     * the download fails.
     */
    public byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                if (downloadListener != null && length > 0) {
                    downloadListener.onProgressChanged((int) (out.size() * 100L / length));
                }
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes data to dir/fileName; nothing is written when data is null.
     */
    public static boolean saveToFile(byte[] data, String dir, String fileName) {
        if (data == null) {
            return false;
        }
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
