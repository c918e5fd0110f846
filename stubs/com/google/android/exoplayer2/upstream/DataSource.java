// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.upstream.DataSource (nothing is read here).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
