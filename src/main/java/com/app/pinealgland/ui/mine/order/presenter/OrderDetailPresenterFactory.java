/*
 * Supplies OrderDetailPresenter instances. get() asks dataProvider for an AppRepository, passes it
 * to the only constructor argument, and then lets the members injector fill any injected members.
 * No instance is kept, so each call yields a new presenter.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new OrderDetailPresenter, then injects its members.
 */
public final class OrderDetailPresenterFactory implements Factory<OrderDetailPresenter> {
    private final MembersInjector<OrderDetailPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;

    /**
     * The asserts only guard when assertions are enabled. Otherwise a null provider fails later,
     * inside get().
     */
    public OrderDetailPresenterFactory(MembersInjector<OrderDetailPresenter> membersInjector, Provider<AppRepository> dataProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public OrderDetailPresenter get() {
        // The repository is fetched from dataProvider on every call, so whether presenters share
        // one repository is decided by that provider alone.
        return MembersInjectors.injectMembers(membersInjector, new OrderDetailPresenter(dataProvider.get()));
    }

    public static Factory<OrderDetailPresenter> create(MembersInjector<OrderDetailPresenter> membersInjector, Provider<AppRepository> dataProvider) {
        return new OrderDetailPresenterFactory(membersInjector, dataProvider);
    }
}
