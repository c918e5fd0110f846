/*
 * A single instance is created on the first get(Context) call, which fixes the cache directory for
 * the process. The static getAsJSONObject and remove methods reach that instance through
 * AppApplication instead of taking a Context.
 */
package com.app.pinealgland.data.other;

import android.content.Context;

import com.app.pinealgland.AppApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A small file cache whose entries expire: each key is a file in the app's cache directory that
 * holds the time it expires at (milliseconds) on its first line and the value after it. An expired
 * entry is deleted when read and reads as null.
 */
public class ACache {

    private static ACache instance;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creates the directory up front so put can open files in it; the result is ignored
        // because mkdirs returns false when the directory already exists.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        if (instance == null) {
            // Uses the application context, so the cached instance never holds on to an Activity.
            instance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return instance;
    }

    private static ACache get() {
        return get(AppApplication.getApp().getApplication());
    }

    /**
     * Keeps value under key for saveTime seconds.
     */
    public void put(String key, JSONObject value, int saveTime) {
        // Multiplying by 1000L makes the product a long, because 3,000,000 seconds would overflow
        // an int. For example, saveTime 60 at time T gives T + 60000, and a saveTime of 0 or less
        // is already expired on the next read.
        long expiresAt = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write((expiresAt + "\n" + value.toString()).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value kept under key, or null when there is none or it has expired.
     */
    public static JSONObject getAsJSONObject(String key) {
        File file = new File(get().dir, key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            String text = new String(bytes, "UTF-8");
            int newline = text.indexOf('\n');
            // An entry whose expiry equals the current time already counts as expired.
            if (System.currentTimeMillis() >= Long.parseLong(text.substring(0, newline))) {
                file.delete();
                return null;
            }
            return new JSONObject(text.substring(newline + 1));
        } catch (IOException | JSONException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean remove(String key) {
        // Returns false when no file exists for the key.
        return new File(get().dir, key).delete();
    }
}
