/*
 * Wraps the app's "appSharePrefs" SharedPreferences behind a lazily created shared instance and
 * offers typed getters and setters with fixed defaults of 0, false or the empty string. Call-time
 * values use keys prefixed "1_", which keeps them apart from the plain keys. A pipe-separated list
 * under one key records which screens have been marked as guided.
 */
package com.app.pinealgland.data.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.pinealgland.AppApplication;

@SuppressLint("NewApi")
public class SharePref {

    public final static String SHAREDPREFERENCES_NAME = "appSharePrefs";
    private static volatile SharePref instance = null;
    /**
     * This is read when the instance is built, so the application object must already be available
     * before the first getInstance call.
     */
    private SharedPreferences prefs = AppApplication.getApp().getApplication().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    private static final String guideTipsKey = "guide_tips_activity";

    public static SharePref getInstance() {
        if (instance == null) {
            synchronized (SharePref.class) {
                instance = new SharePref();
            }
        }
        return instance;
    }

    public int getCallTime(String key) {
        // The key "calls" becomes "1_calls". The int and long variants share that key, and reading
        // a value stored with the other type throws ClassCastException.
        return prefs.getInt(1 + "_" + key, 0);
    }

    public void setCallTime(String key, int time) {
        prefs.edit().putInt(1 + "_" + key, time).apply();
    }

    public long getCallTimeLong(String key) {
        return prefs.getLong(1 + "_" + key, 0);
    }

    public void setCallTime(String key, long time) {
        prefs.edit().putLong(1 + "_" + key, time).apply();
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        try {
            // Returns "" when the key is absent and null when the stored value is not a string.
            return prefs.getString(key, "");
        } catch (Exception e) {
            return null;
        }
    }

    public String removeString(String key) {
        // Returns the value held before removal, including getString's "" and null cases.
        String value = getString(key);
        prefs.edit().remove(key).apply();
        return value;
    }

    /**
     * 检查Activity是否已经备引导
     */
    public boolean activityIsGuided(Context contxt, String name) {
        if (contxt == null || name == null || "".equalsIgnoreCase(name)) {
            return false;
        }

        String prefName = guideTipsKey;
        String activityName = contxt.getSharedPreferences("appSharePrefs",
                Context.MODE_PRIVATE).getString(prefName, "");
        // Stored text such as "|Main|Chat" splits into "", "Main" and "Chat". The empty leading
        // entry can never match, because an empty name has already returned false, and matching
        // ignores case.
        String[] activitys = activityName.split("\\|");
        boolean isGuided = false;
        for (String item : activitys) {
            if (name.equalsIgnoreCase(item)) {
                isGuided = true;
                break;
            }
        }
        return isGuided;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public void setBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread and its success flag is ignored;
        // apply, used by the other setters, writes in the background.
        prefs.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * 设置Activity已备引导
     */
    public void setIsGuided(Context contxt, String name) {
        if (contxt == null || name == null || "".equalsIgnoreCase(name)) {
            return;
        }
        String prefName = guideTipsKey;
        String activityName = contxt.getSharedPreferences("appSharePrefs",
                Context.MODE_PRIVATE).getString(prefName, "");
        StringBuilder sb = new StringBuilder(activityName);
        // Appends "|name" on every call without looking for an existing entry, so repeated calls
        // add duplicates, and the stored list always begins with "|".
        sb.append("|").append(name);
        contxt.getSharedPreferences("appSharePrefs",
                Context.MODE_PRIVATE).edit()
                .putString(prefName, sb.toString()).commit();
    }
}
