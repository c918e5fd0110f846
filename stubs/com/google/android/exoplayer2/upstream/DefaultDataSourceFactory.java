// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener,
            DataSource.Factory baseDataSourceFactory) {
    }
}
