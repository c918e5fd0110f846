// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector<?> trackSelector,
            LoadControl loadControl, DrmSessionManager<?> drmSessionManager, boolean preferExtensionDecoders) {
        // Ignores every argument; the library builds its renderers from them.
        return new SimpleExoPlayer(trackSelector);
    }
}
