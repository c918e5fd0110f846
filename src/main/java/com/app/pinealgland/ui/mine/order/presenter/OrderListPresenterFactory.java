/*
 * Supplies OrderListPresenter instances. get() takes an AppRepository and an Activity from their
 * providers, constructs the presenter (which builds its adapter from the activity), and then
 * applies the members injector. Each call makes a fresh presenter with its own adapter and a page
 * cursor at 1.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new OrderListPresenter, then injects its members.
 */
public final class OrderListPresenterFactory implements Factory<OrderListPresenter> {
    private final MembersInjector<OrderListPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    /**
     * Assertions guard the arguments only when enabled. A null provider otherwise shows up as a
     * NullPointerException on get().
     */
    public OrderListPresenterFactory(MembersInjector<OrderListPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public OrderListPresenter get() {
        // The activity reaches the presenter only here. Whatever Activity the provider returns
        // becomes the context of the presenter's adapter.
        return MembersInjectors.injectMembers(membersInjector, new OrderListPresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<OrderListPresenter> create(MembersInjector<OrderListPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {
        return new OrderListPresenterFactory(membersInjector, dataProvider, activityProvider);
    }
}
