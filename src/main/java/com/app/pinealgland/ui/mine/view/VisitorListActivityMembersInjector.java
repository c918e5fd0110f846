/*
 * Assigns VisitorListActivity's presenter field from a provider, once per injectMembers call.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.VisitorListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of VisitorListActivity from the given provider.
 */
public final class VisitorListActivityMembersInjector implements MembersInjector<VisitorListActivity> {
    private final Provider<VisitorListActivityPresenter> presenterProvider;

    /**
     * The assert is checked only when assertions are enabled.
     */
    public VisitorListActivityMembersInjector(Provider<VisitorListActivityPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<VisitorListActivity> create(Provider<VisitorListActivityPresenter> presenterProvider) {
        return new VisitorListActivityMembersInjector(presenterProvider);
    }

    /**
     * A null instance fails with an explicit NullPointerException before the provider is asked for
     * anything.
     */
    @Override
    public void injectMembers(VisitorListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider's scoping decides whether repeated injections share one presenter.
        instance.presenter = presenterProvider.get();
    }

    /**
     * Same field write as injectMembers but without the null check on instance.
     */
    public static void injectPresenter(VisitorListActivity instance, Provider<VisitorListActivityPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
