/*
 * Builds one OkHttpClient and a Retrofit on top of it for the server's "app/" path, and hands each
 * rebuilt Retrofit to a registered listener. The base lives in the static HOST builder, which
 * every instance shares. An error response on a non-https base rewrites HOST's scheme to http and
 * rebuilds Retrofit, and changeToTest switches between the test base and HOST.
 */
package com.app.pinealgland.http;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.app.pinealgland.injection.util.JSONParseConvertFactory;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.injection.util.RawConvertFactory;
import com.app.pinealgland.injection.util.StringConvertFactory;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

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

    /**
     * Field initializers run before the constructor body, so initRetrofit sees this value, taken
     * from HOST at construction time.
     */
    public String API_BASE_URL = HOST.toString();

    private Retrofit retrofit;

    private ClientListener listener;

    private OkHttpClient client;

    public OkHttpClient getClient() {
        return client;
    }

    public NetworkBase() {
        // initClient must run first, since initRetrofit passes client to the builder.
        initClient();
        initRetrofit();
    }

    private void initRetrofit() {
        // Retrofit uses the first factory that offers a converter for a type, so the raw, string
        // and JSON factories are tried before Gson.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(RawConvertFactory.create())
                .addConverterFactory(StringConvertFactory.create())
                .addConverterFactory(JSONParseConvertFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(API_BASE_URL)
                .client(client)
                .build();
    }

    @NonNull
    private void initClient() {
        try {
            // Use the platform's default trust manager, handed to OkHttp with the factory
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            // Create an ssl socket factory
            final SSLSocketFactory sslSocketFactory = sslContext
                    .getSocketFactory();

            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request request = chain.request();
                            // The response reaches the caller unchanged either way; the switch
                            // only affects requests made through the rebuilt Retrofit. E.g. a 500
                            // triggers it, while 404 and 399 don't. While the base is http, every
                            // further error rebuilds Retrofit again.
                            Response response = chain.proceed(request);
                            // Server errors other than 404 fall back to plain http, unless the base is on https: it stays encrypted
                            if (isErrorStatus(response.code()) && !"https".equals(HOST.build().getScheme())) {
                                switchToHttp();
                            }
                            return response;
                        }
                    })
                    .protocols(Arrays.asList(Protocol.HTTP_1_1))
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build();
        } catch (Exception e) {
            // Any failure while setting up TLS makes the constructor throw, wrapped in a
            // RuntimeException.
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
        // Only this instance's base and Retrofit are rebuilt. Services made earlier with
        // createService stay bound to the old Retrofit, so the listener is how callers pick up the
        // new one.
        API_BASE_URL = HOST.toString();
        initRetrofit();
        if (listener != null) {
            listener.onRetrofitReady(retrofit);
        }
    }

    public void changeToTest(boolean isTest) {
        // The non-test base is read from HOST at call time, so after a switch to http it stays
        // http.
        API_BASE_URL = isTest ? TEST_HOST : HOST.toString();
        initRetrofit();
        if (listener != null) {
            listener.onRetrofitReady(retrofit);
        }
    }

    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public interface ClientListener {
        void onRetrofitReady(Retrofit retrofit);
    }
}
