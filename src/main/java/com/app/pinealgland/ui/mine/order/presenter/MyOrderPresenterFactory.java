/*
 * Supplies MyOrderPresenter instances to the dependency graph. get() takes a fresh AppRepository
 * and Activity from the two providers, builds the presenter with them, and then runs the members
 * injector over the new object. Nothing is cached between calls, so the scope of each dependency
 * depends only on what its provider returns. create() is the static entry point used for wiring.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new MyOrderPresenter, then injects its members.
 */
public final class MyOrderPresenterFactory implements Factory<MyOrderPresenter> {
    private final MembersInjector<MyOrderPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    /**
     * Java asserts run only when assertions are enabled. Otherwise a null provider is stored as is
     * and only fails with a NullPointerException on the first get().
     */
    public MyOrderPresenterFactory(MembersInjector<MyOrderPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public MyOrderPresenter get() {
        // The constructor runs before membersInjector, so no field- or method-injected member is
        // set yet while the MyOrderPresenter constructor executes.
        return MembersInjectors.injectMembers(membersInjector, new MyOrderPresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<MyOrderPresenter> create(MembersInjector<MyOrderPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {
        return new MyOrderPresenterFactory(membersInjector, dataProvider, activityProvider);
    }
}
