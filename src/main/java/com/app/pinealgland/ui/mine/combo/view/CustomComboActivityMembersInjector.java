/*
 * MembersInjector for CustomComboActivity. create wraps a provider of CustomComboPresenter, and
 * each injection sets the activity's presenter field to a fresh get() from it.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.ui.mine.combo.presenter.CustomComboPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of CustomComboActivity from the given provider.
 */
public final class CustomComboActivityMembersInjector implements MembersInjector<CustomComboActivity> {
    private final Provider<CustomComboPresenter> presenterProvider;

    public CustomComboActivityMembersInjector(Provider<CustomComboPresenter> presenterProvider) {
        // Enforced only when assertions are enabled; otherwise a null provider fails at the first
        // injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CustomComboActivity> create(Provider<CustomComboPresenter> presenterProvider) {
        return new CustomComboActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CustomComboActivity instance) {
        // Rejects a null activity with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static form that skips the null check on instance.
     */
    public static void injectPresenter(CustomComboActivity instance, Provider<CustomComboPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
