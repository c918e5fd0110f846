// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.ExoPlaybackException.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /**
     * Message only; the library's exceptions carry an error type and cause.
     */
    public ExoPlaybackException(String message) {
        super(message);
    }
}
