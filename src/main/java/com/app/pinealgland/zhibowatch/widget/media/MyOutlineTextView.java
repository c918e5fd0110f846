/*
 * Adds nothing to TextView. The two constructors let it be created in code or inflated from a
 * layout, passing the attributes straight through.
 */
package com.app.pinealgland.zhibowatch.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text over the video that MyMediaController shows while seeking (the position dragged to).
 */
public class MyOutlineTextView extends TextView {

    public MyOutlineTextView(Context context) {
        super(context);
    }

    public MyOutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
