/*
 * A Glide data fetcher that downloads a GlideUrl with OkHttp and hands Glide the response body as
 * a stream. The constructor fills the client through the application component. loadData then runs
 * the request synchronously and keeps the body and the stream in fields, and cleanup closes them
 * after Glide has read the data. getId gives Glide the URL's cache key.
 */
package com.app.pinealgland.utils.glide;

import com.app.pinealgland.AppApplication;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final GlideUrl model;
    @Inject
    OkHttpClient client;
    private InputStream stream;
    private ResponseBody response;

    public OkHttpStreamFetcher(GlideUrl model) {
        this.model = model;
        // Injection has to happen here, before loadData, because loadData uses the client field
        // directly.
        AppApplication.getApp().getApplicationComponent().inject(this);
    }


    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder =
                new Request.Builder().url(model.toStringUrl());
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();
        // The body is stored before the status check so that cleanup can still close it when a
        // non-success code throws below.
        this.response = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = this.response.contentLength();
        // Wrapping the stream with the declared length lets Glide's stream check the bytes read
        // against the Content-Length.
        stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (response != null) {
            response.close();
        }
    }

    @Override
    public String getId() {
        return model.getCacheKey();
    }

    @Override
    public void cancel() {
    }

}
