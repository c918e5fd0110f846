/*
 * A PopupWindow whose content is a four-column GridView filled by GiftListAdapter. The constructor
 * does all the setup, and show places the window at the bottom of the parent's window.
 */
package com.app.pinealgland.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.app.pinealgland.adapter.GiftListAdapter;

/**
 * Bottom popup of the live room's reward choices (the gift list grid); a touch outside closes it.
 */
public class RewardPopup extends PopupWindow {

    public RewardPopup(Activity activity) {
        super(activity);
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(4);
        gridView.setAdapter(new GiftListAdapter(activity));
        setContentView(gridView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Opaque white background behind the grid.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        // A focusable popup receives key events, so Back dismisses it before reaching the
        // activity.
        setFocusable(true);
    }

    public void show(View parent) {
        // Gravity.BOTTOM with zero offsets puts the full-width popup flush against the bottom
        // edge.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
