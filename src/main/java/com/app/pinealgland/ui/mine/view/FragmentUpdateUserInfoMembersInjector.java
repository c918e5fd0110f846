/*
 * Holds a PhotoUploadPresenter provider and, on each injectMembers call, copies one result of that
 * provider into the presenter field of a FragmentUpdateUserInfo. The static injectPresenter does
 * the same with a provider the caller passes in.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.PhotoUploadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of FragmentUpdateUserInfo from the given provider.
 */
public final class FragmentUpdateUserInfoMembersInjector implements MembersInjector<FragmentUpdateUserInfo> {
    private final Provider<PhotoUploadPresenter> presenterProvider;

    public FragmentUpdateUserInfoMembersInjector(Provider<PhotoUploadPresenter> presenterProvider) {
        // Runs only when assertions are enabled, so in normal builds a null provider shows up
        // later as a failure in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FragmentUpdateUserInfo> create(Provider<PhotoUploadPresenter> presenterProvider) {
        return new FragmentUpdateUserInfoMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FragmentUpdateUserInfo instance) {
        // A null target is rejected before the provider is asked, so no presenter is fetched for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(FragmentUpdateUserInfo instance, Provider<PhotoUploadPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
