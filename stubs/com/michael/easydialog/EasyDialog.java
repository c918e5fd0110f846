// A small replacement of EasyDialog's com.michael.easydialog.EasyDialog: a tip dialog holding the
// given layout on the given colour, shown beside the view it is attached to (above, below, left
// or right of it, by its gravity).
package com.michael.easydialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Dialog dialog;
    private View layout;
    private int backgroundColor;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;

    public EasyDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public EasyDialog setLayout(View layout) {
        this.layout = layout;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        this.attachedView = attachedView;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    /**
     * No triangle pointing at the attached view is drawn, unlike EasyDialog, whose tip carries one
     * in the background colour; only the laid-out window is placed beside the view.
     */
    public EasyDialog show() {
        layout.setBackgroundColor(backgroundColor);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (attachedView != null) {
            int[] at = new int[2];
            attachedView.getLocationOnScreen(at);
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            switch (gravity) {
                case GRAVITY_TOP:
                    params.x = at[0] + marginLeft;
                    params.y = at[1] - layout.getMeasuredHeight();
                    break;
                case GRAVITY_LEFT:
                    params.x = at[0] - layout.getMeasuredWidth() - marginRight;
                    params.y = at[1];
                    break;
                case GRAVITY_RIGHT:
                    params.x = at[0] + attachedView.getWidth() + marginLeft;
                    params.y = at[1];
                    break;
                default:
                    params.x = at[0] + marginLeft;
                    params.y = at[1] + attachedView.getHeight();
            }
        }
        window.setAttributes(params);
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
