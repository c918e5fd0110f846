/*
 * An image view that clips everything it draws to a rounded rectangle. draw first fills a white
 * rounded-rectangle mask in an offscreen layer, then draws the normal ImageView content in a
 * second layer whose SRC_IN paint keeps only the pixels that sit over the mask. onLayout keeps the
 * clip bounds equal to the view's current size.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends android.widget.ImageView {

    private final RectF bounds = new RectF();

    /**
     * The 7 here is in dp. initPaints multiplies it by the screen density, so on a density of 3.0
     * it becomes 21 px.
     */
    private float cornerRadius = 7;

    private final Paint bitmapPaint = new Paint();

    private final Paint maskPaint = new Paint();

    /**
     * 同ImageView
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    /**
     * 同ImageView
     */
    public RoundImageView(Context context) {
        super(context);
        this.initPaints();
    }

    private void initPaints() {
        this.bitmapPaint.setAntiAlias(true);

        this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        this.maskPaint.setAntiAlias(true);

        this.maskPaint.setColor(0xFFFFFFFF);

        final float density = this.getResources().getDisplayMetrics().density;
        this.cornerRadius = this.cornerRadius * density;

    }

    /**
     * Takes the radius in pixels directly, without the density scaling that is applied to the
     * default.
     */
    public void setRectAdius(float adius) {
        this.cornerRadius = adius;
        invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int w = this.getWidth();

        final int h = this.getHeight();


        // The bounds are empty until the first layout, so nothing is drawn before then.
        this.bounds.set(0, 0, w, h);
    }


    @Override
    public void draw(Canvas canvas) {

        /** 绘制成圆角路径 */

        canvas.saveLayer(this.bounds, this.maskPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.maskPaint);

        canvas.saveLayer(this.bounds, this.bitmapPaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        canvas.restore();
    }

}
