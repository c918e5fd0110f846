/*
 * A circular progress view: a grey full ring with an orange arc over it, whose sweep is the
 * progress in degrees. setProgress clamps the value and asks for a redraw through postInvalidate.
 * onDraw reads the volatile field on the UI thread, and onMeasure defaults to an 80dp square.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the recording runs. Progress is the swept angle,
 * 0 to 360 degrees; it may be set from any thread.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 360;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int defaultSize;
    /**
     * volatile, so a value written by the recording thread is seen by the next onDraw on the UI
     * thread.
     */
    private volatile int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The default size and stroke widths are fixed from the density at construction; 80dp is
        // 240 pixels at density 3.
        defaultSize = (int) (80 * density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.rgb(0xF0, 0x5A, 0x3C));
    }

    public void setProgress(int progress) {
        // Clamps the value to 0 to 360: 400 becomes 360 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 80dp for wrap_content unless the parent offers less, and takes the
        // parent's size when that size is exact.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view; a 4dp stroke at
        // density 2 gives an inset of 4 pixels.
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // An angle of -90 is twelve o'clock and a positive sweep runs clockwise, so progress 90
        // fills the top-right quarter.
        canvas.drawArc(oval, -90, progress, false, progressPaint);
    }
}
