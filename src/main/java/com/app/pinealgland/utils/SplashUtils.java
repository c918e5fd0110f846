/*
 * Shows a downscaled splash image on the loading screen, fades it in and wires its taps. The skip
 * label only asks the presenter to move on. Tapping the image, when a target class is set, also
 * opens that target one second later. jumpTo turns a JumpTarget into an Intent: either a
 * MainActivity tab or any named activity with typed extras.
 */
package com.app.pinealgland.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.presenter.SplashPresenter;
import com.app.pinealgland.data.other.SharePref;

/**
 * 闪屏辅助类
 */
public class SplashUtils {
    /**
     * 展示闪屏
     *
     * @param imageView    闪屏展示的控件
     * @param jumpTextView 跳过按钮
     * @param target       转发的目标界面
     * @param presenter    presenter
     * @param activity     activity
     */
    public static void showSplash(final ImageView imageView, final TextView jumpTextView, final JumpTarget target,
                                  final SplashPresenter presenter, final LoadingActivity activity) {
        // This first decode only reads width and height into options, so the sample size can be
        // chosen before any pixels are allocated.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target.getImagePath(), options);
        float widthRatio = 0;
        float imageW = options.outWidth;
        float imageH = options.outHeight;
        int imageViewH = UiUtils.getScreenHeight(imageView.getContext());
        int imageViewW = UiUtils.getScreenWidth(imageView.getContext());
        // A landscape image compares its height with the screen height; otherwise width is
        // compared with screen width. A zero screen size leaves the ratio at 0. Example: a
        // 2160x3840 image on a 1080 px wide screen gives 2160/1080 = 2.
        if (imageW > imageH && imageViewH != 0) {
            widthRatio = imageH / imageViewH;
        } else if (imageViewW != 0) {
            widthRatio = imageW / imageViewW;
        }
        // A ratio of 1 or less keeps the default sample size of 1. Larger ratios are rounded up,
        // so 2.0 stays 2 and 1.04 becomes 2.
        if (widthRatio > 1) {
            options.inSampleSize = (int) Math.ceil(widthRatio);
        }

        options.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        imageView.setImageBitmap(BitmapFactory.decodeFile(target.getImagePath(), options));
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // If decoding failed, the drawable is null, so the views stay as they were and no
                // fade plays. The click listeners below are still installed.
                if (imageView.getDrawable() != null) {
                    jumpTextView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(1000);
                    imageView.startAnimation(fadeIn);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a class name, tapping the image does nothing. Otherwise the
                        // presenter moves on first, and the jump follows 1000 ms later.
                        if (!TextUtils.isEmpty(target.getClassName())) {
                            com.umeng.analytics.MobclickAgent.onEvent(AppApplication.getApp().getApplication(), "N_Booting,");
                            presenter.navigateNext();
                            // This Handler is created inside a click callback, so it binds to the
                            // UI thread's looper and jumpTo runs there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    jumpTo(target, activity);
                                }
                            }, 1000);
                        }
                    }
                });

                jumpTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.navigateNext();
                    }
                });
            }
        });
    }

    /**
     * 闪屏转发
     *
     * @param target   转发的目标界面
     * @param activity activity
     */
    private static void jumpTo(JumpTarget target, LoadingActivity activity) {
        //启动目标界面
        int mainTarget = -1;
        // For MainActivity only types[0] is read, as a tab name, so types needs at least one
        // entry; keys and values are ignored in this branch.
        if (MainActivity.class.getName().equals(target.getClassName())) {
            // A name outside the five listed leaves mainTarget at -1, which matches no case below,
            // so no activity starts.
            switch (target.getTypes()[0]) {
                case "homePage":
                    mainTarget = 0;
                    break;
                case "mood":
                    mainTarget = 1;
                    break;

                case "my":
                    mainTarget = 2;
                    break;

                case "im":
                    mainTarget = 3;
                    break;

                case "discover":
                    mainTarget = 4;
                    break;
            }
            switch (mainTarget) {
                case 0:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_home_page));
                    break;

                case 1:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_mood));
                    break;

                case 2:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_my));
                    break;
                case 3:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_im));
                    break;
                case 4:
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_discover));
                    break;
                default:
                    break;
            }
        } else {
            try {
                // An unknown class name, a value that does not parse as its type, or keys or
                // values shorter than types is printed, and no activity starts.
                Class<?> aClass = Class.forName(target.getClassName());
                Intent intent = new Intent(activity, aClass);
                // Entry i pairs keys[i] and values[i] with types[i], and types sets how many
                // entries are read; an unlisted type is skipped. Example: types {int}, keys {id},
                // values {42} adds the int extra id = 42.
                for (int i = 0; i < target.getTypes().length; i++) {
                    switch (target.getTypes()[i]) {
                        case "int":
                            intent.putExtra(target.getKeys()[i], Integer.parseInt(target.getValues()[i]));
                            break;

                        case "boolean":
                            intent.putExtra(target.getKeys()[i], Boolean.parseBoolean(target.getValues()[i]));
                            break;

                        case "long":
                            intent.putExtra(target.getKeys()[i], Long.parseLong(target.getValues()[i]));
                            break;

                        case "String":
                            // For HuodongWebActivity, a string value gets ?uid= and the stored
                            // current_uid appended, so x with uid 7 becomes x?uid=7.
                            if (HuodongWebActivity.class.getName().equals(target.getClassName())) {
                                intent.putExtra(target.getKeys()[i], target.getValues()[i] + "?uid=" + SharePref.getInstance().getString("current_uid"));
                            } else {
                                intent.putExtra(target.getKeys()[i], target.getValues()[i]);
                            }
                            break;
                    }
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 跳转目标
     */
    public static class JumpTarget {
        /**
         * Holds the splash image path and the target screen. keys, values and types are parallel
         * arrays that jumpTo indexes together.
         */
        private String imagePath;
        private String className;
        private String[] keys;
        private String[] values;
        private String[] types;
        private String source;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String[] getKeys() {
            return keys;
        }

        public void setKeys(String[] keys) {
            this.keys = keys;
        }

        public String[] getValues() {
            return values;
        }

        public void setValues(String[] values) {
            this.values = values;
        }

        public String[] getTypes() {
            return types;
        }

        public void setTypes(String[] types) {
            this.types = types;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }
    }


}
