/*
 * Static helpers for request parameters and JSON reads. sign adds an MD5 signature over the sorted
 * parameter values, and addAuth adds an "auth" entry. The get methods read JSONObject fields and
 * fall back to a default when the key is absent. sign and addAuth change and return the map they
 * are given, and build a new map only when passed null.
 */
package com.app.pinealgland.http;

import android.text.TextUtils;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.utils.Md5StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpParams {
    /**
     * 私钥
     */
    private static final String AUTH_VALUE = "";
    /**
     * 签名参数名字
     */
    private static final String SIGN_KEY = "key";

    /**
     * 加签名 http请求参数
     *
     * @param params
     * @return
     */
    public static Map<String, String> sign(Map<String, String> params) {
        Map<String, String> map;
        // A null input yields a new empty map with no signature entry.
        if (params == null) {
            map = new HashMap<>();
        } else {
            map = params;
            List<String> keys = new ArrayList<>();
            for (String key : map.keySet()) {
                keys.add(key);
            }
            // Sorting the keys in String order makes the signature independent of the map's
            // iteration order. If the map already holds "key", that old value is signed along with
            // the rest and then overwritten.
            Collections.sort(keys);
            String signStr = "";
            for (int i = 0, size = keys.size(); i < size; i++) {
                String key = keys.get(i);
                // Null and empty values are skipped and the rest are joined with no separator,
                // e.g. {b=2, a=1, c=} gives "12" before the private key is appended and hashed.
                if (!TextUtils.isEmpty(map.get(key))) {
                    signStr += map.get(key);
                }
            }

            map.put(SIGN_KEY, Md5StringUtils.md5(signStr + AUTH_VALUE));
        }

        return map;
    }

    /**
     * 增加请求参数的权限码
     *
     * @param params
     * @return
     */
    public static Map<String, String> addAuth(Map<String, String> params) {
        Map<String, String> map;
        if (params == null) {
            map = new HashMap<>();
        } else {
            map = params;
        }
        map.put("auth", AUTH_VALUE);
        return map;
    }

    public static String getString(JSONObject obj, String name) throws JSONException {
        return getStringOr(obj, name, "");
    }

    public static String getStringOr(JSONObject obj, String name, String def) throws JSONException {
        String value = def;
        if (obj.has(name)) {
            String v = obj.getString(name);
            // A present but empty string also falls back to def.
            if (!TextUtils.isEmpty(v)) {
                value = v;
            }
        }
        return value;
    }

    public static int getInt(JSONObject obj, String name) throws JSONException {
        return getIntOr(obj, name, 0);
    }

    public static int getIntOr(JSONObject obj, String name, int def) throws JSONException {
        int value = def;
        if (obj.has(name)) {
            // A present value that can't be coerced to int, such as "abc", throws JSONException
            // rather than returning def.
            int v = obj.getInt(name);
            value = v;
        }
        return value;
    }

    public static long getLong(JSONObject obj, String name) throws JSONException {
        return getLongOr(obj, name, 0L);
    }

    public static long getLongOr(JSONObject obj, String name, long def) throws JSONException {
        long value = def;
        if (obj.has(name)) {
            long v = obj.getLong(name);
            value = v;
        }
        return value;
    }

    private static void logParams(Map<String, String> params) {

        for (String key : params.keySet()) {
            AppLog.debug("key = " + key + ", value = " + params.get(key));
        }

    }
}
