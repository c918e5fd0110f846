/*
 * Base activity that runs a fixed setup order in onCreate, builds an optional toolbar from the
 * setContentView arguments, and adds loading dialogs, permission requests, keyboard detection, a
 * gesture-lock check and page statistics. onCreate calls setUpContentView, setUpView and setUpData
 * in that order. toolbar and toolbarTitle exist only after a setContentView overload with a mode
 * other than MODE_NONE has run. The preference key timer_key links onStop, which saves the time,
 * to onRestart, which reads it back. Each activity is pushed onto ActivityStack on create and
 * removed from it on destroy.
 */
package com.app.pinealgland.ui.base.core;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.ActivityStack;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.Const;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.component.ActivityComponent;
import com.app.pinealgland.injection.component.DaggerActivityComponent;
import com.app.pinealgland.injection.module.ActivityModule;
import com.app.pinealgland.ui.mine.view.GuestureLockActivity;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.PermissionUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.umeng.message.PushAgent;

public abstract class RBaseActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Request code that ties onRequestPermissionsResult back to grant; results for other codes are
     * ignored.
     */
    private static final int GRANT_REQUEST_CODE = 2407;
    /**
     * Toolbar modes: MODE_BACK shows the return icon wired to onNavigationBtnClicked, and
     * MODE_NONE skips toolbar setup entirely. Any other value sets up the title and menu without
     * the icon.
     */
    public static final int MODE_BACK = 0;
    public static final int MODE_NONE = 1;
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected HttpClient httpClient = new HttpClient();
    private Dialog mainLoadingDialog;
    /**
     * Only one pending callback is kept; a second grant call made before the first result arrives
     * replaces it.
     */
    private GrantResultCallBack grantCallback;
    /**
     * Values passed to StatisticsUtils; they stay null until one of the appStatistics overloads is
     * called.
     */
    private String statisticsPage, statisticsKey, statisticsValue;
    private boolean statisticsEnabled;
    /**
     * Start of the current visit in milliseconds; 0 means no visit is open.
     */
    private long startTime;

    /**
     * Shorthand that fills the key and value with the fixed defaults "0" and "-1".
     */
    public void appStatistics(String page, boolean enabled) {
        statisticsPage = page;
        statisticsEnabled = enabled;
        statisticsKey = "0";
        statisticsValue = "-1";
    }


    public void appStatistics(String page, boolean enabled, String key, String value) {
        statisticsPage = page;
        statisticsEnabled = enabled;
        statisticsKey = key;
        statisticsValue = value;
    }

    /**
     * 获取其子类中的DI相关
     */
    private ActivityComponent activityComponent;

    /**
     * Built on the first call and cached, combining an ActivityModule for this activity with the
     * application-wide component.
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
     * 显示加载进度
     */
    public void showLoading() {
        LoadingDialog.showLoading(true, this);
    }

    public void showLoading(String content) {
        LoadingDialog.showLoadingWithText(true, this, content);
    }

    /**
     * 隐藏加载进度
     */
    public void hideLoading() {
        LoadingDialog.showLoading(false, this);
    }


    private View rootView;

    /**
     * Looked up once and cached; a null result is not cached, so later calls try again.
     */
    public View getRootView() {
        if (rootView == null) {
            rootView = findViewById(android.R.id.content);
        }
        return rootView;
    }

    /**
     * Order matters: the start time is recorded before setup, the subclass hooks run before the
     * keyboard listener is attached to the content view, and the activity is registered with
     * ActivityStack last.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        recordStartTime();
        setUpContentView();
        setUpView();
        setUpData();
        setListenerToRootView();
        ActivityStack.getInstance().pushActivity(this);
    }

    /**
     * With statistics disabled, a plain visit (page, key, value) is uploaded on every start,
     * including returns from the background. With statistics enabled, the single timed upload in
     * onDestroy is used instead.
     */
    @Override protected void onStart() {
        super.onStart();
        if (!statisticsEnabled) {
            StatisticsUtils.getInstance().uploadData(statisticsPage, statisticsKey, statisticsValue);
        }
    }

    /**
     * When the gesture-lock preference is on and at least 5 * 60 * 1000 = 300000 ms have passed
     * since onStop saved the time, the lock screen opens and Const.GESTURELOCK_TYPE is set. For
     * example, a stop at t and a restart at t + 301000 triggers it, while a restart at t + 120000
     * does not.
     */
    @Override protected void onRestart() {
        super.onRestart();
        //安全设置 手势密码
        if (SharePref.getInstance().getBoolean("my_gesturelock_check")) {
            String timer = SharePref.getInstance().getString("timer_key");
            Long timerInt = System.currentTimeMillis() - Long.valueOf(timer);
            if (timerInt >= (5 * 60 * 1000)) {
                startActivity(GuestureLockActivity.createIntent(this, "", false));
                Const.GESTURELOCK_TYPE = "LoadingPresenter";
            }
        }
    }

    @Override protected void onStop() {
        super.onStop();
        // Saves the leave time that onRestart reads; every activity of this type writes the same
        // key, so the measured gap runs from the most recent stop of any of them.
        SharePref.getInstance().saveString("timer_key", String.valueOf(System.currentTimeMillis()));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Timed statistics go up once per activity, at destroy, covering the whole span since
        // onCreate rather than only foreground time.
        uploadStatistics();
        ActivityStack.getInstance().finishActivity(this);
    }

    private void recordStartTime() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
    }

    private void uploadStatistics() {
        if (startTime > 0) {
            if (statisticsEnabled) {
                StatisticsUtils.getInstance().uploadData(statisticsPage, startTime, System.currentTimeMillis(), statisticsKey, statisticsValue);
            }
            startTime = 0;
        }
    }


    /**
     * A plain layout uses MODE_NONE, so no toolbar is looked up and toolbar and toolbarTitle stay
     * null.
     */
    @Override public void setContentView(@LayoutRes int layoutResID) {
        setContentView(layoutResID, -1, -1, MODE_NONE);
    }

    /**
     * Passing a title implies MODE_BACK; -1 for the menu means no menu is inflated.
     */
    public void setContentView(@LayoutRes int layoutResID, @StringRes int toolbarTitle) {
        setContentView(layoutResID, toolbarTitle, -1, MODE_BACK);
    }

    public void setContentView(@LayoutRes int layoutResID, @StringRes int toolbarTitle, int mode) {
        setContentView(layoutResID, toolbarTitle, -1, mode);
    }

    /**
     * The layout must be inflated first, because setUpToolbar finds R.id.toolbar and
     * R.id.toolbar_title inside it.
     */
    public void setContentView(@LayoutRes int layoutResID, @StringRes int toolbarTitle, @MenuRes int menuResId, int mode) {
        super.setContentView(layoutResID);

        setUpToolbar(toolbarTitle, menuResId, mode);
    }

    /**
     * 设置初始显示样式
     *
     * @param toolbarTitle
     * @param menuResId
     */
    protected void setUpToolbar(@StringRes int toolbarTitle, @MenuRes int menuResId, int mode) {
        // Any mode other than MODE_NONE requires R.id.toolbar in the layout, since setTitle is
        // called on the lookup result straight away.
        if (MODE_NONE != mode) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("");//设置主标题（不显示，采用自己的TextView）
            this.toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            if (mode == MODE_BACK) {
                toolbar.setNavigationIcon(R.drawable.btn_return);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        onNavigationBtnClicked();
                    }
                });
            }
            setToolbarTitle(toolbarTitle);

            setToolbarMenu(menuResId);
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    protected abstract void setUpContentView();

    protected abstract void setUpView();

    protected abstract void setUpData();

    protected void setToolbarTitle(int resid) {
        // Only positive resource ids are applied, so -1 leaves the title unchanged; a missing
        // toolbar_title view is skipped as well.
        if (resid > 0 && toolbarTitle != null) {
            toolbarTitle.setText(resid);
        }
    }

    protected void setToolbarMenu(int resId) {
        if (toolbar != null) {
            // The menu is cleared first, so calling this again replaces the items instead of
            // adding to them; the click listener is set only when a menu is inflated.
            toolbar.getMenu().clear();
            if (resId > 0) {
                toolbar.inflateMenu(resId);
                toolbar.setOnMenuItemClickListener(this);
            }
        }
    }

    public void onNavigationBtnClicked() {
        finish();
    }

    /**
     * Returns false, leaving menu clicks unhandled until a subclass overrides this.
     */
    @Override public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    public void showSoftKeyboard(View v, Context context) {
        // The keyboard is requested only if the view actually takes focus.
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT); // 显示软键盘代码
        }
    }


    public void closeSoftKeyboard(EditText v, Context context) {
        // Hides whatever keyboard is open for the window that the EditText belongs to.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * One dialog is created lazily and reused. Showing it again cancels the current one and resets
     * its layout before show. setCancelable(false) means back does not dismiss it, so only a call
     * with false does.
     */
    public void showMainLoading(boolean visable) {
        if (visable) {
            if (mainLoadingDialog == null) {
                mainLoadingDialog = new Dialog(this);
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

    /**
     * Works like the one-argument version, then fills R.id.tv_content in the new layout with
     * content; both versions share mainLoadingDialog, so either one can hide the other.
     */
    public void showMainLoading(boolean visable, String content) {
        if (visable) {
            if (mainLoadingDialog == null) {
                mainLoadingDialog = new Dialog(this);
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
            TextView tvContent = (TextView) mainLoadingDialog.findViewById(R.id.tv_content);
            tvContent.setText(content);
            mainLoadingDialog.show();
        } else {
            if (mainLoadingDialog != null) {
                mainLoadingDialog.cancel();
            }
        }
    }

    /**
     * Result codes: GRANT after the user allows the system prompt, HAS_ALLOWED when the permission
     * is already held, and REJECTED when it is denied, or missing on older platforms.
     */
    public interface GrantResultCallBack {
        int GRANT = 0;
        int HAS_ALLOWED = 1;
        int REJECTED = -1;

        void callBack(int result);
    }

    /**
     * On Android M and later, an ungranted permission is requested at runtime and the answer
     * arrives in onRequestPermissionsResult. If it is already granted, or the platform is below M,
     * the callback runs before grant returns.
     */
    public void grant(@NonNull String permission, GrantResultCallBack callBack) {
        grantCallback = callBack;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, GRANT_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, GRANT_REQUEST_CODE);
                }
            } else {
                grantCallback.callBack(GrantResultCallBack.HAS_ALLOWED);
            }
        } else {
            // Below M, permissions cannot be requested at runtime, so only the result of the check
            // is reported.
            if (PermissionUtils.hasPermission(permission, this)) {
                grantCallback.callBack(GrantResultCallBack.HAS_ALLOWED);
            } else {
                grantCallback.callBack(GrantResultCallBack.REJECTED);
            }
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case GRANT_REQUEST_CODE:
                // Only the first result is read, since grant requests one permission at a time; an
                // empty array, as after an interrupted request, counts as REJECTED.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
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

    //软键盘显示状态监听
    private KeyboardListener keyboardListener;
    /**
     * Last visibility reported, so the listener fires only when visibility changes.
     */
    boolean keyboardShown = false;

    public interface KeyboardListener {
        /**
         * Called when the keyboard is shown/hidden
         *
         * @param shown whether the keyboard is shown
         */
        void onKeyboardVisibilityChanged(boolean shown);
    }


    public void setListenerToRootView() {
        // Attached once from onCreate. The listener is never removed and reads keyboardListener on
        // each layout, so a listener set later is still notified.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // Height the keyboard takes from the content view: a 1920 px root with
                        // 1100 px of content gives 820, which is over the 100 px threshold, so the
                        // keyboard counts as shown. A gap of 100 or less counts as hidden.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 100) {
                            if (!keyboardShown) {
                                if (keyboardListener != null) {
                                    keyboardListener.onKeyboardVisibilityChanged(true);
                                }
                            }
                            keyboardShown = true;
                        } else {
                            if (keyboardShown) {
                                if (keyboardListener != null) {
                                    keyboardListener.onKeyboardVisibilityChanged(false);
                                }
                            }
                            keyboardShown = false;
                        }
                    }
                });
    }

    /**
     * Replaces any earlier listener; passing null stops notifications while keyboardShown keeps
     * updating.
     */
    public void setmKetBoardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
