/*
 * Forwards to ToastUtils.showText, so callers need no Context.
 */
package com.app.pinealgland.utils;

/**
 * A short toast that may be shown from any thread.
 */
public class ToastHelper {

    public static void show(String msg) {
        ToastUtils.showText(msg);
    }
}
