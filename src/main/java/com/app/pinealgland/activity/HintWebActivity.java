/*
 * Shows a fixed web page and hands the OrderEntity it was started with back to the caller as
 * RESULT_OK. It does this whether the user taps the apply button or presses Back, so the caller
 * receives the same order either way.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.OrderEntity;

public class HintWebActivity extends BaseActivity implements View.OnClickListener {


    WebView webView;
    Button applyButton;
    OrderEntity order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_hint_web);

        // May be null if the caller passed no order. It is returned unchanged on both exit paths.
        order = getIntent().getParcelableExtra("order");

        initViews();
        loadPage("https://www.app-host.example/html/orderIndex/callSpec_h.html");
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.trouble_webview);
        applyButton = (Button) findViewById(R.id.apply_lister_paging);
        applyButton.setOnClickListener(this);
    }

    /**
     * 加载页面
     */
    void loadPage(String urlString) {
        webView.loadUrl(urlString);
        webView.getSettings().setJavaScriptEnabled(true);
        // 点击链接继续在当前browser中响应
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back sets the same RESULT_OK and order as the apply button before the default handling
        // finishes, so the caller cannot tell the two exits apart.
        Intent itt = new Intent();
        itt.putExtra("order", order);
        setResult(RESULT_OK, itt);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_lister_paging:
                Intent itt = new Intent();
                itt.putExtra("order", order);
                setResult(RESULT_OK, itt);
                finish();
                break;
            default:
                break;
        }
    }
}
