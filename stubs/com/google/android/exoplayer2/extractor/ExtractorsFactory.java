// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.extractor.ExtractorsFactory (no extraction here).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
