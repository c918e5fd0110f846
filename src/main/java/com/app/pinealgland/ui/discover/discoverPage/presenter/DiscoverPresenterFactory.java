/*
 * Builds a new DiscoverPresenter on each get call: it passes a repository from the provider to the
 * constructor, then runs the members injector on the new instance.
 */
package com.app.pinealgland.ui.discover.discoverPage.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiscoverPresenterFactory implements Factory<DiscoverPresenter> {
    private final MembersInjector<DiscoverPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;

    public DiscoverPresenterFactory(MembersInjector<DiscoverPresenter> membersInjector, Provider<AppRepository> dataManagerProvider) {
        // These asserts run only when assertions are enabled for the JVM.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public DiscoverPresenter get() {
        return newPresenter();
    }

    public DiscoverPresenter newPresenter() {
        // Nothing is cached here, so two get calls give two presenters, each with its own
        // adapters; the injector may then replace dataManager with a second provider value.
        return MembersInjectors.injectMembers(membersInjector, new DiscoverPresenter(dataManagerProvider.get()));
    }

    public static Factory<DiscoverPresenter> create(MembersInjector<DiscoverPresenter> membersInjector, Provider<AppRepository> dataManagerProvider) {
        return new DiscoverPresenterFactory(membersInjector, dataManagerProvider);
    }
}
