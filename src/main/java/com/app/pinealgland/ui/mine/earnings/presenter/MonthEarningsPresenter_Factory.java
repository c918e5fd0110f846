/*
 * Holds the membersInjector and the AppRepository provider that Dagger passes to create, and
 * combines them each time a MonthEarningsPresenter is requested.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new MonthEarningsPresenter, then injects its members.
 */
public final class MonthEarningsPresenter_Factory implements Factory<MonthEarningsPresenter> {
    private final MembersInjector<MonthEarningsPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;

    public MonthEarningsPresenter_Factory(MembersInjector<MonthEarningsPresenter> membersInjector, Provider<AppRepository> dataProvider) {
        // These asserts run only when assertions are enabled. Without them a null argument is kept
        // and fails later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public MonthEarningsPresenter get() {
        // The repository comes from a new dataProvider.get() on every call, so the presenter gets
        // whatever scope that provider gives.
        return MembersInjectors.injectMembers(membersInjector, new MonthEarningsPresenter(dataProvider.get()));
    }

    public static Factory<MonthEarningsPresenter> create(MembersInjector<MonthEarningsPresenter> membersInjector, Provider<AppRepository> dataProvider) {
        return new MonthEarningsPresenter_Factory(membersInjector, dataProvider);
    }
}
