// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.source.MediaSource: media to
// prepare a player with (the stand-in player reads nothing from it).
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
