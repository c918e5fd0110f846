/*
 * Dagger factory for LiveRoomPresenter. Each get() calls the constructor with the activity first
 * and the repository second, matching that constructor's parameter order. It then applies the
 * members injector and returns the new object.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LiveRoomPresenterFactory implements Factory<LiveRoomPresenter> {
    private final MembersInjector<LiveRoomPresenter> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<AppRepository> dataProvider;

    public LiveRoomPresenterFactory(
            MembersInjector<LiveRoomPresenter> membersInjector,
            Provider<Activity> activityProvider,
            Provider<AppRepository> dataProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider
        // surfaces only when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public LiveRoomPresenter get() {
        // Field injection runs after construction, so the constructor sees only its two arguments,
        // and each call yields a separate instance.
        return MembersInjectors.injectMembers(
                membersInjector,
                new LiveRoomPresenter(activityProvider.get(), dataProvider.get()));
    }

    public static Factory<LiveRoomPresenter> create(
            MembersInjector<LiveRoomPresenter> membersInjector,
            Provider<Activity> activityProvider,
            Provider<AppRepository> dataProvider) {
        return new LiveRoomPresenterFactory(membersInjector, activityProvider, dataProvider);
    }
}
