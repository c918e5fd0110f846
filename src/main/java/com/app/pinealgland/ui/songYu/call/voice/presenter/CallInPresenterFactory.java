/*
 * Builds CallInPresenter instances for dependency injection. Each get() takes an AppRepository and
 * an Activity from the providers, constructs the presenter, and then runs the members injector on
 * it. create is the static entry point that wraps the three providers. The Java asserts in the
 * constructor check for nulls only when assertions are enabled.
 */
package com.app.pinealgland.ui.songYu.call.voice.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CallInPresenterFactory implements Factory<CallInPresenter> {
    private final MembersInjector<CallInPresenter> membersInjector;
    private  final Provider<AppRepository> dataManagerProvider;
    private final Provider<Activity> activityProvider;

    public CallInPresenterFactory(MembersInjector<CallInPresenter> membersInjector,
                                  Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider){
        assert  membersInjector != null;
        this.membersInjector = membersInjector;
        assert  dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider ;
        assert  activityProvider != null;
        this.activityProvider = activityProvider ;

    }
    @Override
    public CallInPresenter get() {

        // Nothing is cached: each call returns a new presenter. The Activity provider must supply
        // a CallInActivity, or the presenter constructor's cast throws.
        return MembersInjectors.injectMembers(membersInjector,
                new CallInPresenter(dataManagerProvider.get(),activityProvider.get()));
    }

    public static Factory<CallInPresenter> create(MembersInjector<CallInPresenter> membersInjector,
                                            Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider){
        return new CallInPresenterFactory(membersInjector,dataManagerProvider,activityProvider);
    }
}
