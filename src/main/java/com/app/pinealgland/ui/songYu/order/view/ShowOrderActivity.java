/*
 * Shows an order page in a WebView and lets the page's scripts drive the activity through the
 * methods registered under the name "shareHelper". setUpData attaches the injected presenter and
 * loads the URL taken from the launching intent; main-frame load errors swap the WebView for a
 * retry panel. Script calls can close the screen, open the remark screen with buyer data from the
 * intent, or start a share flow whose callbacks finish the activity or report back to the page.
 * Share work is posted to the UI thread, and the presenter is detached in onDestroy.
 */
package com.app.pinealgland.ui.songYu.order.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.order.presenter.ShowOrderPresenter;
import com.app.pinealgland.ui.songYu.remark.view.RemarkActivity;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ToastHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import javax.inject.Inject;

public class ShowOrderActivity extends RBaseActivity implements ShowOrderView {

    @Bind(R.id.webView)
    WebView webView;

    @Inject
    ShowOrderPresenter presenter;
    @Bind(R.id.reconnect_tv)
    TextView reconnectTv;
    @Bind(R.id.error_data_ll)
    LinearLayout errorDataLl;

    @Override
    protected void setUpContentView() {
        // Sends statistics event "1011" each time the content view is set up, before the layout is
        // inflated.
        StatisticsUtils.getInstance().uploadData("1011");
        setContentView(R.layout.activity_show_order);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // The presenter field stays null until this injection runs, and setUpData dereferences it.
        getActivityComponent().inject(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void loadWebView(final String url) {
        // UTF-8 is the fallback encoding for pages that declare no charset.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Passes alerts on to the default handling.
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same view and returning true keeps navigation inside
                // the WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures show the retry panel. On API 23 and above an error
                // described as "net::ERR_CONNECTION_REFUSED" is left alone; below 23 any
                // main-frame error shows the panel.
                if (request.isForMainFrame() && (Build.VERSION.SDK_INT < 23 || !error.getDescription().equals("net::ERR_CONNECTION_REFUSED"))) {
                    errorDataLl.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    // The retry listener captures loadWebView's url, so reconnecting reloads the
                    // starting page rather than the link that failed.
                    reconnectTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDataLl.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(url);
                        }
                    });
                }
            }
        });
        webView.loadUrl(url);

        // Exposes this activity's @JavascriptInterface methods to page scripts as the global
        // "shareHelper".
        webView.addJavascriptInterface(this, "shareHelper");
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        // The launching intent must carry extras with a "url" entry.
        loadWebView(getIntent().getExtras().getString("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this view once the activity is
        // destroyed.
        presenter.detachView();
    }

    @JavascriptInterface
    public void skip() {
        // Called from page script to close the order page.
        finish();
    }

    /**
     * 跳转到备注界面填写备注
     * */
    @JavascriptInterface
    public void beizhu() {
        Intent intent = new Intent(ShowOrderActivity.this, RemarkActivity.class);
        // Copies "buy_uid", "buyer" and "orderId" from this activity's extras into the keys "uid",
        // "username" and "orderId" for the remark screen; finishing afterwards removes this page
        // from the back stack.
        intent.putExtra("uid", getIntent().getExtras().getString("buy_uid"));
        intent.putExtra("username", getIntent().getExtras().getString("buyer"));
        intent.putExtra("orderId", getIntent().getExtras().getString("orderId"));
        startActivity(intent);
        finish();
    }

    @JavascriptInterface
    public void share() {
        com.umeng.analytics.MobclickAgent.onEvent(this, "N_IM08_Unboxing");
        // Script-interface calls arrive off the main thread, so the share UI and presenter call
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        ShareHelper.getInstance().shareOrder(ShowOrderActivity.this
                , getIntent().getExtras().getString("orderId"), new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Only a completed share closes this page; on error or cancel it stays
                        // open.
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
        // Asks the presenter to load the order right after the share flow is started, without
        // waiting for its result.
        presenter.loadOrder();
            }
        });
    }


    /**
     * The share panel offers these four targets, in this order.
     */
    final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};//set the displayList of SHARE_MEDIA

    /**
     * H5 调用分享方法
     *
     * @param content 分享文本内容
     * @param picUrl  分享图url
     * @param title   分享标题
     * @param clickUrl 分享点击链接
     * */
    @JavascriptInterface
    public void share(final String content, final String picUrl, final String title, final String clickUrl, String gender) {
        // Builds the share action on the UI thread, since script calls run on a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        UMImage umImage = new UMImage(ShowOrderActivity.this, picUrl);
        new ShareAction(ShowOrderActivity.this)
                .setDisplayList(shareMedias)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastHelper.show("分享成功！");
                        // On success the page is told through a javascript: URL that calls its
                        // android.shareResult function; the null check skips that call when the
                        // view is not bound.
                        if (webView != null)
                            webView.loadUrl("javascript:android.shareResult(shareSuccess)");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .withTitle(title)
                .withText(content)
                .withTargetUrl(clickUrl)
                .withMedia(umImage)
                .open();
            }
        });
    }

    @JavascriptInterface
    public void shai() {
        // Logs the same analytics event as the no-argument share and then runs the same order
        // share and presenter load.
        com.umeng.analytics.MobclickAgent.onEvent(this, "N_IM08_Unboxing");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        ShareHelper.getInstance().shareOrder(ShowOrderActivity.this
                , getIntent().getExtras().getString("orderId"), new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
        presenter.loadOrder();
            }
        });
    }
}
