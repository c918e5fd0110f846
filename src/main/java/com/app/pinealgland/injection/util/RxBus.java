/*
 * Wraps an injected otto Bus. register and unregister pass straight through, while post moves
 * events onto the main thread before delivering them.
 */
package com.app.pinealgland.injection.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * The app's event bus as injected into services and screens: it hands register, unregister and
 * post on to the one otto Bus of the application component, which takes events on the main thread
 * only: an event posted from another thread is handed to the main thread.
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

    public void post(final Object event) {
        // On the main thread the event is delivered before post returns. From any other thread it
        // is queued and delivered later, so the caller cannot rely on handlers having run yet.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }
}
