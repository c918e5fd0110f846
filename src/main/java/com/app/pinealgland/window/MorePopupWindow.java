/*
 * Builds a small dark vertical menu of two centred white text rows, each passing its click to one
 * MorePopupListener callback. The window sizes itself to its content and closes when touched
 * outside. A row click never dismisses the popup itself, so the listener has to do that.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The live room's "more" menu under its button: report the room, or leave it.
 */
public class MorePopupWindow extends PopupWindow {

    /**
     * The constructor calls these straight from a row's click, with no null check on the listener.
     */
    public interface MorePopupListener {
        void onReport();

        void onExit();
    }

    public MorePopupWindow(Context context, final MorePopupListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xee333333);
        layout.addView(createItem(context, "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReport();
            }
        }));
        layout.addView(createItem(context, "退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExit();
            }
        }));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches together with focus let a tap elsewhere, or Back, close the popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static TextView createItem(Context context, String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        // This is 10 dp in pixels. At density 2.0 it gives 20, so each row gets 40 px at the sides
        // and 20 px above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(listener);
        return item;
    }
}
