/*
 * Draws a horizontal bar: a background rectangle across the content area and a progress rectangle
 * whose width is percent of that width. Colors and a starting percent come from XML. setPercent
 * clamps the value, redraws only when it changes, keeps a lazily created SmoothHandler informed
 * and reports nearby tracked values to an optional FloatValueTracker. setSmoothPercent hands
 * animation to the SmoothHandler, which holds this view through a WeakReference.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.app.pinealgland.R;

import java.lang.ref.WeakReference;

public class CustomProgressbar extends View implements PercentProgress {

    /**
     * Reused on every draw, so onDraw allocates no RectF.
     */
    private RectF rect = new RectF();
    private int   progressColor;
    private int   backgroundColor;
    private float percent;
    private SmoothHandler    smoothHandler;
    private Paint            progressPaint;
    private Paint            backgroundPaint;
    private FloatValueTracker breakListener;

    public CustomProgressbar(Context context) {
        super(context);
        init(context, null);
    }

    public CustomProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomProgressbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes, init returns early: both colors stay 0 and both paints stay null.
        // onDraw tolerates this because it draws nothing for a color of 0.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
            progressColor = a.getColor(1, 0);
            backgroundColor = a.getColor(0, 0);
            // Indices 1, 0 and 2 of CustomProgressBar hold the progress color, the background
            // color and the starting percent; the percent read here is not clamped.
            percent = a.getFloat(2, 0);

        } finally {
            if (a != null) {
                a.recycle();
            }
        }

		progressPaint = new Paint();
		progressPaint.setColor(progressColor);
		progressPaint.setAntiAlias(true);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float percent = this.percent;

        canvas.save();
        // Get percentage of progress, convert to pixel width (available
        // drawing area)
        int contentHeight = getMeasuredHeight() - getPaddingTop()
                - getPaddingBottom();
        int contentWidth = getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight();
        // For percent 0.25 and a content width of 200 px, the bar is 50 px wide.
        float progressWidth = percent * contentWidth;

        rect.left = 0;
        rect.top = 0;
        rect.right = contentWidth;
        rect.bottom = contentHeight;

        if (backgroundColor != 0) {
            canvas.drawRect(rect, backgroundPaint);
        }

        try {
            if (progressColor != 0 && progressWidth > 0) {
                if (progressWidth == contentWidth) {
                    rect.right = progressWidth;
                    canvas.drawRect(rect, progressPaint);
                } else {
                    canvas.save();
                    rect.right = progressWidth;
                    canvas.drawRect(rect, progressPaint);
                }
            }
        } finally {
            canvas.restore();
        }
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public void setPercent(float percent) {
		// Clamps to the range 0 to 1: 1.4 becomes 1 and -0.2 becomes 0.
		percent = Math.max(0, Math.min(1, percent));
		if (smoothHandler != null) {
			// The handler gets the clamped value even when it equals the current one.
			smoothHandler.commitPercent(percent);
		}
		if (this.percent != percent) {
			this.percent = percent;
			invalidate();
		}
        if(breakListener!=null){
            for (Float value:breakListener.getValues()){
                // On every call, each tracked value within 0.3 of the new percent is applied. At
                // 0.5, a value of 0.7 (gap 0.2) is applied and 0.9 (gap 0.4) is not.
                if(Float.compare(Math.abs(percent-value),0.3f)<0){
                    breakListener.applyValue(value);
                }
            }
        }
    }

    @Override
    public void setSmoothPercent(float percent) {
		getSmoothHandler().loopSmooth(percent);
    }

    @Override
    public void setSmoothPercent(float percent, long duration) {
		getSmoothHandler().loopSmooth(percent, duration);
    }

    private SmoothHandler getSmoothHandler() {
		if (smoothHandler == null) {
			// The WeakReference keeps the handler from holding this view alive.
			smoothHandler = new SmoothHandler(new WeakReference<PercentProgress>(this));
		}

		return smoothHandler;
	}

	public void setBreakListener(FloatValueTracker breakListener) {
		this.breakListener = breakListener;
	}


}
