/*
 * Shows a given content view in a PopupWindow at several kinds of anchor. Each show method first
 * calls setMode, which builds a fresh PopupWindow around the same content view, gives it a
 * transparent background and turns outside-touch dismissal on; the show method then sets the
 * animation and position. The field therefore holds only the latest window, and dismiss acts on
 * that one.
 */
package com.app.pinealgland.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.pinealgland.R;

public class PopupController {

    private static final int MODE_WRAP_CONTENT = 0;
    private static final int MODE_MATCH_PARENT = 1;

    /**
     * Null until the first show call or setMode, and replaced by every later call.
     */
    private PopupWindow popupWindow;

    private View contentView;

    public PopupController(View contentView) {
        this.contentView = contentView;
    }

    public void showAsDropDown(View view) {
        setMode(MODE_WRAP_CONTENT);
        popupWindow.showAsDropDown(view);
    }

    public void showAsDropDownWithOffset(View view, int xoff, int yoff) {
        setMode(MODE_WRAP_CONTENT);
        popupWindow.showAsDropDown(view, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        setMode(MODE_WRAP_CONTENT);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showAbove(View view) {
        showAboveWithOffset(view, 0, 0);
    }

    public void showAboveWithOffset(View view, int xoff, int yoff) {

        setMode(MODE_WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimationUpPopup);

        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // This is the measured height of the content. Subtracting it from the anchor's top puts
        // the popup's bottom edge at the anchor: an anchor at y 800 with height 200 places the
        // popup at y 600 before offsets.
        int contentViewWidth = contentView.getMeasuredHeight();

        int[] position = new int[2];

        view.getLocationInWindow(position);

        popupWindow.showAtLocation(view, Gravity.TOP|Gravity.LEFT, position[0]+ xoff, position[1] - contentViewWidth + yoff);
    }

    public void showFromBottom(View view) {
        setMode(MODE_MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM|Gravity.LEFT, 0, 0);
    }

    public void showFromTop(View view) {
        setMode(MODE_MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationFromTop);
        popupWindow.showAtLocation(view, Gravity.TOP|Gravity.LEFT, 0, getDropOffsetPx());
    }

    /**
     * Acts on the current window only, so call it after a show method. Before any show or setMode
     * the window is null, and the next show resets both flags to true.
     */
    public void setTouchDismissEnabled(boolean enabled) {
        if (enabled) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
    }

    public void setMode(int mode) {
        if (mode == MODE_WRAP_CONTENT) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (mode == MODE_MATCH_PARENT){
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchDismissEnabled(true);
    }

    private int getDropOffsetPx() {
        // Converts 25 dp to pixels with the system display density and rounds; density 3 gives 75
        // px.
        return  Math.round(25* Resources.getSystem().getDisplayMetrics().density);
    }

}
