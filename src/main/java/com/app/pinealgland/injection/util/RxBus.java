package com.app.pinealgland.injection.util;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * The app's event bus as injected into services and screens: it hands register, unregister and
 * post on to the one otto Bus of the application component.
 */
public class RxBus {
    private final Bus bus;

    @Inject
    public RxBus(Bus bus) {
        this.bus = bus;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
