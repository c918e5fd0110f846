/*
 * Supplies WorkRoomMangerPresenter instances through Dagger's Factory interface. Each get() call
 * asks the AppRepository provider and the Activity provider for a value, constructs a new
 * presenter from them, and only then hands it to the members injector. The static create method
 * returns a new factory from the same three arguments.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkRoomMangerPresenterFactory implements Factory<WorkRoomMangerPresenter> {
    private final MembersInjector<WorkRoomMangerPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    public WorkRoomMangerPresenterFactory(
            MembersInjector<WorkRoomMangerPresenter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        // These asserts are checked only when assertions are enabled. Otherwise a null argument is
        // kept and fails only at its first use in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public WorkRoomMangerPresenter get() {
        // The order matters. The constructor receives its two dependencies before the members
        // injector fills anything else, so constructor code cannot rely on injected members.
        return MembersInjectors.injectMembers(membersInjector, new WorkRoomMangerPresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<WorkRoomMangerPresenter> create(
            MembersInjector<WorkRoomMangerPresenter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        return new WorkRoomMangerPresenterFactory(membersInjector, dataProvider, activityProvider);
    }
}
