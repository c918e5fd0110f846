package com.app.pinealgland.http;

/**
 * An HttpCallback whose callers handle the reply's JSON in onSuccess(JSONObject).
 */
public abstract class JsonCallback extends HttpCallback {
}
