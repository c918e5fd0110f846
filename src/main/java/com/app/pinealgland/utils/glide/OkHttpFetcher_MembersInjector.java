/*
 * Sets the OkHttpClient field of an OkHttpStreamFetcher from a Provider, either through an
 * instance built by create or through the static injectClient. injectMembers rejects a null target
 * with a NullPointerException, and injectClient makes no such check. Each injection asks the
 * provider again, so whether fetchers share one client depends on how the provider is bound.
 */
package com.app.pinealgland.utils.glide;

import javax.inject.Provider;

import dagger.MembersInjector;
import okhttp3.OkHttpClient;

public final class OkHttpFetcher_MembersInjector
        implements MembersInjector<OkHttpStreamFetcher> {
    private final Provider<OkHttpClient> clientProvider;

    public OkHttpFetcher_MembersInjector(Provider<OkHttpClient> clientProvider) {
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<OkHttpStreamFetcher> create(
            Provider<OkHttpClient> clientProvider) {
        return new OkHttpFetcher_MembersInjector(clientProvider);
    }

    @Override
    public void injectMembers(OkHttpStreamFetcher instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.client = clientProvider.get();
    }

    public static void injectClient(
            OkHttpStreamFetcher instance, Provider<OkHttpClient> clientProvider) {
        instance.client = clientProvider.get();
    }
}
