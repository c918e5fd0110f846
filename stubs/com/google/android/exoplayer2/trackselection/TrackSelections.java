// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.trackselection.TrackSelections:
// the selector's info about the tracks of the current media.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelections<T> {
    public final T info;

    public TrackSelections(T info) {
        this.info = info;
    }
}
