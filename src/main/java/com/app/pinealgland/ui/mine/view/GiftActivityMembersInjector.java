/*
 * Injects the presenter of GiftActivity from a stored GiftPresenter provider. The create method
 * builds the injector, and injectMembers fills one activity per call.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.GiftPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of GiftActivity from the given provider.
 */
public final class GiftActivityMembersInjector implements MembersInjector<GiftActivity> {
    private final Provider<GiftPresenter> presenterProvider;

    public GiftActivityMembersInjector(Provider<GiftPresenter> presenterProvider) {
        // Enforced only when assertions are enabled at run time.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GiftActivity> create(Provider<GiftPresenter> presenterProvider) {
        return new GiftActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GiftActivity instance) {
        // Throws before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Same field write as injectMembers, using the given provider and without the null check on
     * instance.
     */
    public static void injectPresenter(GiftActivity instance, Provider<GiftPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
