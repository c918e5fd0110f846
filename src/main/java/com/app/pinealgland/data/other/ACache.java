package com.app.pinealgland.data.other;

import android.content.Context;

import com.app.pinealgland.AppApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small file cache in the app's cache directory whose entries expire: each file holds the
 * expiry time (ms) on its first line, then the value.
 */
public class ACache {
    private static final String DIR = "ACache";

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), DIR));
    }

    private static ACache get() {
        return get(AppApplication.getApp().getApplication());
    }

    /**
     * Keeps value under key for saveTime seconds.
     */
    public void put(String key, JSONObject value, int saveTime) {
        String content = (System.currentTimeMillis() + saveTime * 1000L) + "\n" + value.toString();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, key));
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value under key, or null when there is none or it has expired.
     */
    public static JSONObject getAsJSONObject(String key) {
        File file = new File(get().dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            String content = new String(data, 0, read, "UTF-8");
            int newline = content.indexOf('\n');
            if (newline < 0 || System.currentTimeMillis() > Long.parseLong(content.substring(0, newline))) {
                file.delete();
                return null;
            }
            return new JSONObject(content.substring(newline + 1));
        } catch (IOException | JSONException | NumberFormatException e) {
            return null;
        }
    }

    public static boolean remove(String key) {
        return new File(get().dir, key).delete();
    }
}
