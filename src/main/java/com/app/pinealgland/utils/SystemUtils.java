/*
 * Device helpers plus a notification-permission prompt throttled through two SharePref entries.
 * One holds the last time the user dismissed the prompt, and one is a flag that suppresses it.
 * checkNotificationPrompt either shows a non-cancelable dialog with manufacturer-specific settings
 * steps, or skips it. When a SplashPresenter is given, its countdown starts only after the dialog
 * is dismissed or the prompt is skipped, so the splash flow waits on the user.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.SplashPresenter;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.widgets.DialogFactory;

public class SystemUtils {

    /**
     * Preference keys shared with other code that reads or writes the same prompt state.
     */
    private static final String LAST_PROMPT_TIME_KEY = "com.app.pinealgland.activity.LoadingActivity.PREF_LAST_PROMPT_TIME";
    private static final String DISABLE_PROMPT_KEY = "com.app.pinealgland.activity.LoadingActivity.PREF_DISABLE_PROMPT_TIME";

    // 获取安卓ID
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断通知栏提醒是否打开
     */
    public static boolean isNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /**
     * 提示打开通知栏提醒
     */
    public static void showNotificationPrompt(final Activity activity) {
        checkNotificationPrompt(activity, null);
    }

    public static void checkNotificationPrompt(final Activity activity, final SplashPresenter presenter) {
        // The prompt time is written only when the dialog's button is tapped, not when the dialog
        // is shown.
        long lastPromptTime = SharePref.getInstance().getLong(LAST_PROMPT_TIME_KEY);
        //最后一次弹提示时间与当前时间相隔的天数
        int days = (int) ((System.currentTimeMillis() - lastPromptTime) / (1000 * 60 * 60 * 24));
        //未关闭提示
        if (!SharePref.getInstance().getBoolean(DISABLE_PROMPT_KEY)) {
            String manufacturer = getManufacturer();
            String hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：" +
                    "\"360手机卫士\">\"防通知打扰\">\"软件通知管理\">“松果倾诉”>\"允许\"";
            // Build.MANUFACTURER is compared case-sensitively; any other maker gets the default
            // hint set above.
            if ("HUAWEI".equals(manufacturer)) {
                hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：" +
                        "\"设置\">\"全部设置\">\"通知中心\">\"松果倾诉\">\"提示\"";
            } else if ("Xiaomi".equals(manufacturer)) {
                hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：" +
                        "\"设置\">\"全部设置\">\"通知栏设置\">\"自定义通知\">\"松果倾诉\">“显示通知栏通知”>\"开启\"";
            } else if ("vivo".equals(manufacturer)) {
                hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：" +
                        "\"设置”>“状态栏与通知”>\"松果倾诉\">\"允许”";
            } else if ("Meizu".equals(manufacturer)) {
                hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：" +
                        "\"设置\">\"通知管理\">\"松果倾诉\">\"权限管理\">\"通知栏消息\">\"开启\"";
            } else if ("Letv".equals(manufacturer)) {
                hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：”设置“>\"通知管理\">\"松果倾诉\">\"允许”";
            } else if ("samsung".equals(manufacturer)) {
                hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：\"用手指向下滑动屏幕顶帘\">\" " +
                        "点击【清除】\">\"长按这条通知信息，直至弹出对话框后，选择【应用程序信息】\">\"打勾\">\"确定\"";
            } else if ("OPPO".equals(manufacturer)) {
                hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：\"设置\">\"通知与状态栏\">\"松果倾诉\">\"允许\"";
            } else if ("ZTE".equals(manufacturer)) {
                hint = "检查到通知栏提醒失败，这会导致您无法在锁屏后或后台运行时接收新消息提醒。请尝试按以下步骤开启权限：”设置“>\"应用程序\">\"松果倾诉\">“点击松果倾诉\">\"下方方格打勾\"";
            }
            Dialog alertDialog = DialogFactory.createSimpleOkErrorDialog(activity,
                    "开启通知栏提醒权限", hint, R.string.iknow,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharePref.getInstance().setLong(LAST_PROMPT_TIME_KEY, System.currentTimeMillis());
                            if (presenter != null) {
                                // Because the dialog is not cancelable, this click is the only way
                                // the presenter's countdown starts on this path.
                                presenter.startCountdown();
                            }
                        }
                    }
            );
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The flag is set while the dialog is showing and before any tap. It turns on only if
            // the previously recorded tap was under 24 hours ago.
            if (days == 0) {
                SharePref.getInstance().setBoolean(DISABLE_PROMPT_KEY, true);
            }
        } else {
            // After 7 or more days the flag is cleared and the method runs again. days is still at
            // least 7, so that second call shows the dialog without setting the flag again.
            if (days >= 7) {
                SharePref.getInstance().setBoolean(DISABLE_PROMPT_KEY, false);
                // This recursion passes the presenter on, so its countdown starts once the dialog
                // is dismissed.
                checkNotificationPrompt(activity, presenter);
            } else {
                if (presenter != null) {
                    presenter.startCountdown();
                }
            }
        }
    }

    /**
     * 获取手机厂商
     */
    public static String getManufacturer() {
        // Raw Build.MANUFACTURER string, matched exactly by the comparisons above.
        return Build.MANUFACTURER;
    }

    /**
     * 是不是魅族
     */
    public static boolean isMeizu() {
        return "Meizu".equals(getManufacturer());
    }




}
