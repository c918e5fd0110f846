/*
 * Wraps one CellPhoneBindPresenter provider and writes a presenter taken from it into the
 * package-visible presenter field of FragmentPhoneResult. The create method and the constructor
 * are interchangeable, and injectMembers may run once per fragment.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.CellPhoneBindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of FragmentPhoneResult from the given provider.
 */
public final class FragmentPhoneResultMembersInjector implements MembersInjector<FragmentPhoneResult> {
    private final Provider<CellPhoneBindPresenter> presenterProvider;

    public FragmentPhoneResultMembersInjector(Provider<CellPhoneBindPresenter> presenterProvider) {
        // Checked only when assertions are enabled; otherwise a null provider is kept and fails at
        // the first injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FragmentPhoneResult> create(Provider<CellPhoneBindPresenter> presenterProvider) {
        return new FragmentPhoneResultMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FragmentPhoneResult instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static variant without the null-instance check, so a null instance throws from the field
     * write instead.
     */
    public static void injectPresenter(FragmentPhoneResult instance, Provider<CellPhoneBindPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
