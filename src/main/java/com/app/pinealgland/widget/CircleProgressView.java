/*
 * Draws a full grey ring, then a coloured progress arc over it, then an optional drawable near the
 * centre. Each setter stores its value and invalidates, so the next onDraw picks it up. The stroke
 * width is set once in the constructor and serves both as the ring's thickness and as the inset of
 * the oval.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round play button: an icon in the middle (play or pause) and a ring around it whose arc
 * grows clockwise from the top with the progress, 0 to 100.
 */
public class CircleProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * When this is null, only the ring and the arc are drawn.
     */
    private Drawable bitmap;
    private int offsetX;
    private int offsetY;
    private float scale = 1f;
    /**
     * Read as a percentage, so each unit adds 3.6 degrees of arc.
     */
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels; for example 3 px at density 1 and 9 px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#2ABBB4"));
    }

    /** The icon, moved offsetX pixels right of the centre (a play triangle looks centred so). */
    public void setBitmap(Drawable drawable, int offsetX) {
        setBitmap(drawable, offsetX, 0);
    }

    public void setBitmap(Drawable drawable, int offsetX, int offsetY) {
        this.bitmap = drawable;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        invalidate();
    }

    /** Icon size against its own size. */
    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the whole line inside the view's bounds.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(oval, ringPaint);
        // -90 degrees is twelve o'clock; for example progress 25 sweeps 90 degrees, ending at
        // three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
        if (bitmap != null) {
            // The icon size is its intrinsic size times scale, truncated to whole pixels; for
            // example 48x48 at scale 0.5 gives 24x24.
            int w = (int) (bitmap.getIntrinsicWidth() * scale);
            int h = (int) (bitmap.getIntrinsicHeight() * scale);
            // The icon is centred first, then shifted. In a 100-wide view, a 24-wide icon with
            // offsetX 2 starts at 38 + 2 = 40.
            int left = (getWidth() - w) / 2 + offsetX;
            int top = (getHeight() - h) / 2 + offsetY;
            bitmap.setBounds(left, top, left + w, top + h);
            bitmap.draw(canvas);
        }
    }
}
