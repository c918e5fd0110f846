/*
 * Sets DiscoverPresenter's package-visible dataManager field from a Provider after construction.
 * injectMembers and inject do this with a null check, while injectDataManager does it from a
 * passed provider without one.
 */
package com.app.pinealgland.ui.discover.discoverPage.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverPresenterMembersInjector implements MembersInjector<DiscoverPresenter> {
    private final Provider<AppRepository> dataManagerProvider;

    public DiscoverPresenterMembersInjector(Provider<AppRepository> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(DiscoverPresenter instance) {
        inject(instance);
    }

    public static MembersInjector<DiscoverPresenter> create(Provider<AppRepository> dataManagerProvider) {
        return new DiscoverPresenterMembersInjector(dataManagerProvider);
    }

    public void inject(DiscoverPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get again rather than reusing the constructor's value, so whether the field keeps
        // the same repository depends on the provider's scope.
        instance.dataManager = dataManagerProvider.get();
    }

    public static void injectDataManager(DiscoverPresenter instance, Provider<AppRepository> dataManagerProvider) {
        instance.dataManager = dataManagerProvider.get();
    }
}
