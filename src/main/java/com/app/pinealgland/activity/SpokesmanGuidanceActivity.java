/*
 * Shows a web page about spokesman certification and sends the user on when they confirm. The
 * confirm button picks the next screen from the session's mobile number and user type, then closes
 * this one. The WebView's load progress drives a custom progress bar, and onDestroy releases the
 * WebView from its container.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.widgets.CustomProgressbar;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;

/**
 * 代言人引导页
 */
public class SpokesmanGuidanceActivity extends BaseActivity {
    private LinearLayout rootContainer;
    private WebView webView;
    private CustomProgressbar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman_guidance);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (CustomProgressbar) findViewById(R.id.web_loading_pb);
        ((TextView) findViewById(R.id.tv_title)).setText("代言人认证");
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("http://www.app.example/html/activity_spoken.html");

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the mobile check when the type is "2", or when no mobile is stored and
                // the type is not "1". For example, an empty mobile with type "1" goes straight to
                // the manifesto screen. In every case this screen finishes afterwards.
                if ((TextUtils.isEmpty(UserSession.getInstance().getMobile()) && !"1".equals(UserSession.getInstance().getUser().type)) || "2".equals(UserSession.getInstance().getUser().type)) {
                    startActivity(new Intent(SpokesmanGuidanceActivity.this, SpokesmanMobileCheckActivity.class));
                } else {
                    startActivity(new Intent(SpokesmanGuidanceActivity.this, SpokesmanManifestoActivity.class));
                }
                finish();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value is set as a fraction, e.g. 45 becomes
                // 0.45f. The null checks skip the bar when the layout has none.
                if (100 == newProgress) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar != null)
                        progressBar.setPercent(newProgress / 100f);
                }
            }
        });
        rootContainer = (LinearLayout) findViewById(R.id.root_container_ll);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rootContainer is assigned at the end of initViews, so it is set by the time
        // onDestroy releases the WebView from it.
        SimpleWebActivity.releaseWebView(rootContainer, webView);
    }
}
