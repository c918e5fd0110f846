/*
 * Shows a toast whose lifetime is a chosen number of seconds, or lasts until hide is called,
 * instead of the system short or long length. show puts the stored text into an inflated custom
 * view, then uses reflection to reach the toast's internal object, its show and hide methods and
 * its window parameters, and calls them directly; if reflection fails it falls back to Toast.show
 * and cancel. A Handler posts hideRunnable after duration seconds when duration is positive. The
 * showing flag makes repeated show and hide calls do nothing.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pinealgland.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 小米, 安卓手机toast
 */
public class MiExToast {
    private static final String TAG = "ExToast";

    private Context context;

    private View view;
    private TextView messageView;

    private String text;

    /**
     * Durations are seconds: 0 never auto-hides, while 2 and 4 hide after 2000 and 4000 ms.
     */
    public static final int LENGTH_ALWAYS = 0;
    public static final int LENGTH_SHORT = 2;
    public static final int LENGTH_LONG = 4;

    // 停留时间
    private int duration = 2;
    private Toast toast;
    // Toast显示的窗体布局属性
    private WindowManager.LayoutParams layoutParams = null;

    /**
     * -1 keeps the window animation already in the toast's parameters; any other value is applied
     * at the next show.
     */
    private int animations = -1;

    private WindowManager windowManager;

    // TN类对象
    private Object tnObject;
    // TN类的show方法
    private Method showMethod;
    // TN类中的hide方法
    private Method hideMethod;

    // 创建的Toast是否显示
    private boolean showing = false;

    /**
     * Created on the constructing thread, so hideRunnable runs on that thread's looper.
     */
    private Handler handler = new Handler();

    public MiExToast(Context context) {
        this.context = context;
        if(toast==null)
        {
            toast = new Toast(this.context);
        }

        view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.float_tips_layout, null);

    }
    public static MiExToast makeText(Context context, CharSequence text, int duration) {
        // The system length is irrelevant because hiding is timed by the Handler; the text is kept
        // and only placed into the custom view when show runs.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        MiExToast miExToast = new MiExToast(context);
        miExToast.toast = toast;
        miExToast.duration = duration;
        toast.setMargin(0, 300);
        miExToast.text = text.toString();

        return miExToast;
    }

    public static MiExToast makeText(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Rounds to the nearest pixel: 60 dp at density 3 gives 180.5, truncated to 180.
     */
    public static int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 显示Toast
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void show() {
        // A second show while one is displayed does nothing, and no second hide timer is posted.
        if (showing) {
            return;
        }

        messageView = (TextView) view.findViewById(R.id.message);
        // 此处用TextView显示Toast的文本，便于后面隐藏
        messageView.setText(text);
        // The view must be set before initTnReflection, which copies toast.getView() into the
        // internal object.
        toast.setView(view);

        messageView.setVisibility(View.VISIBLE);

        // Reflection runs again on every show, so gravity and animations set since the last show
        // take effect.
        initTnReflection();

        try {
            if (showMethod != null) {
                showMethod.invoke(tnObject);
            } else {
                toast.show();
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Set even if the invoke threw, so the next show is ignored until hide runs.
        showing = true;

        // With duration 0 (LENGTH_ALWAYS) nothing is posted and only an explicit hide removes the
        // toast.
        if (duration > 0) {
            handler.postDelayed(hideRunnable, duration * 1000);
        }
    }

    // 隐藏Toast
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void hide() {
        if (showing) {
            try {
                // showMethod is non-null only when the whole reflection block succeeded, and
                // hideMethod was set in that same run.
                if (showMethod != null) {
                    hideMethod.invoke(tnObject);
                } else {
                    toast.cancel();
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            showing = false;
        }
    }

    // 隐藏Toast的Runnable
    private Runnable hideRunnable = new Runnable() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void run() {
            // The text is hidden first so the view is empty while the window goes away.
            if (messageView != null) {
                messageView.setVisibility(View.GONE);
            }
            hide();
        }
    };

    public View getView() {
        return toast.getView();
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
    }

    public float getHorizontalMargin() {
        return toast.getHorizontalMargin();
    }

    public float getVerticalMargin() {
        return toast.getVerticalMargin();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public int getGravity() {
        return toast.getGravity();
    }

    public int getXOffset() {
        return toast.getXOffset();
    }

    public int getYOffset() {
        return toast.getYOffset();
    }

    public void setText(int resId) {
        setText(context.getText(resId));
    }

    public void setText(CharSequence s) {
        toast.setText(s);
    }

    public int getAnimations() {
        return animations;
    }

    /**
     * Read only inside initTnReflection, so it must be set before show to have an effect.
     */
    public void setAnimations(int animations) {
        this.animations = animations;
    }

    // 通过反射取得Toast内部的TN对象及其show/hide方法，并修改其窗口参数
    private void initTnReflection() {
        try {
            Field tnField = toast.getClass().getDeclaredField("");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);
            showMethod = tnObject.getClass().getMethod("show");
            hideMethod = tnObject.getClass().getMethod("hide");

            Field paramsField = tnObject.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            layoutParams = (WindowManager.LayoutParams) paramsField.get(tnObject);
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            if (animations != -1) {
                layoutParams.windowAnimations = animations;
            }

            Field tnNextViewField = tnObject.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(tnObject, toast.getView());
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
            // 反射失败时show/hide退回系统Toast
            showMethod = null;
        }
        // Applied on every show after reflection, so this horizontally centered, 60 dp offset
        // overrides any earlier setGravity call.
        setGravity(Gravity.CENTER_HORIZONTAL, 0, dip2px(60, context));
    }
}
