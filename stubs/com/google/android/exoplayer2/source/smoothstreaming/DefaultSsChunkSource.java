// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultSsChunkSource implements SsChunkSource {
    public static final class Factory implements SsChunkSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
