/*
 * Dagger factory for GiftPresenter: every get() takes the current repository and activity from the
 * providers, builds a new presenter and passes it through the members injector, which returns the
 * same instance with its injected members set.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GiftPresenterFactory implements Factory<GiftPresenter> {
    private final MembersInjector<GiftPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    private final Provider<Activity> activityProvider;

    public GiftPresenterFactory(MembersInjector<GiftPresenter> membersInjector,
                                Provider<AppRepository> dataManagerProvider,
                                Provider<Activity> activityProvider) {
        // Null checks hold only when assertions are enabled at runtime.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public GiftPresenter get() {
        // Argument order, repository then activity, must follow the GiftPresenter constructor.
        return MembersInjectors.injectMembers(membersInjector, new GiftPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<GiftPresenter> create(MembersInjector<GiftPresenter> membersInjector,
                                                Provider<AppRepository> dataManagerProvider,
                                                Provider<Activity> activityProvider) {
        // Wraps the constructor for callers.
        return new GiftPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
