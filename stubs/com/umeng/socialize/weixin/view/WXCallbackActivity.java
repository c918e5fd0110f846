// A stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity, the screen
// WeChat returns to after a share: nothing to hand on here, so it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
