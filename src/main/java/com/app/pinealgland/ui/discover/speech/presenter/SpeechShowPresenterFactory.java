/*
 * Dagger factory for SpeechShowPresenter. Each get() builds a new presenter from the repository
 * and activity providers, then applies the members injector. Per
 * SpeechShowPresenterMembersInjector, that sets dataManager again from its own provider after
 * construction.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SpeechShowPresenterFactory implements Factory<SpeechShowPresenter> {
    private final MembersInjector<SpeechShowPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    public SpeechShowPresenterFactory(
            MembersInjector<SpeechShowPresenter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        // With Java assertions disabled, these lines do nothing, and a null provider fails only
        // later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public SpeechShowPresenter get() {
        // Constructor arguments come from this factory's providers, while the later field
        // injection uses the injector's own provider, fetched separately.
        return MembersInjectors.injectMembers(
                membersInjector,
                new SpeechShowPresenter(dataProvider.get(), activityProvider.get()));
    }

    public static Factory<SpeechShowPresenter> create(
            MembersInjector<SpeechShowPresenter> membersInjector,
            Provider<AppRepository> dataProvider,
            Provider<Activity> activityProvider) {
        return new SpeechShowPresenterFactory(membersInjector, dataProvider, activityProvider);
    }
}
