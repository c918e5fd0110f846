package com.app.pinealgland.utils;

import android.content.Context;

public class ToastUtil {

    public static void show(Context context, String msg) {
        ToastUtils.showTextWithContext(context, msg);
    }
}
