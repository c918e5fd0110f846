/*
 * Fills the presenter field of ActivityWorkRoomMemberStatistics with
 * WorkRoomMemberStatisticsPresenter, a type from this same package. injectMembers takes one value
 * from the provider per call and writes it into the field. injectPresenter performs the same write
 * for callers holding their own provider.
 */
package com.app.pinealgland.ui.mine.view;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of ActivityWorkRoomMemberStatistics from the given provider.
 */
public final class ActivityWorkRoomMemberStatisticsMembersInjector implements MembersInjector<ActivityWorkRoomMemberStatistics> {
    private final Provider<WorkRoomMemberStatisticsPresenter> presenterProvider;

    public ActivityWorkRoomMemberStatisticsMembersInjector(Provider<WorkRoomMemberStatisticsPresenter> presenterProvider) {
        // Checked only when assertions are enabled. A null provider otherwise fails at the first
        // injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ActivityWorkRoomMemberStatistics> create(Provider<WorkRoomMemberStatisticsPresenter> presenterProvider) {
        return new ActivityWorkRoomMemberStatisticsMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ActivityWorkRoomMemberStatistics instance) {
        // A null target is rejected with a clear message before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * No null check here, so a null instance ends in a plain NullPointerException on the field
     * write.
     */
    public static void injectPresenter(ActivityWorkRoomMemberStatistics instance, Provider<WorkRoomMemberStatisticsPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
