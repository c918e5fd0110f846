/*
 * Dagger factory that builds BalanceProgressPresenter from a repository provider and an Activity
 * provider, then runs the members injector on the new instance. get delegates to createInstance,
 * so each call builds a new presenter, and the static create method only wraps the constructor.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BalanceProgressPresenter_Factory implements Factory<BalanceProgressPresenter> {
    private final MembersInjector<BalanceProgressPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    @Override
    public BalanceProgressPresenter get() {
        return createInstance();
    }

    public BalanceProgressPresenter_Factory(MembersInjector<BalanceProgressPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityprovider) {
        // These null checks only run when Java assertions are enabled; otherwise a null provider
        // is stored and fails later, when get is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityprovider != null;
        this.activityProvider = activityprovider;

    }

    public BalanceProgressPresenter createInstance() {
        // Both providers are queried again on every call, the repository first and then the
        // Activity.
        return MembersInjectors.injectMembers(membersInjector, new BalanceProgressPresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<BalanceProgressPresenter> create(MembersInjector<BalanceProgressPresenter> membersInjector, Provider<AppRepository> datamanager, Provider<Activity> activity) {
        return new BalanceProgressPresenter_Factory(membersInjector, datamanager, activity);
    }
}
