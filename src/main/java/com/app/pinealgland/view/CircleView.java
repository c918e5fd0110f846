/*
 * Draws a ring chart from a list of numeric strings. setCircleStyle parses the strings into
 * non-negative floats, stores the colours and the start angle, and invalidates the view. onDraw
 * then splits 360 degrees among the values in proportion to their share of the sum, going
 * clockwise from the start angle. Values and colours are matched by index, and a value with no
 * colour of its own is drawn in grey.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: each value gets an arc in its colour, sized by its share of the total; with no
 * total the ring is drawn grey.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Matched with colors by index; every entry is zero or more once it has been set through
     * setCircleStyle.
     */
    private List<Float> values = new ArrayList<>();
    private List<String> colors = new ArrayList<>();
    /**
     * Degrees where the first arc begins; on Android 0 is the three o'clock position and a
     * positive sweep runs clockwise.
     */
    private float startAngle;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleStyle(List<String> values, List<String> colors, int startAngle) {
        this.values = new ArrayList<>();
        for (String value : values) {
            float v = 0;
            try {
                v = Float.parseFloat(value);
            } catch (NumberFormatException | NullPointerException e) {
                // an empty or missing income counts as nothing
            }
            // Negative numbers are clamped to zero, so they can neither shrink the total nor give
            // an arc a negative sweep; for example "-5" becomes 0.
            this.values.add(Math.max(0, v));
        }
        // The caller's list is stored as it is, not copied, so later changes to it show up at the
        // next draw.
        this.colors = colors;
        this.startAngle = startAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is an eighth of the shorter side; for example a 160x200 view gets size 160
        // and a 20-pixel stroke.
        float stroke = size / 8;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the thick line inside a square centred in the view.
        // In the 160x200 case, left = 0 + 10 = 10, top = 20 + 10 = 30, and the oval is 140 pixels
        // across.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);

        float total = 0;
        for (float v : values) {
            total += v;
        }
        // This branch also covers an empty list, and it keeps the sweep division below from
        // dividing by zero.
        if (total <= 0) {
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, 0, 360, false, paint);
            return;
        }
        float angle = startAngle;
        for (int i = 0; i < values.size(); i++) {
            // For example, values 1 and 3 give sweeps of 90 and 270 degrees, and the second arc
            // starts where the first one ended.
            float sweep = values.get(i) / total * 360;
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot read.
            paint.setColor(i < colors.size() ? Color.parseColor(colors.get(i)) : Color.GRAY);
            canvas.drawArc(oval, angle, sweep, false, paint);
            angle += sweep;
        }
    }
}
