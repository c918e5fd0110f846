// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.upstream.BandwidthMeter.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
