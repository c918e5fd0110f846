/*
 * Builds head-image URLs from a picture id and a size code, and loads images into ImageViews
 * through Glide using the application context, as plain, circle-cropped or rounded-corner
 * pictures. Most loaders check their input first: some hide the view (INVISIBLE) when the source
 * is empty, and others just return and leave the view as it was. Head loaders route the id through
 * getHeadUrl before loading. The rest of the class shows user level icons, sizes compound
 * drawables for a TextView and sets a view background on old and new API levels.
 */
package com.app.pinealgland.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.base.widgets.GlideImageTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PicUtils {

    private static final String IMAGE_BASE_URL = "https://images.example/image/";
    /**
     * These ids, and the literal id "4567" in getHeadUrl, map to fixed group icons under the image
     * base instead of a computed path.
     */
    public static final String FREE_GROUP = "free_group";     //免费群的头像标识
    public static final String CHARGE_GROUP = "charge_group"; //收费群的头像标识

    /**
     * Size codes pick the file name suffix in getHeadUrl; any other value makes it return an empty
     * string.
     */
    public static final int SMALL = 1;
    public static final int NORMAL = 2;
    public static final int BIG = 3;
    public static final int ORIGIN = 4;

    /**
     * Checks run in order: empty id, then the fixed group ids, for which size is ignored, then the
     * numeric path. A non-numeric id makes parseLong throw, and the caught exception leaves
     * headUrl empty.
     */
    public static String getHeadUrl(String picId, int size) {
        String headUrl = "";
        if (TextUtils.isEmpty(picId)) {
            headUrl = "";
        } else if ("4567".equals(picId)) {
            headUrl = IMAGE_BASE_URL + "group_type_all.png";
        } else if (FREE_GROUP.equals(picId)) {
            headUrl = IMAGE_BASE_URL + "group_icon.png";
        } else if (CHARGE_GROUP.equals(picId)) {
            headUrl = IMAGE_BASE_URL + "group_icon_charge.png";
        } else {
            String proName = "";
            switch (size) {
                case SMALL:
                    proName = "/small.png";
                    break;
                case NORMAL:
                    proName = "/normal.png";
                    break;
                case BIG:
                    proName = "/big.png";
                    break;
                case ORIGIN:
                    proName = "/origin.png";
                    break;
                default:
                    return "";
            }

            try {
                // The folder is the id modulo 255. Example: picId "1000" with NORMAL gives
                // PIC_DOMAIN + "235/1000/normal.png", because 1000 − 3×255 = 235.
                headUrl = HttpUrl.PIC_DOMAIN + (Long.parseLong(picId) % 255) + "/" + picId + proName;
            } catch (Exception e) {
            }
        }
        return headUrl;
    }


    /**
     * An empty url hides the view and never calls loadCallback. Otherwise GlideImageTarget
     * receives the result, together with the callback.
     */
    public static void loadPic(String url, ImageView iv, final GlideImageTarget.LoadCallback loadCallback) {
        if (TextUtils.isEmpty(url)) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getApp().getApplication())
                    .load(url)
                    .into(new GlideImageTarget(iv, loadCallback));
        }
    }

    public static void loadPic(String url, ImageView iv) {
        if (TextUtils.isEmpty(url)) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getApp().getApplication()).load(url).into(iv);
        }
    }

    /**
     * There is no null check and no visibility change; the file is handed straight to Glide.
     */
    public static void loadPic(File file, ImageView iv) {
        Glide.with(AppApplication.getApp().getApplication()).load(file).into(iv);
    }

    public static void loadPic(String url, ImageView iv, int placeHolder) {
        if (TextUtils.isEmpty(url)) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getApp().getApplication()).load(url).placeholder(placeHolder).into(iv);
        }
    }

    /**
     * Resource id 0 is treated as "no image" and hides the view.
     */
    public static void loadPic(int picId, ImageView iv) {
        if (picId == 0) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getApp().getApplication()).load(picId).into(iv);
        }
    }

    public static void loadPic(ImageView imageView, Uri uri, final GlideImageTarget.LoadCallback loadCallback) {
        if (uri == null) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getApp().getApplication())
                    .load(uri)
                    .into(new GlideImageTarget(imageView, loadCallback));
        }
    }

    /**
     * 显示圆角图片
     */
    public static void loadRoundRectPic(String url, int dpi, ImageView iv) {
        // The corner radius is given in dp and turned into pixels by UiUtils.dipToPx, with margin
        // 0 and all four corners rounded. Empty input returns without touching the view, so it
        // keeps its previous image.
        if (TextUtils.isEmpty(url) || iv == null) {
            return;
        }
        Glide.with(AppApplication.getApp().getApplication())
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(AppApplication.getApp().getApplication(), UiUtils.dipToPx(dpi), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(iv);
    }

    public static void loadRoundRectPic(@DrawableRes int resId, int dpi, ImageView iv) {
        if (resId == 0 || iv == null) {
            return;
        }
        Glide.with(AppApplication.getApp().getApplication())
                .load(resId)
                .bitmapTransform(new RoundedCornersTransformation(AppApplication.getApp().getApplication(), UiUtils.dipToPx(dpi), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(iv);
    }

    /**
     * The bitmap is first encoded into a byte array so Glide can load it as a model; JPEG encoding
     * drops any alpha channel.
     */
    public static void loadRoundRectPic(Bitmap bitmap, int dpi, ImageView iv) {
        if (bitmap == null || iv == null) {
            return;
        }
        Glide.with(AppApplication.getApp().getApplication())
                .load(bitmapToBytes(bitmap))
                .bitmapTransform(new RoundedCornersTransformation(AppApplication.getApp().getApplication(), UiUtils.dipToPx(dpi), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(iv);
    }

    /**
     * Encodes as JPEG at quality 100. If compression fails the error is logged and an empty array
     * is returned.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        byte[] bytes = new byte[0];
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
        } catch (Exception e) {
            Log.e("PicUtils", "bitmap2ByteArray", e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public static void loadCirclePic(String url, ImageView iv) {
        if (!TextUtils.isEmpty(url) && iv != null) {
            Glide.with(AppApplication.getApp().getApplication())
                    .load(url)
                    .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                    .into(iv);
        }
    }

    /**
     * The id goes through getHeadUrl first, so an unknown size code or non-numeric id sends an
     * empty string to Glide.
     */
    public static void loadCircleHead(String picId, int size, ImageView iv) {
        if (!TextUtils.isEmpty(picId) && iv != null) {
            Glide.with(AppApplication.getApp().getApplication())
                    .load(PicUtils.getHeadUrl(picId, size))
                    .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                    .into(iv);
        }
    }

    public static void loadRoundRectHead(String picId, int size, int dpi, ImageView iv) {
        if (!TextUtils.isEmpty(picId) && iv != null) {
            Glide.with(AppApplication.getApp().getApplication())
                    .load(PicUtils.getHeadUrl(picId, size))
                    .bitmapTransform(new RoundedCornersTransformation(AppApplication.getApp().getApplication(), UiUtils.dipToPx(dpi), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(iv);
        }
    }


    public static void loadCirclePic(String url, ImageView iv, Bitmap.Config bitmapConfig) {
        if (!TextUtils.isEmpty(url) && iv != null) {
            Glide.with(AppApplication.getApp().getApplication())
                    .load(url)
                    .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                    .into(iv);
        }
    }

    public static void loadCirclePic(String url, ImageView iv, int placeHolder) {
        if (!TextUtils.isEmpty(url) && iv != null) {
            Glide.with(AppApplication.getApp().getApplication())
                    .load(url)
                    .placeholder(placeHolder)
                    .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                    .into(iv);
        }
    }

    public static void loadCirclePic(int picId, ImageView iv) {
        if (picId != 0) {
            Glide.with(AppApplication.getApp().getApplication())
                    .load(picId)
                    .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                    .into(iv);
        }
    }

    public static void loadCirclePic(Uri uri, int dpi, Bitmap.Config bitmapConfig, ImageView imageView, final GlideImageTarget.LoadCallback loadCallback) {
        Glide.with(AppApplication.getApp().getApplication())
                .load(uri)
                .placeholder(dpi)
                .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                .into(new GlideImageTarget(imageView, loadCallback));
    }

    public static void loadCirclePic(String url, int placeHolder, Bitmap.Config bitmapConfig, ImageView iv, final GlideImageTarget.LoadCallback loadCallback) {
        Glide.with(AppApplication.getApp().getApplication())
                .load(url)
                .placeholder(placeHolder)
                .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                .into(new GlideImageTarget(iv, loadCallback));
    }

    /**
     * Skips only the memory cache; the disk cache is still read and written.
     */
    public static void loadCirclePicNoCache(String url, ImageView iv, int placeHolder) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Glide.with(AppApplication.getApp().getApplication())
                .load(url)
                .placeholder(placeHolder)
                .skipMemoryCache(true)
                .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                .into(iv);
    }

    /**
     * Neither the memory nor the disk cache is used, so each call loads the image from its source.
     */
    public static void loadCirclePicNoCache(String url, ImageView iv) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Glide.with(AppApplication.getApp().getApplication())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(AppApplication.getApp().getApplication()))
                .into(iv);
    }


    /**
     * 按等级和数量显示用户等级图标
     */
    public static void setUserLevel(String level, String level_img_arr, LinearLayout lLLevel) {
        // Shows level_img_arr copies of the icon for the level. Example: level "2" with "3" adds
        // three image views showing icon_level_2. A level outside "0"–"4", or a count of 0 or
        // less, hides the layout. Old children are removed only when new icons are added, so
        // repeated calls do not pile up.
        if (lLLevel == null) {
            return;
        }
        if (TextUtils.isEmpty(level)) {
            lLLevel.setVisibility(View.GONE);
            return;
        }
        int resId = -1;
        switch (level) {
            case "0":
                resId = R.drawable.icon_level_0;
                break;
            case "1":
                resId = R.drawable.icon_level_1;
                break;
            case "2":
                resId = R.drawable.icon_level_2;
                break;
            case "3":
                resId = R.drawable.icon_level_3;
                break;
            case "4":
                resId = R.drawable.icon_level_4;
                break;
        }
        if (resId == -1) {
            lLLevel.setVisibility(View.GONE);
        } else {
            int arr = NumberUtils.parseIntOrZero(level_img_arr);
            if (arr > 0) {
                lLLevel.removeAllViews();
                lLLevel.setVisibility(View.VISIBLE);
                for (int i = 0; i < arr; i++) {
                    ImageView imageView = new ImageView(lLLevel.getContext());
                    imageView.setImageResource(resId);
                    lLLevel.addView(imageView);
                }
            } else {
                lLLevel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The view starts INVISIBLE, and only levels "100" and "101" make it visible. Levels "0"–"5"
     * set the image while the view stays invisible; any other value changes only the visibility.
     */
    public static void setUserLevel(String level, ImageView imageView) {
        imageView.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(level)) {
            return;
        }
        int resId = -1;
        switch (level) {
            case "0":
                resId = R.drawable.ic_level_0;
                break;
            case "1":
                resId = R.drawable.ic_level_1;
                break;
            case "2":
                resId = R.drawable.ic_level_2;
                break;
            case "3":
                resId = R.drawable.ic_level_3;
                break;
            case "4":
                resId = R.drawable.ic_level_4;
                break;
            case "5":
                resId = R.drawable.ic_level_5;
                break;
            case "100":
                imageView.setVisibility(View.VISIBLE);
                resId = R.drawable.image_xiaomishu;
                break;
            case "101":
                imageView.setVisibility(View.VISIBLE);
                resId = R.drawable.zhuli;
                break;
        }
        if (resId != -1) {
            imageView.setImageResource(resId);
        }
    }


    /**
     * Resolves each resource id to a Drawable through ResourceUtils.getDrawable2, then uses the
     * Drawable overload to set bounds.
     */
    public static void setCompoundDrawables(TextView tv, @DrawableRes int leftId, @DrawableRes int topId, @DrawableRes int rightId, @DrawableRes int bottomId) {
        setCompoundDrawables(
                tv,
                ResourceUtils.getDrawable2(leftId),
                ResourceUtils.getDrawable2(topId),
                ResourceUtils.getDrawable2(rightId),
                ResourceUtils.getDrawable2(bottomId)
        );
    }

    /**
     * setCompoundDrawables draws each drawable with its current bounds, so each non-null one gets
     * bounds at its minimum width and height. Null sides are left empty.
     */
    public static void setCompoundDrawables(TextView tv, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
        }

        tv.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * View.setBackground exists from API 16 (JELLY_BEAN); older devices use the deprecated
     * setBackgroundDrawable.
     */
    public static void setBackground(View view, Drawable back) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(back);
        } else {
            view.setBackgroundDrawable(back);
        }
    }
}
