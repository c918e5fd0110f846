/*
 * Gives Dagger a way to build an UnfinishedEarningsPresenter from the membersInjector and the
 * AppRepository provider passed to create. It holds no presenter instance itself.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new UnfinishedEarningsPresenter, then injects its members.
 */
public final class UnfinishedEarningsPresenter_Factory implements Factory<UnfinishedEarningsPresenter> {
    private final MembersInjector<UnfinishedEarningsPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;

    public UnfinishedEarningsPresenter_Factory(MembersInjector<UnfinishedEarningsPresenter> membersInjector, Provider<AppRepository> dataProvider) {
        // Checked only when assertions are enabled; otherwise a null argument is stored and fails
        // inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public UnfinishedEarningsPresenter get() {
        // Each call gets the repository from a new dataProvider.get(), and membersInjector runs on
        // the object before it is returned.
        return MembersInjectors.injectMembers(membersInjector, new UnfinishedEarningsPresenter(dataProvider.get()));
    }

    public static Factory<UnfinishedEarningsPresenter> create(MembersInjector<UnfinishedEarningsPresenter> membersInjector, Provider<AppRepository> dataProvider) {
        return new UnfinishedEarningsPresenter_Factory(membersInjector, dataProvider);
    }
}
