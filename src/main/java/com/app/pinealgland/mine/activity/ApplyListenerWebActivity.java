/*
 * Shows a fixed web page in a WebView with JavaScript on, along with a back button, an apply
 * button and an error panel. onCreate sets the layout and lets ButterKnife fill the annotated
 * fields. initViews then looks up the same WebView and button again into its own fields. loadPage
 * loads the page and installs a client that keeps link navigation inside the WebView and, on
 * main-frame errors, swaps in the error panel with a retry link. A RESULT_OK from any activity
 * started here also closes this screen.
 */
package com.app.pinealgland.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

public class ApplyListenerWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same view as troubleWebview, assigned in initViews; loadPage and the error handling use
     * this field.
     */
    WebView webView;
    /**
     * The same button as applyListerPaging; its clicks reach onClick, which acts only on the back
     * button's id.
     */
    Button applyBtn;

    @Bind(R.id.trouble_webview)
    WebView troubleWebview;
    @Bind(R.id.reconnect_tv)
    TextView reconnectTv;
    @Bind(R.id.error_data_ll)
    LinearLayout errorDataLl;
    @Bind(R.id.my_plobleminfo_back1)
    ImageView myPlobleminfoBack1;
    @Bind(R.id.up_are)
    RelativeLayout upAre;
    @Bind(R.id.apply_lister_paging)
    Button applyListerPaging;
    @Bind(R.id.down)
    LinearLayout down;

    /**
     * Plain explicit intent with no extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ApplyListenerWebActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlisener_web);
        // Must follow setContentView, since the binder looks up the annotated ids in the inflated
        // layout.
        ButterKnife.bind(this);
        initViews();
        loadPage("http://www.service.example/html/listenerIndex/listenerSpec_h.html");
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.trouble_webview);
        applyBtn = (Button) findViewById(R.id.apply_lister_paging);
        applyBtn.setOnClickListener(this);
        findViewById(R.id.my_plobleminfo_back1).setOnClickListener(this);
    }

    /**
     * Returning true after loading the URL in the same view keeps every link inside this WebView
     * rather than handing it to another app.
     */
    void loadPage(String url) {
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors switch to the error view. From API 23 on, a "connection
                // refused" error does not; below API 23 every main-frame error does.
                if (request.isForMainFrame() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !error.getDescription().equals("net::ERR_CONNECTION_REFUSED"))) {
                    // Hides the page and shows the error panel; the retry listener is set again on
                    // each error.
                    errorDataLl.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    reconnectTv.setOnClickListener(new View.OnClickListener() {
                        //重新连接
                        @Override
                        public void onClick(View v) {
                            errorDataLl.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            // Retry always reloads the start page, not whichever page failed.
                            webView.loadUrl("http://www.service.example/html/listenerIndex/listenerSpec_h.html");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_plobleminfo_back1:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so an OK result from any child activity closes this screen as
        // well.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
