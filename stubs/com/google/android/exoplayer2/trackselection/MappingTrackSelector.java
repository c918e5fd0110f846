// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.trackselection.MappingTrackSelector.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector<MappingTrackSelector.MappedTrackInfo> {

    /** The tracks of each type, and how many of them can be played. */
    public static final class MappedTrackInfo {
        private final int[] trackTypes;
        private final boolean[] playable;

        public MappedTrackInfo(int[] trackTypes, boolean[] playable) {
            this.trackTypes = trackTypes;
            this.playable = playable;
        }

        /** True when there are tracks of the type and none of them can be played. */
        public boolean hasOnlyUnplayableTracks(int trackType) {
            boolean any = false;
            for (int i = 0; i < trackTypes.length; i++) {
                if (trackTypes[i] == trackType) {
                    if (playable[i]) {
                        return false;
                    }
                    any = true;
                }
            }
            return any;
        }
    }
}
