/*
 * Contract for views whose progress is set as a percent, either at once or animated, optionally
 * over a given time.
 */
package com.app.pinealgland.ui.base.widgets;

public interface PercentProgress {
    public void setPercent(float percent);

    public void setSmoothPercent(float percent);

    public void setSmoothPercent(float percent, long time);

    public float getPercent();
}
