/*
 * Fills the presenter field of SearchTagActivity from a Dagger Provider, either through a
 * MembersInjector instance or through the static injectActivity.
 */
package com.app.pinealgland.ui.listener.view.Search.view;

import com.app.pinealgland.ui.listener.view.Search.presenter.SearchTagPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTagActivityInjector implements MembersInjector<SearchTagActivity> {
    private final Provider<SearchTagPresenter> provider;

    public SearchTagActivityInjector(Provider<SearchTagPresenter> presenterProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider is stored
        // and fails at the first injection.
        assert presenterProvider != null;
        this.provider = presenterProvider;
    }

    public static MembersInjector<SearchTagActivity> create(Provider<SearchTagPresenter> presenterProvider) {
        return new SearchTagActivityInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SearchTagActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }

    public static void injectActivity(SearchTagActivity instance, Provider<SearchTagPresenter> presenterProvider) {
        // Unlike injectMembers, this does not check instance for null first.
        instance.presenter = presenterProvider.get();
    }
}
