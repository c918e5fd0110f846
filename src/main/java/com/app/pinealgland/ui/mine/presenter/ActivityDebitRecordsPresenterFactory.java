/*
 * Builds an ActivityDebitRecordsPresenter on demand for Dagger: each get() call pulls a repository
 * and an activity from the stored providers, passes them to the presenter constructor, then runs
 * the members injector on the new object before returning it.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityDebitRecordsPresenterFactory implements Factory<ActivityDebitRecordsPresenter> {
    private final MembersInjector<ActivityDebitRecordsPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    private final Provider<Activity> activityProvider;

    public ActivityDebitRecordsPresenterFactory(MembersInjector<ActivityDebitRecordsPresenter> membersInjector,
                                                Provider<AppRepository> dataManagerProvider,
                                                Provider<Activity> activityProvider) {
        // These asserts only fire when the runtime has assertions enabled; otherwise a null
        // provider is stored and fails later, at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public ActivityDebitRecordsPresenter get() {
        // A new presenter is constructed on every call; provider order must match the constructor,
        // repository first, then activity.
        return MembersInjectors.injectMembers(membersInjector, new ActivityDebitRecordsPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<ActivityDebitRecordsPresenter> create(MembersInjector<ActivityDebitRecordsPresenter> membersInjector,
                                                                Provider<AppRepository> dataManagerProvider,
                                                                Provider<Activity> activityProvider) {
        // Static entry point that simply wraps the three arguments in a new factory.
        return new ActivityDebitRecordsPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
