/*
 * Animates a PercentProgress toward a target percent on the main looper. loopSmooth splits the
 * distance into equal steps and posts message 0, and each handleMessage moves the bar one step
 * until it reaches the target. The view calls commitPercent from setPercent, so an outside percent
 * cancels the pending steps. The smoothing flag tells the handler's own setPercent calls apart
 * from outside ones. The view is held weakly, and once it is collected the loop stops.
 */
package com.app.pinealgland.ui.base.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Moves a PercentProgress to a target percent in small steps on the main thread, so the bar
 * grows smoothly instead of jumping.
 */
public class SmoothHandler extends Handler {

    private static final long STEP_DELAY = 16;
    private static final long DEFAULT_DURATION = 300;

    private final WeakReference<PercentProgress> progressRef;
    private float targetPercent;
    private float stepPercent;
    private boolean smoothing;

    public SmoothHandler(WeakReference<PercentProgress> progressRef) {
        super(Looper.getMainLooper());
        this.progressRef = progressRef;
    }

    /**
     * Called by the view on every setPercent: a value set from outside stops the running move.
     */
    public void commitPercent(float percent) {
        // Set while handleMessage is stepping, so the handler's own setPercent does not cancel the
        // animation.
        if (smoothing) {
            return;
        }
        targetPercent = percent;
        removeMessages(0);
    }

    public void loopSmooth(float percent) {
        loopSmooth(percent, DEFAULT_DURATION);
    }

    public void loopSmooth(float percent, long duration) {
        PercentProgress progress = progressRef.get();
        if (progress == null) {
            return;
        }
        // Drops any move still queued, so a new target replaces the old one and never races it.
        removeMessages(0);
        targetPercent = Math.max(0, Math.min(1, percent));
        // The default 300 ms gives 300 / 16 = 18 steps, and a move from 0.1 to 1.0 then goes 0.05
        // per step. A duration under 16 ms still gives one step, which avoids a division by zero.
        long steps = Math.max(1, duration / STEP_DELAY);
        stepPercent = (targetPercent - progress.getPercent()) / steps;
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        PercentProgress progress = progressRef.get();
        if (progress == null) {
            return;
        }
        float current = progress.getPercent();
        float next = current + stepPercent;
        // The target counts as reached once the next step would reach or pass it in the step's
        // direction, so the last step snaps to the exact target instead of overshooting. A zero
        // step, when the bar already sits at the target, ends at once.
        boolean done = stepPercent == 0 || (stepPercent > 0 ? next >= targetPercent : next <= targetPercent);
        smoothing = true;
        progress.setPercent(done ? targetPercent : next);
        smoothing = false;
        if (!done) {
            // The next step is posted only while the target is still ahead of the bar.
            sendEmptyMessageDelayed(0, STEP_DELAY);
        }
    }
}
