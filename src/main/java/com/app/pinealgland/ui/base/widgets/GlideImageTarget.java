/*
 * Glide target that puts a loaded drawable into an ImageView and then tells an optional callback
 * whether the load succeeded or failed.
 */
package com.app.pinealgland.ui.base.widgets;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class GlideImageTarget extends SimpleTarget {

    private ImageView imageView;
    private LoadCallback callback;

    public GlideImageTarget(ImageView imageView, LoadCallback callback) {
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // Requires the loaded resource to be a GlideDrawable, or the cast throws
        // ClassCastException.
        showDrawable((GlideDrawable) resource, glideAnimation);
    }

    public void showDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Both the view and the callback may be null; each step is skipped on its own when its
        // reference is null.
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        if (callback != null) {
            callback.onLoaded();
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The default failure handling runs first, and then the callback, if any, is told of the
        // error.
        super.onLoadFailed(e, errorDrawable);
        if (callback != null) {
            callback.onLoadError();
        }
    }

    public interface LoadCallback {
        public void onLoaded();

        public void onLoadError();
    }
}
