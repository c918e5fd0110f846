/*
 * Static helpers for an Android UI: dp/pixel conversion, screen and status-bar measurements,
 * bitmap-to-Base64 encoding, simple string checks, and factories that build styled tag TextViews
 * and CheckBoxes in code. The tag factories share one pattern: create the view, apply a drawable
 * background, a 12 or 14 sp text size and dp-converted padding, then wire an optional click
 * action. fillLabelTags builds a row of coloured labels from underscore-separated strings. Its tap
 * handler goes through showTip and dismissTip, which share the static tipPopup, so at most one tip
 * popup from this class is open at a time.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.dialog.MatchDialog;
import com.app.pinealgland.ui.base.widgets.ViewPagerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.widget.PopupHelper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 一些常用的UI助手类
public final class UiUtils {
    public static String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Adds 0.5 with the sign of the input before the int cast truncates toward zero, so results
     * round half away from zero. For example, at density 1.5, 3 dip gives 4.5 + 0.5 = 5 and -3 dip
     * gives -4.5 - 0.5 = -5.
     */
    public static int dipToPx(Context context, int dip)
    {
        float power = context.getResources().getDisplayMetrics().density;
        return (int) ((dip >= 0 ? 1 : -1) * 0.5F + dip * power);
    }

    /**
     * Same rounding as dipToPx, but divides by density: at density 2, 5 px gives 2.5 + 0.5 = 3
     * dip.
     */
    public static int pxToDip(Context context, int px)
    {
        float power = context.getResources().getDisplayMetrics().density;
        return (int) ((px >= 0 ? 1 : -1) * 0.5F + px / power);
    }

    /**
     * Same result as the Context overload, but reads density from the application object, so it
     * can be called where no Context is at hand.
     */
    public static int dipToPx(int dip)
    {
        float power = AppApplication.getApp().getApplication().getResources().getDisplayMetrics().density;
        return (int) ((dip >= 0 ? 1 : -1) * 0.5F + dip * power);
    }

    /**
     * Application-context twin of pxToDip(Context, int), with the same half-away-from-zero
     * rounding.
     */
    public static int pxToDip(int px)
    {
        float power = AppApplication.getApp().getApplication().getResources().getDisplayMetrics().density;
        return (int) ((px >= 0 ? 1 : -1) * 0.5F + px / power);
    }

    /**
     * Reads the default display's metrics through WindowManager, so the Context must be able to
     * supply the window service.
     */
    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Looks the dimension up by name in the platform's own resources. If the identifier resolves
     * to 0, getDimensionPixelSize throws Resources.NotFoundException instead of returning a value.
     */
    public static int getStatusBarHeight(){
        return Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Gets the same dimension as getStatusBarHeight, by reading the resource id from the internal
     * R$dimen class through reflection. Any exception on that path is printed and 0 is returned,
     * so callers must treat 0 as unknown.
     */
    public static int getStatusBarHeightReflect(Context context){
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            // The field is static, so the instance exists only to be passed to field.get.
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * The top of the window's visible display frame, which sits below the status bar when the bar
     * is shown; call it after the decor view is laid out.
     */
    public static int getVisibleTop(Activity activity){
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * JPEG at quality 100 drops any alpha channel. Base64.DEFAULT output contains line breaks, so
     * the result may need NO_WRAP-free handling by the receiver.
     */
    public static String bitmapToBase64( Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * matches() requires the whole string to be digits, so "" and "12a" return false. A null
     * argument makes Pattern.matcher throw NullPointerException.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        AppLog.debug("isNumeric = "+isNum.matches());
        return isNum.matches();
    }

    /**
     * Integer division of the screen width, e.g. 1080 / 3 = 360. A ratio of 0 throws
     * ArithmeticException. The ImageView must already have layout params, and the new width is
     * written into that object without calling setLayoutParams, so it applies on the next layout
     * pass.
     */
    public static int setViewWidthByRatio(Context context, ImageView mImageView, int ratio)
    {
        int resolution = getScreenWidth(context) / ratio;
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = resolution;
        return params.width;
    }

    /**
     * Both bounds are inclusive and null returns false. Text inside the range is then left to
     * matchesPattern.
     */
    public static boolean isLengthInRange(String text, int min, int max) {
        if (text != null && text.length() >= min && text.length() <= max) {
            return matchesPattern(text);
        }
        return false;
    }

    /**
     * The pattern is compiled on every call, and matches() tests the whole text, not a prefix.
     */
    private static boolean matchesPattern(String text) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }
    /**
     * colorIndex wraps modulo the seven backgrounds, e.g. 9 % 7 = 2 picks the cyan one. A negative
     * index gives a negative remainder and throws ArrayIndexOutOfBoundsException. Text colour
     * wraps the same way over tagColors.
     */
    public static TextView createColoredTag(Context context, String text, int colorIndex) {
        int[] bgs = new int[]{R.drawable.tv_tag_brown,
                R.drawable.tv_tag_green,
                R.drawable.tv_tag_cyan,
                R.drawable.tv_tag_pink,
                R.drawable.tv_tag_red,
                R.drawable.tv_tag_blue,
                R.drawable.tv_tag_yellow,
        };
        TextView tv = new TextView(context);
        tv.setBackgroundResource(bgs[colorIndex % bgs.length]);
        tv.setText(text);
        tv.setTextSize(12);
        tv.setPadding(dipToPx(context, 6), dipToPx(context, 0),
                dipToPx(context, 6), dipToPx(context, 2));
        tv.setTextColor(context.getResources().getColor(tagColors[colorIndex % tagColors.length]));
        return tv;
    }

    // Text colour of the coloured tags, on their solid backgrounds (was left empty: "% 0")
    private static int [] tagColors = new int[]{
            android.R.color.white
    };

    public interface OnCheckChangeListener {
        public void onChecked(CheckBox checkBox, boolean isChecked);
    }

    /**
     * Clears the button drawable so only the selector background shows checked state. The text
     * turns white while checked, and every change, including programmatic setChecked, reaches the
     * listener when it is not null.
     */
    public static CheckBox createCheckBox(final Context context, String text, final OnCheckChangeListener listener) {
        CheckBox cb = new CheckBox(context);
        cb.setButtonDrawable(null);
        cb.setBackgroundResource(R.drawable.select_52d9d5);
        cb.setTextColor(ColorUtils.parseColor(""));
        cb.setText(text);
        cb.setTextSize(14);
        cb.setPadding(dipToPx(context, 10), dipToPx(context, 0),
                dipToPx(context, 10), dipToPx(context, 2));
        // The inner class reads cb, which compiles only because the local is effectively final.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setTextColor(ColorUtils.parseColor(""));
                }
                if (listener != null) {
                    listener.onChecked(cb, b);
                }
            }
        });
        return cb;
    }

    public interface OnTagCheckListener {
        public void onTagCheck(CheckBox checkBox, boolean isChecked);
    }

    /**
     * Unlike createCheckBox, the caller's listener runs only from the click listener.
     * CompoundButton toggles before calling onClick, so isChecked is the new state, and setChecked
     * from code does not notify it. listener must be non-null or a tap throws. The int tag is
     * boxed to Integer by setTag.
     */
    public static CheckBox createTagCheckBox(final Context context, String text, int tag, final OnTagCheckListener listener) {
        final CheckBox cb = new CheckBox(context);
        // A transparent drawable rather than null keeps a button drawable object in place while
        // showing no box.
        cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置checkbox图标为空
        cb.setBackgroundResource(R.drawable.select_52d9d5);
        cb.setTextColor(ColorUtils.parseColor(""));
        cb.setText(text);
        cb.setTextSize(14);
        cb.setTag(tag);
        cb.setPadding(dipToPx(context, 10), dipToPx(context, 0),
                dipToPx(context, 10), dipToPx(context, 2));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTagCheck(cb, cb.isChecked());
            }
        });
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb.setTextColor(Color.WHITE);
                } else {
                    cb.setTextColor(ColorUtils.parseColor(""));
                }
            }
        });
        return cb;
    }

    /**
     * labels, labelColors and labelsId are parallel underscore-separated lists. For example,
     * labelsId "7_8" with three labels leaves the third label untagged, and tapping it shows no
     * tip. split drops trailing empty strings, so "a_b_" yields two entries.
     */
    public static void fillLabelTags(final LinearLayout layout, String labels, String labelColors, String labelsId){
        layout.removeAllViews();
        try{
            // The early return happens after removeAllViews, so empty input still leaves an empty
            // layout.
            if(TextUtils.isEmpty(labels) || TextUtils.isEmpty(labelColors))return;
            String dst[] = null;

            if(!TextUtils.isEmpty(labelsId)){
                dst = labelsId.split("_");
            }

            String labelStrs[] = labels.split("_");
            String labelColorStrs[] = labelColors.split("_");
            // The loop count comes from NumberUtils.minOf over both array lengths, and both arrays
            // are indexed by i.
            int len = NumberUtils.minOf(new int[]{labelStrs.length, labelColorStrs.length});
            for(int i=0;i<len;i++){
                final TextView textView = new TextView(layout.getContext());
                if(null != dst && i< dst.length){
                    textView.setTag(dst[i]);
                }
                textView.setText(labelStrs[i]);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(11);
                // Padding and margins below are raw pixels, while the height goes through
                // ScreenUtils2.dpToPx.
                textView.setPadding(3, 0, 3, 0);
                textView.setBackgroundColor(ColorUtils.parseColor(labelColorStrs[i]));
                // addView must come before getLayoutParams. LinearLayout fills in default
                // LinearLayout.LayoutParams when a child has none, which makes the cast below
                // valid.
                layout.addView(textView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
                layoutParams.setMargins(9, 9, 9, 9);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ScreenUtils2.dpToPx(15,layout.getContext());
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Each tap records an analytics event before choosing between the match
                        // dialog and the tip.
                        com.umeng.analytics.MobclickAgent.onEvent(layout.getContext(), "N_Main08_AdviserLabel");
                        if("".equals(textView.getText().toString())){
                            //显示匹配界面
                            new MatchDialog(layout.getContext()).show();
                        }else{
                            //显示tips
                            String tag = (String)textView.getTag();
                            if(!TextUtils.isEmpty(tag)){
                                showTip(v, tag);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building, such as a colour string that fails to parse, clears
            // the row so no partial set of labels stays visible.
            layout.removeAllViews();
        }
    }

    /**
     * Static, so tips from every layout share one slot, and opening one closes the last.
     */
    private static PopupWindow tipPopup;

    private static void showTip(View anchor, String text){
        dismissTip();
        tipPopup = PopupHelper.create(anchor.getContext(), text);
        PopupHelper.show(tipPopup, anchor);
    }

    private static void dismissTip(){
        if(null != tipPopup){
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    /**
     * The tap action is wired only for a non-empty list. The list is cast to ArrayList at tap
     * time, so callers must pass an ArrayList or the tap throws ClassCastException.
     */
    public static TextView createArrowTag(final Context context, final List<String> simpleImageArray) {
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.tag_psy);
        tv.setText("");
        tv.setTextSize(12);
        tv.setPadding(dipToPx(context, 6), dipToPx(context, 0),
                dipToPx(context, 6), dipToPx(context, 2));
        tv.setTextColor(context.getResources().getColor(R.color.text_color_purple));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.box_label_arrow, 0);
        tv.setCompoundDrawablePadding(8);
        if(simpleImageArray != null && simpleImageArray.size() > 0){
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(ViewPagerActivity.getStartIntent(context, (ArrayList<String>) simpleImageArray));
                }
            });
        }
        return tv;
    }

    /**
     * sex 1 selects the female style and 0 the male style. Any other value leaves only the age
     * text with default background, colour and no icon.
     */
    public static TextView createGenderTag(Context context, int sex, String age) {
        TextView tv = new TextView(context);
        tv.setText(age);
        if (1 == sex) {
            tv.setBackgroundResource(R.drawable.btn_listener_girl_shape);
            tv.setTextColor(context.getResources().getColor(R.color.listener_sex_female));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl_big, 0, 0, 0);
        } else if ( 0 == sex) {
            tv.setBackgroundResource(R.drawable.btn_listener_boy_shape);
            tv.setTextColor(context.getResources().getColor(R.color.listener_sex_male));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy_big, 0, 0, 0);
        }
        tv.setCompoundDrawablePadding(3);
        tv.setTextSize(12);
        tv.setPadding(dipToPx(context, 6), dipToPx(context, 0),
                dipToPx(context, 6), dipToPx(context, 2));
        return tv;
    }

    /**
     * A tap opens the work-room screen only when workRoomId is non-empty and hasStudio is true.
     * Otherwise any earlier click listener is cleared.
     */
    public static TextView createStudioTag(final Context context, String familyName, @Nullable final String workRoomId, boolean hasStudio) {
        TextView tv = new TextView(context);
        tv.setText(familyName);
        tv.setBackgroundResource(R.drawable.icon_studio_tag);
        tv.setTextSize(12);
        tv.setTextColor(ColorUtils.parseColor(""));
        if (!TextUtils.isEmpty(workRoomId) && hasStudio) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(WorkRoomSpaceActivity.newInent(context,workRoomId));
                }
            });
        } else {
            tv.setOnClickListener(null);
        }
        return tv;
    }

    public static TextView createGreyTag(Context context, String text){
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.tv_tag_grey);
        tv.setText(text);
        tv.setTextSize(12);
        tv.setPadding(dipToPx(context, 9), dipToPx(context, 0),
                dipToPx(context, 9), dipToPx(context, 2));
        tv.setTextColor(context.getResources().getColor(R.color.black));
        return tv;
    }

    /**
     * color must be a colour resource id, since it goes through getColor, and bg is a drawable
     * resource id.
     */
    public static TextView createTag(Context context, String text, int color, int bg) {
        TextView tv = new TextView(context);
        tv.setBackgroundResource(bg);
        tv.setText(text);
        tv.setTextSize(12);
        tv.setPadding(dipToPx(context, 9), dipToPx(context, 0),
                dipToPx(context, 9), dipToPx(context, 2));
        tv.setTextColor(context.getResources().getColor(color));
        return tv;
    }
}
