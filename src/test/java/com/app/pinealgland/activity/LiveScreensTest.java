/*
 * Opens each live and card screen in turn and checks two things: that it did not finish, and that
 * a view from its layout can be found after the screen has had 1.5 s to settle. Each row of the
 * table holds the screen class, the intent its caller builds, and a view id that belongs only to
 * that screen's layout. ApplyLiveActivity's intent is the one
 * ActivityIntentHelper.toAppLiveActivity actually started from a plain host activity.
 */
package com.app.pinealgland.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.logic.ActivityIntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The live and card screens, each opened with the Intent its caller builds, show their layouts. */
@RunWith(TestApp.Runner.class)
public class LiveScreensTest {

    @Test
    public void eachScreenOpensWithItsLayout() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // A bare Activity lets ActivityIntentHelper start something whose intent can be read back
        // from the shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This must run before the table, because the table's initializer consumes the intent it
        // started through getNextStartedActivity.
        ActivityIntentHelper.toAppLiveActivity(host, "7");
        Object[][] screens = {
                // UploadVideoActivity, once live/rec gave a push URL (read under a key the code hides)
                {ZhiboLiveActivity.class, new Intent(app, ZhiboLiveActivity.class).putExtra("type", 1)
                        .putExtra("", "rtmp://127.0.0.1/live/rec1"), R.id.btn_record_pause},
                // PublicClassFragment's notice button, SystemMessageActivityAdapter
                {ZhiboMyListActivity.class, new Intent(app, ZhiboMyListActivity.class), R.id.tv_alread_buy},
                // ZhiboLiveActivity.closeLive
                {ZhiBoEndActivity.class, new Intent(app, ZhiBoEndActivity.class).putExtra("clickNum", "3")
                        .putExtra("duration", "00:10:00").putExtra("praiseNum", "5"), R.id.tv_zhibo_time},
                // an activity page's apply entry
                {ApplyLiveActivity.class, shadowOf(host).getNextStartedActivity(), R.id.et_title},
                // PublicClassFragment.openLive, a room that has not started (status "0")
                {ZhiboWatchActivity.class, new Intent(app, ZhiboWatchActivity.class).putExtra("title", "情绪课")
                        .putExtra("startTime", "1797768000").putExtra("content", "如何面对焦虑")
                        .putExtra("liveStatus", "0"), R.id.tv_title},
                // ChatMessageFragment's card button
                {CardSelectActivity.class, new Intent(app, CardSelectActivity.class).putExtra("title", "选择名片")
                        .putExtra("type", 0).putExtra("uid", "200001"), R.id.listView},
                // CardSelectActivity.startCardActivity, my follows
                {CardActivity.class, new Intent(app, CardActivity.class).putExtra("title", "我的关注")
                        .putExtra("type", 2002).putExtra("uid", "200001"), R.id.ptrListView},
        };
        // Each row is {screen class, intent, view id}, read by position below.
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = TestApp.open((Class<Activity>) screen[0], (Intent) screen[1]);
            // Lets background loads finish, so a screen that closes itself after a failed load
            // shows up as finishing.
            TestApp.idle(1500);
            String name = ((Class<?>) screen[0]).getSimpleName();
            assertFalse(name + " finished", activity.isFinishing());
            // The cast unboxes the R.id constant that was autoboxed into the Object table.
            assertNotNull(name + " shows its layout", activity.findViewById((Integer) screen[2]));
        }
    }
}
