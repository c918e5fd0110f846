/*
 * Drives the gesture lock screen first in setting mode, then in lock mode, by tapping grid cells
 * and pressing confirm. The halves must run in this order because the lock checks against the
 * pattern the setting half stored. Setting mode needs the same pattern twice before it finishes.
 * In lock mode a wrong pattern keeps the screen open and starts nothing, and the right one
 * finishes it and starts MainActivity.
 */
package com.app.pinealgland.ui.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The gesture lock: set a pattern by drawing it twice, then the splash's lock opens only to it. */
@RunWith(TestApp.Runner.class)
public class GuestureLockActivityTest {

    @Test
    public void patternDrawnTwiceIsSavedAndThenUnlocksToMain() {
        Application app = RuntimeEnvironment.getApplication();
        GuestureLockActivity setting = Robolectric.buildActivity(GuestureLockActivity.class,
                GuestureLockActivity.createIntent(app, "setting", false)).setup().get();
        // The first drawing is only recorded, so the screen stays open and waits for the repeat.
        draw(setting, 1, 2, 3, 6);
        assertFalse(setting.isFinishing());
        draw(setting, 1, 2, 3, 6);
        assertTrue(setting.isFinishing());

        GuestureLockActivity lock = Robolectric.buildActivity(GuestureLockActivity.class,
                GuestureLockActivity.createIntent(app, "", true)).setup().get();
        // Only the last point differs from the saved pattern (9 instead of 6), so the lock must
        // reject it.
        draw(lock, 1, 2, 3, 9);
        assertFalse(lock.isFinishing());
        // Null here also shows that the setting screen started nothing when it finished. Any
        // activity found at the end can therefore only come from the unlock.
        assertNull(shadowOf(app).getNextStartedActivity());
        draw(lock, 1, 2, 3, 6);
        assertTrue(lock.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the points in order, then confirms. */
    private static void draw(GuestureLockActivity activity, int... points) {
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gl_points);
        for (int p : points) {
            // Points are 1-based and cell n is child n - 1, so point 9 needs a grid of at least
            // nine children.
            grid.getChildAt(p - 1).performClick();
        }
        activity.findViewById(R.id.btn_confirm).performClick();
    }
}
