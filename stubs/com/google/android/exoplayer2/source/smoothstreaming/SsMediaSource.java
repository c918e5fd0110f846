// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource implements MediaSource {
    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            SsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
    }
}
