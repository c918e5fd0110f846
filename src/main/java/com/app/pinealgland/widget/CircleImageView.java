/*
 * Clips whatever ImageView would draw to a circle centred in the view, whose radius is half the
 * shorter side. setUrl lets Glide load a picture from a URL into the view.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An ImageView that shows its picture clipped to the largest circle that fits in it.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused on every draw so that onDraw does not allocate a new Path each frame.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore bracket the clip so it applies only to this view's own drawing; for
        // example a 100x80 view clips to a circle of radius 40 centred at (50, 40).
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
