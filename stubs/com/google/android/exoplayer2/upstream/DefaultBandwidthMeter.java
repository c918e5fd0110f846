// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (nothing to measure here).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
}
