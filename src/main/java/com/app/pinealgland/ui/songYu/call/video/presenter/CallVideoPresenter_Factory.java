/*
 * Builds CallVideoPresenter instances for Dagger. get() constructs a presenter with a repository
 * and an activity taken fresh from their providers. It then passes the presenter to the members
 * injector, which sets the dataManager field again. create is a static shortcut to the
 * constructor.
 */
package com.app.pinealgland.ui.songYu.call.video.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CallVideoPresenter_Factory implements Factory<CallVideoPresenter> {
    private final MembersInjector<CallVideoPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    private final Provider<Activity> activityProvider;

    public CallVideoPresenter_Factory(MembersInjector<CallVideoPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
        // These assertions reject null dependencies only when the JVM runs with assertions
        // enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public CallVideoPresenter get() {
        // Each get call makes a new presenter; nothing is cached.
        return MembersInjectors.injectMembers(membersInjector, new CallVideoPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<CallVideoPresenter> create(MembersInjector<CallVideoPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
        return new CallVideoPresenter_Factory(membersInjector, dataManagerProvider, activityProvider);
    }
}
