// A stand-in for ExoPlayer r2.0.x's com.google.android.exoplayer2.trackselection.TrackSelector:
// keeps its listeners. The stand-in player reads no tracks, so there are no selections to report.
package com.google.android.exoplayer2.trackselection;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class TrackSelector<T> {

    public interface EventListener<T> {
        void onTrackSelectionsChanged(TrackSelections<? extends T> trackSelections);
    }

    final CopyOnWriteArraySet<EventListener<? super T>> listeners = new CopyOnWriteArraySet<>();

    public final void addListener(EventListener<? super T> listener) {
        listeners.add(listener);
    }

    public final void removeListener(EventListener<? super T> listener) {
        listeners.remove(listener);
    }
}
