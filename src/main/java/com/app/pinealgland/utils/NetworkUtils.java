/*
 * Reports the active connection type. On mobile data it also manages the choice between normal and
 * no-picture image loading, kept in AppApplication.isNoPic. checkNetWorkState is the entry point:
 * it reads three cache keys and then either asks through a dialog, shows a toast at most once a
 * day, or does nothing. The dialog and toast helpers write those keys back with lifetimes, so a
 * choice lasts a week and the reminder lasts a day. Only whether a key is present matters, not its
 * JSON content. On wifi, or with no network, the flag is reset to false.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.view.View;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.data.other.ACache;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

    /**
     * 没有网络
     */
    public static final int NETTYPE_NULL = 0;
    /**
     * wifi
     */
    public static final int NETTYPE_WIFI = 1;
    /**
     * 移动数据流量
     */
    public static final int NETTYPE_DATA_TRAFFIC = 2;
    /**
     * 监听是否无图模式
     */
    private static final String KEY_NO_PIC = "no_pic";
    /**
     * 监听是否有图模式
     */
    private static final String KEY_HAS_PIC = "has_pic";
    /**
     * 是否一天只询问一次
     */
    private static final String KEY_ONE_DAT_MSG = "one_dat_msg";
    /**
     * 监听周期
     */
    private static final String MONITOR_PERIOD_JSON = "{\"data\":\"网络监听周期\"}";

    /**
     * 获取当前网络类型（用于区分wifi和非wifi网络）
     */
    public static int getNetworkType() {
        // Returns NETTYPE_NULL when no network is active or when the active type is neither mobile
        // nor wifi.
        int netType = NETTYPE_NULL;
        ConnectivityManager connectivityManager = (ConnectivityManager) AppApplication.getApp().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = NETTYPE_DATA_TRAFFIC;
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = NETTYPE_WIFI;
            }
        }
        return netType;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppApplication.getApp().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A connection that is still being set up counts as connected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void checkNetWorkState(final BaseActivity activity) {
        final ACache cache = ACache.get(activity);
        if (!NetworkStatusHelper.isWifi(activity) && NetworkUtil.isNetworkAvailable()) {
            // The flag mirrors the stored choice: it is true only while the no-picture key is
            // cached.
            if (ACache.getAsJSONObject(KEY_NO_PIC) != null) {
                AppApplication.isNoPic = true;
            } else {
                AppApplication.isNoPic = false;
            }
            // With no stored choice either way, the user was never asked or the choice has
            // expired, so the dialog is offered.
            if (ACache.getAsJSONObject(KEY_NO_PIC) == null && ACache.getAsJSONObject(KEY_HAS_PIC) == null) {
                showNoPicSwitchDialog(activity, cache);
            } else {
                // Once a choice exists, a toast offering the opposite mode appears only while the
                // daily key is absent.
                if (ACache.getAsJSONObject(KEY_ONE_DAT_MSG) == null) {
                    if (!AppApplication.isNoPic) {
                        showMobileDataToast(activity, cache);
                    } else {
                        showNoPicModeToast(activity, cache);
                    }
                }
            }
        } else {
            AppApplication.isNoPic = false;
        }
    }

    private static void showNoPicSwitchDialog(BaseActivity activity, final ACache cache) {
        try {
            final JSONObject overdue = new JSONObject(MONITOR_PERIOD_JSON);
            android.content.DialogInterface.OnClickListener listenerOk = new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    // Confirming keeps pictures and stores the has-picture choice for 604800,
                    // which is 7*24*60*60, a week counted in seconds.
                    cache.put(KEY_HAS_PIC, overdue, 1 * 7 * 24 * 60 * 60);
                    AppApplication.isNoPic = false;
                }
            };
            android.content.DialogInterface.OnClickListener listenerCancel = new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    // Cancelling selects no-picture mode and stores that choice for the same week.
                    cache.put(KEY_NO_PIC, overdue, 1 * 7 * 24 * 60 * 60);
                    AppApplication.isNoPic = true;
                }
            };
            // The caller's check is repeated, so the dialog is skipped if a choice was stored in
            // the meantime.
            if (ACache.getAsJSONObject(KEY_NO_PIC) == null && ACache.getAsJSONObject(KEY_HAS_PIC) == null) {
                // The daily key is written before the dialog shows, so once a choice is made no
                // toast follows within the day. An unanswered dialog is offered again at the next
                // check, since no choice key exists yet.
                cache.put(KEY_ONE_DAT_MSG, overdue, 1 * 1 * 24 * 60 * 60);
                ConfirmDialog.create(activity, "提示", "您正在使用移动数据，是否切换无图模式", listenerOk, listenerCancel).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void showMobileDataToast(final BaseActivity activity, final ACache cache) {
        try {
            final JSONObject overdue = new JSONObject(MONITOR_PERIOD_JSON);
            OnDismissWrapper onDismissListener = new OnDismissWrapper("dismisstoast", new SuperToast.OnDismissListener() {

                @Override
                public void onDismiss(View view) {
                }
            });
            OnClickWrapper onClickWrapper = new OnClickWrapper("supercardtoast", new SuperToast.OnClickListener() {

                @Override
                public void onClick(View view, Parcelable token) {
                    // Tapping switches to no-picture mode for now only. No choice key is written,
                    // so the next check resets the flag from the cached keys.
                    AppApplication.isNoPic = true;
                }
            });
            // The daily key is written before the toast is shown, so even a toast that fails to
            // appear suppresses the reminder for 86400 seconds.
            cache.put(KEY_ONE_DAT_MSG, overdue, 1 * 1 * 24 * 60 * 60);
            activity.showTopToastWitnButton("当前处于移动网络，需要切换为无图模式吗？", false, onClickWrapper, onDismissListener, R.drawable.no_net, SuperToast.IconPosition.LEFT);
        } catch (Exception e) {
        }

    }

    private static void showNoPicModeToast(final BaseActivity activity, final ACache cache) {
        try {
            final JSONObject overdue = new JSONObject(MONITOR_PERIOD_JSON);
            OnDismissWrapper onDismissListener = new OnDismissWrapper("dismisstoast", new SuperToast.OnDismissListener() {

                @Override
                public void onDismiss(View view) {
                }
            });
            OnClickWrapper onClickWrapper = new OnClickWrapper("supercardtoast", new SuperToast.OnClickListener() {

                @Override
                public void onClick(View view, Parcelable token) {
                    // Switches back to pictures for now only; the cached no-picture choice still
                    // wins at the next check.
                    AppApplication.isNoPic = false;
                }
            });
            cache.put(KEY_ONE_DAT_MSG, overdue, 1 * 1 * 24 * 60 * 60);
            activity.showTopToastWitnButton("当前处于无图模式，需要切换为有图模式吗？", false, onClickWrapper, onDismissListener, R.drawable.no_net, SuperToast.IconPosition.LEFT);
        } catch (Exception e) {
        }
    }
}
