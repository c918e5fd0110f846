/*
 * Shows a help page in a WebView with JavaScript on and keeps link navigation inside it. When a
 * load error is reported, it swaps the page for an error panel whose retry link reloads the help
 * page. The WebView and its root container are passed to SimpleWebActivity.releaseWebView when the
 * activity is destroyed.
 */
package com.app.pinealgland.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.umeng.analytics.MobclickAgent;

public class CommonProblemActivity extends BaseActivity {

	WebView webView;
	/**
	 * Kept only so onDestroy can pass it with the WebView to releaseWebView.
	 */
	RelativeLayout rootContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonproblem);
		initWebView();
		ImageView backBtn = (ImageView) this.findViewById(R.id.my_plobleminfo_back1);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonProblemActivity.this.finish();
			}
		});
		
	}

	private void initWebView(){
		webView=(WebView)findViewById(R.id.comploblem_webview);
		rootContainer = (RelativeLayout) findViewById(R.id.root_container_rl);
		webView.loadUrl("http://www.service.example/index/help");
		WebSettings settings=webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
		      
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		    @Override
		    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		        super.onReceivedError(view, request, error);
				// Every reported error shows the panel, except that from API 23 on, an error whose
				// description is a refused connection is skipped.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !error.getDescription().equals("net::ERR_CONNECTION_REFUSED")) {
					findViewById(R.id.error_data_ll).setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					// The retry listener is set again each time an error arrives; it hides the
					// panel and reloads the fixed help page.
					findViewById(R.id.reconnect_tv).setOnClickListener(new View.OnClickListener() {
						//重新连接
						@Override
						public void onClick(View v) {
							findViewById(R.id.error_data_ll).setVisibility(View.GONE);
							webView.setVisibility(View.VISIBLE);
							webView.loadUrl("http://www.service.example/index/help");
						}
					});
				}
		    }


		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Called after super.onDestroy.
		SimpleWebActivity.releaseWebView(rootContainer, webView);
    }
}
