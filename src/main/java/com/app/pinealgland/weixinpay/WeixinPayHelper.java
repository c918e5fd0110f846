/*
 * Starts a WeChat payment for a prepay id. It builds an API handle with the app id held in the
 * user session, registers that id, and sends a PayReq carrying the id. If the SDK cannot send the
 * request, the user sees a toast instead.
 */
package com.app.pinealgland.weixinpay;

import android.app.Activity;

import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepaid WeChat order to the WeChat app. WeChat answers through WXPayEntryActivity, which
 * tells the callback registered there.
 */
public class WeixinPayHelper {
    private final Activity activity;

    public WeixinPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(String prepayId) {
        String appId = UserSession.getInstance().getPayConstants().getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // Registration comes before sendReq so the request is tied to the registered app id.
        api.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // sendReq returns false when the SDK could not hand the request over to the WeChat app.
        if (!api.sendReq(req)) {
            ToastUtils.showText("微信支付未能启动");
        }
    }
}
