/*
 * Keeps one shared list of CallEventListener objects and posts each dispatched event to a
 * main-looper Handler. The handler's handleMessage gives the same Message to every listener in
 * registration order. Events may be dispatched from any thread, but listeners always run on the
 * main thread.
 */
package com.app.pinealgland.agoranative;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the call and signalling events to the registered listeners on the main thread.
 */
public class AgoraEventDispatcher {

    private static AgoraEventDispatcher instance;

    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered
     * without disturbing that loop.
     */
    private final List<CallEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            for (CallEventListener listener : listeners) {
                listener.onCallEvents(msg);
            }
        }
    };

    public static synchronized void init() {
        if (instance == null) {
            instance = new AgoraEventDispatcher();
        }
    }

    public static AgoraEventDispatcher getInstance() {
        init();
        return instance;
    }

    public void addListener(CallEventListener listener) {
        // Null listeners and listeners already registered are skipped, so a screen that registers
        // twice still gets each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallEventListener listener) {
        listeners.remove(listener);
    }

    public void register(CallEventListener listener) {
        addListener(listener);
    }

    public void unregister(CallEventListener listener) {
        removeListener(listener);
    }

    public void dispatch(int what, Object obj) {
        // Queued rather than run inline: even a call from the main thread reaches the listeners
        // only after the current work returns.
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public void dispatchEvent(int what, Object obj) {
        dispatch(what, obj);
    }
}
