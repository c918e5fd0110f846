/*
 * Dagger factory that creates EarningsExplainPresenter from the repository provider and runs the
 * members injector on it. get goes through createInstance, so each call yields a new presenter,
 * and the static create method forwards its arguments to the constructor.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EarningsExplainPresenter_Factory implements Factory<EarningsExplainPresenter> {
    private final MembersInjector<EarningsExplainPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;

    @Override
    public EarningsExplainPresenter get() {
        return createInstance();
    }

    public EarningsExplainPresenter_Factory(MembersInjector<EarningsExplainPresenter> membersInjector, Provider<AppRepository> dataProvider) {
        // These asserts take effect only with Java assertions enabled; without them a null
        // provider is stored and fails later, at get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;

    }

    public EarningsExplainPresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new EarningsExplainPresenter(dataProvider.get()));
    }

    public static Factory<EarningsExplainPresenter> create(MembersInjector<EarningsExplainPresenter> membersInjector, Provider<AppRepository> appRepositoryProvider) {
        return new EarningsExplainPresenter_Factory(membersInjector, appRepositoryProvider);
    }
}
