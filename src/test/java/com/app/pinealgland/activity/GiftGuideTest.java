package com.app.pinealgland.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift screen's guide (TourGuide): the first time, a tip points at the call pack button; a tap
 * on the guide clears it, and the screen does not show it again.
 */
@RunWith(TestApp.Runner.class)
public class GiftGuideTest {

    private static final String TIP = "赠送对方通话礼包亦可以交流~";

    @Test
    public void theGuideShowsOnceAndGoesOnATap() {
        TestApp.signIn();
        UserEntity listener = new UserEntity();
        listener.setUid("200001");
        listener.setType("2");
        // opened with the extras it reads: the user given to, and the id under the key that the code hides ("")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("user", listener).putExtra("", "1");
        GiftActivity first = TestApp.open(GiftActivity.class, intent);
        assertTrue(shows(first.getWindow().getDecorView(), TIP));

        ViewGroup decor = (ViewGroup) first.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        TestApp.idle(0);
        assertFalse(shows(first.getWindow().getDecorView(), TIP));

        Activity again = TestApp.open(GiftActivity.class, intent);
        assertFalse(shows(again.getWindow().getDecorView(), TIP));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
