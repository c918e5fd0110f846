/*
 * Base fragment that gives subclasses an injected HttpClient, page statistics, a shared loading
 * dialog, message dialogs, toasts and keyboard hiding. onCreate injects httpClient through the
 * application component. onDestroy dismisses a showing progress dialog and asks httpClient to
 * cancel the host activity's requests. Statistics work as start/stop pairs: resuming or being
 * shown records a start time, and pausing or being hidden uploads for the page set by
 * appStatistics and clears the start. Without an appStatistics call the upload still runs, with a
 * null page name.
 */
package com.app.pinealgland.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.utils.DeviceUtils;
import com.app.pinealgland.utils.ProgressDialogUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.reflect.Field;

import javax.inject.Inject;

public class BaseFragment extends Fragment {

    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    @Inject
    protected HttpClient httpClient;
    private DialogPlus dialogPlus;

    /**
     * Start of the current visible period in milliseconds, or 0 when no period is open. Only a
     * value above 0 lets uploadStatistics send anything.
     */
    private long resumeTime;
    private String statisticsPage;
    private boolean recordDuration;

    /**
     * 使用该函数进行统计
     * @param page 统计页面名称
     * @param duration 是否需要上传进入/推出时间
     */
    public void appStatistics(String page,boolean duration){
        // Only stores the settings, and the next start/stop pair uses them. Calling it while the
        // page is already visible changes the page name for the period that is open.
        statisticsPage = page;
        recordDuration = duration;
    }

    /**
     * Empty hook for subclasses. Fragment has no such callback, so it runs only when some other
     * code calls it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Hiding closes the open period and showing opens a new one, so switching fragments with
     * show/hide is counted like pausing and resuming.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            uploadStatistics();
        }else{
            markResumeTime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume along with its activity, so the start is recorded
        // only when the fragment is visible.
        if (!isHidden()){
            markResumeTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the fragment was hidden first, resumeTime is already 0 and this upload does nothing,
        // so a hide followed by a pause is not counted twice.
        uploadStatistics();
    }

    private void markResumeTime(){
        // Keeps an earlier start. A second call before any upload does not move it, so a show that
        // follows a resume still measures from the resume.
        if (resumeTime<=0)
            resumeTime=System.currentTimeMillis();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    private void uploadStatistics(){
        if (resumeTime>0){
            if (recordDuration){
                // Example: a start at 1000 ms and a stop at 5000 ms send the page with both times,
                // 4000 ms apart. Without recordDuration, only the page name is sent.
                StatisticsUtils.getInstance().uploadData(statisticsPage,resumeTime,System.currentTimeMillis());
            }else{
                StatisticsUtils.getInstance().uploadData(statisticsPage);
            }
            resumeTime =0;
        }
    }

    /**
     * Replaces the dialog used by showProgressDialog and dismissProgressDialog; the old one is not
     * dismissed here.
     */
    public void setmProgressDialog(ProgressDialog mProgressDialog) {
        this.progressDialog = mProgressDialog;
    }

    /**
     * Called when the fragment is no longer attached to its activity.  This
     * is called after {@link #onDestroy()}.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // When the check is true, the private child fragment manager is cleared through reflection
        // after detach. If the field cannot be found or set, a RuntimeException is thrown instead
        // of continuing.
        if (DeviceUtils.needsFragmentFix()) {
            try {
                Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            } catch (final NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (final IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        httpClient.cancel(getActivity());
        super.onDestroy();
    }

    // -----------------------------------------------------------------------------
    // Progress Dialog

    protected void showProgressDialog() {
        // Created on first use and reused afterwards; any exception from showing an existing
        // dialog is ignored.
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    protected void showProgressBar() {
        if (progressBar == null) {
            progressBar = createProgressBar();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private ProgressDialog createProgressDialog() {
        return ProgressDialogUtils.createLoadingDialog(getActivity());
    }

    /**
     * 显示提示对话框
     */
    public void showLoadingDialogPlus(String text){
        // The dialog is not cancelable, so only the footer button closes it. The text is formatted
        // into the dialog_random_tips string resource.
        dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_content))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setFooter(R.layout.dialog_footer_horizon)
                .setPadding(48, 48, 48, 48).create();
        Button button1 = (Button) dialogPlus.getFooterView().findViewById(R.id.btn_first);
        TextView tv = (TextView) dialogPlus.findViewById(R.id.dialog_content);
        tv.setText(String.format(getString(R.string.dialog_random_tips), text));
        dialogPlus.show();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    public void showMessageDialogPlus(String text) {
        showMessageDialogPlus(text, "确定", false);
    }


    public void showMessageDialogPlus(String text, String btn1, boolean isLoading) {
        // Each call builds its own dialog in a final local, so each button dismisses only the
        // dialog it belongs to. isLoading decides whether the dialog_loading view is visible.
        final DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_content))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setFooter(R.layout.dialog_footer_horizon)
                .setPadding(48, 48, 48, 48).create();
        TextView tv = (TextView) dialogPlus.getHolderView().findViewById(R.id.dialog_content);
        if (isLoading)
            dialogPlus.getHolderView().findViewById(R.id.dialog_loading).setVisibility(View.VISIBLE);
        else
            dialogPlus.getHolderView().findViewById(R.id.dialog_loading).setVisibility(View.GONE);
        tv.setText(text);
        Button button1 = (Button) dialogPlus.getFooterView().findViewById(R.id.btn_first);
        button1.setText(btn1);
        dialogPlus.show();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

    }

    private ProgressBar createProgressBar() {

        return ProgressDialogUtils.createProgressBar(getActivity());
    }

    protected void dismissProgressDialog() {
        // isAdded keeps the dialog from being dismissed once the fragment is no longer added to
        // its activity; in that case the dialog is left as it is.
        if (progressDialog != null && progressDialog.isShowing() && isAdded()) {
            progressDialog.dismiss();
        }
    }

    protected void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    protected void setProgressDismissListener(DialogInterface.OnDismissListener listener) {
        // Creates the dialog without showing it, so a later showProgressDialog reuses this
        // instance with the listener still attached.
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }

        progressDialog.setOnDismissListener(listener);
    }

    // -----------------------------------------------------------------------------
    // Toast

    /**
     * @param messageResourceId The target toast text resource.
     */
    protected void showToastResource(int messageResourceId,
                                     boolean showForLongTime) {
        ToastUtils
                .showResourceTextWithDuration(getActivity(), messageResourceId,
                        showForLongTime);
    }

    /**
     * @param message       The target toast text.
     */
    public void showToast(String message, boolean showForSecond) {
        try {
            // Null and empty messages are dropped, and any exception from showing the toast is
            // swallowed rather than thrown.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showTextWithDuration(getActivity(), message,
                        showForSecond);
            }
        } catch (Exception e) {
            AppLog.verbose("");
        }
    }

    /**
     * 隐藏键盘事件
     */
    public void hideKeyBoard() {
        View view = getActivity().getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
