/*
 * Produces PhoneNumberPresenter objects for Dagger: get() draws the repository and activity from
 * their providers, builds a new presenter and lets the members injector complete it before
 * returning.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhoneNumberPresenterFactory implements Factory<PhoneNumberPresenter> {
    /**
     * Applied after construction to fill any field-injected members of the presenter.
     */
    private final MembersInjector<PhoneNumberPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    /**
     * The activity from here is the one the presenter later broadcasts from, reads resources from
     * and finishes.
     */
    private final Provider<Activity> activityProvider;

    public PhoneNumberPresenterFactory(MembersInjector<PhoneNumberPresenter> membersInjector,
                                       Provider<AppRepository> dataManagerProvider,
                                       Provider<Activity> activityProvider) {
        // Enforced only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public PhoneNumberPresenter get() {
        // A separate presenter per call; repository first, activity second, as the constructor
        // expects.
        return MembersInjectors.injectMembers(membersInjector, new PhoneNumberPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<PhoneNumberPresenter> create(MembersInjector<PhoneNumberPresenter> membersInjector,
                                                       Provider<AppRepository> dataManagerProvider,
                                                       Provider<Activity> activityProvider) {
        // Static wrapper over the constructor.
        return new PhoneNumberPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
