/*
 * Loads the URL from its launch intent in a WebView and registers this activity with the page's
 * JavaScript under the name shareHelper, so the page can call the @JavascriptInterface methods
 * below to share, pay, open native screens, bind a phone number or close the page. The static
 * factories near the end put the title, URL and optional extras into the intent. setUpView reads
 * the skip type and wires the action button and the share icon, and setUpData reads the remaining
 * extras, sets up the WebView clients and starts the load. Links the page follows pass through
 * openLink, and the underReview flag is shared between loadReviewState, the action button and
 * onActivityResult.
 */
package com.app.pinealgland.ui.base.widgets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.PayBackActivity;
import com.app.pinealgland.mine.activity.UpgradeVIPListenerActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;
import com.app.pinealgland.ui.mine.view.ApplyListenerProgressActivity;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.WebActivityUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods the page calls through the bridge run on a WebView thread rather than the main thread,
 * which is why the ones that touch views or show dialogs hand their work to runOnUiThread or
 * View.post.
 */
public class SimpleWebActivity extends RBaseActivity {

    /**
     * Extra keys carry the full class name as a prefix, so they stay distinct from the short keys
     * such as "type" and "orderId" that this class puts on the intents it starts.
     */
    private static final String EXTRA_TITLE = "com.app.pinealgland.ui.base.widgets.SimpleWebActivity.PARAM_TITLE";
    private static final String EXTRA_URL = "com.app.pinealgland.ui.base.widgets.SimpleWebActivity.PARAM_URL";

    /**
     * EXTRA_SKIP_TYPE and EXTRA_ACTION_TITLE drive the action button in setUpView, while
     * EXTRA_SKIP works together with EXTRA_FLAG to decide whether setUpData adds the toolbar menu.
     */
    private static final String EXTRA_SKIP = "com.app.pinealgland.ui.base.widgets.SimpleWebActivity.PARAM_SKIP";
    private static final String EXTRA_SKIP_TYPE = "com.app.pinealgland.ui.base.widgets.SimpleWebActivity.PARAM_SKIP_TYPE";
    private static final String EXTRA_ACTION_TITLE = "com.app.pinealgland.ui.base.widgets.SimpleWebActivity.PARAM_ACTION_TITLE";

    /**
     * Only newIntentWithFlag writes these three extras, and the order id and isTaste values are
     * used only when the FLAG_MY_ORDER menu item is tapped.
     */
    private static final String EXTRA_FLAG = "com.app.pinealgland.ui.base.widgets.SimpleWebActivity.PARAM_FLAG";
    private static final String EXTRA_MY_ORDER_ID = "com.app.pinealgland.ui.base.widgets.SimpleWebActivity.PARAM_MY_ORDER_ID";
    private static final String EXTRA_MY_ORDER_IS_TASTE = "com.app.pinealgland.ui.base.widgets.SimpleWebActivity.PARAM_MY_ORDER_IS_TASTE";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.action_send_tv)
    TextView actionSendTv;
    /**
     * Shows load progress as a fraction and is hidden when progress reaches 100; the chrome client
     * checks it for null before each use.
     */
    @Bind(R.id.web_loading_pb)
    CustomProgressbar webLoadingPb;
    @Bind(R.id.content_wv)
    WebView contentWv;
    @Bind(R.id.error_data_ll)
    LinearLayout errorDataLl;
    @Bind(R.id.share_iv)
    ImageView shareIv;
    private String title;
    /**
     * Used for the first load, for the retry after a main-frame error, and as the page URL whose
     * host openLink compares against.
     */
    private String url;

    private boolean skipEnabled;
    /**
     * Stays null when the activity is started through newIntent or newIntentWithSkipType, because
     * neither of them puts EXTRA_FLAG.
     */
    private SIMPLE_WEB_FLAG flag;

    @Inject
    AppRepository dataManager;
    @Bind(R.id.reconnect_tv)
    TextView reconnectTv;
    @Bind(R.id.root_container_rl)
    RelativeLayout rootContainerRl;

    /**
     * Set to true when the review list comes back non-empty or when the upload screen returns
     * RESULT_OK; nothing in this class sets it back to false. While it is true, the action button
     * shows a toast instead of opening the upload screen.
     */
    private boolean underReview;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_simple_web, R.string.title_none);
    }

    @Override
    protected void setUpView() {
        // Injection has to come first because loadReviewState reads dataManager, and binding has
        // to come before any use of the bound views below.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);

        // A missing extra yields null, and then no action button is set up.
        SKIP_TYPE type = (SKIP_TYPE) getIntent().getSerializableExtra(EXTRA_SKIP_TYPE);
        if (type != null) {
            String actionTitle = getIntent().getStringExtra(EXTRA_ACTION_TITLE);
            switch (type) {
                default:
                    break;
                // The review state is fetched and the button is shown only when a non-empty action
                // title was passed; otherwise the button keeps its visibility from the layout.
                case TYPE_UPGRADE:
                    if (!TextUtils.isEmpty(actionTitle)) {
                        loadReviewState();
                        actionSendTv.setVisibility(View.VISIBLE);
                        actionSendTv.setText(actionTitle);
                        actionSendTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is read at click time, so whatever loadReviewState has
                                // received by then decides which branch runs.
                                if (underReview) {
                                    ToastUtils.showText("审核中");
                                } else {
                                    Intent intent = new Intent(SimpleWebActivity.this, UploadCertificateActivity.class);
                                    intent.putExtra("type", "102");
                                    // Request code 404 is matched in onActivityResult, where a
                                    // RESULT_OK result marks the review as pending.
                                    startActivityForResult(intent, 404);
                                }
                            }
                        });
                    }
                    break;
            }
        }

        toolbar.setNavigationIcon(R.drawable.btn_out);
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the page's shareApp() and passes its return value to onData on this object
                // through the shareHelper bridge registered in setUpData, so the share data comes
                // back to native code in a single round trip.
                contentWv.loadUrl("javascript:shareHelper.onData(shareApp())");
            }
        });
    }

    /**
     * Splits the page's string on underscores. For example, "a_b_c_d_e_f" gives six parts, so
     * shareTest receives the first five and the sixth is dropped; four or five parts go to the
     * four-argument share; fewer than four are ignored. An underscore inside a field shifts every
     * field after it.
     */
    @JavascriptInterface
    public void onData(String data) {
        if (TextUtils.isEmpty(data)) return;
        String[] datas = data.split("_");
        if (datas.length >= 6) {
            shareTest(datas[0], datas[1], datas[2], datas[3], datas[4]);
        } else if (datas.length >= 4) {
            share(datas[0], datas[1], datas[2], datas[3]);
        }
    }

    /**
     * Asks the repository for list "102". A response with code 0 and a non-empty data array sets
     * underReview, and any other code shows the server's msg. Parse errors and request errors
     * leave the flag unchanged. The cast in onNext assumes the repository emits a JSONObject.
     */
    private void loadReviewState() {
        dataManager.getTypeList("102")
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    private void handleResponse(JSONObject json) {
                        try {
                            switch (json.getInt("code")) {
                                case 0:
                                    JSONArray array = json.getJSONArray("data");
                                    if (array.length() > 0) {
                                        underReview = true;
                                    }
                                    break;

                                default:
                                    ToastUtils.showText(json.getString("msg"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Steps back through the WebView's history first and closes the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (contentWv.canGoBack()) {
            contentWv.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released after the base class has finished its own teardown.
        super.onDestroy();
        // 释放webView
        releaseWebView(rootContainerRl, contentWv);
    }

    @Override
    protected void setUpData() {
        // Every extra is optional. A missing title leaves the toolbar empty so the page title can
        // fill it, and a missing skip flag defaults to false.
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
            url = getIntent().getStringExtra(EXTRA_URL);

            flag = (SIMPLE_WEB_FLAG) getIntent().getSerializableExtra(EXTRA_FLAG);
            skipEnabled = getIntent().getBooleanExtra(EXTRA_SKIP, false);

            if (!TextUtils.isEmpty(title)) {
                toolbarTitle.setText(title);
            }

            // The toolbar menu is added only when skipping is enabled and a flag was passed, so
            // launches through newIntent never show it.
            if (skipEnabled && flag != null) {
                toolbar.inflateMenu(R.menu.common_web_view);
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean handle = false;
                        // FLAG_MY_ORDER is the only case. It opens the refund screen with the same
                        // extras as openRefundPage and finishes this page, so going back from the
                        // refund screen does not return here. Returning true marks the click as
                        // consumed.
                        switch (flag) {
                            case FLAG_MY_ORDER:
                                Intent intent = new Intent(SimpleWebActivity.this, PayBackActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("orderId", getIntent().getStringExtra(EXTRA_MY_ORDER_ID));
                                intent.putExtra("title", "申请退款");
                                intent.putExtra("isTaste", getIntent().getStringExtra(EXTRA_MY_ORDER_IS_TASTE));
                                startActivity(intent);
                                finish();

                                handle = true;
                                break;
                        }
                        return handle;
                    }
                });
            }
        }

        // The dialog is stored in the share library's static Config.dialog field, not shown here.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        Config.dialog = dialog;

        contentWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentWv.loadUrl(url);
        contentWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openLink(SimpleWebActivity.this, view, url, SimpleWebActivity.this.url);
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the main document replace the page with the error view, so a
                // failed image or script leaves the page visible. On API 23 and above, a
                // connection-refused description does not show the error view.
                if (request.isForMainFrame() && (Build.VERSION.SDK_INT < 23
                        || !error.getDescription().equals("net::ERR_CONNECTION_REFUSED"))) { // 连接被拒绝时不显示错误页
                    errorDataLl.setVisibility(View.VISIBLE);
                    contentWv.setVisibility(View.GONE);

                    // The retry listener is set again on each error. It hides the error view and
                    // reloads the original launch URL, not the page that failed.
                    reconnectTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDataLl.setVisibility(View.GONE);
                            contentWv.setVisibility(View.VISIBLE);

                            contentWv.loadUrl(url);
                        }
                    });
                }
            }
        });
        contentWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress runs from 0 to 100 and is turned into a fraction for the bar: 45
                // becomes 0.45f. At 100 the bar is hidden instead.
                if (100 == newProgress) {
                    if (webLoadingPb != null) webLoadingPb.setVisibility(View.GONE);
                } else {
                    if (webLoadingPb != null) webLoadingPb.setPercent(newProgress / 100f);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String web_title) {
                super.onReceivedTitle(view, web_title);
                // The page title is used only while the toolbar is empty. Once it is set, from the
                // intent or the first page, later pages do not replace it.
                if (TextUtils.isEmpty(toolbarTitle.getText())) {
                    toolbarTitle.setText(web_title);
                }
            }
        });
        WebSettings webSettings = contentWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 供网页 JS 调用本页面的方法
        contentWv.addJavascriptInterface(this, "shareHelper");
    }

    /**
     * Lets the page close this screen.
     */
    @JavascriptInterface
    public void toV0() {
        finish();
    }

    @JavascriptInterface
    public void toMood() {
        // Starting the main screen is posted to the UI thread because bridge calls arrive on a
        // WebView thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(MainActivity.getResumeIntent(SimpleWebActivity.this, R.id.rb_mood));
            }
        });
    }

    @JavascriptInterface
    public void shareBtnHide(String value) {
        // Only the exact string "true" shows the icon. Any other value makes it INVISIBLE, which
        // keeps its space in the layout. Both branches post to the view's thread.
        if (value.equals("true")) {
            shareIv.post(new Runnable() {
                @Override
                public void run() {
                    shareIv.setVisibility(View.VISIBLE);
                }
            });
        } else {
            shareIv.post(new Runnable() {
                @Override
                public void run() {
                    shareIv.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @JavascriptInterface
    public void shareTest(final String title, final String shareTitle, final String shareContent, final String redirectUrl, final String uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        ShareHelper.getInstance().shareTest(SimpleWebActivity.this, title, shareTitle, shareContent, redirectUrl, uid);
            }
        });
    }

    @JavascriptInterface
    public void ToUp() {
        // A user whose extend info reports isApply "1" goes to the progress screen. Otherwise
        // fansTotal "0" opens the upgrade screen with ACT_STATE 1 and "1" with ACT_STATE 2, and
        // any other value only shows a toast. Request code 11 has no branch in onActivityResult.
        if (UserSession.getInstance().getExtendInfo() != null && "1".equals(UserSession.getInstance().getExtendInfo().getIsApply())) {
            startActivity(ApplyListenerProgressActivity.createIntent(this, UserSession.getInstance().getFansTotal()));
        } else {
            String fansTotal = UserSession.getInstance().getFansTotal();
            Intent intent = new Intent(this, UpgradeVIPListenerActivity.class);
            if ("0".equals(fansTotal)) {
                intent.putExtra("ACT_STATE", 1);
            } else if ("1".equals(fansTotal)) {
                intent.putExtra("ACT_STATE", 2);
            } else {
                ToastUtils.showText("暂时开放至V2");
                return;
            }
            startActivityForResult(intent, 11);
        }
    }

    @JavascriptInterface
    public void share(final String name, final String icon, final String content, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        final UMImage umImage = new UMImage(SimpleWebActivity.this, icon);
        new ShareAction(SimpleWebActivity.this).setDisplayList(shareMedias)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showText("分享成功！");
                        if (contentWv != null) {
                            contentWv.loadUrl("javascript:android.shareResult(shareSuccess)");
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .withTitle(name)
                .withText(content)
                .withTargetUrl(url)
                .withMedia(umImage)
                .open();
            }
        });
    }

    @JavascriptInterface
    public void share(final String name, final String icon, final String content, final String url, final String activityId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        final UMImage umImage = new UMImage(SimpleWebActivity.this, icon);
        new ShareAction(SimpleWebActivity.this).setDisplayList(shareMedias)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showText("分享成功！");
                        if (contentWv != null) {
                            contentWv.loadUrl("javascript:android.shareResult(shareSuccess)");
                        }
                        shardSucceed(activityId);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .withTitle(name)
                .withText(content)
                .withTargetUrl(url)
                .withMedia(umImage)
                .open();
            }
        });
    }

    @JavascriptInterface
    public void appPay(String mobType, String price, String mobTime, String isTaste, String orderDesc, String mobOrderId, String type, String activityId) {
        // Arguments are passed to gotoPay in a different order from this method's parameters:
        // activityId moves to sixth place, followed by orderDesc and type, with mobOrderId last.
        WebActivityUtils.getmInstance(this).gotoPay(this, mobType, price, mobTime, isTaste, activityId, orderDesc, type, mobOrderId);
    }

    @JavascriptInterface
    public void shardSucceed(String activityId) {
        // Sends the activity id as huodongId. On success it logs the response and refreshes the
        // user's balance. On failure it shows a toast only when the device has no network; other
        // failures are silent.
        Map<String, String> params = new HashMap<>();
        params.put("huodongId", activityId);
        httpClient.postAsync(this, HttpUrl.SHARDSUCCEED, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                AppLog.error(response.toString());
                refreshUserBalance();
            }

            @Override
            protected void onFailure(Throwable cause, String code, String hint) {
                if (!NetworkUtil.isNetworkConnected())
                    ToastUtils.showText("断开网络连接");
            }
        });
    }

    /**
     * Declared after the methods but set when the instance is created, so it is filled before any
     * share can run.
     */
    private final SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE};

    private void refreshUserBalance() {
        // Delegates to WebActivityUtils, which updates the balance stored for the current user.
        WebActivityUtils.getmInstance(this).setUserBalance(this);
    }

    /**
     * 绑定手机号
     *
     * @param result 值为1时重启应用，否则保存为手机号
     */
    @JavascriptInterface
    public final void SuccessBindP(String result) {

        // The value "1" switches accounts through restartApp. Any other value, including an empty
        // one, is stored as the user's mobile number, and a H5_BIND_PHONE session event is posted.
        // The screen then returns RESULT_OK and closes only if it was started with isNeedFinish
        // set to true.
        if (!TextUtils.isEmpty(result) && "1".equals(result)) {
            restartApp();
        } else {
            UserSession.getInstance().setMobile(result);
            EventBus.getDefault().post(new ChatDataModels.SessionInfo("H5_BIND_PHONE"));
            if (getIntent().getBooleanExtra("isNeedFinish", false)) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    private void restartApp() {
        // Shows a loading message, logs out of signalling and instant messaging, and after 3000 ms
        // relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP so the activities
        // above it are cleared.
        showLoading("正在为您切换账号");
        AgoraSignalHandler.getInstance(AppApplication.getApp()).logout();
        AppApplication.getApp().imHelper.logout(null);
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                Intent startActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
                startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startActivity);
            }
        }, 3000);
    }

    /**
     * 保存新的账号信息并重启应用
     *
     * @param result        用户uid
     * @param mobileBindWix 登录token
     */
    @JavascriptInterface
    public final void SuccessBindP(String result, String mobileBindWix) {
        // Stores the new uid and login token under current_uid and loginToken before restartApp
        // relaunches the app.
        SharePref.getInstance().saveString("current_uid", result);
        SharePref.getInstance().saveString("loginToken", mobileBindWix);
        restartApp();
    }

    @JavascriptInterface
    public final void complete(String value) {
        // Ignores its argument and clears the session's registration. One second later it closes
        // the page and then posts the plain string "removePhone" on the event bus.
        UserSession.getInstance().register(null);
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                EventBus.getDefault().post("removePhone");
            }
        }, 1000);
    }

    @JavascriptInterface
    public void transOrder(final String name, final String sellUid, final String orderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SimpleWebActivity.this);
        builder.setMessage("您确定将订单转移至【" + name + "】吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showMainLoading(true, "正在为您转单，请稍等！");
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                params.put("sell_uid", sellUid);
                httpClient.postAsync(SimpleWebActivity.this, HttpUrl.TRANSORDER, params, new HttpCallback() {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        ActivityIntentHelper.toChatActivityFrom(SimpleWebActivity.this, sellUid, name, "1022");
                        SimpleWebActivity.this.finish();
                        ToastUtils.showText("转单成功");
                        showMainLoading(false);
                    }

                    @Override
                    protected void onFailure(Throwable cause, String code, String hint) {
                        if (cause != null) {
                            cause.printStackTrace();
                        }
                        showMainLoading(false);
                    }
                });

            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
            }
        });

    }

    public void openRefundPage(String orderId, String isTaste) {

        Intent intent = new Intent(this, PayBackActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("orderId", orderId);
        intent.putExtra("title", "申请退款");
        intent.putExtra("isTaste", isTaste);
        startActivity(intent);
        finish();
    }

    /**
     * Also unannotated, so it can be called only from native code.
     */
    public final void closePage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of the back key goes through onBackPressed, so it walks the WebView
        // history. Repeated key events fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @JavascriptInterface
    public void gotoChatTalk(String uid, String name, String avatar) {
        // The next few bridge methods only hand their arguments to WebActivityUtils or
        // ActivityIntentHelper, which start the matching native screen.
        WebActivityUtils.getmInstance(this).gotoChatActivity(this, uid, name, avatar);
    }

    @JavascriptInterface
    public void gotoChatFrom(String uid, String name, String avatar, String sceneId) {
        ActivityIntentHelper.toChatActivity(this, uid, name, avatar, sceneId);
    }

    @JavascriptInterface
    public void hideActivityBtn() {
        // Sends a broadcast with the action "hide_activity" and no extras; receivers registered
        // elsewhere decide what to hide.
        sendBroadcast(new Intent("hide_activity"));
    }


    /**
     * 去发布话题
     */
    @JavascriptInterface
    public void gotoNewAddTopic() {
        WebActivityUtils.getmInstance(this).gotoNewAddTopicActivity(this);
    }

    /**
     * 去申请直播页面
     *
     * @param huodongId 活动id
     */
    @JavascriptInterface
    public void fromHuoDong(String huodongId) {
        // Tells the live-application screen that it was opened from an activity and passes that
        // activity's id.
        Intent intent = new Intent(this, ApplyLiveActivity.class);
        intent.putExtra("fromHuodong", true);
        intent.putExtra("huodongId", huodongId);
        startActivity(intent);
    }

    /**
     * 去话题详情页面
     */
    @JavascriptInterface
    public void gotoTopicContent(String topicId) {
        WebActivityUtils.getmInstance(this).gotoTopicContent(this, topicId);
    }

    /**
     * 去文章详情页面
     */
    @JavascriptInterface
    public void gotoArticleContent(String id) {
        WebActivityUtils.getmInstance(this).gotoArticleContent(this, id);
    }

    /**
     * 去活动列表
     */
    @JavascriptInterface
    public void gotoPromoList() {
        WebActivityUtils.getmInstance(this).gotoPromoList(this);
    }

    /**
     * 直播详情入口，当前不做处理
     */
    @JavascriptInterface
    public void gotoLive(String activityId) {
    }

    /**
     * 去音频详情
     */
    @JavascriptInterface
    public void gotoAudio(String letletSourceId) {
        WebActivityUtils.getmInstance(this).gotoAudio(this, letletSourceId);
    }

    /**
     * 去需求详情
     */
    @JavascriptInterface
    public void gotoDemandContent(String demandId) {
        WebActivityUtils.getmInstance(this).gotoDemandContent(this, demandId);
    }

    /**
     * 去个人中心
     *
     * @param user_id 用户id
     */
    @JavascriptInterface
    public void gotoZone(String user_id, String token) {
        // Only user_id is used; token is accepted so the page's call signature matches, but it is
        // not passed on.
        startActivity(NewZoneActivity.newIntent(this, user_id));
    }

    /**
     * 去申请页面
     */
    @JavascriptInterface
    public void goApply(String userId, String token) {
        // Both arguments are ignored; the application screen is opened without them.
        startActivity(ActivityApplyListener.newIntent(this));
    }

    @JavascriptInterface
    public void onlyShare(final String title, final String context, final String img, final String url, final String userId, final String token) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // Posted to the UI thread because the share flow in WebActivityUtils opens UI from a
        // bridge call.
        WebActivityUtils.getmInstance(SimpleWebActivity.this).onlyShare(SimpleWebActivity.this, title, context, img, url, userId, token);
            }
        });
    }

    /**
     * 跳转到直播申请页面
     */
    @JavascriptInterface
    public void gotoLiveApply(String moneyNum) {
        WebActivityUtils.getmInstance(this).gotoLiveApply(this, moneyNum);
    }

    /**
     * 去群组申请页面
     */
    @JavascriptInterface
    public void gotoGroupApply(String name) {
        WebActivityUtils.getmInstance(this).gotoGroupApply(this, name);
    }

    /**
     * 跳转到回复我的列表
     */
    @JavascriptInterface
    public void toReplyList(String token) {
        // Passes the page's token to the reply list screen.
        startActivity(UserReplyActivity.getstartIntent(this, token));
    }

    /**
     * Serialized into EXTRA_FLAG. Each constant needs a case in the toolbar menu switch, or its
     * menu click is not handled.
     */
    public enum SIMPLE_WEB_FLAG {
        FLAG_MY_ORDER,
    }

    /**
     * Serialized into EXTRA_SKIP_TYPE. Only TYPE_UPGRADE has a branch in setUpView.
     */
    public enum SKIP_TYPE {
        TYPE_UPGRADE,
    }

    /**
     * Plain launch with only a title and URL, so no toolbar menu and no action button appear.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /**
     * Adds the skip type and button text. The button appears only if actionTitle is not empty.
     */
    public static Intent newIntentWithSkipType(Context context, String title, String url, SKIP_TYPE type, String actionTitle) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SKIP_TYPE, type);
        intent.putExtra(EXTRA_ACTION_TITLE, actionTitle);
        return intent;
    }

    /**
     * Adds the refund menu data. The menu appears only when skip is true and flag is not null.
     */
    public static Intent newIntentWithFlag(Context context, String title, String url, boolean skip, String orderId, String isTaste,
                                           SIMPLE_WEB_FLAG flag) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SKIP, skip);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra(EXTRA_MY_ORDER_ID, orderId);
        intent.putExtra(EXTRA_MY_ORDER_IS_TASTE, isTaste);
        return intent;
    }

    /**
     * 安全释放WebView，防止内存泄漏
     */
    public static void releaseWebView(@NonNull ViewGroup container, @NonNull WebView webView) {
        if (container != null) {
            container.removeAllViews();
        }

        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Code 404 comes from the upload screen opened by the
        // action button and marks the review as pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 404) {
                ToastUtils.showText("我们会在一个工作日内完成审核并给您通知");
                underReview = true;
            } else if (requestCode == 201 && data != null) {
                // Calls the page's checkOrder with the current uid and the returned order id, each
                // wrapped in single quotes. For example, uid 7 and orderId A1 produce
                // javascript:checkOrder('7','A1').
                contentWv.loadUrl(String.format("javascript:checkOrder('%s','%s')", UserSession.getInstance().getUid(), data.getStringExtra("orderId")));
            }
        }
    }

    /**
     * Loads a link to the page's own host in the view; a link to another host opens outside the
     * app, away from the page's bridge.
     */
    public static void openLink(Activity activity, WebView view, String url, String pageUrl) {
        // Hosts are compared without regard to case, so a link to Example.com stays inside a page
        // loaded from example.com. A subdomain counts as a different host. A link with no host, or
        // any link when pageUrl is empty, opens outside the app. If no app can handle the intent,
        // the exception is printed and the click does nothing.
        Uri target = Uri.parse(url);
        String pageHost = TextUtils.isEmpty(pageUrl) ? null : Uri.parse(pageUrl).getHost();
        if (pageHost != null && pageHost.equalsIgnoreCase(target.getHost())) {
            view.loadUrl(url);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
