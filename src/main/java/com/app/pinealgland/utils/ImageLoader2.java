/*
 * Static helpers that hand images to Glide for an ImageView, each built on the application context
 * so requests follow the application's lifecycle rather than a screen's. URL loads go through
 * loadImage and resource ids through loadResourceImage, and the display* names forward to these.
 * display and loadImageNoCache bypass both caches, and displayPic first turns a digits-only id
 * into a head-picture URL.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.app.pinealgland.AppApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Util类存放图片加载<br />
 */
public class ImageLoader2 {
    /**
     * Skipping both the memory and disk caches makes every call refetch, so a picture replaced
     * under the same URL shows its new content.
     */
    public static void loadImageNoCache(String url, ImageView imageView) {
        Glide.with(AppApplication.getApp().getApplication())
                .load(url)
                .skipMemoryCache(true)//跳过 memory cache
                .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过disk缓存
                .into(imageView);
    }

    public static void loadResourceImage(int resId, ImageView imageView) {
        Glide.with(AppApplication.getApp().getApplication())
                .load(resId)
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        // An empty or null URL, or a null view, ends the call without touching Glide.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        Glide.with(AppApplication.getApp().getApplication())
                .load(url)
                .into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void displayUrl(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void displayResource(int resId, ImageView imageView) {
        loadResourceImage(resId, imageView);
    }

    /**
     * A user's own picture, whose content changes under the same URL when it is replaced.
     */
    public static void display(String url, ImageView imageView) {
        loadImageNoCache(url, imageView);
    }

    /**
     * A head picture: a user id (digits only) or the picture's URL.
     */
    public static void displayPic(String uidOrImageUrl, ImageView imageView) {
        // Example: "10086" is all digits and becomes the URL from PicUtils.getHeadUrl, while a URL
        // contains non-digits and passes through unchanged; the emptiness check matters because
        // TextUtils treats an empty string as digits-only.
        if (!TextUtils.isEmpty(uidOrImageUrl) && TextUtils.isDigitsOnly(uidOrImageUrl)) {
            uidOrImageUrl = PicUtils.getHeadUrl(uidOrImageUrl, 2);
        }
        loadImage(uidOrImageUrl, imageView);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        PicUtils.loadCirclePic(url, imageView);
    }
}
