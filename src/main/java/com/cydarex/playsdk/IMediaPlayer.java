/*
 * Exposes only what a holder of the player needs: whether it is playing, stopping it, and freeing
 * it.
 */
package com.cydarex.playsdk;

/**
 * A player of the play SDK, as MediaPlayerService keeps it across screens.
 */
public interface IMediaPlayer {

    boolean isPlaying();

    void stop();

    void release();
}
