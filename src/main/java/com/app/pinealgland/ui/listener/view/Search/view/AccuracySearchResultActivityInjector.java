/*
 * A field injector for AccuracySearchResultActivity. It fills the activity's presenter field from
 * the provider, through injectMembers or through the static injectActivity helper.
 */
package com.app.pinealgland.ui.listener.view.Search.view;

import com.app.pinealgland.ui.listener.view.Search.presenter.AccuracySearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccuracySearchResultActivityInjector implements MembersInjector<AccuracySearchResultActivity> {
    private final Provider<AccuracySearchPresenter> provider;

    public AccuracySearchResultActivityInjector(Provider<AccuracySearchPresenter> presenterProvider) {
        // Checked only when assertions are on.
        assert presenterProvider != null;
        this.provider = presenterProvider;
    }

    public static MembersInjector<AccuracySearchResultActivity> create(Provider<AccuracySearchPresenter> presenterProvider) {
        return new AccuracySearchResultActivityInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AccuracySearchResultActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh provider call on each injection.
        instance.presenter = provider.get();
    }

    public static void injectActivity(AccuracySearchResultActivity instance, Provider<AccuracySearchPresenter> presenterProvider) {
        // Unlike injectMembers, this does not check the instance for null.
        instance.presenter = presenterProvider.get();
    }
}
