// A plain stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.SimpleExoPlayer (a
// renderer that decodes and plays): it plays nothing, but keeps what a player's users read. Prepare
// goes to BUFFERING, then to READY with a one-window timeline (seekable, not dynamic, duration not
// known); while READY and playWhenReady, the position advances with the clock; seeks, stop and
// release work on that state. Listeners hear each change on the main thread, as they would.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    /** The position when the clock last started or stopped counting. */
    private long positionMs;
    /** When the position started counting, or -1 while it stands still. */
    private long countingSince = -1;
    private Timeline timeline;
    private MediaSource mediaSource;
    private boolean released;

    /**
     * Ignores the track selector, so its listeners never hear of any selection, unlike the
     * library's player.
     */
    SimpleExoPlayer(TrackSelector<?> trackSelector) {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    private void post(Runnable event) {
        if (!released) {
            mainThread.post(event);
        }
    }

    private void setState(final int state) {
        positionMs = getCurrentPosition();
        playbackState = state;
        countingSince = state == STATE_READY && playWhenReady ? SystemClock.elapsedRealtime() : -1;
        final boolean ready = playWhenReady;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(ready, state);
                }
            }
        });
    }

    private void timelineChanged(final Timeline newTimeline) {
        timeline = newTimeline;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onTimelineChanged(newTimeline, null);
                }
            }
        });
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        if (resetState && timeline != null) {
            timelineChanged(null);
        }
        setState(STATE_BUFFERING);
        post(new Runnable() {
            @Override
            public void run() {
                if (SimpleExoPlayer.this.mediaSource == mediaSource && playbackState == STATE_BUFFERING) {
                    timelineChanged(new OneWindowTimeline());
                    setState(STATE_READY);
                }
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            setState(playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isLoading() {
        // Always false, as nothing is fetched; the library's player is true while it loads media.
        return false;
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(windowIndex, 0);
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        seekTo(windowIndex, 0);
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        if (countingSince != -1) {
            countingSince = SystemClock.elapsedRealtime();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPositionDiscontinuity();
                }
            }
        });
    }

    @Override
    public void stop() {
        mediaSource = null;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        positionMs = getCurrentPosition();
        countingSince = -1;
        mediaSource = null;
        playbackState = STATE_IDLE;
        released = true;
        listeners.clear();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public Object getCurrentManifest() {
        // Always null, unlike the library, which gives the manifest of a DASH, SmoothStreaming or
        // HLS source.
        return null;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getDuration() {
        // Always unset, even after prepare; the library gives the window's length once it is
        // known.
        return C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return countingSince == -1 ? positionMs : positionMs + SystemClock.elapsedRealtime() - countingSince;
    }

    @Override
    public long getBufferedPosition() {
        // Nothing is fetched ahead, so the buffered position is the playing one; the library
        // reports how far media has loaded.
        return getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    /** The view the video would be drawn on; the stand-in decodes nothing, so it stays blank. */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    /** What a prepared source gives here: one seekable, static window. */
    private static final class OneWindowTimeline extends Timeline {
        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            window.isSeekable = true;
            window.isDynamic = false;
            return window;
        }
    }
}
