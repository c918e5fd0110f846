/*
 * Lazily built singleton that wraps one Retrofit instance, with Gson conversion and RxJava call
 * adapting on the server base, and exposes the resulting UserService proxy. The instance is
 * created on the first getInstance call through a holder class, which the JVM initializes only
 * once.
 */
package com.app.pinealgland.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

public class HttpUserMethod {

    public static final String BASE_URL = HttpUrl.SERVER;
    public static final int DEFAULT_TIMEOUT = 5;

    private retrofit2.Retrofit retrofit;
    public UserService userService;

    //构造方法私有
    private HttpUserMethod() {
        //手动创建一个OkHttpClient并设置超时时间
        Interceptor httpLoggingInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response t = null;
                try {
                    // 获得chain的request并进行包装
                    Request request = chain.request();
                    // body to form-data
                    FormBody.Builder FormBodyBuilder = new FormBody.Builder();
                    FormBodyBuilder.add("", "");
                    request.newBuilder().method(request.method(),
                                        FormBodyBuilder.build()).build();

                    // The chain proceeds with the request it received. An exception is printed and
                    // rethrown, so the call still fails for its caller.
                    t = chain.proceed(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                return t;
            }
        };

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Only the connect timeout is set, to five seconds; read and write timeouts keep OkHttp's
        // defaults.
        clientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//连接时间设置
        clientBuilder.addInterceptor(httpLoggingInterceptor);//添加fandler
        OkHttpClient client = clientBuilder.build();

        //构建rx适配器
        RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.create();

        // Retrofit rejects a base URL whose path doesn't end in "/", so SERVER must end with one
        // for this constructor, and therefore the first getInstance call, to succeed.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(rxAdapter)
                .baseUrl(BASE_URL)
                .build();

        //Service初始化
        userService = retrofit.create(UserService.class);
    }


    //在访问HttpUserMethod时创建单例
    private static class SingletonHolder {
        private static final HttpUserMethod INSTANCE = new HttpUserMethod();
    }

    //获取单例
    public static HttpUserMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
