/*
 * Base for full-screen popups. The constructor inflates the subclass's layout, hands it to
 * onViewCreated, and then makes the popup fill the parent, focusable and closable by outside
 * touches over a transparent background.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BaseContentWindow extends PopupWindow {
    private Context context;

    public BaseContentWindow(Context context) {
        this.context = context;
        // getLayoutId and onViewCreated run before any subclass constructor body, so they cannot
        // use values that the subclass constructor assigns.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        onViewCreated(getContentView());
        
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    
    public abstract int getLayoutId();

    public abstract void onViewCreated(View contentView);

    public abstract void showAt(View view);

    public Context getContext() {
        return context;
    }
}
