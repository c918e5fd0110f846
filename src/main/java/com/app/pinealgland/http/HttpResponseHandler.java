package com.app.pinealgland.http;

/**
 * An HttpCallback whose callers handle the reply's JSON in onSuccess(JSONObject) and every failure
 * in onFailure.
 */
public abstract class HttpResponseHandler extends HttpCallback {
}
