// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.trackselection.DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

public class DefaultTrackSelector extends MappingTrackSelector {
    public DefaultTrackSelector(Handler eventHandler, TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    }
}
