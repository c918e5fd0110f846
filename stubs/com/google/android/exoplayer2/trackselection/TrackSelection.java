// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.trackselection.TrackSelection.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
