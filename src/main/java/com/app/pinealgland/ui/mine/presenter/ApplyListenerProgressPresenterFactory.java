/*
 * Supplies ApplyListenerProgressPresenter instances to Dagger: get() asks the activity and
 * repository providers for fresh values, constructs the presenter with them and hands it to the
 * members injector, which fills any injected fields and returns the same object.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApplyListenerProgressPresenterFactory implements Factory<ApplyListenerProgressPresenter> {

    private final MembersInjector<ApplyListenerProgressPresenter> membersInjector;
    /**
     * Held ahead of the repository provider because the presenter constructor takes the activity
     * first, unlike the other factories in this package.
     */
    private final Provider<Activity> activityProvider;
    private final Provider<AppRepository> dataManagerProvider;

    public ApplyListenerProgressPresenterFactory(MembersInjector<ApplyListenerProgressPresenter> membersInjector,
                                                 Provider<Activity> activityProvider,
                                                 Provider<AppRepository> dataManagerProvider) {
        // Checked only when assertions are enabled; with them off, a null argument is stored
        // silently.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ApplyListenerProgressPresenter get() {
        // Builds a new presenter per call, activity first and repository second.
        return MembersInjectors.injectMembers(membersInjector, new ApplyListenerProgressPresenter(activityProvider.get(), dataManagerProvider.get()));
    }

    public static Factory<ApplyListenerProgressPresenter> create(MembersInjector<ApplyListenerProgressPresenter> membersInjector,
                                                                 Provider<Activity> activityProvider,
                                                                 Provider<AppRepository> dataManagerProvider) {
        // Same as calling the constructor.
        return new ApplyListenerProgressPresenterFactory(membersInjector, activityProvider, dataManagerProvider);
    }
}
