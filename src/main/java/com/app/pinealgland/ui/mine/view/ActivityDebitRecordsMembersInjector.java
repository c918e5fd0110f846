/*
 * Fills the presenter field of ActivityDebitRecords from the provider each time injectMembers
 * runs. The static injectPresenter performs the same write for callers that supply their own
 * provider.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.ActivityDebitRecordsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of ActivityDebitRecords from the given provider.
 */
public final class ActivityDebitRecordsMembersInjector implements MembersInjector<ActivityDebitRecords> {
    private final Provider<ActivityDebitRecordsPresenter> presenterProvider;

    public ActivityDebitRecordsMembersInjector(Provider<ActivityDebitRecordsPresenter> presenterProvider) {
        // Enforced only with assertions enabled. Otherwise a null provider surfaces on the first
        // injectMembers call.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ActivityDebitRecords> create(Provider<ActivityDebitRecordsPresenter> presenterProvider) {
        return new ActivityDebitRecordsMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ActivityDebitRecords instance) {
        // A null activity fails fast with a descriptive message before any provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Skips the null check done by injectMembers, so a null instance fails with a bare
     * NullPointerException.
     */
    public static void injectPresenter(ActivityDebitRecords instance, Provider<ActivityDebitRecordsPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
