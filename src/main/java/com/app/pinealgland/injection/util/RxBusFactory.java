/*
 * Dagger factory for RxBus. Each get() asks the provider for a Bus and wraps it in a new RxBus, so
 * RxBus instances are never shared; whether the Bus is shared depends on the provider.
 */
package com.app.pinealgland.injection.util;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RxBus on each get(), around the Bus that the provider gives.
 */
public final class RxBusFactory implements Factory<RxBus> {
    private final Provider<Bus> busProvider;

    public RxBusFactory(Provider<Bus> busProvider) {
        // This null check is an assert, so it runs only when assertions are enabled.
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public RxBus get() {
        return new RxBus(busProvider.get());
    }

    public static Factory<RxBus> create(Provider<Bus> busProvider) {
        return new RxBusFactory(busProvider);
    }
}
