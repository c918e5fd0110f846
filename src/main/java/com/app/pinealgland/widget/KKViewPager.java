/*
 * Extends ViewPager with a map from page position to an object supplied by the caller.
 * setObjectForPosition records the entry for a position or replaces it, and the map keeps the
 * order in which positions were first added.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ViewPager that keeps the page object its adapter instantiated for each position.
 */
public class KKViewPager extends ViewPager {
    /**
     * Keyed by position; a second put for the same position replaces the object but keeps the
     * original order.
     */
    private final Map<Integer, Object> objects = new LinkedHashMap<>();

    public KKViewPager(Context context) {
        super(context);
    }

    public KKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }
}
