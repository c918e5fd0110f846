package com.app.pinealgland.utils;

public class ToastHelper {

    public static void show(String msg) {
        ToastUtils.showText(msg);
    }
}
