/*
 * MembersInjector for ComboActivity. create wraps a provider, and each injection takes a fresh
 * get() from it, so the activity receives whatever instance the provider returns at that moment.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of ComboActivity from the given provider.
 */
public final class ComboActivityMembersInjector implements MembersInjector<ComboActivity> {
    private final Provider<ComboPresenter> presenterProvider;

    public ComboActivityMembersInjector(Provider<ComboPresenter> presenterProvider) {
        // Checked only when assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ComboActivity> create(Provider<ComboPresenter> presenterProvider) {
        return new ComboActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ComboActivity instance) {
        // A null activity fails with a NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Skips the null check that injectMembers makes.
     */
    public static void injectPresenter(ComboActivity instance, Provider<ComboPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
