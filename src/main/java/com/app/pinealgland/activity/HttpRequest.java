/*
 * Sends a form POST through a new HttpClient created for each call, passing the url, parameters
 * and callback straight through.
 */
package com.app.pinealgland.activity;

import android.content.Context;

import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;

import java.util.Map;

/**
 * Form POST to the app's server for screens that post without their own HttpClient.
 */
public class HttpRequest {

    public static void postAsync(Context context, String url, Map params, HttpCallback callback) {
        new HttpClient().postAsync(context, url, params, callback);
    }
}
