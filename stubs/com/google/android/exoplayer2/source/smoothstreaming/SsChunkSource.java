// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {
    interface Factory {
    }
}
