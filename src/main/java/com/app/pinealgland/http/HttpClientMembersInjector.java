package com.app.pinealgland.http;

import javax.inject.Provider;

import okhttp3.p;

public final class HttpClientMembersInjector implements dagger.b<HttpClient> {
    private final Provider<p> by;

    public HttpClientMembersInjector(Provider<p> by) {
        assert by != null;
        this.by=by;
    }

    public static dagger.b<HttpClient> create(Provider<p> by) {
        return new HttpClientMembersInjector(by);
    }

    @Override
    public void injectMembers(HttpClient instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.okHttpClient = by.b();
        }
    }

    public static void injectClientField(HttpClient instance, Provider<p> by) {
        instance.okHttpClient = by.b();
    }
}
