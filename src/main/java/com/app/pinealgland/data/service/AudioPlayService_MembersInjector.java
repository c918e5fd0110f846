/*
 * Fills AudioPlayService's package-private statusSink field from a Dagger provider, either through
 * injectMembers or through the static injectStatusSink.
 */
package com.app.pinealgland.data.service;

import com.app.pinealgland.injection.util.RxBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AudioPlayService_MembersInjector implements MembersInjector<AudioPlayService> {
    private final Provider<RxBus> statusSinkProvider;

    public AudioPlayService_MembersInjector(Provider<RxBus> statusSinkProvider) {
        // This check runs only when assertions are enabled.
        assert statusSinkProvider != null;
        this.statusSinkProvider = statusSinkProvider;
    }

    @Override
    public void injectMembers(AudioPlayService instance) {
        // A null service throws at once instead of failing later at the assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.statusSink = statusSinkProvider.get();
    }

    public static MembersInjector<AudioPlayService> create(Provider<RxBus> statusSinkProvider) {
        return new AudioPlayService_MembersInjector(statusSinkProvider);
    }

    public static void injectStatusSink(
            AudioPlayService instance, Provider<RxBus> statusSinkProvider) {
        instance.statusSink = statusSinkProvider.get();
    }
}
