/*
 * Drives the discover tab's class and radio screens under Robolectric. Each test signs in through
 * TestApp, taps a shown view found by Shown, takes the Intent that the tap queued on the
 * activity's shadow, and opens it with TestApp.open to check the next screen. Playback is checked
 * through the VideoView shadow's URI and state. The room's popup menu is reached through the
 * application shadow's latest popup window. Replies that arrive later are awaited by polling
 * TestApp.idle until a toast or a text appears, and the online() helper does the same for a room's
 * viewer count.
 */
package com.app.pinealgland.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.discover.publicclass.PublicClassActivity;
import com.app.pinealgland.ui.discover.publicclass.videoList.view.LiveListActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The discover tab's public classes and radio: a listed class opens to be watched, a listed programme plays. */
@RunWith(TestApp.Runner.class)
public class ClassAndRadioTest {

    @Test
    public void aListedClassOpensToBeWatched() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // PublicClassFragment's "all classes"
        LiveListActivity classes = TestApp.open(LiveListActivity.class,
                new Intent(app, LiveListActivity.class).putExtra(LiveListActivity.PARAM_TYPE, LiveListActivity.TYPE_CLASS));
        Shown.tap(Shown.text(classes, "如何倾听身边的人"));
        // getNextStartedActivity takes the Intent that the row tap queued, so the title extra can
        // be checked before the screen is opened.
        Intent started = shadowOf(classes).getNextStartedActivity();
        assertEquals("如何倾听身边的人", started.getStringExtra("title"));
        // a finished class: its recording plays, and no application can be sent from it
        Activity watch = TestApp.open(started);
        String recording = started.getStringExtra("playbackUrl");
        // The URL itself is the failure message, so a non-.mp4 address shows up in the report.
        assertTrue(recording, recording.endsWith(".mp4"));
        VideoView video = (VideoView) watch.findViewById(R.id.video_view);
        assertEquals(recording, shadowOf(video).getVideoURIString());
        // START means the video view was told to play the recording, not only given its URI.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // isShown is false when the button or any of its ancestors is hidden, so this holds
        // whichever of them the screen hides.
        assertFalse("no application button", watch.findViewById(R.id.btn_submit).isShown());
    }

    @Test
    public void aClassToComePlaysItsTrailerFromEitherList() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // The list screen is opened first so that both Intents can be collected in the loop below:
        // tapRow taps the list's row, and getNextStartedActivity takes the Intent that the tap on
        // the all-classes screen queued.
        Activity home = TestApp.open(new Intent(app, PublicClassActivity.class));
        LiveListActivity all = TestApp.open(LiveListActivity.class,
                new Intent(app, LiveListActivity.class).putExtra(LiveListActivity.PARAM_TYPE, LiveListActivity.TYPE_CLASS));
        Shown.tap(Shown.text(all, "睡前放松的五分钟"));
        for (Intent started : new Intent[]{Shown.tapRow(home, "睡前放松的五分钟"), shadowOf(all).getNextStartedActivity()}) {
            // Both the list's Intent and the all-classes Intent must lead to a player whose URI
            // ends in the trailer path.
            VideoView video = (VideoView) TestApp.open(started).findViewById(R.id.video_view);
            assertTrue(shadowOf(video).getVideoURIString(), shadowOf(video).getVideoURIString().endsWith("/live/trailer.mp4"));
        }
    }

    @Test
    public void theClassesScreenMadeAnewShowsOneList() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // setup() runs the activity through create, start and resume, so the screen is fully built
        // before it is recreated.
        ActivityController<PublicClassActivity> classes = Robolectric.buildActivity(PublicClassActivity.class,
                new Intent(app, PublicClassActivity.class)).setup();
        classes.recreate(); // the screen turned: Android makes it anew from its saved state
        TestApp.idle(0);
        // Exactly one child must remain in the layout container after recreation. A list added
        // again on top of the restored one would raise the count to 2.
        assertEquals(1, ((ViewGroup) classes.get().findViewById(R.id.layout)).getChildCount());
    }

    @Test
    public void aDailyProgrammePlaysInThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        ScreensTest.bindPlayer(app);
        SpeechShowActivity radio = TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app));
        Intent started = Shown.tapRow(radio, "睡前十分钟");
        MediaPlayerActivity player = TestApp.open(MediaPlayerActivity.class, started);
        assertNotNull("the programme's title is shown", Shown.text(player, "睡前十分钟"));
    }

    @Test
    public void reportingARadioRoomAddsNoOneOnlineInIt() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // the radio home's room rows hand the id under a blanked key; the test hands it as LiveRoomPresenter reads it
        Intent r1 = new Intent(app, LiveRoomActivity.class).putExtra("id", "r1");
        LiveRoomActivity room = TestApp.open(LiveRoomActivity.class, r1);
        // The count is read before reporting, so the reopened room below has a value to match.
        String online = online(room);
        room.findViewById(R.id.iv_more).performClick();
        Shown.tap(Shown.text(shadowOf(app).getLatestPopupWindow().getContentView(), "举报"));
        // Polls in 100 ms steps, at most 30 times (about 3 seconds), and stops as soon as any
        // toast has been shown.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Reopening the room with the same Intent reads the count afresh. An equal value means the
        // report added no viewer.
        assertEquals(online, online(TestApp.open(LiveRoomActivity.class, r1)));
    }

    /** The room's 在线 count, once shown. */
    private static String online(Activity room) {
        TextView shown = (TextView) room.findViewById(R.id.tv_watch_person_num);
        // Waits in 100 ms steps, at most 30 times, for the text to start with the online prefix.
        // After that it reads whatever is shown.
        for (int i = 0; i < 30 && !shown.getText().toString().startsWith("在线"); i++) {
            TestApp.idle(100);
        }
        // Keeps only the text before the first space. For a text such as "在线5 x" it returns "在线5".
        return shown.getText().toString().split(" ")[0];
    }
}
