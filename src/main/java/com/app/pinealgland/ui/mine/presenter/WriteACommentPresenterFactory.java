/*
 * Hands Dagger a fresh WriteACommentPresenter on each get(): the repository and activity come from
 * the providers, the presenter is constructed with them, and the members injector finishes it.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WriteACommentPresenterFactory implements Factory<WriteACommentPresenter> {
    private final MembersInjector<WriteACommentPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    /**
     * Must provide a WriteACommentActivity, because the presenter casts the activity to that type
     * in its constructor.
     */
    private final Provider<Activity> activityProvider;

    public WriteACommentPresenterFactory(MembersInjector<WriteACommentPresenter> membersInjector,
                                         Provider<AppRepository> dataManagerProvider,
                                         Provider<Activity> activityProvider) {
        // Checks run only with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public WriteACommentPresenter get() {
        // Arguments go in constructor order, repository then activity.
        return MembersInjectors.injectMembers(membersInjector, new WriteACommentPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<WriteACommentPresenter> create(MembersInjector<WriteACommentPresenter> membersInjector,
                                                         Provider<AppRepository> dataManagerProvider,
                                                         Provider<Activity> activityProvider) {
        // Thin wrapper around the constructor.
        return new WriteACommentPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
