/*
 * Fills the two @Inject fields of AudioPlayServiceForeground from Dagger providers. The fields are
 * package-private, so this class in the same package can assign them directly. injectMembers sets
 * both fields, while the static injectStatusSink and injectProxyCache each set one.
 */
package com.app.pinealgland.data.service;

import com.app.pinealgland.injection.util.RxBus;
import com.danikula.videocache.HttpProxyCacheServer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AudioPlayServiceForeground_MembersInjector
        implements MembersInjector<AudioPlayServiceForeground> {
    private final Provider<RxBus> statusSinkProvider;
    private final Provider<HttpProxyCacheServer> proxyCacheProvider;

    public AudioPlayServiceForeground_MembersInjector(
            Provider<RxBus> statusSinkProvider, Provider<HttpProxyCacheServer> proxyCacheProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider surfaces
        // as a NullPointerException at injection time.
        assert statusSinkProvider != null;
        this.statusSinkProvider = statusSinkProvider;
        assert proxyCacheProvider != null;
        this.proxyCacheProvider = proxyCacheProvider;
    }

    @Override
    public void injectMembers(AudioPlayServiceForeground instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() again. Whether that returns a new object or a shared one
        // depends on the provider's binding.
        instance.statusSink = statusSinkProvider.get();
        instance.proxyCache = proxyCacheProvider.get();
    }

    public static MembersInjector<AudioPlayServiceForeground> create(
            Provider<RxBus> statusSinkProvider, Provider<HttpProxyCacheServer> proxyCacheProvider) {
        return new AudioPlayServiceForeground_MembersInjector(statusSinkProvider, proxyCacheProvider);
    }

    public static void injectStatusSink(
            AudioPlayServiceForeground instance, Provider<RxBus> statusSinkProvider) {
        instance.statusSink = statusSinkProvider.get();
    }

    public static void injectProxyCache(
            AudioPlayServiceForeground instance, Provider<HttpProxyCacheServer> proxyCacheProvider) {
        instance.proxyCache = proxyCacheProvider.get();
    }
}
