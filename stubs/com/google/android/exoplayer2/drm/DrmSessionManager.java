// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.drm.DrmSessionManager (no DRM here).
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
