// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
    }
}
