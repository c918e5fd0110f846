/*
 * Static screen with three actions: back finishes, the call icon logs an analytics event and opens
 * the dialer with a fixed number, and the rating button opens this app's store listing.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class TiXianSuccActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_apply);
        initViews();
    }

    private void initViews(){
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(TiXianSuccActivity.this,"N_Mine_Contactus");
                // ACTION_DIAL only pre-fills the dialer and places no call, so it needs no call
                // permission.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_guli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Tries the market: scheme first. If no app resolves it, the web store page for
                // the same package is tried in a browser. If neither resolves, a toast explains
                // that no store or browser was found.
                Uri content_url = Uri.parse("market://details?id=" + getPackageName());
                intent.setData(content_url);
                if (intent.resolveActivity(getPackageManager()) != null) { //可以接收
                    startActivity(intent);
                } else {
                    content_url = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());//跳转到浏览器下载
                    intent.setData(content_url);
                    if (intent.resolveActivity(getPackageManager()) != null) { //可以接收
                        startActivity(intent);
                    } else {
                        ToastUtils.showText("找不到您手机的应用商店以及浏览器！");
                    }
                }
            }
        });
    }

}
