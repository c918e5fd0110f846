/*
 * Builds an ActivityNeedPresenter on demand for Dagger. The constructor stores three dependencies;
 * get() pulls an Activity and an AppRepository from their providers, passes them to the
 * presenter's constructor, then runs the members injector on the new instance before returning it.
 * create() is a static shortcut for the constructor.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityNeedPresenterFactory implements Factory<ActivityNeedPresenter> {
    private final MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenter>
            membersInjector;

    private final Provider<android.app.Activity> activityProvider;

    private final Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider;

    public ActivityNeedPresenterFactory(
            MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenter>
            membersInjector,
            Provider<android.app.Activity> activityProvider,
            Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider) {
        // Java asserts run only when assertions are enabled, so with them off a null argument is
        // stored here and only fails once get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }


    @Override
    public ActivityNeedPresenter get() {
        // Each call builds a fresh presenter. The Activity comes first and the repository second,
        // matching the constructor. Field injection runs after construction, so injected members
        // are set before the caller receives the object.
        return MembersInjectors.injectMembers(
                membersInjector,
                new com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenter(activityProvider.get(), dataManagerProvider.get()));
    }

    public static Factory<com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenter>
    create(
            MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenter>
                    membersInjector,
            Provider<android.app.Activity> activityProvider,
            Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider) {
        return new com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenterFactory(
                membersInjector, activityProvider, dataManagerProvider);
    }
}
