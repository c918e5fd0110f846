// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.source.dash.DashChunkSource.
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {
    interface Factory {
    }
}
