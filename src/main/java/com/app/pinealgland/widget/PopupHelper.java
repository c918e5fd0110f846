/*
 * Two static helpers. create wraps a white TextView in a PopupWindow over a dark background, and
 * show anchors that window just below a given view. Callers keep the returned window so they can
 * show it and later dismiss it.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small tip popups: a text shown under the view it explains, closed by a touch outside.
 */
public class PopupHelper {

    public static PopupWindow create(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // Padding is given in raw pixels, not dp.
        textView.setPadding(12, 8, 12, 8);
        PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with setOutsideTouchable is what lets a touch
        // outside dismiss a PopupWindow on older Android versions.
        popup.setBackgroundDrawable(new ColorDrawable(0xcc333333));
        popup.setOutsideTouchable(true);
        return popup;
    }

    public static void show(PopupWindow popup, View anchor) {
        popup.showAsDropDown(anchor);
    }
}
