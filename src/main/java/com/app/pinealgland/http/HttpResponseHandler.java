package com.app.pinealgland.http;

/**
 * The server's {"code":..} answers, as HttpCallback takes them: code 0 is a success, any other
 * code a failure with the server's message.
 */
public abstract class HttpResponseHandler extends HttpCallback {
}
