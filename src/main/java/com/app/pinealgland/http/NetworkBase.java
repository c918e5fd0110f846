package com.app.pinealgland.http;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.app.pinealgland.injection.util.JSONParseConvertFactory;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.injection.util.RawConvertFactory;
import com.app.pinealgland.injection.util.StringConvertFactory;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Protocol;
import okhttp3.n;
import okhttp3.p;
import okhttp3.r;
import okhttp3.t;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.m;

public class NetworkBase {
    private static final String DEFAULT_HOST = Uri.parse(HttpUrl.SERVER).getEncodedAuthority();
    public static final String TEST_HOST = HttpUrl.SERVER + "app/";

    private static final String TAG = NetworkUtil.class.getSimpleName();

    public static Uri.Builder HOST = new Uri.Builder();

    static {
        HOST.scheme(Uri.parse(HttpUrl.SERVER).getScheme());
        HOST.encodedAuthority(DEFAULT_HOST);
        HOST.appendEncodedPath("app/");
    }

    public String API_BASE_URL = HOST.toString();

    private m retrofit;

    private ClientListener listener;

    private p client;

    public p getClient() {
        return client;
    }

    public NetworkBase() {
        initClient();
        initRetrofit();
    }

    private void initRetrofit() {
        retrofit = new m.a_2()
                .a(RawConvertFactory.create())
                .a(StringConvertFactory.create())
                .a(JSONParseConvertFactory.create())
                .a(retrofit2.a.a.a_2.a())
                .a(RxJavaCallAdapterFactory.a())
                .a(API_BASE_URL)
                .a(client)
                .a();
    }

    @NonNull
    private void initClient() {
        try {
            // Use the platform's default trust managers
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());

            // Create an ssl socket factory
            final SSLSocketFactory sslSocketFactory = sslContext
                    .getSocketFactory();

            client = new p.a_2()
                    .a(20, TimeUnit.SECONDS)
                    .b(20, TimeUnit.SECONDS)
                    .a(new n() {
                        @Override
                        public t a(n.a_2 chain) throws IOException {
                            r request = chain.a();
                            t response = chain.a(request);
                            // Fall back to plain http on server errors other than 404
                            if (isErrorStatus(response.c())) {
                                switchToHttp();
                            }
                            return response;
                        }
                    })
                    .a(Arrays.asList(Protocol.HTTP_1_1))
                    .a(sslSocketFactory)
                    .c();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private boolean isErrorStatus(int code) {
        return code >= 400 && 404 != code;
    }

    public void setListener(ClientListener listener) {
        this.listener = listener;
    }

    private void switchToHttp() {
        HOST.scheme("http");
        API_BASE_URL = HOST.toString();
        initRetrofit();
        if (listener != null) {
            listener.onRetrofitReady(retrofit);
        }
    }

    public void changeToTest(boolean isTest) {
        API_BASE_URL = isTest ? TEST_HOST : HOST.toString();
        initRetrofit();
        if (listener != null) {
            listener.onRetrofitReady(retrofit);
        }
    }

    public <T> T createService(Class<T> clazz) {
        return retrofit.a(clazz);
    }

    public interface ClientListener {
        void onRetrofitReady(m retrofit);
    }
}
