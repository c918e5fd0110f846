/*
 * Produces a WorkRoomSpacePresneter for Dagger. On each get() call it pulls an AppRepository and
 * an Activity from its providers, constructs a new presenter with them, and applies the members
 * injector before returning it. The static create method only forwards its three arguments to the
 * constructor, so callers can hold the factory as a plain Factory.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkRoomSpacePresenterFactory implements Factory<WorkRoomSpacePresneter> {
    private final MembersInjector<WorkRoomSpacePresneter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    public WorkRoomSpacePresenterFactory(
            MembersInjector<WorkRoomSpacePresneter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        // These null checks apply only when assertions are enabled. Without them, a null provider
        // stays stored until get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public WorkRoomSpacePresneter get() {
        // The presenter's constructor runs before member injection, so at construction time only
        // the repository and the activity are available.
        return MembersInjectors.injectMembers(membersInjector, new WorkRoomSpacePresneter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<WorkRoomSpacePresneter> create(
            MembersInjector<WorkRoomSpacePresneter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider
    ) {
        return new WorkRoomSpacePresenterFactory(membersInjector, dataProvider, activityProvider);
    }
}
