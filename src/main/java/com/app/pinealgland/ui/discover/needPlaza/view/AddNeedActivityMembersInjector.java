/*
 * Fills an AddNeedActivity's presenter field from a Dagger provider, either through the
 * MembersInjector contract or through the static single-field helper.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AddNeedActivityMembersInjector implements MembersInjector<AddNeedActivity> {
    private final Provider<ActivityNeedPresenter> presenterProvider;

    public AddNeedActivityMembersInjector(Provider<ActivityNeedPresenter> presenterProvider) {
        // The assert runs only when assertions are enabled, so in a normal run a null provider is
        // stored and fails at the first injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddNeedActivity> create(Provider<ActivityNeedPresenter> presenterProvider) {
        return new AddNeedActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddNeedActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(AddNeedActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on every injection; whether that yields a new presenter or a shared one
        // depends on the provider's scope.
        instance.presenter = this.presenterProvider.get();
    }

    public static void injectPresenter(AddNeedActivity instance, Provider<ActivityNeedPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
