/*
 * Supplies WriteEncouragePresenter instances to Dagger: each get() reads the repository and
 * activity providers, constructs a new presenter and applies the members injector, which returns
 * that same presenter.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WriteEncouragePresenterFactory implements Factory<WriteEncouragePresenter> {
    private final MembersInjector<WriteEncouragePresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    /**
     * The activity given here must be a WriteEncourageActivity, since the presenter casts it in
     * its constructor.
     */
    private final Provider<Activity> activityProvider;

    public WriteEncouragePresenterFactory(MembersInjector<WriteEncouragePresenter> membersInjector,
                                          Provider<AppRepository> dataManagerProvider,
                                          Provider<Activity> activityProvider) {
        // Enforced only when assertions are enabled at runtime.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public WriteEncouragePresenter get() {
        // Argument order follows the presenter constructor, repository first.
        return MembersInjectors.injectMembers(membersInjector, new WriteEncouragePresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<WriteEncouragePresenter> create(MembersInjector<WriteEncouragePresenter> membersInjector,
                                                          Provider<AppRepository> dataManagerProvider,
                                                          Provider<Activity> activityProvider) {
        // Wraps the constructor for static use.
        return new WriteEncouragePresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
