/*
 * Supplies LiveRoomEndPresenter instances to Dagger. Each get() pulls a repository, an Otto bus
 * and an activity from the stored providers and passes them, in that order, to the
 * LiveRoomEndPresenter constructor. The members injector then fills any injected fields before the
 * object is returned.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatPresenterFactory implements Factory<LiveRoomEndPresenter> {
    private final MembersInjector<LiveRoomEndPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Bus> busProvider;
    private final Provider<Activity> activityProvider;

    public ChatPresenterFactory(MembersInjector<LiveRoomEndPresenter> membersInjector,
                                Provider<AppRepository> dataProvider, Provider<Bus> busProvider, Provider<Activity> activityProvider) {
        // These assert checks run only when Java assertions are enabled. With them off, a null
        // provider is stored and fails only later, when get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public LiveRoomEndPresenter get() {
        // Constructor arguments are passed first and field injection runs second, so fields set by
        // membersInjector are not yet available inside the constructor. Each call builds a fresh
        // presenter.
        return MembersInjectors.injectMembers(membersInjector, new LiveRoomEndPresenter(dataProvider.get(), busProvider.get(),
                activityProvider.get()));
    }

    public static Factory<LiveRoomEndPresenter> create(MembersInjector<LiveRoomEndPresenter> membersInjector, Provider<AppRepository> dataProvider,
                                                       Provider<Bus> busProvider, Provider<Activity> activityProvider) {
        return new ChatPresenterFactory(membersInjector, dataProvider, busProvider, activityProvider);
    }
}
