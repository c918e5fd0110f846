/*
 * Dagger factory that builds a PhotoUploadPresenter from the current repository and activity on
 * each get(), then runs members injection on it and returns the same instance.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhotoUploadPresenterFactory implements Factory<PhotoUploadPresenter> {
    /**
     * Applied after construction to fill any field-injected members.
     */
    private final MembersInjector<PhotoUploadPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    /**
     * The activity supplied here also seeds the presenter's ImageCompressor.
     */
    private final Provider<Activity> activityProvider;

    public PhotoUploadPresenterFactory(MembersInjector<PhotoUploadPresenter> membersInjector,
                                       Provider<AppRepository> dataManagerProvider,
                                       Provider<Activity> activityProvider) {
        // Skipped unless assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public PhotoUploadPresenter get() {
        // Since the presenter creates an ImageCompressor in its constructor, each call also
        // creates a new compressor.
        return MembersInjectors.injectMembers(membersInjector, new PhotoUploadPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<PhotoUploadPresenter> create(MembersInjector<PhotoUploadPresenter> membersInjector,
                                                       Provider<AppRepository> dataManagerProvider,
                                                       Provider<Activity> activityProvider) {
        // Equivalent to the public constructor.
        return new PhotoUploadPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
