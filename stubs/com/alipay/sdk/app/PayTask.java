// A plain stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served): no
// payment happens here. Every order handed to pay() is answered as not paid, cancelled by the
// user (resultStatus 6001), in the SDK's result form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
