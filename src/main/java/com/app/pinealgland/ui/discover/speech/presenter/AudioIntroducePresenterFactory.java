/*
 * Builds a new UploadRadioPresenter for dependency injection each time get() is called. The
 * activity and AppRepository providers are asked for values on every call. The presenter is
 * constructed with them, and the members injector then fills its injectable fields and methods.
 * The static create method only wraps the constructor, so it and the constructor are
 * interchangeable ways to get the factory.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AudioIntroducePresenterFactory implements Factory<UploadRadioPresenter> {
    private final MembersInjector<UploadRadioPresenter> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<com.app.pinealgland.data.AppRepository> dataProvider;

    public AudioIntroducePresenterFactory(MembersInjector<UploadRadioPresenter> membersInjector,
                                          Provider<Activity> activityProvider,
                                          Provider<com.app.pinealgland.data.AppRepository> dataProvider) {
        // These asserts check for null only when JVM assertions are enabled. Otherwise a null
        // argument is stored, and get() fails when it dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public UploadRadioPresenter get() {
        // Constructor arguments are supplied first and member injection runs after, so injected
        // members are set only once the object exists. No instance is cached, so every call
        // returns a distinct presenter.
        return MembersInjectors.injectMembers(membersInjector,
                new UploadRadioPresenter(activityProvider.get(), dataProvider.get()));
    }

    public static Factory<UploadRadioPresenter> create(MembersInjector<UploadRadioPresenter> membersInjector,
                              Provider<Activity> activityProvider,
                              Provider<com.app.pinealgland.data.AppRepository> dataProvider) {
        return new AudioIntroducePresenterFactory(membersInjector, activityProvider, dataProvider);
    }

}
