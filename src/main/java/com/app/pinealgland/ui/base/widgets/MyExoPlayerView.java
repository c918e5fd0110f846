package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Video view of the special and public-class screens: the player draws on its surface, and a
 * touch shows or hides the MyPlayBackControlView over it.
 */
public class MyExoPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final MyPlayBackControlView controller;

    public MyExoPlayerView(Context context) {
        this(context, null);
    }

    public MyExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new MyPlayBackControlView(context, attrs);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
        }
        controller.setPlayer(player);
    }

    public void setControllerVisibilityListener(MyPlayBackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setFullScreen(boolean enabled) {
        controller.setFullScreenEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controller.isVisible()) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }
}
