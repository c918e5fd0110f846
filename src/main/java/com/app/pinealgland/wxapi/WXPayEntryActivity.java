/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the incoming intent to an IWXAPI
 * built with the session's WeChat app id, and onResp turns a pay response into a call on the
 * static WXPayCallback. Callers register that callback and a pending order through the static
 * setters before payment starts, so this state outlives any one activity instance and is shared by
 * all of them.
 */
package com.app.pinealgland.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    static OrderEntity pendingOrder;
    private IWXAPI api;
    private static WXPayCallback payListener;

    public static void setPendingOrder(OrderEntity order) {
        pendingOrder = order;
    }

    public static void setPayCallback(WXPayCallback listener) {
        payListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, UserSession.getInstance().getPayConstants().getWxAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent when the activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("info", "onPayFinish, errCode = " + resp.errCode);
        Log.e("info", "onPayFinish, errCode = " + resp.errStr);

        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // errCode 0 counts as success, and any other code goes to onFailure. Both branches
            // close the activity, while responses of other types leave it open.
            if (resp.errCode == 0) {
                if (payListener != null) {
                    payListener.onSuccess();
                }
                finish();
            } else {
                if (payListener != null) {
                    payListener.onFailure();
                }
                finish();
            }
        }
    }

    public interface WXPayCallback {

        void onSuccess();

        void onFailure();
    }
}
