/*
 * Dagger factory for MediaPlayerActivityPresenter. Each get() reads the repository and then the
 * activity from their providers, passes both to the constructor in that order, applies the members
 * injector to the new object and returns it.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MediaPlayerActivityPresenterFactory implements Factory<MediaPlayerActivityPresenter> {
    private final MembersInjector<MediaPlayerActivityPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    public MediaPlayerActivityPresenterFactory(
            MembersInjector<MediaPlayerActivityPresenter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        // These asserts only take effect with Java assertions enabled; otherwise a null provider
        // is kept and fails on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public MediaPlayerActivityPresenter get() {
        // The constructor runs first and injected fields are filled afterwards, so those fields
        // cannot be relied on inside the constructor.
        return MembersInjectors.injectMembers(
                membersInjector,
                new MediaPlayerActivityPresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<MediaPlayerActivityPresenter> create(
            MembersInjector<MediaPlayerActivityPresenter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        return new MediaPlayerActivityPresenterFactory(membersInjector, dataProvider, activityProvider);
    }
}
