// A stand-in for Agora's signalling SDK entry point io.agora.AgoraAPI (see AgoraAPIOnlySignal).
package io.agora;

import android.content.Context;

public class AgoraAPI extends AgoraAPIOnlySignal {
    private static AgoraAPIOnlySignal instance;

    private AgoraAPI() {
    }

    /**
     * Context and appId are ignored here.
     */
    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPI();
        }
        return instance;
    }
}
