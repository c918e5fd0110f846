/*
 * Shows a full-screen popup whose bottom panel slides up when shown and slides down before the
 * popup really closes. Subclasses supply a layout that must contain a LinearLayout with id
 * ll_bottom, and fill it in initContentView. The slide animations need the panel's measured
 * height, so they are built on its first layout pass. Until then, showAt and dismiss act like a
 * plain PopupWindow. A touch on the root outside the panel closes the window, while touches on the
 * panel are swallowed unless setTouchBottomDismiss(true) is called.
 */
package com.app.pinealgland.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.app.pinealgland.R;

public abstract class AnimatedBottomWindow extends BaseContentWindow {
    /**
     * Set in onViewCreated, which runs inside the BaseContentWindow constructor; giving this field
     * an initializer would overwrite that value once super() returns.
     */
    private LinearLayout bottomLayout;
    /**
     * Becomes true once initAnimations has measured the panel and is never reset, so both
     * animations keep the height from that first layout.
     */
    private boolean animationsReady;
    /**
     * True from the moment the hide animation starts, which turns later dismiss calls into no-ops;
     * it goes false again only when a show animation starts.
     */
    private boolean isHiding;
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;

    public AnimatedBottomWindow(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View view) {
        // Touches reaching the root are those outside the panel, because the panel consumes its
        // own; they close the window.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AnimatedBottomWindow.this.dismiss();
                return true;
            }
        });

        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);

        // Consuming touches here keeps them from falling through to the root listener, which would
        // close the window.
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        
        // init anim
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!animationsReady) {
                    initAnimations(bottomLayout);
                }
            }
        });

        // Runs last so subclasses find bottomLayout already set; this is still inside the
        // superclass constructor, before the subclass constructor body runs.
        initContentView(view);
    }

    public abstract void initContentView(View view);

    /**
     * 设置是否能点击外部关闭
     */
    public AnimatedBottomWindow setTouchOutsideDismiss(boolean dismiss) {
        View contentView = getContentView();
        if (dismiss) {
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    AnimatedBottomWindow.this.dismiss();
                    return true;
                }
            });
        } else {
            contentView.setOnTouchListener(null);
        }
        return this;
    }

    /**
     * 设置是否能点击底部关闭
     */
    public AnimatedBottomWindow setTouchBottomDismiss(boolean dismiss) {
        if (dismiss) {
            bottomLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    AnimatedBottomWindow.this.dismiss();
                    return true;
                }
            });
        } else {
            bottomLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
        return this;
    }

    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    @Override
    public void dismiss() {
        if (!isHiding) {
            if (animationsReady) {
                bottomLayout.startAnimation(hideAnim);
            } else {
                super.dismiss();
            }
        }
    }

    @Override
    public void showAt(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            if (animationsReady) {
                // Cancels any animation still attached to the panel before starting the slide-up.
                bottomLayout.clearAnimation();
                bottomLayout.startAnimation(showAnim);
            }
        }
    }

    /**
     * Example: for a 300 px tall panel, showAnim moves it from 300 px below its place up to 0 in
     * 200 ms, and hideAnim moves it from 0 down to 300 px.
     */
    private void initAnimations(final View view) {
        int height = view.getHeight();
        showAnim = new TranslateAnimation(0, 0, height, 0);
        showAnim.setDuration(200);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHiding = false;
                // Undoes the INVISIBLE that the previous hide set when it finished.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        hideAnim = new TranslateAnimation(0, 0, 0, height);
        hideAnim.setDuration(200);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHiding = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the panel hidden after the animation ends; showAnim's start makes it
                // visible again.
                view.setVisibility(View.INVISIBLE);
                // Calls PopupWindow's dismiss directly, because the override above does nothing
                // while isHiding is true.
                AnimatedBottomWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        
        animationsReady = true;
    }
}
