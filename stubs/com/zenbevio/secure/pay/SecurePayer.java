// A plain stand-in for the bank card pay SDK's pay entry (the SDK's entry is not in the tree, and
// its request code talks to the payment gateway off this machine): no payment happens here. Every
// order is answered on the given handler as not paid, in the SDK's answer form
// {"ret_code": ..., "ret_msg": ...} with a code other than "0000" (paid).
package com.zenbevio.secure.pay;

import android.app.Activity;
import android.os.Handler;

public class SecurePayer {

    public boolean pay(String content, Handler handler, int what, Activity activity) {
        // Content and activity are ignored; every order gets this answer.
        handler.obtainMessage(what, "{\"ret_code\":\"1006\",\"ret_msg\":\"支付未完成\"}").sendToTarget();
        return true;
    }
}
