// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
