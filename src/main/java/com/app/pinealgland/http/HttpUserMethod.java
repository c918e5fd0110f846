package com.app.pinealgland.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.k;
import okhttp3.n;
import okhttp3.p;
import okhttp3.r;
import okhttp3.t;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.m;

public class HttpUserMethod {

    public static final String BASE_URL = HttpUrl.SERVER;
    public static final int DEFAULT_TIMEOUT = 5;

    private retrofit2.m retrofit;
    public UserService userService;

    //构造方法私有
    private HttpUserMethod() {
        //手动创建一个OkHttpClient并设置超时时间
        n httpLoggingInterceptor = new n() {
            @Override
            public t a(n.a_2 chain) throws IOException {
                t t = null;
                try {
                    // 获得chain的request并进行包装
                    r request = chain.a();
                    // body to form-data
                    k.a_2 FormBodyBuilder = new k.a_2();
                    FormBodyBuilder.add("", "");
                    request.f().a(request.b(),
                                        FormBodyBuilder.a()).d();

                    t = chain.a(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }
        };

        p.a_2 clientBuilder = new p.a_2();
        clientBuilder.a(DEFAULT_TIMEOUT, TimeUnit.SECONDS);//连接时间设置
        clientBuilder.a(httpLoggingInterceptor);//添加fandler
        p client = clientBuilder.c();

        //构建rx适配器
        RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.a();

        retrofit = new m.a_2()
                .a(client)
                .a(retrofit2.a.a.a_2.a())
                .a(rxAdapter)
                .a(BASE_URL)
                .a();

        //Service初始化
        userService = retrofit.a(UserService.class);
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
