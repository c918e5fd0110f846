// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.Timeline: the windows of the
// prepared media and what the app reads of them (count, seekable, dynamic).
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);
}
