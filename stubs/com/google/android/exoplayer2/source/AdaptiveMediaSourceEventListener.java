// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener
// (loading events of DASH, SmoothStreaming and HLS sources; nothing loads here, so none is called).
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
