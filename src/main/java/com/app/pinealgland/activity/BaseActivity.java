/*
 * Shared base for the app's screens. onCreate pushes the activity onto the app-wide ActivityStack,
 * registers an ActivityHelper, stamps the page start time, injects the HttpClient and creates the
 * subscription list. onDestroy undoes each of these, uploading the timed page statistic,
 * cancelling this activity's HTTP requests and unsubscribing every added Rx subscription. onStop
 * and onRestart share the "timer_key" preference to decide whether the gesture lock screen must
 * appear after the app has been away. The remaining members are helpers for one reusable loading
 * dialog, toasts, soft-keyboard handling and runtime permission requests that report through
 * GrantResultCallBack.
 */
package com.app.pinealgland.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.pinealgland.ActivityStack;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.common.dialog.PGAlertDialog;
import com.app.pinealgland.data.Const;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.component.ActivityComponent;
import com.app.pinealgland.injection.component.DaggerActivityComponent;
import com.app.pinealgland.injection.module.ActivityModule;
import com.app.pinealgland.logic.AppOpenStatistics;
import com.app.pinealgland.ui.mine.view.GuestureLockActivity;
import com.app.pinealgland.utils.ActivityHelper;
import com.app.pinealgland.utils.DisplayUtils;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.ProgressDialogUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaseActivity extends FragmentActivity {

    /**
     * Assigned before super.onCreate so that subclasses and anonymous classes can refer to the
     * activity as soon as creation starts.
     */
    protected Activity activity;
    /**
     * Created lazily on first show and reused by every later show call. cancelLoadingDialog only
     * dismisses it, so its message and cancelable flags carry over to the next show.
     */
    private ProgressDialog loadingDialog;
    private SuperCardToast superCardToast;
    private ActivityHelper activityHelper;


    View rootView;
    boolean keyboardShown;
    int keyboardHeight;
    /**
     * Epoch milliseconds when the page was created. A value of 0 means no timed upload is pending,
     * and uploadPageStatistics resets it to 0 after it runs.
     */
    private long pageStartTime;

    /**
     * Filled by the application component's inject call in onCreate. onDestroy cancels the
     * requests tied to this activity through it.
     */
    @Inject
    protected HttpClient httpClient;

    //初始化统计用
    private String statisticsPageName;
    private boolean statisticsEnabled;
    private String statisticsType;
    private String statisticsSubType;

    /**
     * Overload for pages without a category: type becomes "0" and sub type "-1". The fields are
     * read in onStart and onDestroy, so calling this from a subclass's onCreate covers both.
     */
    public void appStatistics(String statisticsPageName,
                              boolean statisticsEnabled) {
        this.statisticsPageName = statisticsPageName;
        this.statisticsEnabled = statisticsEnabled;
        this.statisticsType = "0";
        this.statisticsSubType = "-1";
    }

    public void appStatistics(String statisticsPageName,
                              boolean statisticsEnabled, String type, String details) {
        this.statisticsPageName = statisticsPageName;
        this.statisticsEnabled = statisticsEnabled;
        this.statisticsType = type;
        this.statisticsSubType = details;
    }

    private ActivityComponent activityComponent;

    /**
     * Built on the first call and cached afterwards. It pairs an ActivityModule for this activity
     * with the application-wide component, so the application's component must already exist.
     */
    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .appComponent(AppApplication.getApp().getApplicationComponent())
                    .build();
        }
        return activityComponent;
    }

    /**
     * onRequestPermissionsResult ignores any result that carries a different request code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x967;

    /**
     * Only the latest callback is kept, so a second grant call made before the first answer
     * arrives receives that pending answer.
     */
    private GrantResultCallBack grantCallback;

    /**
     * GRANT means the user has just accepted a request. HAS_ALLOWED means the permission was
     * already held and no dialog was shown. REJECTED means it was denied or is not held.
     */
    public interface GrantResultCallBack {
        int GRANT = 0x000;
        int HAS_ALLOWED = 0x001;
        int REJECTED = -0x001;

        void callBack(int type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.activity = this;
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        ActivityStack.getInstance().pushActivity(this); //将此界面表示为当前Activity
        initActivityHelper();
        recordStartTime();
        AppApplication.getApp().getApplicationComponent().inject(this);
        // The list is created only here, so addSubscription must not be called before this
        // onCreate has run.
        subscriptions = new ArrayList<>();
    }

    private void initActivityHelper() {
        activityHelper = new ActivityHelper(this);
        activityHelper.register();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!statisticsEnabled) {
            StatisticsUtils.getInstance().uploadData(statisticsPageName, statisticsType, statisticsSubType);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //判断手势锁是否开启
        if (SharePref.getInstance().getBoolean("my_gesturelock_check")) {
            //获取判断间隔,如果小于五分钟,则不必验证
            long code = System.currentTimeMillis() - Long.valueOf(SharePref.getInstance().getString("timer_key"));
            if (code >= 5 * 60 * 1000) {
                startActivity(GuestureLockActivity.createIntent(this, "", false));
                Const.GESTURELOCK_TYPE = "LoadingPresenter";
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stamped on every stop, so the next onRestart measures how long the app was in the
        // background.
        SharePref.getInstance().saveString("timer_key", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordDailyOpen();
    }

    private void recordDailyOpen() {
        // The decision is left to ActivityHelper.shouldRefresh, and the daily open is recorded
        // only when it returns true.
        if (ActivityHelper.shouldRefresh()) {
            AppOpenStatistics.getInstance().recordDailyOpen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppApplication.activityPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared loading dialog before the activity's window is torn down.
        cancelLoadingDialog();
        ActivityStack.getInstance().removeActivity(this); //将此界面移除
        activityHelper.unregister();
        uploadPageStatistics();
        httpClient.cancel(this);
        // Each subscription added through addSubscription is unsubscribed here, so its callbacks
        // stop after the screen is destroyed.
        if (subscriptions != null) {
            for (rx.Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }

    private List<rx.Subscription> subscriptions;

    protected void addSubscription(rx.Subscription subscription) {
        subscriptions.add(subscription);
    }

    private void recordStartTime() {
        // Sets the time only when none is recorded, so a repeated call keeps the first timestamp.
        if (pageStartTime <= 0) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    private void uploadPageStatistics() {
        // Uploads the start and end times only when statistics are enabled. It then clears the
        // start time in both cases, so a second call uploads nothing.
        if (pageStartTime > 0) {
            if (statisticsEnabled) {
                StatisticsUtils.getInstance().uploadData(statisticsPageName, pageStartTime, System.currentTimeMillis(), statisticsType, statisticsSubType);
            }
            pageStartTime = 0;
        }
    }

    /**
     * 打开页面
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 打开页面不关闭当前页面
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Hide soft keyboard when touching outside the focused input.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Only the initial press is examined, so a drag or a release never hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                hideKeyBoard();
            }
        }


        // Any exception thrown during normal dispatch is swallowed, and the event is then reported
        // as handled (true).
        boolean handle = true;
        try {
            handle = super.dispatchTouchEvent(ev);
        } catch (Exception e) {

        }
        return handle;
    }


    /**
     * 判断是否需要隐藏键盘
     */
    private boolean shouldHideKeyboard(View v, MotionEvent ev) {
        // Only a focused EditText can trigger hiding. Any other focused view, or none, returns
        // false.
        if (v instanceof EditText) {
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);

            int width = DisplayUtils.getScreenWidth(this);
            int left = 0;
            int top;
            int edit[] = {0, 0};// 用于存放EditView在窗口的坐标
            v.getLocationInWindow(edit);
            left = edit[0];
            top = edit[1];
            // The kept area runs from the field's left edge to the screen's right edge, and from
            // its top to 10 px below its bottom. For example, a field at top 200 with height 50
            // keeps the keyboard for touches with y strictly between 200 and 260.
            int bootom = top + v.getHeight() + 10;
            AppLog.verbose("--left---" + left + "---top--" + top);
            AppLog.verbose("--x---" + ev.getX() + "---y--" + ev.getY() + "---bottom--" + bootom);

            if (ev.getX() > left && ev.getX() < width && ev.getY() > top && ev.getY() < bootom) {
                // 点击在EditView的作用域内，就表明当前软键盘是要隐藏、升起或者是切换了。
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public void hideKeyBoard() {
        // peekDecorView returns null while the window has no decor yet, and in that case nothing
        // is hidden.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    private void checkKeyboardHeight() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        int newHeight = rect.height();
        if (keyboardHeight == 0) {
            keyboardHeight = newHeight;
        } else {
            if (keyboardHeight != newHeight) {
                keyboardHeight = newHeight;
            }
        }
    }


    /**
     * Creates the shared dialog on first use; otherwise it only re-shows it if hidden. Whatever
     * message was set earlier stays in place.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 显示等待Dialog
     */
    protected void showLoadingDialogWithMessage(String text) {
        // The message is changed only when the dialog is not already showing. Exceptions from
        // creating or showing it are logged instead of thrown.
        try {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog();
                loadingDialog.setMessage(text);
                loadingDialog.show();
            } else {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.setMessage(text);
                    loadingDialog.show();
                }
            }
        } catch (Exception e) {
            AppLog.error("出现异常了");
        }

    }

    /**
     * Here the message is replaced even while the dialog is up. The non-cancelable flags are set
     * only at creation, so a dialog first created by another show method keeps its earlier
     * settings.
     */
    public void showLoadingDialogNoCancel(String text) {
        try {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog();
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setMessage(text);
                loadingDialog.show();
            } else {
                loadingDialog.setMessage(text);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (Exception e) {
            AppLog.error("出现异常了");
        }

        // Every call schedules a dismiss 120000 ms (two minutes) later on the main thread. The
        // timer runs whether or not the dialog was closed in between, so a dialog reopened within
        // that span is dismissed by the older timer.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
            }
        }, 120 * 1000);
    }

    private ProgressDialog createLoadingDialog() {
        return ProgressDialogUtils.createLoadingDialog(this);
    }

    private SuperCardToast createToast(SuperToast.Type type) {
        return ProgressDialogUtils.createSuperCardToast(this, type);
    }

    /**
     * 隐藏等待Dialog
     */
    public void cancelLoadingDialog() {

        // Does nothing when no dialog has been created or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }


    }


    protected void dismissLoadingDialog(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    interface OnFinishCallback {
        void onFinish();
    }

    public void showPGDialog(Context context, String content,
                             DialogInterface.OnClickListener sureClick) {
        // Built with an empty title. The title and content areas are then hidden and the top image
        // is shown, and back presses cannot cancel the dialog.
        PGAlertDialog customDialog = PGAlertDialog.buildAlert(
                context, "", content,
                sureClick);
        customDialog.setTitleVisibility(View.GONE);
        customDialog.setContentVisibity(View.GONE);
        customDialog.setCancelable(false);
        customDialog.setImageVisibility(R.drawable.setting_top, View.VISIBLE);
        customDialog.show();
    }


    protected void showToastResource(int res, boolean isBig) {
        ToastUtils.showResourceTextWithDuration(this, res, isBig);
    }

    public void showToast(String text, boolean isBig) {
        ToastUtils.showTextWithDuration(this, text, isBig);
    }


    /**
     * 带按钮的提示信息
     **/
    public void showTopToastWitnButton(String text, boolean isBig, com.github.johnpersano.supertoasts.util.OnClickWrapper callBack,
                                       OnDismissWrapper callBack2, int resource, SuperToast.IconPosition iconPosition) {
        // Each call replaces the stored toast with a new one: 3500 ms duration, an OK button with
        // the undo icon, and an indeterminate style when isBig is true. An icon is set only when
        // resource is non-zero.
        superCardToast = createToast(SuperToast.Type.BUTTON);
        superCardToast.setDuration(3500);
        superCardToast.setText(text);
        superCardToast.setButtonIcon(SuperToast.Icon.Dark.UNDO, getResources().getString(R.string.ok));
        superCardToast.setIndeterminate(isBig);
        if (resource != 0) {
            superCardToast.setIcon(resource, iconPosition);
        }
        superCardToast.setSwipeToDismiss(true);
        superCardToast.setOnClickWrapper(callBack);
        superCardToast.setOnDismissWrapper(callBack2);
        superCardToast.setTextSize(12);
        superCardToast.show();
    }


    /**
     * <p>
     * 仅授权使用，避免重复授权
     *
     * @param permission 权限名称
     */
    public void grant(@NonNull final String permission, GrantResultCallBack callBack) {
        grantCallback = callBack;
        // Before API 23, permissions are granted at install time. The answer therefore comes
        // synchronously from PermissionUtils and no system dialog appears.
        if (Build.VERSION.SDK_INT >= 23) {
            // When the permission is not held, the system dialog is requested, and the answer
            // arrives later in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    ActivityCompat.requestPermissions(this, new String[]{permission},
                            PERMISSION_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission},
                            PERMISSION_REQUEST_CODE);
                }
            } else {
                grantCallback.callBack(GrantResultCallBack.HAS_ALLOWED);
            }
        } else {
            boolean hasPermission = PermissionUtils.hasPermission(permission, this);
            if (hasPermission) {
                grantCallback.callBack(GrantResultCallBack.HAS_ALLOWED);
            } else {
                grantCallback.callBack(GrantResultCallBack.REJECTED);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first entry is checked, which matches the single permission that grant
                // requests. An empty array, as after an interrupted request, is reported as
                // REJECTED.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantCallback != null) {
                        grantCallback.callBack(GrantResultCallBack.GRANT);
                    }
                } else {
                    if (grantCallback != null) {
                        grantCallback.callBack(GrantResultCallBack.REJECTED);
                    }
                }
                break;
            default:

                break;
        }
    }

    /**
     * 显示键盘
     */
    public void showSoftKeyboard(View view, Context context) {
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT. The keyboard is requested only when the view
        // actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 1);
        }
    }

    /**
     * 关闭键盘
     */
    public void closeSoftKeyboard(EditText view, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private Dialog mainLoadingDialog;

    /**
     * With true, the first call builds a transparent, untitled, centred dialog. Later calls cancel
     * the existing dialog, reset its layout and show it again. With false, the dialog is cancelled
     * if it exists.
     */
    public void showMainLoading(boolean isShow) {
        if (isShow) {
            if (mainLoadingDialog == null) {
                mainLoadingDialog = new Dialog(this);
                android.view.Window window = mainLoadingDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // requestWindowFeature must run before setContentView, which is why the content
                // layout is set after this block.
                mainLoadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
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
