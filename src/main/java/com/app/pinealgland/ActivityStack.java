/*
 * Keeps one shared stack of live activities in push order, with the most recent on top. Callers
 * push an activity when it starts and remove or finish it when it ends. The bulk methods keep
 * taking the top entry and finishing it; finishing also removes it from the stack, which is what
 * lets their loops end.
 */
package com.app.pinealgland;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    /**
     * Counts every push since the process started; removals and finishes never lower it.
     */
    private int pushCount;

    public int getPushCount() {
        return pushCount;
    }

    private static Stack<Activity> activityStack = new Stack<>();
    private static ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public boolean contains(Activity act) {
        return act != null && activityStack.contains(act);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /*
    获取当前activity
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (!activityStack.isEmpty()) {
            activity = activityStack.lastElement();
        }
        return activity;
    }

    public boolean isTopActivity(Activity activity) {
        return activity != null && activity == getTopActivity();
    }

    public void pushActivity(Activity activity) {
        pushCount += 1;
        activityStack.add(activity);
    }

    /**
     * 结束到制定activiy以上
     *
     * @param act
     */
    public void finishActivitiesAbove(Class<? extends Activity> act) {
        while (true) {
            Activity top = getTopActivity();
            // Only an exact class match stops the loop, so a subclass of act is still finished; if
            // no entry matches, the whole stack is emptied.
            if (top == null || top.getClass().equals(act)) {
                return;
            }
            finishActivity(top);
        }
    }

    /**
     * 弹出所有Activity
     */
    public void finishAllActivities() {
        while (true) {
            Activity top = getTopActivity();
            if (top == null) {
                return;
            }
            finishActivity(top);
        }
    }
}
