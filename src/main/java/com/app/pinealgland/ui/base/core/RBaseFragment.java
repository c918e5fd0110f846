/*
 * Base fragment that inflates its layout once and reuses it, hands setup to initViews after the
 * activity is created, and times page visits for StatisticsUtils. A visit opens on resume while
 * the fragment is not hidden, or when it becomes shown. It closes on pause or when it becomes
 * hidden, and each close sends one upload. The loading helpers mirror the activity's, with
 * getContext() as the dialog context.
 */
package com.app.pinealgland.ui.base.core;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.pinealgland.R;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.StatisticsUtils;

/**
 * Time on a page counts from resume while shown, or show, until pause or hide; startTime of 0 means
 * no visit is open.
 */
public abstract class RBaseFragment extends Fragment {

    protected View rootView;
    private Dialog mainLoadingDialog;
    private String statisticsPage;
    private boolean statisticsEnabled;
    private long startTime;


    /**
     * Unlike the activity version there is no key or value; with enabled false, a closed visit
     * sends only the page name.
     */
    public void appStatistics(String page, boolean enabled) {
        statisticsPage = page;
        statisticsEnabled = enabled;
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //隐藏了当前页面，认为用户停留结束，统计用户使用时间
            uploadStatistics();
        } else {
            //显示进入了当前页面
            recordStartTime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is still resumed with its activity, so this check stops a visit from
        // opening for a page that is not on screen.
        if (!isHidden()) {
            recordStartTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        uploadStatistics();
    }

    private void recordStartTime() {
        // Keeps the first start when both show and resume fire: a show at 1000 ms followed by a
        // resume at 1200 ms still times from 1000.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Closing resets startTime to 0, so a pause after a hide, or two pauses in a row, uploads only
     * once.
     */
    private void uploadStatistics() {
        if (startTime > 0) {
            if (statisticsEnabled) {
                StatisticsUtils.getInstance().uploadData(statisticsPage, startTime, System.currentTimeMillis());
            } else {
                StatisticsUtils.getInstance().uploadData(statisticsPage);
            }
            startTime = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated on the first call only; later calls, as when the fragment's view is recreated,
        // return the same view object with whatever state it held.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
        }
        return rootView;
    }

    /**
     * 初始化数据
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so subclasses find rootView already inflated;
        // savedInstanceState is passed through unchanged.
        initViews(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 显示加载进度
     */
    public void showLoading() {
        LoadingDialog.showLoading(true, getContext());
    }

    /**
     * 显示带文字的加载进度
     */
    public void showLoading(String content) {
        LoadingDialog.showLoadingWithText(true, getContext(), content);
    }

    /**
     * 隐藏加载进度
     */
    public void hideLoading() {
        LoadingDialog.showLoading(false, getContext());
    }

    /**
     * Same lazily built, reused, non-cancelable dialog as the activity's version, tied to the
     * context that was current when it was first built.
     */
    public void showMainLoading(boolean visable) {
        if (visable) {
            if (mainLoadingDialog == null) {
                mainLoadingDialog = new Dialog(getContext());
                Window window = mainLoadingDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //去掉Dialog的标题
                mainLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                mainLoadingDialog.cancel();
            }
            mainLoadingDialog.setContentView(R.layout.dialog_main_loading);
            mainLoadingDialog.setCancelable(false);
            mainLoadingDialog.show();
        } else {
            if (mainLoadingDialog != null) {
                mainLoadingDialog.cancel();
            }
        }
    }
}
