/*
 * Fills the presenter field of RadioPostListFragment with a RadioPostListFragmentPresenter taken
 * from the held provider. Each create call returns a new injector, so injectors share nothing
 * beyond the provider they wrap.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.RadioPostListFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of RadioPostListFragment from the given provider.
 */
public final class RadioPostListFragmentMembersInjector implements MembersInjector<RadioPostListFragment> {
    private final Provider<RadioPostListFragmentPresenter> presenterProvider;

    public RadioPostListFragmentMembersInjector(Provider<RadioPostListFragmentPresenter> presenterProvider) {
        // Only an assertion; when assertions are disabled, a null provider is accepted.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RadioPostListFragment> create(Provider<RadioPostListFragmentPresenter> presenterProvider) {
        return new RadioPostListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RadioPostListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Skips the null-instance check that injectMembers makes.
     */
    public static void injectPresenter(RadioPostListFragment instance, Provider<RadioPostListFragmentPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
