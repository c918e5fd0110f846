/*
 * Base callback with a public success hook that takes the body as text and a protected failure
 * hook.
 */
package com.app.pinealgland.http;

/**
 * What HttpClient reports a request's outcome to, on the thread that made the request: the body
 * as text, or a failure with its code and message.
 */
public abstract class HttpCallback2 {

    public abstract void onSuccess(String result);

    protected abstract void onFailure(Throwable error, String errorCode, String msg);
}
