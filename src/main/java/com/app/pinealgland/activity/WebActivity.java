/*
 * Shows the page from the "url" extra under a header titled by the "title" extra, with a progress
 * bar that follows loading. When the title is "推荐特权", a pay bar with the total from "money" and a
 * terms link stay visible. Paying opens PaywayActivity, and a RESULT_OK reply returns 1001 to the
 * caller and closes this screen.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.mine.activity.ConsultantLawActivity;
import com.app.pinealgland.ui.base.widgets.CustomProgressbar;
import com.app.pinealgland.widget.HeadView;

public class WebActivity extends BaseActivity {

    private WebView webView;
    private CustomProgressbar progressBar;

    /**
     * Both come from extras. money must parse as a float when pay is tapped and is shown in the
     * total text.
     */
    private String title,money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        progressBar = (CustomProgressbar) findViewById(R.id.web_loading_pb);
        String url = getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        money=getIntent().getStringExtra("money");
        initHeader();
        initPayBar();
        loadUrl(url);
    }

    private void initHeader(){
        HeadView headView = (HeadView) findViewById(R.id.header);
        headView.setTvtitle(title, null);
        headView.setBtnback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initPayBar() {
        // title must be non-null here. For any title other than "推荐特权" both the pay button row and
        // the terms row are hidden.
        if(!title.equals("推荐特权")) {
            findViewById(R.id.layout_btn).setVisibility(View.GONE);
            findViewById(R.id.layout_law).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPaywayActivity();
            }
        });
        findViewById(R.id.tv_law).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WebActivity.this,ConsultantLawActivity.class);
                // The terms screen gets its header, its title and the name of the text file it
                // shows.
                intent.putExtra("head","推荐特权条款");
                intent.putExtra("title","推荐特权服务条款");
                intent.putExtra("fileName","baozheng_law.txt");
                startActivity(intent);
            }
        });
        ((TextView)findViewById(R.id.tv_price)).setText("总计：￥"+money+"元");
    }


    void loadUrl(String url){
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link loads inside this same WebView, and returning true keeps it from
                // being handed to an outside browser.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100 and is mapped to a fraction for setPercent, so 45
                // becomes 0.45. At 100 the bar is hidden.
                if(100 == newProgress){
                    if(progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }else{
                    if(progressBar != null)
                        progressBar.setPercent(newProgress/100.0f);
                }
            }
        });
    }

    public void toPaywayActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PaywayActivity.class);
        intent.putExtra("type", "4");
        intent.putExtra("name", "保证金");
        // needmoney is money parsed as a Float, while danjia passes the same text unchanged. The
        // reply comes back under request code 2.
        intent.putExtra("needmoney", Float.valueOf(money));
        intent.putExtra("fuWuId", "30000");
        intent.putExtra("danjia", money);
        intent.putExtra("guranteenType", "8");
        intent.putExtra("guranteenName", "推荐特权");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK reply sets result 1001 and finishes.
        if (resultCode == RESULT_OK) {
            setResult(1001);
            finish();
        }
    }
}
