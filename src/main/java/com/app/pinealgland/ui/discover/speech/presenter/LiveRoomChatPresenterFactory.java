/*
 * Supplies LiveRoomChatPresenter instances to Dagger. Each get() constructs one from the current
 * bus and activity providers, then runs the members injector on it before returning. The activity
 * provider must yield a LiveRoomActivity, because the presenter's constructor casts to it.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LiveRoomChatPresenterFactory implements Factory<LiveRoomChatPresenter> {
    private final MembersInjector<LiveRoomChatPresenter> membersInjector;
    private final Provider<Bus> busProvider;
    private final Provider<Activity> activityProvider;

    public LiveRoomChatPresenterFactory(
            MembersInjector<LiveRoomChatPresenter> membersInjector,
            Provider<Bus> busProvider,
            Provider<Activity> activityProvider) {
        // Assertions run only when enabled. With them off, a null argument is stored and fails
        // later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public LiveRoomChatPresenter get() {
        // Each call builds a new presenter, whose constructor also creates its message adapter and
        // reads the IM helper's chat room manager.
        return MembersInjectors.injectMembers(
                membersInjector,
                new LiveRoomChatPresenter(busProvider.get(), activityProvider.get()));
    }

    public static Factory<LiveRoomChatPresenter> create(
            MembersInjector<LiveRoomChatPresenter> membersInjector,
            Provider<Bus> busProvider,
            Provider<Activity> activityProvider) {
        return new LiveRoomChatPresenterFactory(membersInjector, busProvider, activityProvider);
    }
}
