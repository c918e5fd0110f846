// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.DefaultLoadControl.
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
