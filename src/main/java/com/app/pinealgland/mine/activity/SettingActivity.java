/*
 * Shows and edits the signed-in user's settings. It covers sound and image switches, a test-server
 * switch, phone binding, cache clearing, chat-record backup and restore, the spokesman entry and
 * logout. onCreate injects the network and data services, binds the views and listeners, fills the
 * controls from local preferences and then asks the server for the visit-message switch and the
 * last backup time. Local switches are written back to SharePref as they change. Server-side state
 * lives in the hasBackup, lastBackupTime and bound fields, which decide which dialog or page each
 * click opens. Backup and restore run as Rx chains and report back on the main thread, one of them
 * through a weakly held Handler.
 */
package com.app.pinealgland.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.SpokesmanActivity;
import com.app.pinealgland.activity.SpokesmanGuidanceActivity;
import com.app.pinealgland.common.dialog.PGAlertDialog;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpAPIException;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.http.NetworkBase;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.mine.view.GestureSettingActivity;
import com.app.pinealgland.utils.FileUtil;
import com.app.pinealgland.utils.FileUtils;
import com.app.pinealgland.utils.Md5Utils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.SystemUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The preference key is built from the class name, so renaming or moving the class makes the
     * one-time guide show again for every user.
     */
    private static final String guidePrefKey = SettingActivity.class.getName() + ".PREF_GUIDE";
    /**
     * The message code ActivityHandler reacts to once an upload succeeds; it must match the case
     * in handleMessage.
     */
    private static final int backupDoneMsg = 0x357;

    /**
     * A static Handler subclass holding the activity only weakly, so a queued backup-done message
     * cannot keep a finished activity alive. It is created during construction, so it posts to the
     * main looper.
     */
    private Handler handler = new ActivityHandler(this);
    private CheckBox testCheckbox;
    private TextView cacheSizeText;
    private FrameLayout seekHelpLayout;
    private FrameLayout orderSoundLayout;

    /**
     * Set from the server's chatDbTime in loadSwitches and set to true after a successful upload.
     * It chooses the backup dialog wording and whether restore is offered at all.
     */
    private boolean hasBackup;
    private String lastBackupTime;

    private FrameLayout testSettingLayout;
    /**
     * Tracks whether the session has a mobile number. showSettings, onResume and onBindEvent keep
     * it in step with the status label, and the bind-phone click uses it to choose between the
     * bind page and the change-number page.
     */
    private boolean bound;
    private TextView bindStatusText;
    private FrameLayout bindPhoneLayout;
    private TextView spokesmanText;
    private TextView phoneText;
    TextView troubleLabel;
    CheckBox troubleCheckbox;
    private CheckBox noPicCheckbox;
    private CheckBox soundCheckbox;
    private CheckBox orderSoundCheckbox;
    private CheckBox searchPromptCheckbox;
    TextView btnExit;
    private TextView findPhoneText;
    /**
     * Raw server value of the visit-message switch. "1" means the trouble checkbox shows
     * unchecked, and any other value shows it checked.
     */
    String visitMsg;
    /**
     * Mirrors the stored guide flag, but it turns true as soon as the overlay is added, so
     * repeated layout passes do not add it again.
     */
    private boolean guideShown;

    private TextView backupStatusText;

    /**
     * Both injected fields stay null until getActivityComponent().inject runs in onCreate.
     */
    @Inject
    AppRepository dataService;

    @Inject
    NetworkBase networkBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or every findViewById returns null and
        // setListeners throws.
        setContentView(R.layout.activity_setting);
        // Injection has to come before showSettings, because setting the test checkbox there
        // reaches networkBase through onCheckedChanged.
        getActivityComponent().inject(this);
        initViews();
        // Listeners are attached before showSettings sets the checkboxes. Each setChecked
        // there therefore fires onCheckedChanged and writes the same value back to its preference.
        // For the test switch it also calls networkBase.changeToTest with the stored value.
        setListeners();
        showSettings();
        // Registered here and unregistered in onDestroy, so onBindEvent gets phone bind and unbind
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        // 加载引导判断数据
        guideShown = SharePref.getInstance().getBoolean(guidePrefKey);

        if (null != troubleCheckbox) {
            // This listener is never removed and runs on every layout pass. showGuide
            // relies on guideShown to add the guide only once.
            troubleCheckbox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showGuide();
                }
            });
        }
        // Runs asynchronously, so the backup status and trouble checkbox keep their layout
        // defaults until the response arrives. Both are left untouched if the request fails.
        loadSwitches();
    }

    /**
     * Caches every view that later code touches. A missing id leaves its field null, and
     * setListeners or showSettings would then throw.
     */
    private void initViews() {
        troubleLabel = (TextView) findViewById(R.id.trouble_label);
        btnExit = (TextView) findViewById(R.id.btn_exit);
        backupStatusText = (TextView) findViewById(R.id.tv_is_backups);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        testCheckbox = (CheckBox) findViewById(R.id.test_setting_checkbox);
        spokesmanText = (TextView) findViewById(R.id.tv_spokesman);
        testSettingLayout = (FrameLayout) findViewById(R.id.fl_test_setting);
        soundCheckbox = (CheckBox) findViewById(R.id.cb_sound_prompt);
        orderSoundCheckbox = (CheckBox) findViewById(R.id.cb_order_sound_prompt);
        orderSoundLayout = (FrameLayout) findViewById(R.id.fl_order_sound_prompt);
        bindStatusText = (TextView) findViewById(R.id.isbinding);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        bindPhoneLayout = (FrameLayout) findViewById(R.id.fl_bind_phone);
        troubleCheckbox = (CheckBox) findViewById(R.id.trouble_checkbox);
        noPicCheckbox = (CheckBox) findViewById(R.id.no_pic_checkbox);
        searchPromptCheckbox = (CheckBox) findViewById(R.id.search_prompt_cb);
        findPhoneText = (TextView) findViewById(R.id.tv_find_phone);
        seekHelpLayout = (FrameLayout) findViewById(R.id.fl_seek_help_prompt);
    }

    private void setListeners() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.fl_sound_prompt).setOnClickListener(this);
        findViewById(R.id.fl_del_cache).setOnClickListener(this);
        findViewById(R.id.tv_tixian).setOnClickListener(this);
        findViewById(R.id.backup_area).setOnClickListener(this);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.attach_phone_tv).setOnClickListener(this);
        findPhoneText.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        orderSoundLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        // The trouble checkbox gets a click listener, not a checked-change listener. loadSwitches
        // can then call setChecked from the server value without posting it back, and only a user
        // tap reaches postVisitMsg.
        troubleCheckbox.setOnClickListener(this);
        spokesmanText.setOnClickListener(this);
        soundCheckbox.setOnCheckedChangeListener(this);
        orderSoundCheckbox.setOnCheckedChangeListener(this);
        testCheckbox.setOnCheckedChangeListener(this);
        noPicCheckbox.setOnCheckedChangeListener(this);
        searchPromptCheckbox.setOnCheckedChangeListener(this);

    }

    /**
     * Fills the controls from the session, global flags and preferences. Because listeners are
     * already attached, each setChecked also re-saves its value.
     */
    private void showSettings() {
        //判断是否显示绑定手机和代言人
        if (StringUtils2.isAccountFeatureEnabled()) {
            bindPhoneLayout.setVisibility(View.VISIBLE);
            findPhoneText.setVisibility(View.VISIBLE);
            spokesmanText.setVisibility(View.VISIBLE);
            if ("0".equals(AppApplication.isAgent)) {
                spokesmanText.setText("成为代言人");
            } else if ("1".equals(AppApplication.isAgent) || "2".equals(AppApplication.isAgent)) {
                spokesmanText.setText("我是代言人");
            }
        }

        // 显示切换版本
        if ("1".equals((UserSession.getInstance().getSongguoMan()))
                || SharePref.getInstance().getBoolean("songguo_test")) {
            testSettingLayout.setVisibility(View.VISIBLE);
        } else {
            testSettingLayout.setVisibility(View.GONE);
        }
        // 绑定手机状态
        if (TextUtils.isEmpty(UserSession.getInstance().getMobile())) {
            bound = false;
            bindStatusText.setText(("未绑定"));
        } else {
            bound = true;
            bindStatusText.setText(("已绑定"));
        }

        //检查是否开启无图模式
        if (AppApplication.isNoPic) {
            noPicCheckbox.setChecked(true);
        } else {
            noPicCheckbox.setChecked(false);
        }

        //检查测试版本开关
        if (SharePref.getInstance().getBoolean("songguo_test")) {
            testCheckbox.setChecked(true);
        } else {
            testCheckbox.setChecked(false);
        }
        // This only shows the row. If the type check fails, the row keeps whatever visibility the
        // layout gives it.
        if (StringUtils2.isSeekHelpType(UserSession.getInstance().getType())) {
            seekHelpLayout.setVisibility(View.VISIBLE);
        }
        // The preference holds the opposite of the checkbox. An unset key reads as false, so a new
        // user sees the checkbox checked.
        boolean isSearchPrompt = !SharePref.getInstance().getBoolean("search_prompt_cb");
        searchPromptCheckbox.setChecked(isSearchPrompt);
        //检查开启声音状态
        boolean isSoundOpen = SharePref.getInstance().getBoolean("setting_sound_is_open", true);
        soundCheckbox.setChecked(isSoundOpen);
        boolean order_is_open = SharePref.getInstance().getBoolean("order_sound_is_open", true);
        orderSoundCheckbox.setChecked(order_is_open);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 绑定手机状态
        if (TextUtils.isEmpty(UserSession.getInstance().getMobile())) {
            bound = false;
            bindStatusText.setText(("未绑定"));
            //已标记隐藏时，去掉绑定手机上方的图片
            if (SharePref.getInstance().getBoolean("attach_phone_gone")) {
                phoneText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            bound = true;
            bindStatusText.setText(("已绑定"));
            //已绑定时，去掉绑定手机上方的图片
            phoneText.setCompoundDrawables(null, null, null, null);
            SharePref.getInstance().setBoolean("attach_phone_gone", true);
        }

        //取得缓存大小
        cacheSizeText.setText(Formatter.formatFileSize(this, FileUtil.getFileSize(getCacheDir().toString())));
        MobclickAgent.onResume(this);
    }

    /**
     * Posts the uid to the switch-list endpoint and reads the data object of the JSON reply.
     */
    private void loadSwitches() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        httpClient.postAsync(this, HttpUrl.SETING_SWITCHLIST, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    // getString throws when visitMsg is absent. The catch below then skips both
                    // the backup status and the checkbox update.
                    visitMsg = data.getString("visitMsg");
                    // chatDbTime is optional. When it is missing, hasBackup and the status label
                    // keep their current values. When it is present but empty, the user is shown
                    // as having no backup.
                    if (data.has("chatDbTime")) {
                        lastBackupTime = data.getString("chatDbTime");
                        if (TextUtils.isEmpty(lastBackupTime)) {
                            backupStatusText.setText("未备份");
                            hasBackup = false;
                        } else {
                            backupStatusText.setText(lastBackupTime);
                            hasBackup = true;
                        }
                    }
                    // The server value is the inverse of the checkbox. For example, visitMsg "0"
                    // leaves the box checked, and "1" clears it.
                    if ("1".equals(visitMsg)){
                        troubleCheckbox.setChecked(false);
                    }else {
                        troubleCheckbox.setChecked(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String strResponse, String strMessage) {
                ToastUtils.showText("访问失败,请重试");
            }
        });
    }

    /**
     * Sends the new visit-message value for the current uid. The reply body is ignored, and on
     * failure only a toast is shown, so the checkbox keeps the state the user gave it.
     */
    private void postVisitMsg(String visitMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("visitMsg", visitMsg);
        httpClient.postAsync(this, HttpUrl.IM_SWITCH, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
            }

            @Override
            protected void onFailure(Throwable t, String strResponse, String strMessage) {
                ToastUtils.showText("访问失败,请重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attach_phone_tv:
                startActivity(new Intent(this, GestureSettingActivity.class));
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.fl_bind_phone:
                // Tapping the row always stores the flag that onResume uses to hide the phone
                // icon, whichever page opens.
                SharePref.getInstance().setBoolean("attach_phone_gone", true);
                if (!bound) {//点击绑定手机跳转到绑定页面,
                    MobclickAgent.onEvent(getBaseContext(), "N_Mine_Phone");
                    startActivity(SimpleWebActivity.newIntent(SettingActivity.this, "绑定手机", "https://www2.service.example/html/bindphone/phone.html?uid=" + UserSession.getInstance().getUid()));
                } else {//点击换绑手机跳转需要验证的页面去
                    startActivity(SimpleWebActivity.newIntent(SettingActivity.this, "绑定手机", "https://www2.service.example/userZone/checkPhone&uid=" + UserSession.getInstance().getUid()));
                }
                break;
            case R.id.trouble_checkbox:
                // A CheckBox toggles itself before calling its click listener, so isChecked is
                // already the new state. Checked sends "0" and unchecked sends "1", matching how
                // loadSwitches reads the value back.
                if (troubleCheckbox.isChecked()) {
                    postVisitMsg("0");
                }else {
                    postVisitMsg("1");
                }

                break;
            case R.id.fl_sound_prompt:
                // Tapping the whole row flips the checkbox. The resulting onCheckedChanged call is
                // what saves the preference.
                soundCheckbox.setChecked(!soundCheckbox.isChecked());
                break;
            case R.id.fl_order_sound_prompt:
                orderSoundCheckbox.setChecked(!orderSoundCheckbox.isChecked());
                break;
            case R.id.tv_find_phone:
                // The account-recovery page receives the device's Android ID as its token,
                // together with the uid.
                startActivity(SimpleWebActivity.newIntent(SettingActivity.this, "找回账号", "https://www.service.example/html/bindphone/find.html?token=" + SystemUtils.getAndroidId(AppApplication.getApp().getApplication().getApplicationContext())
                        + "&uid=" + UserSession.getInstance().getUid()));
                break;
            case R.id.tv_tixian:
                openActivity(WithDrawWaysActivity.class);
                break;
            case R.id.backup_area:
                AlertDialog.Builder backupDialog = new AlertDialog.Builder(this);
                // Both branches end in backupChatRecord after showing a loading dialog. Only the
                // wording and the analytics event name differ, and backupChatRecord dismisses the
                // dialog when it finishes.
                if (hasBackup) {
                    backupDialog.setMessage("确定更新聊天记录备份吗？")
                            .setPositiveButton("更新备份", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //真正的备份操作
                                    showLoadingDialogWithMessage("正在更新备份，请稍等！");
                                    MobclickAgent.onEvent(getBaseContext(), "");
                                    backupChatRecord();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    backupDialog.setMessage("确定备份聊天记录吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //真正的备份操作
                                    showLoadingDialogWithMessage("正在备份，请稍等！");
                                    MobclickAgent.onEvent(getBaseContext(), "N_Mine_Backup");
                                    backupChatRecord();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.tv_record:
                //执行还原的操作
                AlertDialog.Builder restoreDialog = new AlertDialog.Builder(this);
                // Restore is offered only when the server reported a backup or one was just
                // uploaded. The message shows lastBackupTime as received from the server.
                if (hasBackup) {
                    restoreDialog.setTitle("还原聊天备份信息")
                            .setMessage(String.format("最近备份：%s", lastBackupTime))
                            .setPositiveButton("还原备份", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //执行还原的操作
                                    showLoadingDialogWithMessage("正在还原，请稍等！");
                                    restoreBackup();
                                    MobclickAgent.onEvent(getBaseContext(), "N_Mine_Recover");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    showToast("您尚未添加聊天记录备份，请先备份。", false);
                }
                break;
            case R.id.tv_spokesman:
                MobclickAgent.onEvent(this, "N_Mine_Poster");
                SharePref.getInstance().setBoolean("spokesman", true);
                // The same agent values as in showSettings decide which screen opens. Any
                // other value, null included, goes to the guidance page.
                if ("1".equals(AppApplication.isAgent) || "2".equals(AppApplication.isAgent)) {
                    startActivity(new Intent(this, SpokesmanActivity.class));
                } else {
                    startActivity(new Intent(this, SpokesmanGuidanceActivity.class));
                }
                break;
            case R.id.fl_del_cache:
                // 删除缓存
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Only the positive button clears the cache. The dialog cannot be dismissed by
                // back or outside taps, so the user must pick one of the two buttons.
                final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                clearCache();
                                MobclickAgent.onEvent(getBaseContext(), "N_Mine_Clearcache");
                                break;
                        }
                    }
                };
                builder.setMessage("确定清除缓存吗?").setCancelable(false)
                        .setPositiveButton("确定", onClickListener).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
                break;
            case R.id.btn_exit:
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is never cancelled here, so the logout routine in the
                        // application class is relied on to leave this screen. The tag passed
                        // identifies the caller.
                        showLoadingDialogWithMessage("退出晨语中，请稍后...");
                        AppApplication.getApp().logOutApp("SettingActivity");
                    }
                };
                PGAlertDialog.buildAlert(this, "退出将收不到任何信息哦~", cancelListener, okListener).show();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.search_prompt_cb:
                // Stored inverted to match the read in showSettings; both sides must
                // change together.
                SharePref.getInstance().setBoolean("search_prompt_cb", !isChecked);
                break;
            case R.id.cb_sound_prompt:
                // 缓存声音聊天开关
                SharePref.getInstance().setBoolean("setting_sound_is_open", isChecked);
                break;
            case R.id.cb_order_sound_prompt:
                // 缓存声音订单开关
                SharePref.getInstance().setBoolean("order_sound_is_open", isChecked);
                break;
            case R.id.no_pic_checkbox:
                // No-image mode changes only the in-memory application flag, which showSettings
                // reads back on the next visit. No preference is written here.
                if (isChecked) {
                    MobclickAgent.onEvent(getBaseContext(), "N_Mine_Noimagemode");
                    AppApplication.isNoPic = true;
                } else {
                    AppApplication.isNoPic = false;
                }
                break;
            case R.id.test_setting_checkbox:
                // The network layer is switched before the flag is saved, so showSettings can
                // later restore both the checkbox and the row's visibility from the flag.
                networkBase.changeToTest(isChecked);
                SharePref.getInstance().setBoolean("songguo_test", isChecked);
                break;
        }
    }

    /**
     * Asks the server for a download URL for the user's backup, downloads the bytes and writes
     * them over the local chat database, then reconnects IM.
     */
    private void restoreBackup() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("uid", UserSession.getInstance().getUid());
        param.put("action", "reset");
        // Shared request parameters are added to the uid and the "reset" action before the request
        // is sent.
        NetworkUtil.addCommonParams(param);
        // The chain has no subscribeOn, so the threads the requests run on are whatever
        // dataService's observables use. Results are moved to the main thread before the
        // subscriber touches the UI.
        dataService.fetchJson(param)
                .flatMap(new Func1<JSONObject, Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            // A non-zero code or an empty URL becomes an HttpAPIException carrying
                            // the server message. Either one ends in onError and the failure
                            // toast, and no download is attempted.
                            if (code != 0) {
                                throw new HttpAPIException(code, response.getString("msg"));
                            }
                            String url = response.getJSONObject("data").getString("url");
                            if (TextUtils.isEmpty(url)) {
                                throw new HttpAPIException(code, response.getString("msg"));
                            }
                            return dataService.fetchUrlBytes(url);
                        } catch (JSONException e) {
                            // Wrapped as an unchecked exception so a malformed reply also reaches
                            // onError and does not crash the flatMap.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("聊天记录还原失败！", false);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        restoreDb(bytes);
                    }

                    // The file is written under the path and uid-based name that backupChatRecord
                    // uploads from, so a restore replaces exactly the database a backup sent. IM
                    // is reconnected only after a successful write.
                    private void restoreDb(byte[] data) {
                        // 写文件
                        if (FileUtils.writeBytes(data, "/data/data/" + getPackageName() + "/files/easemobDB",
                                UserSession.getInstance().getUid() + ".db")) {
                            // 重新链接Im
                            restoreIm();
                        } else {
                            showToast("聊天记录还原失败！", false);
                            cancelLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 重新链接Im
     */
    private void restoreIm() {
        // Reconnecting lets the IM layer load the database that was just written. Both outcomes
        // cancel the loading dialog that was opened before restoreBackup.
        AppApplication.getApp().imHelper.reconnect(new ImHelper.IMCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showText("聊天记录还原成功！");
                cancelLoadingDialog();
            }

            @Override
            public void onFailure() {
                cancelLoadingDialog();
                ToastUtils.showText("聊天记录还原失败！");
            }
        });
    }

    /**
     * 备份聊天数据
     */
    private void backupChatRecord() {
        // The Observable.create body builds the multipart request on an io thread, because reading
        // the database file and hashing it happen there. addSubscription hands the resulting
        // subscription to the base activity.
        addSubscription(Observable.create(new Observable.OnSubscribe<Map<String, RequestBody>>() {
            @Override
            public void call(Subscriber<? super Map<String, RequestBody>> sub) {
                File file = new File("/data/data/" + getPackageName() + "/files/easemobDB", UserSession.getInstance().getUid() + ".db");
                Map<String, String> params = new HashMap<>();
                params.put("uid", UserSession.getInstance().getUid());
                // When the database file is missing, the request carries only the uid, with no
                // hash and no file part.
                if (file.exists() && file.isFile()) {
                    params.put("md5Hash", Md5Utils.fileMd5(file));
                }
                Map<String, File> files = new HashMap<>();
                if (file.exists() && file.isFile()) {
                    files.put("audio", file);
                }
                Map<String, RequestBody> body = NetworkUtil.buildMultipartParams(params, files);
                sub.onNext(body);
            }
        })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Map<String, RequestBody>, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(Map<String, RequestBody> map) {
                        // The multipart map goes to the backup endpoint. Its JSON reply is
                        // delivered on the main thread by the observeOn below.
                        return dataService.postMultipart(HttpUrl.BACKUP_RECORD, map);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        // The reply body is not inspected, so reaching this callback counts as a
                        // finished backup. The handler message then marks hasBackup so the restore
                        // option becomes available without a reload.
                        showToast("备份聊天记录成功！", false);
                        handler.sendEmptyMessage(backupDoneMsg);
                        cancelLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("备份聊天记录失败！", false);
                        cancelLoadingDialog();
                    }
                }));
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Runs on the main thread, so a large cache blocks the UI while it is deleted. The label
        // is set to a fixed zero text, not measured again.
        FileUtil.clearDir(getCacheDir().toString());
        // Resets the separately stored cache value to "0", kept alongside the directory wipe.
        SharePref.getInstance().saveString("cache", "0");
        cacheSizeText.setText("0.00 B");
        showToast("清理缓存完毕", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it EventBus would keep a reference to
        // the destroyed activity and still deliver bind events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBindEvent(String event) {
        if (event.equals("bindPhone")) {
            bindStatusText.setText(String.valueOf("已绑定"));
            bound = true;
        } else if (event.equals("removePhone")) {
            bindStatusText.setText(String.valueOf("未绑定"));
            UserSession.getInstance().setMobile("");
            bound = false;
        }
    }

    /**
     * Called on every global layout of the trouble checkbox. It adds a full-screen overlay once,
     * with an arrow image placed near the checkbox, and only the user's tap on the overlay removes
     * it and stores the flag. Leaving without tapping means the guide returns next time.
     */
    public void showGuide() {
        if (!guideShown) {
            final FrameLayout guideView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_setting_guide, null);
            final ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);

            ImageView imageView = (ImageView) guideView.findViewById(R.id.guide_iv);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            int x = getViewLeft(troubleCheckbox);
            int y = getViewTop(troubleCheckbox, contentView);
            // The image is placed by its top-left margins, offset from the checkbox by its own
            // intrinsic size plus fixed pixel offsets. For example, a checkbox at x 600 with a
            // 200-pixel-wide image gives a left margin of 600 - 200 + 120 = 520.
            layoutParams.setMargins(x - imageView.getDrawable().getIntrinsicWidth() + 120, y - imageView.getDrawable().getIntrinsicHeight() + 30, 0, 0);
            contentView.addView(guideView);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 移除引导页
                    contentView.removeView(guideView);
                    SharePref.getInstance().setBoolean(guidePrefKey, true);
                }
            });
            // Set right after the overlay is added, so the next layout pass, which the addView
            // itself causes, does not add a second copy.
            guideShown = true;

        }
    }

    // 逐级累加父视图的 top，直到指定的根视图
    private int getViewTop(View view, ViewGroup rootView) {
        // Sums each ancestor's top until the direct child of rootView is reached. For example, a
        // checkbox at top 10 in a row at top 300 in a list at top 50 under the content view gives
        // 360. The view must lie inside rootView, or the recursion climbs past it.
        return view.getParent() == rootView ? view.getTop() : view.getTop() + getViewTop((View) view.getParent(), rootView);
    }

    // 逐级累加父视图的 left，直到窗口根视图
    private int getViewLeft(View view) {
        // Stops at the window's root view, so x is measured from the decor view while y is
        // measured from the content view.
        return view.getParent() == view.getRootView() ? view.getLeft() : view.getLeft() + getViewLeft((View) view.getParent());
    }

    private static class ActivityHandler extends Handler {
        private WeakReference<SettingActivity> activityRef;

        public ActivityHandler(SettingActivity activity) {
            activityRef = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped, so a backup that
            // finishes after the screen is gone changes nothing.
            if (activityRef.get() != null) {
                SettingActivity activity = activityRef.get();
                switch (msg.what) {
                    case backupDoneMsg:
                        // The label shows a generic "backed up" text, not a timestamp, because the
                        // upload reply is not read for a time value.
                        activity.backupStatusText.setText("已备份");
                        activity.hasBackup = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
