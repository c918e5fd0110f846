// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.source.dash.DashMediaSource.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource implements MediaSource {
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
    }
}
