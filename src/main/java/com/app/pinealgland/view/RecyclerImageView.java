/*
 * ImageView that is always square: after the normal measure, the height is replaced by the
 * measured width, so the width spec decides both sides.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclerImageView extends ImageView {

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高度设为与测量宽度相同，保持正方形
        int size = getMeasuredWidth();

        // Has to come after super.onMeasure, which would otherwise overwrite the square size with
        // its own result.
        setMeasuredDimension(size, size);

    }
}
