package com.app.pinealgland.ui.base.widgets;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import lombok.NonNull;

public class GlideImageLoader implements IBoxingMediaLoader{
    /**
     * Displays the image file at {@code absPath} in {@code img}.
     *
     * @param img
     * @param absPath
     * @param width
     * @param height
     */
    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        // Checked by hand so a null fails with the parameter name in the message.
        if (img == null) {
            throw new NullPointerException("img");
        }
        if (absPath == null) {
            throw new NullPointerException("absPath");
        }
        String url = "file://" + absPath;
        try {
            Glide.with(img.getContext()).load(url).placeholder(R.drawable.ic_default_image).crossFade().centerCrop().into(img);
        } catch (IllegalArgumentException ex) {

        }
    }

    /**
     * Loads the image file at {@code absPath} as a bitmap into {@code img}.
     *
     * @param img
     * @param absPath
     * @param callback will be called after loading if it is not null.
     * @see IBoxingMediaLoader#displayThumbnail(ImageView, String, int, int)
     */
    @Override
    public void displayRaw(@NonNull final ImageView img, @NonNull String absPath, final IBoxingCallback callback) {
        if (img == null) {
            throw new NullPointerException("img");
        }
        if (absPath == null) {
            throw new NullPointerException("absPath");
        }
        String url = "file://" + absPath;
        Glide.with(img.getContext()).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true claims the event; with no callback Glide handles the failure
                // itself.
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }

                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The bitmap is set by hand and the event claimed only when a callback exists;
                // otherwise Glide sets it into img.
                if (resource != null && callback != null) {
                    img.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }
        }).into(img);
    }
}
