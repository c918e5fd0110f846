/*
 * Abstracts the player's overlay into one type. It is bound to an anchor view and a
 * MediaPlayerControl, then shown for a timeout or by default, hidden, or given extra views.
 */
package com.app.pinealgland.zhibowatch.widget.media;

import android.view.View;
import android.widget.MediaController;

/**
 * The controls a live video player drives: MyMediaController implements it.
 */
public interface MediaControl {

    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void showDefault();

    void hide();

    boolean isShowing();

    void addAttachedView(View view);
}
