package com.app.pinealgland.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享时的回调界面
 */
public class WXEntryActivity extends WXCallbackActivity {

}
