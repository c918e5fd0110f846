/*
 * For each page, ConvenientBanner calls createView, adds the returned view to the pager, then
 * calls updateUI with the item index and its data.
 */
package com.app.pinealgland.widget.loopbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: makes the page's view, then shows the item of a position in it.
 */
public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
