/*
 * Dagger members injector that fills HttpClient's okHttpClient field from a Provider; create wraps
 * a provider, and injectMembers or the static injectClientField performs the assignment on an
 * existing HttpClient.
 */
package com.app.pinealgland.http;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpClientMembersInjector implements dagger.MembersInjector<HttpClient> {
    private final Provider<OkHttpClient> by;

    public HttpClientMembersInjector(Provider<OkHttpClient> by) {
        assert by != null;
        this.by=by;
    }

    public static dagger.MembersInjector<HttpClient> create(Provider<OkHttpClient> by) {
        return new HttpClientMembersInjector(by);
    }

    @Override
    public void injectMembers(HttpClient instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again, so whether HttpClient instances share one
            // OkHttpClient depends on how the provider is bound.
            instance.okHttpClient = by.get();
        }
    }

    public static void injectClientField(HttpClient instance, Provider<OkHttpClient> by) {
        instance.okHttpClient = by.get();
    }
}
