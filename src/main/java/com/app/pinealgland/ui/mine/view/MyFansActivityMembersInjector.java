/*
 * Member injector for MyFansActivity, built by create or the constructor around a MyFansPresenter
 * provider. injectMembers rejects a null activity and then sets its presenter from that provider.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.MyFansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of MyFansActivity from the given provider.
 */
public final class MyFansActivityMembersInjector implements MembersInjector<MyFansActivity> {
    private final Provider<MyFansPresenter> presenterProvider;

    public MyFansActivityMembersInjector(Provider<MyFansPresenter> presenterProvider) {
        // Not checked in builds without assertions enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyFansActivity> create(Provider<MyFansPresenter> presenterProvider) {
        return new MyFansActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyFansActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // One provider call per injected activity.
        instance.presenter = presenterProvider.get();
    }

    /**
     * The caller supplies the provider, and there is no null check on instance here.
     */
    public static void injectPresenter(MyFansActivity instance, Provider<MyFansPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
