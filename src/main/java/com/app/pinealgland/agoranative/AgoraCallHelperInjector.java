/*
 * A Dagger member injector whose only job is to set AgoraCallHelper's dataService field from an
 * AppRepository provider. injectMembers goes through injectFields, which rejects a null instance
 * first. The static injectData sets the same field on a given instance without that test.
 */
package com.app.pinealgland.agoranative;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgoraCallHelperInjector implements MembersInjector<AgoraCallHelper> {
    private final Provider<AppRepository> dataProvider;

    @Override
    public void injectMembers(AgoraCallHelper instance) {
        injectFields(instance);
    }

    public AgoraCallHelperInjector(Provider<AppRepository> dataProvider) {
        // This check runs only when assertions are enabled; otherwise a null provider fails later,
        // at the first get().
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<AgoraCallHelper> create(
            Provider<AppRepository> dataProvider) {
        return new AgoraCallHelperInjector(dataProvider);
    }

    public void injectFields(AgoraCallHelper instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection, so whether helpers share one repository depends on
        // how the provider is scoped.
        instance.dataService = dataProvider.get();
    }

    public static void injectData(
            AgoraCallHelper instance, Provider<AppRepository> dataProvider) {
        instance.dataService = dataProvider.get();
    }
}
