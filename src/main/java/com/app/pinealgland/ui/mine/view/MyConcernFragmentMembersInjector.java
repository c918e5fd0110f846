/*
 * Stores a MyConcernPresenter provider. Both injectMembers and the static injectPresenter take one
 * presenter from a provider and assign it to the presenter field of a MyConcernFragment.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.MyConcernPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of MyConcernFragment from the given provider.
 */
public final class MyConcernFragmentMembersInjector implements MembersInjector<MyConcernFragment> {
    private final Provider<MyConcernPresenter> presenterProvider;

    public MyConcernFragmentMembersInjector(Provider<MyConcernPresenter> presenterProvider) {
        // With assertions off this line does nothing, so a null value passes through to
        // injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyConcernFragment> create(Provider<MyConcernPresenter> presenterProvider) {
        return new MyConcernFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyConcernFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigns whatever get returns, including a presenter already held elsewhere if the
        // provider reuses one.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(MyConcernFragment instance, Provider<MyConcernPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
