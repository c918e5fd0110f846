/*
 * Hosts a web page in a WebView and exposes this activity to the page's JavaScript, so the page
 * can drive native screens, sharing, payment, order transfer and account steps. onCreate reads the
 * page address and context from the launching intent, then initWebView installs the clients and
 * the bridge and loads the address through loadUrlWithParams, which appends an id or the current
 * user id. Bridge methods run off the main thread, so those that touch views or open dialogs hop
 * to the UI thread first. Native results go back to the page through javascript: URLs loaded into
 * the same WebView. The fields activityId, price, toUserId and isPayMent carry state from the
 * intent and network calls into later bridge calls such as preOrder.
 */
package com.app.pinealgland.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.PayBackActivity;
import com.app.pinealgland.ui.base.widgets.CustomProgressbar;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.WebActivityUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongWebActivity extends BaseActivity implements View.OnClickListener {


    private WebView webView;
    private ImageView closeButton;
    /**
     * Address the page was opened with; it is kept so it can be reloaded and is handed to the link
     * handler as the reference page.
     */
    String targetUrl;
    /**
     * Set only by recordStartTime from the server's isPayment flag and read later by preOrder; it
     * stays false until that response arrives.
     */
    public boolean isPayMent;

    /**
     * Platforms offered in the share sheet opened by both share overloads.
     */
    final SHARE_MEDIA[] shareMediums = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };

    /**
     * The "0" default is replaced in onCreate by the "price" extra, which becomes null when the
     * launching intent lacks it.
     */
    String price = "0";
    String toUserId;
    String pageType;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown so the WebView is detached from rootContainer and
        // released along with the activity.
        SimpleWebActivity.releaseWebView(rootContainer, webView);
    }

    /**
     * Builds a launch intent carrying the page address and a title; the title is read back as
     * pageType and picks the URL rule in loadUrlWithParams.
     */
    public static Intent getStartIntent(String activityId, String url, String title, Context mContext) {
        Intent intent = new Intent(mContext, HuodongWebActivity.class);
        intent.putExtra("id", activityId);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Without a title, pageType is null, so loadUrlWithParams takes its default branch and appends
     * the user id.
     */
    public static Intent getStartIntent(String activityId, String url, Context mContext) {
        Intent intent = new Intent(mContext, HuodongWebActivity.class);
        intent.putExtra("id", activityId);
        intent.putExtra("url", url);
        return intent;
    }
    public static final String isFromH5 = "100";
    /**
     * showBottom "0" stores isHideBottom true, any other non-empty value stores false, and null or
     * empty leaves the extra out.
     */
    public static Intent getStartIntent(String activityId, String url, String title, Context mContext, String showBottom) {
        Intent intent = new Intent(mContext, HuodongWebActivity.class);
        intent.putExtra("id", activityId);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(showBottom)) {
            intent.putExtra("isHideBottom", "0".equals(showBottom));
        }
        return intent;
    }
    String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_agreement);


        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");

        // Hands the progress dialog to the share library's global config so it shows this dialog
        // while a share is prepared.
        Config.dialog = dialog;
        activityId = getIntent().getStringExtra("id");
        targetUrl = getIntent().getStringExtra("url");
        toUserId = getIntent().getStringExtra("toUid");
        price = getIntent().getStringExtra("price");
        pageType = getIntent().getStringExtra("title");
        // With no "url" extra, the address comes from the "url" query parameter of the intent's
        // data URI, which covers launches from a link.
        if (TextUtils.isEmpty(targetUrl)) {
            Uri data = getIntent().getData();
            if (data != null) {
                String url = data.getQueryParameter("url");
                targetUrl = url;
            }
        }
        // A "subAddress" extra wins over both earlier sources, since it is checked last.
        if(getIntent().getStringExtra("subAddress")!=null){
            targetUrl = getIntent().getStringExtra("subAddress");
        }

        this.webView = (WebView) findViewById(R.id.zhibo_agreement);
        progressBar = (CustomProgressbar) findViewById(R.id.web_loading_pb);
        rootContainer = (LinearLayout) findViewById(R.id.root_container_ll);
        titleView = (TextView) findViewById(R.id.head);
        errorLayout = findViewById(R.id.error_data_ll);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_refresh).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
        closeButton = (ImageView) findViewById(R.id.close_btn_iv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The views this depends on (progressBar, titleView, errorLayout, rootContainer) are found
        // above, so they exist before the WebView can call back into them.
        this.initWebView(targetUrl);
        shareIcon = (ImageView) findViewById(R.id.share_iv);
        passTestButton = (TextView) findViewById(R.id.tv_right);
        // 分享回调
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the page for its share data; the page's shareApp() result comes back
                // through onData on the "android" bridge.
                webView.loadUrl("javascript:android.onData(shareApp())");
            }
        });

    }

    private TextView titleView;
    private ImageView shareIcon;
    private TextView passTestButton;
    private CustomProgressbar progressBar;
    private LinearLayout rootContainer;
    private View errorLayout;

    /**
     * Enables JavaScript and installs the chrome client, which feeds the title bar and progress
     * bar, then loads the page and installs the navigation client and two bridge names.
     */
    @SuppressLint("SetJavaScriptEnabled")
    void initWebView(String url) {
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header text follows the page's own title, which replaces any title passed in
                // the intent.
                titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProg) {
                super.onProgressChanged(view, newProg);
                // Progress arrives as 0 to 100, and the bar takes a fraction, so 40 becomes 0.4f;
                // at 100 the bar is hidden.
                if (100 == newProg) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar != null)
                        progressBar.setPercent(newProg / 100f);
                }

            }

        });
        loadUrlWithParams(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SimpleWebActivity.openLink(HuodongWebActivity.this, view, url, targetUrl);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource failures such as images or scripts are ignored; only a failed main
                // document swaps in the error layout.
                if (!request.isForMainFrame()) return;
                // getDescription needs API 23, hence the version check; a refused connection is
                // ignored there and keeps the WebView visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error.getDescription().equals("net::ERR_CONNECTION_REFUSED"))
                        return;
                }
                if (errorLayout == null || webView == null) return;
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // The reconnect button hides the error view and reloads the URL that was being
                // navigated to when this client was created.
                findViewById(R.id.reconnect_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findViewById(R.id.error_data_ll).setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(url);
                    }
                });
            }
        });

        // The same activity is registered under two names, so the page can call every
        // @JavascriptInterface method here as either shareHelper.x() or android.x().
        webView.addJavascriptInterface(this, "shareHelper");
        webView.addJavascriptInterface(this, "android");
    }


    /**
     * Chooses how the address is extended from pageType; an empty url loads nothing. The three
     * help-style titles load targetUrl as is, without parameters. The live pre-order title first
     * fetches payment status and then appends the activity id, and every other title appends the
     * current uid. The separator depends on whether a query already exists: for a uid of 42, "p"
     * becomes "p?uid=42" and "p?a=1" becomes "p?a=1&uid=42".
     */
    private void loadUrlWithParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            if("求助条款".equals(pageType)||"倾听者说明".equals(pageType)||"助理说明".equals(pageType)){
                webView.loadUrl(targetUrl);
            }else if("直播预购".equals(pageType)){
                recordStartTime();
                if(url.indexOf("?")!=-1) {
                    webView.loadUrl(url+"&id="+activityId);
                }else{
                    webView.loadUrl(url+"?id="+activityId);
                }

            }else {
                if(url.indexOf("?")!=-1) {
                    webView.loadUrl(url+"&uid="+UserSession.getInstance().getUid());
                }else{
                    webView.loadUrl(url+"?uid="+UserSession.getInstance().getUid());
                }
            }
        }
    }


    /**
     * The page passes "true" to show the share icon; any other value makes it invisible but keeps
     * its space. The change is posted because bridge calls arrive off the main thread.
     */
    @JavascriptInterface
    public void shareBtnHide(String show) {
        // A null argument from the page throws here, because equals is called on it.
        if(show.equals("true")){
            shareIcon.post(new Runnable() {
                @Override
                public void run() {
                    shareIcon.setVisibility(View.VISIBLE);
                }
            });
        }else{
            shareIcon.post(new Runnable() {
                @Override
                public void run() {
                    shareIcon.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @JavascriptInterface
    public void passTestBtn(String show, final String url) {
        if(show.equals("true")){
            passTestButton.post(new Runnable() {
                @Override
                public void run() {
                    passTestButton.setVisibility(View.VISIBLE);
                }
            });
        }else{
            passTestButton.post(new Runnable() {
                @Override
                public void run() {
                    passTestButton.setVisibility(View.INVISIBLE);
                }
            });
        }
        passTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuodongWebActivity.this.finish();
                HuodongWebActivity.this.startActivity(HuodongWebActivity.getStartIntent("", url, HuodongWebActivity.this));
            }
        });
    }


    @JavascriptInterface
    public void onData(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] args = data.split("_");
            if (args.length >= 6) {
                shareTest(args[0], args[1], args[2], args[3],args[4]);
            } else if (args.length >= 4) {
                share(args[0], args[1], args[2], args[3]);
            }

        }
    }

    @JavascriptInterface
    public final void SuccessBindP(String s) {
        if (!TextUtils.isEmpty(s) && "1".equals(s)) {
            restartApp();
        } else {
            UserSession.getInstance().register(null);
            EventBus.getDefault().post(new ChatDataModels.SessionInfo("H5_BIND_PHONE"));
            if (getIntent().getBooleanExtra("isNeedFinish", false)) {
                finish();
            }
        }
    }

    /**
     * Shows a loading message and, three seconds later, starts the app's launch activity with
     * CLEAR_TOP so activities above an existing instance are cleared.
     */
    private void restartApp() {
        showLoadingDialogWithMessage("正在为您切换账号");
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();

                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        }, 3000);
    }

    @JavascriptInterface
    public void transOrder(final String name, final String uid, final String orderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        new AlertDialog.Builder(HuodongWebActivity.this)
                .setMessage("您确定将订单转移至【" + name + "】吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showLoadingDialogWithMessage("正在为您转单，请稍等！");
                        Map<String, String> params = new HashMap<>();
                        params.put("orderId", orderId);
                        params.put("sell_uid", uid);
                        // On success the chat with the new seller opens and this page closes. On
                        // failure a toast appears only when the device is offline, and the loading
                        // dialog is dismissed either way.
                        httpClient.postAsync(HuodongWebActivity.this, HttpUrl.TRANSORDER, params, new HttpCallback() {
                            @Override
                            protected void onSuccess(JSONObject data) {
                                ActivityIntentHelper.toChatActivity(HuodongWebActivity.this,uid,name);
                                HuodongWebActivity.this.finish();
                                showToast("转单成功", false);
                                cancelLoadingDialog();
                            }

                            @Override
                            protected void onFailure(Throwable error, String code, String msg) {
                                if (!NetworkUtil.isNetworkAvailable()) {
                                    showToast("貌似没网络哦~", false);
                                }
                                cancelLoadingDialog();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
            }
        });
    }

    @JavascriptInterface
    public void toPayBack(String orderId,String isTaste) {
        Intent intent = new Intent(HuodongWebActivity.this, PayBackActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("orderId", orderId);
        intent.putExtra("title","申请退款");
        intent.putExtra("isTaste", isTaste);
        startActivity(intent);
        finish();
    }


    @JavascriptInterface
    public final void complete(String s) {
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
    public final void back() {
        finish();
    }


    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) this.webView.goBack();
        else this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent e) {
        // Only the first back event is routed to onBackPressed; auto-repeat events from a held key
        // go to the default handling, so holding the key does not step through history.
        if ((keyCoder == KeyEvent.KEYCODE_BACK) && (e.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCoder, e);
        }
    }

    @JavascriptInterface
    public final void preOrder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        WebActivityUtils.getmInstance(HuodongWebActivity.this).preOrder(HuodongWebActivity.this,price,isPayMent,activityId,toUserId);
            }
        });
    }

    @JavascriptInterface
    public void gotoChatTalk(String uid, String name, String source) {
        WebActivityUtils.getmInstance(this).gotoChatActivity(this,uid,name,source);
    }

    @JavascriptInterface
    public void gotoChatFrom(String uid,String name,String avatar,String source){
        ActivityIntentHelper.toChatActivity(this,uid,name,avatar,source);
    }

    @JavascriptInterface
    public void hideActivityBtn() {
        Intent intent = new Intent("hide_activity");
        sendBroadcast(intent);
    }

    @JavascriptInterface
    public void gotoNewAddTopic() {
        WebActivityUtils.getmInstance(this).gotoNewAddTopicActivity(this);
    }

    @JavascriptInterface
    public void fromHuoDong(String huodongId) {
        Intent intent = new Intent(this, ApplyLiveActivity.class);
        intent.putExtra("fromHuodong", true);
        intent.putExtra("huodongId", huodongId);
        startActivity(intent);
    }

    @JavascriptInterface
    public void gotoTopicContent(String topicId) {
        WebActivityUtils.getmInstance(this).gotoTopicContent(this,topicId);
    }

    @JavascriptInterface
    public void gotoArticleContent(String articleId) {
        WebActivityUtils.getmInstance(this).gotoArticleContent(this,articleId);
    }

    @JavascriptInterface
    public void gotoPromoList() {
        WebActivityUtils.getmInstance(this).gotoPromoList(this);
    }

    @JavascriptInterface
    public void gotoLive(String live_id) {
    }

    @JavascriptInterface
    public void toMood() {
        startActivity(MainActivity.getResumeIntent(this, R.id.rb_mood));
    }

    @JavascriptInterface
    public void toV0() {
        finish();
    }

    @JavascriptInterface
    public void gotoAudio(String auido_id) {
        WebActivityUtils.getmInstance(this).gotoAudio(this,auido_id);
    }

    @JavascriptInterface
    public void gotoDemandContent(String demandId) {
        WebActivityUtils.getmInstance(this).gotoDemandContent(this,demandId);
    }

    @JavascriptInterface
    public void gotoZone(String uid, String uname) {
        startActivity(NewZoneActivity.newIntent(this, uid));
    }

    @JavascriptInterface
    public void goApply(String coin, String bePay) {
        startActivity(ActivityApplyListener.newIntent(this));
    }

    @JavascriptInterface
    public void onlyShare(final String title, final String content, final String goUrl, final String shareImg, final String liveId, final String shareId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        WebActivityUtils.getmInstance(HuodongWebActivity.this).onlyShare(HuodongWebActivity.this,title,content,goUrl,shareImg,liveId,shareId);
            }
        });
    }


    @JavascriptInterface
    public void gotoLiveApply(String live_id) {
        WebActivityUtils.getmInstance(this).gotoLiveApply(this,live_id);
    }

    @JavascriptInterface
    public void gotoGroupApply(String activityId) {
        WebActivityUtils.getmInstance(this).gotoGroupApply(this,activityId);
    }

    @JavascriptInterface
    public final void share(final String desc, final String shareImg, final String title, final String goUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        UMImage image = new UMImage(HuodongWebActivity.this, shareImg);
        new ShareAction(HuodongWebActivity.this)
                .setDisplayList(shareMediums)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功！", true);
                        if (webView != null) {
                            webView.loadUrl("javascript:android.shareResult(shareSuccess)");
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
                .withTitle(title)
                .withText(desc)
                .withTargetUrl(goUrl)
                .withMedia(image)
                .open();
            }
        });
    }

    /**
     * 当用户选择完分享平台进行分享时，且分享成功时回调 @JavascriptInterface对外接口，供js调用
     **/
    @JavascriptInterface
    public final void share(final String desc, final String shareImg, final String title, final String goUrl, final String shareId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        UMImage image = new UMImage(HuodongWebActivity.this, shareImg);
        new ShareAction(HuodongWebActivity.this)
                .setDisplayList(shareMediums)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功！", true);
                        if (webView != null) {
                            webView.loadUrl("javascript:android.shareResult(shareSuccess)");
                        }
                        shardSucceed(shareId);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .withTitle(title)
                .withText(desc)
                .withTargetUrl(goUrl)
                .withMedia(image)
                .open();
            }
        });
    }

    @JavascriptInterface
    public void shardSucceed(String huodongId) {
        Map<String, String> params = new HashMap<>();
        params.put("huodongId", huodongId);
        httpClient.postAsync(this, HttpUrl.SHARDSUCCEED, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                AppLog.error(data.toString());
                refreshBalance();
            }

            @Override
            protected void onFailure(Throwable error, String code, String msg) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    showToast("貌似没网络哦~", false);
                }
            }
        });
    }

    @JavascriptInterface
    public void appPay(String type, final String pid, final String price, final String title, final String describe, final String ext, final String toUid, final String gameId) {
        WebActivityUtils.getmInstance(this).gotoPay(this,type,pid,price,title,gameId,describe,toUid,ext);
    }

    @JavascriptInterface
    public void shareTest(final String title, final String describe, final String shareImg, final String goUrl, final String shareId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        ShareHelper.getInstance().shareTest(HuodongWebActivity.this,title,describe,shareImg,goUrl,shareId);
            }
        });
    }

    /**
     * Asks WebActivityUtils to reload the user's balance; it runs after each reported share.
     */
    private void refreshBalance() {
        WebActivityUtils.getmInstance(this).setUserBalance(this);
    }

    @JavascriptInterface
    public void toReplyList(String id) {
        startActivity(UserReplyActivity.getstartIntent(this, id));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK)
            startActivity(MainActivity.getResumeIntent(this,R.id.rb_mood));
        //支付之后结果
        else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            // After a payment returns OK with data, the page's checkOrder is called with the
            // current uid, orderId, server_uid and describe, each quoted as a JavaScript string.
            if (data != null) {
                webView.loadUrl(String.format("javascript:checkOrder('%s','%s','%s','%s')", UserSession.getInstance().getUid(), data.getStringExtra("orderId"), data.getStringExtra("server_uid"), data.getStringExtra("describe")));
            }
        }
    }

    /**
     * Fetches whether this live id has been paid, behind a loading dialog. Only "0" or "1" change
     * isPayMent, and any other value leaves it as it was.
     */
    private void recordStartTime(){
        showLoadingDialog();
        Map<String,String> params = new HashMap<String, String>();
        params.put("liveId",activityId);
        httpClient.postAsync(this, HttpUrl.ISPAYMENT, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject data) {

                try {
                    JSONObject currentObject = data.getJSONObject("data");
                    if(currentObject.getString("isPayment").equals("0")){
                        isPayMent = false;
                    }else if (currentObject.getString("isPayment").equals("1")){
                        isPayMent = true;
                    }
                    // The dialog is dismissed only when the response parses; a JSONException skips
                    // this line.
                    cancelLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable error, String code, String msg) {
                if(!NetworkUtil.isNetworkAvailable()){
                    showToast("貌似没网络哦~",false);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close and back share one branch through the case fall-through, and both finish the
            // activity.
            case R.id.iv_close:                // close the page
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:                 //refresh the page
                // The share button reloads the starting address with the same parameter rules as
                // the first load.
                loadUrlWithParams(targetUrl);
                break;
            case R.id.iv_refresh:
                // The refresh button scrolls the page to its top without reloading.
                webView.scrollTo(0, 0);
                break;
        }
    }
}
