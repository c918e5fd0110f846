/*
 * Sends HTTP requests through an injected OkHttpClient and hands each result to an HttpCallback2.
 * Relative paths are prefixed with HOST and normalized by generateUrl; GET appends encoded query
 * parameters, while POST sends wrapped parameters as a form body. Each call is enqueued with a
 * CallbackAdapter that relays the outcome through a Handler on the calling thread when one can be
 * made, and a Context passed in becomes the request tag that cancel matches on.
 */
package com.app.pinealgland.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.utils.AppUtils;
import com.app.pinealgland.utils.ThreadUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * CallbackAdapter 通过 Handler 分发回调，接口统一
 */
public class HttpClient {

    /**
     * Set by the inject call in the constructor; every request method dereferences it.
     */
    @Inject
    OkHttpClient okHttpClient;
    /**
     * Device model name, written into the remark of postErroLog reports.
     */
    public static String MODE = Build.MODEL;
    /**
     * Prefix for the relative paths given to getAsync and postAsync, joined by plain concatenation
     * with no separator added.
     */
    public static String HOST = NetworkBase.HOST.toString();

    public HttpClient() {
        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    /**
     * The first key starts with '?' and the rest with '&'. For url "a/b" and {x=1, y=2} the result
     * is "a/b?x=1&y=2", in the map's iteration order. Keys and values are URL-encoded and added
     * after the URI rebuild below, which encodes illegal characters in the base URL.
     */
    public static String generateUrl(String url, Map<String, String> params) {
        // Stays empty when params is null or empty, so only the normalized base URL is returned.
        String query = "";
        if (null != params && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String key : params.keySet()) {
                if (i == 0) {
                    sb.append("?").append(encodeQueryPart(key)).append("=").append(encodeQueryPart(params.get(key)));
                } else {
                    sb.append("&").append(encodeQueryPart(key)).append("=").append(encodeQueryPart(params.get(key)));
                }
                i++;
            }
            query = sb.toString();
        }
        // Remains null if the URL cannot be parsed or rebuilt; the exception is printed and null
        // is returned.
        String result = null;
        try {
            URL localUrl = new URL(url);
            result = new URI(localUrl.getProtocol(), localUrl.getUserInfo(), localUrl.getHost(),
                    localUrl.getPort(), localUrl.getPath(), localUrl.getQuery(), localUrl.getRef()).toURL().toString() + query;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * String.valueOf turns a null key or value into the text "null" rather than failing; Java
     * always supports UTF-8.
     */
    private static String encodeQueryPart(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Without a Context the request gets no tag, so cancel cannot reach it.
     */
    public void getAsync(String url, Map<String, String> params, HttpCallback2 httpCallback) {
        getAsync(null, url, params, httpCallback);
    }

    public void getAsync(Context context, String url, Map<String, String> params, HttpCallback2 httpCallback) {
        String fullUrl = HOST + url;
        getAsyncWithFullURL(context, fullUrl, params, httpCallback);
    }

    public void getAsyncWithFullURL(Context context, String url, Map<String, String> params, HttpCallback2 httpCallback) {
        String realUrl = generateUrl(url, params);

        // An empty url fails at once on the calling thread with code "-1", bypassing
        // CallbackAdapter and its Handler.
        if (TextUtils.isEmpty(url)) {
            httpCallback.onFailure(null, "-1", "URL is invalid");
        } else {
            Request.Builder builder = new Request.Builder().url(realUrl).get();
            if (null != context) {
                builder.tag(context);
            }
            Request request = builder.build();
            okHttpClient.newCall(request).enqueue(new CallbackAdapter(httpCallback));
        }
    }

    public void postAsync(String url, Map<String, String> params, HttpCallback2 httpCallback) {
        postAsync(null, url, params, httpCallback);
    }

    public void postAsync(String url, HttpCallback2 httpCallback) {
        postAsync(url, null, httpCallback);
    }

    public void postAsync(Context context, String url, Map params, HttpCallback2 httpCallback) {
        postAsyncWithFullURL(context, HOST + url, params, httpCallback);
    }

    public void postAsyncWithFullURL(Context context, String url, Map<String, String> params, HttpCallback2 httpCallback) {
        // Only the URL is normalized here; POST parameters travel in the body, not the query
        // string.
        String fullUrl = generateUrl(url, null);

        if (TextUtils.isEmpty(url)) {
            httpCallback.onFailure(null, "-1", "URL is invalid");
        } else {

            // The form body is built from the map wrapParams returns, not from params itself.
            Map<String, String> _params = NetworkUtil.wrapParams(params);

            Request.Builder builder = new Request.Builder();
            if (null != fullUrl) {
                builder.url(fullUrl);
            }
            // Request.Builder defaults to GET, so when the wrapped map is null or empty no body is
            // attached and a GET goes to the same URL.
            if (_params != null && _params.size() > 0) {
                FormBody.Builder formEncoded = new FormBody.Builder();
                for (Map.Entry entry : _params.entrySet()) {
                    // Entries with null values are left out of the form.
                    if (entry.getValue() == null)
                        continue;
                    // postAsync(Context, ...) accepts a raw Map, so any key or value that is not a
                    // String fails here with ClassCastException.
                    formEncoded.add((String) entry.getKey(), (String) entry.getValue());
                }
                builder.post(formEncoded.build());
            }

            if (null != context) {
                builder.tag(context);
            }

            Request request = builder.build();
            okHttpClient.newCall(request).enqueue(new CallbackAdapter(httpCallback));
        }
    }

    /**
     * Checks both the dispatcher's running and queued calls and cancels those whose tag equals
     * this context; OkHttp then ends each cancelled call through the adapter's onFailure.
     */
    public void cancel(Context context) {
        for (Call call : this.okHttpClient.dispatcher().runningCalls()) {
            if (call.request().tag().equals(context))
                call.cancel();
        }
        for (Call call : this.okHttpClient.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(context))
                call.cancel();
        }
    }

    /**
     * OkHttp invokes Callback methods on its own worker threads; this adapter moves each
     * HttpCallback2 call onto the Handler made in its constructor, that is, onto the Looper of the
     * thread that started the request.
     */
    private static class CallbackAdapter implements Callback {

        HttpCallback2 callback;
        Handler handler;

        public CallbackAdapter(HttpCallback2 callback) {
            this.callback = callback;

            try {
                // new Handler() throws on a thread without a Looper; the background fallback
                // assigns handler later, and until it does, post runs callbacks directly on the
                // OkHttp thread.
                handler = new Handler();
            } catch (final Exception e) {
                // 当前线程无法创建 Handler 时交给 ThreadUtils 创建
                ThreadUtils.runOnBackgroundThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                handler = new Handler();
                            }
                        }
                );
            }
        }

        private void post(Runnable runnable) {
            if (handler != null) {
                handler.post(runnable);
            } else {
                runnable.run();
            }
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            // Like onResponse, this runs the callback directly while handler is still null.
            if (null != callback) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The IOException is passed as the throwable, with error code "0" and its
                        // toString as the message.
                        callback.onFailure(e, "0", e.toString());
                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Without a callback the response is dropped.
            if (null == callback) return;

            if (!response.isSuccessful()) {
                // Closing the unread response releases its connection before the failure is
                // reported; a 404 becomes onFailure(null, "0", "fail status : 404").
                response.close();
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, "0", "fail status : " + response.code());
                    }
                });
                return;
            }
            // The body is read here on the OkHttp thread because string() does blocking I/O and
            // consumes the body; only the resulting text is posted.
            final String responseJson = response.body().string();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(responseJson);
                }
            });
        }
    }

    /**
     * Uploads a diagnostic record: the current uid fills both uid and opld, orderId is sent as
     * type, and remark joins app version, device model and info on separate lines.
     */
    public void postErroLog(String info, String orderId) {
        Map map = new HashMap();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("type", orderId);
        map.put("opld", UserSession.getInstance().getUid());
        map.put("remark", "version:" + AppUtils.getVersionName(AppApplication.getApp().getApplication()) + "\n mode:" + MODE + "\n" + info);
        postAsync(HttpUrl.PHONE_ERROR_LOG, map, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject response) {
                // A successful upload records "true" under IPsucess in SharePref; failures are
                // ignored.
                SharePref.getInstance().saveString("IPsucess", "true");
            }

            @Override
            protected void onFailure(Throwable throwable, String errorNo, String strMsg) {

            }

        });
    }
}
