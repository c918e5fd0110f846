/*
 * Shows a small draggable overlay holding a call-time label for the call service that owns it, and
 * opens the call screen when it is tapped. show builds the window on its first call and only
 * re-attaches the same view on later calls. hide detaches it, and the attached flag keeps show,
 * hide and the drag code from acting on a detached view. onTouch moves the window with the finger.
 * When the finger lifts after a long enough drag, slideToEdge asks getNearestEdge for a side and
 * startSlideAnimation moves the window there. canDrawOverlays is a standalone static check of the
 * overlay permission.
 */
package com.app.pinealgland.service.call.control;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;

import java.lang.reflect.Method;

/**
 * @desc 悬浮窗口
 */
public class FloatWindow implements View.OnTouchListener {

    /**
     * 系统提示覆盖窗口
     */
    private WindowManager windowManager;

    /**
     * 浮窗参数
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * 浮窗视图
     */
    private LinearLayout rootView;

    /**
     * 显示通话时间
     */
    private TextView timeText;

    /**
     * 触摸点到保存点的位移量
     */
    private int touchOffsetX, touchOffsetY;

    /**
     * 保存点
     */
    private int startX, startY;

    /**
     * 状态栏的高度
     */
    private int statusBarHeight;

    /**
     * 滑动动画
     */
    private TranslateAnimation slideAnimation;

    /**
     * 是否添加浮窗
     */
    private boolean attached;

    /**
     * 移动上坐标
     */
    private static final String MOVE_TOP = "move_top";

    /**
     * 移动下坐标
     */
    private static final String MOVE_BOTTOM = "move_bottom";

    /**
     * 移动左坐标
     */
    private static final String MOVE_LEFT = "move_lift";

    /**
     * 移动右坐标
     */
    private static final String MOVE_RIGHT = "move_right";

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 服务
     */
    private CallInService service;

    /**
     * Only stores the service. No window or view exists until show is first called, so setTime
     * before then does nothing.
     */
    public FloatWindow(CallInService service) {
        this.service = service;
    }


    /**
     * 创建浮动窗口设置布局参数的通话时间
     */
    public void show() {
        // After the first call both fields are set, so this branch re-adds the view built earlier
        // with the stored layout, keeping the last dragged position. It relies on hide having
        // detached the view since the previous show.
        if (windowManager != null && rootView != null) {
            windowManager.addView(rootView, layoutParams);
        } else {
            layoutParams = new WindowManager.LayoutParams();
            windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            layoutParams.format = 1;
            // Not focusable and not touch-modal, so key input and touches outside the small window
            // go to whatever lies beneath it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With right/top gravity, x is the distance from the right edge and y from the top, so
            // the window starts 20 px in from the top-right corner. onTouch, getNearestEdge and
            // slideToEdge all treat x as measured from the right.
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.x = 20;
            layoutParams.y = 0;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            rootView = (LinearLayout) LayoutInflater.from(service).inflate(R.layout.item_call_layout, null);
            windowManager.addView(rootView, layoutParams);
            // Measuring with unspecified specs lets the view report its wrap-content size straight
            // away.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            timeText = (TextView) rootView.findViewById(R.id.window_call_time);
            rootView.setOnTouchListener(this);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(service, CallInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                }
            });

            // If the platform dimen is not found this stays -1. The usable height is then one
            // pixel more than the display, and any drag, even of zero, counts as longer than the
            // status bar.
            statusBarHeight = -1;
            int resourceId = service.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = service.getResources().getDimensionPixelSize(resourceId);
            }

            DisplayMetrics dm = service.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            // Usable height excludes the status bar, e.g. 1920 − 72 = 1848. getNearestEdge and the
            // bottom slide target both use this value.
            screenHeight = dm.heightPixels - statusBarHeight;
        }
        // Set on both paths so hide and the drag code know the view is currently in the window
        // manager.
        attached = true;
    }


    /**
     * 删除添加的控件
     */
    public void hide() {
        // The attached guard makes a second hide, or a hide before any show, leave the window
        // manager alone.
        if (rootView != null && attached) {
            windowManager.removeView(rootView);
            attached = false;
        }
    }

    /***
     * 触摸拖动事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are screen-based, so they stay stable while the window moves under the
        // finger.
        int par_x = (int) event.getRawX();
        int par_y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // x is negated because the window is placed from the right edge, so moving the
                // finger left must grow x. Example: x = 20 and a down at raw 900 give an offset of
                // −920. A move to raw 850 then gives x = −850 + 920 = 70.
                touchOffsetX = -par_x - layoutParams.x;
                startX = layoutParams.x;
                // y follows the finger directly because it is measured from the top. The start
                // values are kept for getMoveDistance.
                touchOffsetY = par_y - layoutParams.y;
                startY = layoutParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                layoutParams.x = -par_x - touchOffsetX;
                layoutParams.y = par_y - touchOffsetY;
                break;
            case MotionEvent.ACTION_UP: {
                // 松开时移动距离超过状态栏高度则滑向边缘，否则视为点击
                if (attached && getMoveDistance() > statusBarHeight) {
                    slideToEdge(); // 执行滑动动画
                } else {
                    // A short drag counts as a tap and opens the call screen. The new-task flag is
                    // needed because the start comes from a service context, not an activity.
                    Intent intent = new Intent(service, CallInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                }
            }
            break;
        }
        // Runs for every action, so drags shorter than the status-bar height never move the
        // window. After a release that slides, this first places the window at the release point.
        if (attached && getMoveDistance() > statusBarHeight) {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * 更新时间
     */
    public void setTime(String time) {
        // Ignores empty strings, and also ignores calls made before show has found the label.
        if (!TextUtils.isEmpty(time) && timeText != null) {
            timeText.setText(time);
        }
    }

    /**
     * 获取移动的距离
     */
    private double getMoveDistance() {
        // Straight-line distance between the start and current offsets, using absolute values.
        // Start (20, 0) and now (50, 40) give √(30² + 40²) = 50. With a 72 px status bar that
        // still counts as a tap.
        return Math.sqrt(Math.abs(Math.abs(layoutParams.x) - Math.abs(startX)) * Math.abs(Math.abs(layoutParams.x) - Math.abs(startX))
                + Math.abs(Math.abs(layoutParams.y) - Math.abs(startY)) * Math.abs(Math.abs(layoutParams.y) - Math.abs(startY)));
    }

    /**
     * 获取离当前位置最近的边
     */
    private String getNearestEdge() {

        String position = null;
        int moveX, moveY;
        // Each distance uses absolute offsets: y to the top and to the usable height, and x to the
        // right edge (0, since x counts from the right) and to the screen width.
        moveX = 0 - Math.abs(layoutParams.y);
        moveX = Math.abs(moveX);

        moveY = screenHeight - Math.abs(layoutParams.y);
        moveY = Math.abs(moveY);
        int moveX2 = 0 - Math.abs(layoutParams.x);
        moveX2 = Math.abs(moveX2);
        int moveY2 = screenWidth - Math.abs(layoutParams.x);
        moveY2 = Math.abs(moveY2);
        // Ties go to the first match in the order top, bottom, right, left. Example on 1080×1848
        // with x = 100, y = 900: the distances are 900, 948, 100 and 980, so the window goes
        // right. min always equals one of the four, so a value is always returned, which the
        // String switch in slideToEdge needs.
        int min = Math.min(Math.min(Math.min(moveX, moveY), moveX2), moveY2);
        if (min == moveX) {
            position = MOVE_TOP;
        } else if (min == moveY) {
            position = MOVE_BOTTOM;
        } else if (min == moveX2) {
            position = MOVE_RIGHT;
        } else if (min == moveY2) {
            position = MOVE_LEFT;
        }
        return position;
    }

    /**
     * 执行滑动动画滑到某个边缘
     */
    private void slideToEdge() {
        String position = getNearestEdge();
        // Each case starts from the current offset and ends at the edge. For right the end is x =
        // 0; for left it is the screen width. Both are offsets from the right edge.
        switch (position) {
            case MOVE_TOP:
                startSlideAnimation(0, 0, layoutParams.y, 0);
                break;
            case MOVE_BOTTOM:
                startSlideAnimation(0, 0, layoutParams.y, screenHeight);
                break;
            case MOVE_LEFT:
                startSlideAnimation(layoutParams.x, screenWidth, 0, 0);
                break;
            case MOVE_RIGHT:
                startSlideAnimation(layoutParams.x, 0, 0, 0);
                break;
        }
    }

    /**
     * 设置滑动动画
     */
    private void startSlideAnimation(float fromX, final float toX, float fromY, final float toY) {
        // The animation only shifts the view's drawing. The window itself jumps to the target in
        // onAnimationEnd.
        slideAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        slideAnimation.setDuration(500);
        // Without fill-after, the drawn shift is dropped when the animation ends, at the same
        // moment the window moves to the target.
        slideAnimation.setFillAfter(false);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The targets become the new layout offsets, so a later drag or show starts from
                // the edge. The update is skipped if hide ran during the 500 ms.
                layoutParams.x = (int) toX;
                layoutParams.y = (int) toY;
                if (attached) {
                    windowManager.updateViewLayout(rootView, layoutParams);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.setAnimation(slideAnimation);
        slideAnimation.start();
    }


    /**
     * 检查权限
     *
     * @param context 上下文
     * @return 是否允许绘制启动浮动窗口
     */
    public static boolean canDrawOverlays(Context context) {
        boolean isAllowed = false;
        try {
            Object mAppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
            if (mAppOpsManager == null) {
                return false;
            }
            Class appOpsClazz = mAppOpsManager.getClass();
            // checkOp is looked up by reflection with (int, int, String) parameters. Any failure
            // in the lookup or the call falls into the catch and leaves the answer false.
            Method method = appOpsClazz.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            if (method != null) {
                String packageName = context.getPackageName();
                int OP_SYSTEM_ALERT_WINDOW = 24;
                int uid = Binder.getCallingUid();
                // A mode of 0 is taken as allowed; any other mode gives false. Outside a binder
                // call, Binder.getCallingUid returns this process's own uid.
                isAllowed = (Integer) method.invoke(mAppOpsManager, OP_SYSTEM_ALERT_WINDOW, uid, packageName) == 0;
            }
        } catch (Exception e) {
            // 捕获异常不做处理
        }
        return isAllowed;
    }
}
