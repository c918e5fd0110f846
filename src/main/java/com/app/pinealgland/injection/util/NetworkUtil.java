/*
 * Builds request parameter maps and multipart bodies for the app's HTTP calls, and checks
 * connectivity. Every builder funnels through addCommonParams, which writes the stored login
 * token, the app's version code and the platform into the map. wrapParams then signs that map, and
 * buildParams adds the user id before it. The multipart methods share toMultipart, which turns
 * text entries into plain-text parts and files into file parts. File parts can be typed by suffix
 * and wrapped to report upload progress through ProgressHelper.
 */
package com.app.pinealgland.injection.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request parameters as the server takes them (every request carries the login token, the app's
 * version and the platform) and the device's network state.
 */
public class NetworkUtil {

    /**
     * TEXT is for ordinary fields. FILE is the generic binary type for untyped file parts and
     * unknown suffixes.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    public static Map<String, String> addCommonParams(Map<String, String> params) {
        // A non-null caller map is changed in place and returned, and a null map gets a new one.
        // Any existing loginToken, version or platform entries are overwritten.
        Map<String, String> map = params == null ? new HashMap<String, String>() : params;
        map.put("loginToken", SharePref.getInstance().getString("loginToken"));
        map.put("version", String.valueOf(getAppVersionCode(AppApplication.getApp())));
        map.put("platform", "android");
        return map;
    }

    /**
     * The signed form the old HttpClient posts.
     */
    public static Map<String, String> wrapParams(Map<String, String> params) {
        return HttpParams.sign(addCommonParams(params));
    }

    public static Map<String, String> buildParams(Map<String, String> params) {
        // Unlike addCommonParams, this needs a non-null map, since uid is put into it before the
        // common fields are added.
        params.put("uid", UserSession.getInstance().getUid());
        return addCommonParams(params);
    }

    /**
     * Multipart form: each text field a plain part, each file a part named for its field with the
     * file's name, as Retrofit's @PartMap sends them; null files (a form with no new file) adds none.
     */
    public static Map<String, RequestBody> toMultipartParams(Map<String, String> params, Map<String, File> files) {
        return toMultipart(params, files, null, false);
    }

    public static Map<String, RequestBody> buildMultipartParams(Map<String, String> params, Map<String, File> files) {
        return toMultipartParams(params, files);
    }

    public static Map<String, RequestBody> toMultipartParamsWithProgress(Map<String, String> params, Map<String, File> files,
            ProgressHelper.ProgressCallback callback) {
        return toMultipart(params, files, callback, false);
    }

    /**
     * As toMultipartParamsWithProgress, with each file typed by its suffix (image/png, audio/mpeg...).
     */
    public static Map<String, RequestBody> toMediaMultipartParams(Map<String, String> params, Map<String, File> files,
            ProgressHelper.ProgressCallback callback) {
        return toMultipart(params, files, callback, true);
    }

    private static Map<String, RequestBody> toMultipart(Map<String, String> params, Map<String, File> files,
            ProgressHelper.ProgressCallback callback, boolean typed) {
        Map<String, RequestBody> parts = new HashMap<>();
        // Entries whose value is null are skipped, so a field with no value sends no part at all.
        for (Map.Entry<String, String> entry : addCommonParams(params).entrySet()) {
            if (entry.getValue() != null) {
                parts.put(entry.getKey(), RequestBody.create(TEXT, entry.getValue()));
            }
        }
        // A null file map counts as empty, which gives a text-only form.
        for (Map.Entry<String, File> entry : files != null ? files.entrySet() : new HashMap<String, File>().entrySet()) {
            File file = entry.getValue();
            RequestBody body = RequestBody.create(typed ? mediaType(file) : FILE, file);
            if (callback != null) {
                // Each file body is wrapped on its own, so the callback's totals are per file, not
                // for the whole form, and text parts never report.
                body = ProgressHelper.withProgress(body, callback);
            }
            // The key carries the file name into the part header: field "avatar" with file "a.png"
            // gives the key avatar"; filename="a.png, which @PartMap turns into name="avatar";
            // filename="a.png".
            parts.put(entry.getKey() + "\"; filename=\"" + file.getName(), body);
        }
        return parts;
    }

    private static MediaType mediaType(File file) {
        // Matching is on the lower-cased name, so "A.JPG" gets image/jpeg. Suffixes not listed
        // fall back to octet-stream.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) {
            return MediaType.parse("image/png");
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        } else if (name.endsWith(".mp3")) {
            return MediaType.parse("audio/mpeg");
        } else if (name.endsWith(".amr")) {
            return MediaType.parse("audio/amr");
        }
        return FILE;
    }

    public static boolean isNetworkAvailable() {
        // The connectivity service is reached through AppApplication, so callers pass no context.
        // Querying it needs the network-state permission.
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getApp().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means offline. "Connected" only means a link exists, not that the
        // server can be reached.
        return info != null && info.isConnected();
    }

    /**
     * isNetworkConnected and isConnected are the same check under other names.
     */
    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    /**
     * An unknown package gives 0, which is then sent as the version parameter.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
