/*
 * Opens the video screen on a server video, clicks the first control of the player's control bar,
 * advances the main looper by 3.5 seconds, and then expects the button to read 暂停 and the position
 * to read 00:03.
 */
package com.app.pinealgland.ui.discover.publicclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A class video opened in the video screen plays (ExoPlayer) on its play button: its controls show it playing and its time going on. */
@RunWith(TestApp.Runner.class)
public class VideoPlayTest {

    @Test
    public void aVideoPlaysAndItsTimeGoesOn() {
        TempVideoPlayer screen = TestApp.open(TempVideoPlayer.class,
                TempVideoPlayer.getStartIntent(RuntimeEnvironment.getApplication(), HttpUrl.SERVER + "video/1.mp4", "第一课"));
        // the player's controls: play/pause, position, seek bar, duration, full screen
        ViewGroup controls = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.player_view)).getChildAt(1)).getChildAt(0);
        TestApp.idle(0);
        controls.getChildAt(0).performClick();
        // This is 3500 ms of looper time, and the position shows whole seconds, so it reads 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        assertEquals("暂停", ((TextView) controls.getChildAt(0)).getText().toString());
        assertEquals("00:03", ((TextView) controls.getChildAt(1)).getText().toString());
    }
}
