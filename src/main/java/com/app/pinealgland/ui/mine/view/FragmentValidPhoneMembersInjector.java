/*
 * Member injector for FragmentValidPhone: the stored PhoneNumberPresenter provider is asked once
 * for every injected fragment, and its result goes into that fragment's presenter field.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.PhoneNumberPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of FragmentValidPhone from the given provider.
 */
public final class FragmentValidPhoneMembersInjector implements MembersInjector<FragmentValidPhone> {
    private final Provider<PhoneNumberPresenter> presenterProvider;

    public FragmentValidPhoneMembersInjector(Provider<PhoneNumberPresenter> presenterProvider) {
        // An assertion, not a runtime check: with assertions off, null is stored silently.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FragmentValidPhone> create(Provider<PhoneNumberPresenter> presenterProvider) {
        return new FragmentValidPhoneMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FragmentValidPhone instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so two fragments share a presenter only if the
        // provider returns the same one twice.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(FragmentValidPhone instance, Provider<PhoneNumberPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
