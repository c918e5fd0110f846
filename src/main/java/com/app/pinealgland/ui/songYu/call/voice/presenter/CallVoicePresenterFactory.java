/*
 * Builds CallVoicePresenter instances for dependency injection. Each get() constructs a new
 * presenter from the AppRepository and Activity providers and then applies the members injector to
 * it. create is a static wrapper around the constructor. The null checks in the constructor are
 * Java asserts, so they take effect only when assertions are enabled.
 */
package com.app.pinealgland.ui.songYu.call.voice.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CallVoicePresenterFactory implements Factory<CallVoicePresenter> {
    private final MembersInjector<CallVoicePresenter> callVoicePresenterProvider;

    private  final Provider<AppRepository> dataManagerProvider;

    private final Provider<Activity> activityProvider;

    public CallVoicePresenterFactory(MembersInjector<CallVoicePresenter> callVoicePresenterProvider, Provider<AppRepository> dataManagerProvider,
                                     Provider<Activity> activityProvider){

        assert callVoicePresenterProvider != null;
        this.callVoicePresenterProvider = callVoicePresenterProvider;

        assert  dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider ;

        assert  activityProvider != null;
        this.activityProvider = activityProvider ;

    }
    @Override
    public CallVoicePresenter get() {
        // A fresh presenter is returned on every call. The Activity provider has to supply a
        // CallVoiceActivity, or the presenter constructor's cast throws.
        return MembersInjectors.injectMembers(callVoicePresenterProvider, new CallVoicePresenter(dataManagerProvider.get(),activityProvider.get()));
    }

    public static Factory<CallVoicePresenter> create(MembersInjector<CallVoicePresenter> callVoicePresenterProvider,
                                               Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider){

        return new CallVoicePresenterFactory(callVoicePresenterProvider,dataManagerProvider,activityProvider);
    }
}
