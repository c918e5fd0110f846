/*
 * Checks a server for a newer build and downloads and installs the APK. checkUpdate posts the SDK
 * level and manufacturer, compares the returned version with the installed version code, and
 * either starts a forced download behind a modal progress dialog or offers an optional dialog,
 * gated by server flags and a skipped version kept in SharePref. DownloadTask reuses
 * /PinealGland.apk on external storage when its MD5 matches fileSign, otherwise downloads and
 * re-verifies it, and reports progress to an ongoing notification. On success it launches the
 * package installer; on failure it deletes the file and offers a retry. checkUpdate must set
 * fileSign, downloadUrl and forceUpdate before any task runs, and showProgressNotification must
 * run before a task finishes because it assigns the notificationManager that the result handler
 * cancels.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.ActivityStack;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.mine.activity.AboutUsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper {
    /**
     * Used for dialogs, notifications and launching the installer. onSuccess does nothing while it
     * is null, and setActivity can replace it.
     */
    private Activity activity;

    /**
     * Kept so the retry after a failed download can reuse the last URL.
     */
    private String downloadUrl;
    /**
     * Expected MD5 of the APK, overwritten on every successful response before the version
     * comparison.
     */
    private String fileSign;
    /**
     * Stays null until the first showProgressNotification call.
     */
    private NotificationManager notificationManager = null;
    private Notification notification;
    /**
     * One fixed id, so each progress update replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 92;
    private int progressLogCount = 0;
    /**
     * Once set by a forced response it stays true for this helper, which makes progress also drive
     * the dialog and makes a successful install finish the activity.
     */
    private boolean forceUpdate;
    private Dialog progressDialog;
    /**
     * Cached after the first build. Later calls re-show it with the first URL, message and
     * version.
     */
    private AlertDialog choiceDialog;
    /**
     * Holds the version the user chose not to be reminded about, or -1 after unticking.
     */
    private static final String PREF_KEY = "com.app.pinealgland.utils.UpdateHelper.PREF_UPDATE";

    public UpdateHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * updateType 1 honours the force, never-download, clicked, update and skipped-version checks.
     * Any other value shows the choice dialog whenever the server version is newer.
     */
    public void checkUpdate(final int updateType) {
        Map<String, String> params = new HashMap<>();
        params.put("android_version", "" + android.os.Build.VERSION.SDK_INT);
        params.put("manufacturer", Build.MANUFACTURER);
        new HttpClient().postAsync(HttpUrl.UPDATE_VERSION, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject jsonResponse) {
                if (activity != null) {
                    try {
                        int ignoreVersion = SharePref.getInstance().getInt(PREF_KEY);
                        JSONObject jsonObject = jsonResponse.getJSONObject("data");
                        // A non-numeric version throws NumberFormatException, and a missing key
                        // throws JSONException. Both are caught below and end the check.
                        int lastestVersion = Integer.parseInt(jsonObject.getString("version"));
                        fileSign = jsonObject.getString("fileSign");
                        if (AppUtils.getVersionCode(AppApplication.getApp().getApplication()) < lastestVersion) {
                            final String url = jsonObject.getString("url");
                            downloadUrl = url;
                            if (updateType == 1) {
                                // Both network branches start the download. Off Wi-Fi, the only
                                // difference is a toast shown first.
                                if (jsonObject.getString("isForceDown").equals("1")) {//强制更新
                                    forceUpdate = true;
                                    showProgressDialog();
                                    if (NetworkStatusHelper.isWifi(activity)) {
                                        new DownloadTask().execute(url);
                                        showProgressNotification(activity, 0);
                                    } else {
                                        ToastUtils.showTextWithContext(activity, "");
                                        new DownloadTask().execute(url);
                                        showProgressNotification(activity, 0);
                                    }
                                } else {//可选择更新
                                    if (!jsonObject.getString("isNeverDown").equals("1")) {//不再提示
                                        if (jsonObject.getString("isClick").equals("0")) {//未点击过更新
                                            // The skipped version suppresses only itself and older
                                            // builds: with 120 stored, 121 prompts and 120 does
                                            // not.
                                            if (lastestVersion > ignoreVersion) {
                                                if (jsonObject.getString("isUpdate").equals("1")) {//更新
                                                    final String remark = jsonObject.getString("remark"); //更新说明
                                                    showChoiceDialog(activity, url, remark, lastestVersion);
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                final String remark = jsonObject.getString("remark"); //更新说明
                                showChoiceDialog(activity, url, remark, lastestVersion);
                            }
                        }
                    } catch (NumberFormatException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable error, String content, String msg) {
                if (error != null) {
                    error.printStackTrace();
                }
            }
        });
    }

    // 显示更新提示
    private void showChoiceDialog(final Activity activity, final String url, String message, final int version) {
        // The dialog is built only for a live activity that is on top of ActivityStack, so a check
        // finishing in the background shows nothing.
        if (activity != null && !activity.isFinishing()) {
            if (ActivityStack.getInstance().isTopActivity(activity)) {
                if ("".equals(message.trim())) {
                    message = "";
                }

                if (choiceDialog != null) {
                    choiceDialog.show();
                } else {
                    View updateChoiceView = LayoutInflater.from(activity).inflate(R.layout.dialog_update_choice, null);
                    TextView tipsTV = (TextView) updateChoiceView.findViewById(R.id.tips_tv);
                    tipsTV.setMovementMethod(new ScrollingMovementMethod());//滚动
                    tipsTV.setText("发现新版本，需要更新吗？" + "\n" + "更新日志：" + "\n" + message);
                    CheckBox cb = (CheckBox) updateChoiceView.findViewById(R.id.read_cb);
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Ticking stores this version to skip, and unticking stores -1 so any
                            // newer version prompts again.
                            SharePref.getInstance().setInt(PREF_KEY, isChecked ? version : -1);
                        }
                    });
                    choiceDialog = new AlertDialog.Builder(activity)
                            .setView(updateChoiceView)
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    listener.onMessage("开始下载更新包");//开始下载更新包
                                    new DownloadTask().execute(url);
                                    showProgressNotification(activity, 0);
                                }
                            })
                            .setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    choiceDialog.setTitle("松果APP版本检测");
                    // Not cancelable, so back and outside taps cannot close it and one of the two
                    // buttons must be pressed.
                    choiceDialog.setCancelable(false);
                    choiceDialog.show();
                    // getButton returns the button only after show() has created it, hence this
                    // order.
                    choiceDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(tipsTV.getResources().getColor(R.color.common_red));
                }
            }
        }
    }

    //异步下载，返回下载结果
    public class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Starts at 0, so a first report of 0% adds no second notification on top of the one shown
         * at launch.
         */
        private int lastProgress = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 后台任务，返回下载结果
         */
        @Override
        protected Boolean doInBackground(String... params) {
            // The APK path is fixed, so every task, and any APK already at that path, shares the
            // same file.
            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/PinealGland.apk");
            Boolean download_Result = true;
            if (file.exists()) {
                download_Result = Md5Utils.verifyMd5(fileSign, file);
            }
            // Downloads only when the file is missing or fails the MD5 check. A stale or partial
            // file is overwritten.
            if (!file.exists() || !download_Result) {// 没有或是旧的安装包: 下载
                AppUtils appUtils = new AppUtils();
                appUtils.setDownloadListener(new AppUtils.DownloadListener() {
                    @Override
                    public void onProgressChanged(Integer progress) {
                        // Progress from the download listener goes straight to onProgress instead
                        // of through publishProgress.
                        onProgress(progress);
                    }

                });
                AppUtils.saveToFile(appUtils.download(params[0]), Environment.getExternalStorageDirectory().getAbsoluteFile().toString(), "PinealGland.apk");
                // The result is the checksum of what landed on disk, not whether the transfer
                // completed.
                download_Result = Md5Utils.verifyMd5(fileSign, file);
            }

            return download_Result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onProgress(values);
        }

        protected void onProgress(Integer... values) {
            // Repeated reports of the same percentage are dropped, so the notification and dialog
            // are updated once per value.
            if (lastProgress != values[0]) {
                Log.d("TAG", "" + progressLogCount++);
                showProgressNotification(activity, values[0]);
                if (forceUpdate) {
                    updateProgress(values[0]);
                }
                lastProgress = values[0];
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onDownloadResult(aBoolean);
        }

        protected void onDownloadResult(Boolean aBoolean) {
            // Calls the superclass onPostExecute from here, so onPostExecute reaches it only
            // through this method.
            super.onPostExecute(aBoolean);
            // Depends on showProgressNotification having assigned notificationManager. Every call
            // site executes the task and then shows the notification.
            notificationManager.cancel(NOTIFICATION_ID);//更新的通知提示
            if (aBoolean) {
                if (forceUpdate) {//强制更新
                    File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/PinealGland.apk");
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                    // For a forced update the current activity is finished as the installer opens.
                    activity.finish();
                } else {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/PinealGland.apk");
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                }
            } else {//下载失败
                final File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/PinealGland.apk");
                // The failed file is removed so the next task downloads again instead of
                // re-checking it.
                if (file.exists()) file.delete();
                new AlertDialog.Builder(activity).setMessage("更新失败, 是否要重新下载?")
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onMessage("开始下载更新包");//开始下载更新包
                                // Retries with downloadUrl from the last response, not the URL of
                                // the task that failed.
                                new DownloadTask().execute(downloadUrl);
                                showProgressNotification(activity, 0);
                            }
                        }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
            }
        }
    }


    /**
     * 显示下载进度对话框
     */
    private void showProgressDialog() {
        // The view comes from a layout id, so its widgets exist only after show(). updateProgress
        // looks them up on the shown dialog.
        progressDialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setView(R.layout.dialog_update)
                .setCancelable(false)
                .show();

    }

    /**
     * Does nothing unless the progress dialog was created, which happens only on the forced path.
     * The label text is set through post onto the view's thread.
     */
    private void updateProgress(final int progress) {
        if (progressDialog != null) {
            ProgressBar updatePB = (ProgressBar) progressDialog.findViewById(R.id.update_pb);
            updatePB.setProgress(progress);
            final TextView determinateTV = (TextView) progressDialog.findViewById(R.id.determinate_tv);
            determinateTV.post(new Runnable() {
                @Override
                public void run() {
                    determinateTV.setText(progress + "%");
                }
            });
        }
    }
    private UpdateListener listener;

    public interface UpdateListener {
        public void onMessage(String msg);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its progress
     * extra on each call. setOngoing keeps the notification until onDownloadResult cancels it.
     */
    private void showProgressNotification(Context context, int progress) {
        Intent notificationIntent = new Intent(context, AboutUsActivity.class);
        notificationIntent.putExtra("isNotification", true);
        notificationIntent.putExtra("process", progress);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.artwork);
        builder.setTicker("正在下载松果APP...");
        builder.setContentTitle("正在下载松果APP...");
        builder.setContentText(progress + "% ");
        builder.setContentIntent(contentIntent);
        builder.setOngoing(true);
        notification = builder.getNotification();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    /**
     * Lets a new activity host later dialogs and launches, for example after the old one is
     * recreated.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
