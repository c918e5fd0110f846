// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.LoadControl (buffering policy; nothing loads here).
package com.google.android.exoplayer2;

public interface LoadControl {
}
