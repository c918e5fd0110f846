// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.upstream.HttpDataSource.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
