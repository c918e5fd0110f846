/*
 * Assigns WriteEncourageActivity's mPresenter field from a provider, once per injectMembers call.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.WriteEncouragePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the mPresenter field of WriteEncourageActivity from the given provider.
 */
public final class WriteEncourageActivityMembersInjector implements MembersInjector<WriteEncourageActivity> {
    private final Provider<WriteEncouragePresenter> presenterProvider;

    /**
     * The assert is checked only when assertions are enabled.
     */
    public WriteEncourageActivityMembersInjector(Provider<WriteEncouragePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WriteEncourageActivity> create(Provider<WriteEncouragePresenter> presenterProvider) {
        return new WriteEncourageActivityMembersInjector(presenterProvider);
    }

    /**
     * A null instance fails with an explicit NullPointerException before the provider is asked for
     * anything.
     */
    @Override
    public void injectMembers(WriteEncourageActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider's scoping decides whether repeated injections share one presenter.
        instance.mPresenter = presenterProvider.get();
    }

    /**
     * The method name follows the mPresenter field; unlike injectMembers, it has no null check on
     * instance.
     */
    public static void injectMPresenter(WriteEncourageActivity instance, Provider<WriteEncouragePresenter> presenterProvider) {
        instance.mPresenter = presenterProvider.get();
    }
}
