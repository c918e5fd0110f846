/*
 * Builds a WorkRoomMemberStatisticsPresenter on every get(): it takes a repository and an activity
 * from their providers, passes both to the constructor, then runs the members injector on the new
 * object. Nothing is cached, so two get() calls return two presenters.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new WorkRoomMemberStatisticsPresenter, then injects its members.
 */
public final class WorkRoomMemberStatisticsPresenterFactory implements Factory<WorkRoomMemberStatisticsPresenter> {
    private final MembersInjector<WorkRoomMemberStatisticsPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    /**
     * The asserts run only with assertions enabled; a null provider otherwise fails later, inside
     * get().
     */
    public WorkRoomMemberStatisticsPresenterFactory(MembersInjector<WorkRoomMemberStatisticsPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public WorkRoomMemberStatisticsPresenter get() {
        // The constructor runs first and the members injector second, so any injected fields are
        // set only after the constructor has returned.
        return MembersInjectors.injectMembers(membersInjector, new WorkRoomMemberStatisticsPresenter(dataProvider.get(), activityProvider.get()));
    }

    /**
     * Static entry point that simply calls the constructor.
     */
    public static Factory<WorkRoomMemberStatisticsPresenter> create(MembersInjector<WorkRoomMemberStatisticsPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {
        return new WorkRoomMemberStatisticsPresenterFactory(membersInjector, dataProvider, activityProvider);
    }
}
