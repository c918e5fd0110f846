/*
 * Shows a fixed web page in a WebView, with a back icon that closes the screen. Links tapped
 * inside the page load in the same WebView.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.app.pinealgland.R;

public class ZhiboAgreementActivity extends BaseActivity {

    private WebView webView;
    private ImageView backBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_agreement);

        webView = (WebView) findViewById(R.id.zhibo_agreement);
        backBtn = (ImageView) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadAgreement("http://www.app.example/html/orderIndex/liveDetail.html");

    }


    /**
     * JavaScript is turned on for the page. Returning true after loading the new address in this
     * WebView keeps every clicked link inside this screen.
     */
    void loadAgreement(String url){
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
    }

    /**
     * The back key closes the screen instead of going back through the page history. The method
     * returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
}
