/*
 * A ViewPager subclass that changes no behaviour; its two constructors let it be created in code
 * or inflated from XML.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager the chat screen declares for its panels.
 */
public class BaseViewPage extends ViewPager {

    public BaseViewPage(Context context) {
        super(context);
    }

    public BaseViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
