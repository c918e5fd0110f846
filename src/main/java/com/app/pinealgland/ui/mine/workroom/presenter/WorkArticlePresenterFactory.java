/*
 * Builds a new WorkArticlePresenter for Dagger each time get() is called. It takes an
 * AppRepository and an Activity from the stored providers, passes both to the constructor, and
 * then runs the members injector on the new object before returning it. The static create method
 * only wraps the constructor, so callers receive the factory through the Factory interface.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkArticlePresenterFactory implements Factory<WorkArticlePresenter> {
    private final MembersInjector<WorkArticlePresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    public WorkArticlePresenterFactory(
            MembersInjector<WorkArticlePresenter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        // Java asserts run only when assertions are enabled. With them off, a null provider is
        // stored as is and goes unnoticed until get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public WorkArticlePresenter get() {
        // Constructor arguments are resolved first and member injection runs afterwards. Injected
        // fields or methods are therefore not yet set while the presenter's constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new WorkArticlePresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<WorkArticlePresenter> create(
            MembersInjector<WorkArticlePresenter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        return new WorkArticlePresenterFactory(membersInjector, dataProvider, activityProvider);
    }
}
