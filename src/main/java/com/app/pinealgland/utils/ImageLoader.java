/*
 * Static helpers that load remote URLs, URIs or drawable resources into ImageViews through Glide.
 * Each helper can add a placeholder, a GPU contrast or brightness filter, a circle crop, a size
 * limit or a cache bypass. Other helpers open the cropper activity with a locked aspect ratio.
 * Avatar helpers turn a numeric user id into a picture URL under HttpUrl.PIC_DOMAIN, using the
 * same rule that buildPicUrl returns as a string. The only shared state is the color table used
 * when AppApplication.isNoPic is set, plus a lazily created instance.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpUrl;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation;

public class ImageLoader {

    /**
     * Ten color resources; loadImageOrRandomPlaceholder picks one at random to fill the view
     * instead of a downloaded picture.
     */
    private static int[] noPicColors = {R.color.no_pic_blue,R.color.no_pic_blue_green,R.color.no_pic_brown,R.color.no_pic_dark_blue,
            R.color.no_pic_dark_brown,R.color.no_pic_dark_green,R.color.no_pic_dark_purple,R.color.no_pic_green,R.color.no_pic_pink,R.color.no_pic_purple};

    private static ImageLoader instance;


    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }


    public static void loadImage(Context context, ImageView imageView, String url) {
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageFiltered(Context context, ImageView imageView, String url) {
        // The contrast filter with -0.6 is applied to the decoded bitmap before display, and the
        // placeholder color shows while the load runs.
        com.bumptech.glide.Glide.with(context).load(url)
                .placeholder(R.color.placeholder)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new ContrastFilterTransformation(context, -0.6f)})
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, @DrawableRes int placeholderId) {
        com.bumptech.glide.Glide.with(context).load(url)
                .placeholder(placeholderId)
                .into(imageView);
    }

    public static void loadImageOrRandomPlaceholder(Context context, ImageView imageView, String url, String id) {
        // When the no-picture flag is on, no request is made; Math.random() in [0,1) times 10
        // truncates to an index from 0 to 9, so any entry of noPicColors can be chosen.
        if(AppApplication.isNoPic){
            imageView.setImageResource(noPicColors[(int)(Math.random() * noPicColors.length)]);
        }else {
            // Otherwise the image is decoded at 600 by 600 and darkened by a brightness filter of
            // -0.15.
            com.bumptech.glide.Glide.with(context).load(url)
                    .placeholder(R.color.placeholder)
                    .override(600, 600)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(context, -0.15f)})
                    .into(imageView);
        }
    }

    public static void loadCircleAvatar(Context context, ImageView imageView, String uid) {
        // A uid that is not a decimal long throws NumberFormatException here, and it reaches the
        // caller; for uid "1000", 1000 % 255 is 235, so the URL is PIC_DOMAIN +
        // "235/1000/big.png".
        long i = Long.parseLong(uid);
        String urlPic = HttpUrl.PIC_DOMAIN + i % 255 + "/" + uid + "/big.png";
        // The transformations run in array order, so the picture is brightened by 0.3 before it is
        // cropped to a circle.
        com.bumptech.glide.Glide.with(context).load(urlPic)
                .placeholder(R.drawable.default_circle_head)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation(context, 0.3f), new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .into(imageView);
    }

    /**
     * Builds the same avatar URL as the loading methods; for example "510" gives PIC_DOMAIN +
     * "0/510/big.png" because 510 % 255 is 0, and a non-numeric uid throws.
     */
    public static String buildPicUrl(String uid){
        long i = Long.parseLong(uid);
        return HttpUrl.PIC_DOMAIN + i % 255 + "/" + uid + "/big.png";
    }

    public static void loadImageFromUri(Context context, ImageView imageView, Uri uri) {
        // The Uri is passed to Glide in its string form.
        com.bumptech.glide.Glide.with(context).load(uri.toString()).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        com.bumptech.glide.Glide.with(context).load(url)
                .placeholder(R.drawable.default_circle_head)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .into(imageView);
    }

    public static void loadCircleImageRes(Context context, ImageView imageView, @DrawableRes int resId) {
        // The resource id is boxed to an Integer so Glide loads it as a drawable resource and
        // applies the circle crop to it.
        com.bumptech.glide.Glide.with(context).load(Integer.valueOf(resId))
                .placeholder(R.drawable.default_circle_head)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .into(imageView);
    }

    public static void loadCircleAvatarIfNotEmpty(Context context, ImageView imageView, String uid) {
        // A null or empty uid leaves the view unchanged, with no placeholder set; a non-empty,
        // non-numeric uid still throws from parseLong.
        if (!TextUtils.isEmpty(uid)) {
            long i = Long.parseLong(uid);
            String urlPic = HttpUrl.PIC_DOMAIN + i % 255 + "/" + uid + "/big.png";
            com.bumptech.glide.Glide.with(context).load(urlPic)
                    .placeholder(R.drawable.default_circle_head)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                    .into(imageView);
        }
    }

    public static void loadCircleAvatarNoCache(Context context, ImageView imageView, String uid) {
        long i = Long.parseLong(uid);
        String urlPic = HttpUrl.PIC_DOMAIN + i % 255 + "/" + uid + "/big.png";
        // Both the memory cache and the disk cache are skipped, so every call downloads the avatar
        // again instead of showing a cached copy of the same URL.
        com.bumptech.glide.Glide.with(context).load(urlPic)
                .placeholder(R.drawable.default_circle_head)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Uses the same URL and placeholder as the circle variant but applies no transformation, so
     * the picture keeps its own shape.
     */
    public static void loadAvatarIfNotEmpty(Context context, ImageView imageView, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            long i = Long.parseLong(uid);
            String urlPic = HttpUrl.PIC_DOMAIN + i % 255 + "/" + uid + "/big.png";
            com.bumptech.glide.Glide.with(context).load(urlPic)
                    .placeholder(R.drawable.default_circle_head)
                    .into(imageView);
        }
    }

    public static void startCrop(Uri imageUri, Activity activity) {
        // Opens the cropper with guidelines shown and the frame locked to 9:16, and writes the
        // output as PNG.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(9, 16).setActivityTitle("裁剪图片").setFixAspectRatio(true)
                .setOutputCompressFormat(Bitmap.CompressFormat.PNG).start(activity);
    }

    public static void startCropWithAspect(Uri imageUri, Activity activity, int x, int y) {
        // Same as startCrop, but the locked ratio is x:y as chosen by the caller; for example, 1
        // and 1 gives a square.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(x, y).setActivityTitle("裁剪图片").setFixAspectRatio(true)
                .setOutputCompressFormat(Bitmap.CompressFormat.PNG).start(activity);
    }

    public static void startCropFromFragment(Uri imageUri, Context context, Fragment Fragment) {
        // Starts the cropper from a fragment with the 9:16 lock; unlike the activity variants it
        // sets no output format, so the library default applies.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(9, 16).setActivityTitle("裁剪图片").setFixAspectRatio(true)
                .start(context, Fragment);
    }

}
