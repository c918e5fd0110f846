/*
 * Fills the presenter field of ApplyListenerProgressActivity with an
 * ApplyListenerProgressPresenter from the given provider. Each injectMembers call asks the
 * provider again, so sharing depends on the provider's scope. The static injectPresenter repeats
 * the same write for callers with their own provider.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.ApplyListenerProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of ApplyListenerProgressActivity from the given provider.
 */
public final class ApplyListenerProgressActivityMembersInjector implements MembersInjector<ApplyListenerProgressActivity> {
    private final Provider<ApplyListenerProgressPresenter> presenterProvider;

    public ApplyListenerProgressActivityMembersInjector(Provider<ApplyListenerProgressPresenter> presenterProvider) {
        // Asserted only when assertions are on. Otherwise a null provider fails the first time
        // injectMembers runs.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ApplyListenerProgressActivity> create(Provider<ApplyListenerProgressPresenter> presenterProvider) {
        return new ApplyListenerProgressActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ApplyListenerProgressActivity instance) {
        // A null activity is rejected with an explicit message before the provider is asked for a
        // presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Lacks the null check of injectMembers, so a null instance throws a bare
     * NullPointerException.
     */
    public static void injectPresenter(ApplyListenerProgressActivity instance, Provider<ApplyListenerProgressPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
