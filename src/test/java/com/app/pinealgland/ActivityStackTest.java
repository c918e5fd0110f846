/*
 * Robolectric test of the app's activity stack. Three activities are pushed, and
 * finishActivitiesAbove is given the bottom one's class. The test then checks that the two above
 * it are finished and gone from the top, while the bottom one stays.
 */
package com.app.pinealgland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {

    public static class Bottom extends Activity {
    }

    @Test
    public void finishActivitiesAboveStopsAtTheGivenClass() {
        ActivityStack stack = ActivityStack.getInstance();
        Activity bottom = Robolectric.buildActivity(Bottom.class).create().get();
        Activity middle = Robolectric.buildActivity(Activity.class).create().get();
        Activity top = Robolectric.buildActivity(Activity.class).create().get();
        stack.pushActivity(bottom);
        stack.pushActivity(middle);
        stack.pushActivity(top);

        stack.finishActivitiesAbove(Bottom.class);

        assertEquals(bottom, stack.getTopActivity());
        assertTrue(top.isFinishing() && middle.isFinishing());
        assertFalse(bottom.isFinishing());
        // The stack is a shared singleton, so the bottom activity is removed to leave it empty for
        // other tests.
        stack.removeActivity(bottom);
    }
}
