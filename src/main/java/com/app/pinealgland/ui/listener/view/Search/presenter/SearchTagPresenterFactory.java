/*
 * Dagger factory for SearchTagPresenter. Each get() asks the providers for an AppRepository and an
 * Activity, passes them to the constructor, and then runs membersInjector on the new presenter.
 * The provided Activity must be a SearchTagActivity, because the constructor casts it.
 */
package com.app.pinealgland.ui.listener.view.Search.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchTagPresenterFactory implements Factory<SearchTagPresenter> {
    private final MembersInjector<SearchTagPresenter> membersInjector;

    private final Provider<AppRepository> dataManagerProvider;

    private final Provider<Activity> activityProvider;

    public SearchTagPresenterFactory(MembersInjector<SearchTagPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
        // These asserts run only with JVM assertions enabled. Otherwise a null is stored and fails
        // later, when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public SearchTagPresenter get() {
        // Each call builds a new presenter with fresh values from both providers. No instance is
        // cached here.
        return MembersInjectors.injectMembers(membersInjector, new SearchTagPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    /**
     * A static shortcut to the constructor, taking the same three arguments.
     */
    public static Factory<SearchTagPresenter> create(MembersInjector<SearchTagPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
        return new SearchTagPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
