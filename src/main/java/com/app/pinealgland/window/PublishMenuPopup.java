/*
 * Bottom menu with two entries, mood and article. A tap on either dismisses the window and then
 * forwards the choice to the optional PublishMenuListener; with a null listener the tap just
 * closes the menu.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.view.View;

import com.app.pinealgland.R;

/**
 * Desc : 我的动态更多菜单
 */
public class PublishMenuPopup extends AnimatedBottomWindow {

    private PublishMenuListener listener;

    public PublishMenuPopup(Context context, PublishMenuListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_mood_more;
    }

    @Override
    public void initContentView(View view) {
        view.findViewById(R.id.ll_mood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onMoodClick();
                }
            }
        });
        view.findViewById(R.id.ll_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onArticleClick();
                }
            }
        });
        // Enables the base window's touch-to-dismiss option for this menu.
        setTouchBottomDismiss(true);
    }

    public interface PublishMenuListener {

        void onMoodClick();

        void onArticleClick();
    }


}
