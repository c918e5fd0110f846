/*
 * Dagger factory that builds EarningsDetailsPresenter from the repository provider and then
 * applies the members injector to it. get delegates to createInstance, so every call returns a new
 * presenter, and the static create method is a plain wrapper around the constructor.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EarningsDetailsPresenter_Factory implements Factory<EarningsDetailsPresenter> {
    private final MembersInjector<EarningsDetailsPresenter> membersInjector;

    private final Provider<AppRepository> dataProvider;

    @Override
    public EarningsDetailsPresenter get() {
        return createInstance();
    }

    public EarningsDetailsPresenter_Factory(MembersInjector<EarningsDetailsPresenter> membersInjector, Provider<AppRepository> dataProvider) {
        // These asserts only check anything when Java assertions are enabled; a null provider
        // otherwise fails later, at get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public EarningsDetailsPresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new EarningsDetailsPresenter(dataProvider.get()));
    }

    public static Factory<EarningsDetailsPresenter> create(MembersInjector<EarningsDetailsPresenter> membersInjector, Provider<AppRepository> datamanager) {
        return new EarningsDetailsPresenter_Factory(membersInjector, datamanager);
    }
}
