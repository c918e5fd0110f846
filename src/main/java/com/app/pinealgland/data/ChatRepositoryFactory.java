/*
 * A Dagger Factory that builds a new AppRepository from the two providers each time get is called;
 * create is the static entry point that returns it. get never reuses an instance, so any caching
 * happens outside this class.
 */
package com.app.pinealgland.data;

import com.app.pinealgland.data.local.AttendanceDao;
import com.app.pinealgland.http.NetworkBase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the AppRepository from the NetworkBase and the local store; the component caches it.
 */
public final class ChatRepositoryFactory implements Factory<AppRepository> {
    private final Provider<NetworkBase> networkBaseProvider;
    private final Provider<AttendanceDao> localStoreProvider;

    public ChatRepositoryFactory(Provider<NetworkBase> networkBaseProvider,
            Provider<AttendanceDao> localStoreProvider) {
        // The asserts run only when assertions are enabled. Otherwise null providers are accepted
        // and fail later, in get.
        assert networkBaseProvider != null;
        this.networkBaseProvider = networkBaseProvider;
        assert localStoreProvider != null;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public AppRepository get() {
        // Each call asks both providers again and builds a new repository.
        return new AppRepository(networkBaseProvider.get(), localStoreProvider.get());
    }

    public static Factory<AppRepository> create(Provider<NetworkBase> networkBaseProvider,
            Provider<AttendanceDao> localStoreProvider) {
        return new ChatRepositoryFactory(networkBaseProvider, localStoreProvider);
    }
}
