package com.app.pinealgland.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.pinealgland.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerPopupWindowTest {

    /** The studio share picker of the workroom screens: both columns move together, confirm reports the pair. */
    @Test
    public void linkedColumnsConfirmThePairShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] picked = new String[2];
        PickerPopupWindow window = new PickerPopupWindow(activity, new PickerPopupWindow.PickerPopupCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String left, String right) {
                picked[0] = left;
                picked[1] = right;
            }
        }, Arrays.asList("90%", "80%", "70%"), Arrays.asList("10%", "20%", "30%"), false)
                .setTitle("收益与工作室的分成比例").setSubtitle("个人", "工作室");
        window.setLeftIndexLinked(1, true);
        window.showAt(activity.findViewById(android.R.id.content));

        window.getContentView().findViewById(R.id.tv_confirm).performClick();

        assertEquals("80%", picked[0]);
        assertEquals("20%", picked[1]);
        assertFalse(window.isShowing());
    }

    /** With the sheet's own dismiss turned off, a tap on the sheet (its title) leaves the window open. */
    @Test
    public void aTapOnTheSheetKeepsTheWindowWhenItsDismissIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickerPopupWindow window = new PickerPopupWindow(activity, null,
                Arrays.asList("90%", "80%"), Arrays.asList("10%", "20%"), false).setTitle("收益与工作室的分成比例");
        window.setTouchBottomDismiss(false);
        window.showAt(activity.findViewById(android.R.id.content));
        shadowOf(Looper.getMainLooper()).idle();

        View root = window.getContentView();
        View title = root.findViewById(R.id.tv_title);
        int[] rootAt = new int[2];
        int[] titleAt = new int[2];
        root.getLocationInWindow(rootAt);
        title.getLocationInWindow(titleAt);
        float x = titleAt[0] - rootAt[0] + title.getWidth() / 2f;
        float y = titleAt[1] - rootAt[1] + title.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(title.getHeight() > 0);
        assertTrue(window.isShowing());
    }
}
