/*
 * Runs MyMediaController against a fake player with a fixed position and duration. It checks that
 * attaching the player hands the controller to the live-room view as its progress view, and that
 * the play/pause button pauses the player. It also checks that the time labels show position and
 * duration as mm:ss once the controller's updates reach the main looper.
 */
package com.app.pinealgland.zhibowatch.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.view.ZhiboLiveRoomView;
import com.app.pinealgland.entity.ChatMessage2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyMediaControllerTest {

    /**
     * The fake player starts with playing true, so the first click must pause it. Its fixed times
     * give the expected labels.
     */
    static class Player implements MediaController.MediaPlayerControl {
        boolean playing = true;
        public void start() { playing = true; }
        public void pause() { playing = false; }
        public int getDuration() { return 600000; }
        public int getCurrentPosition() { return 125000; }
        public void seekTo(int pos) { }
        public boolean isPlaying() { return playing; }
        public int getBufferPercentage() { return 45; }
        public boolean canPause() { return true; }
        public boolean canSeekBackward() { return true; }
        public boolean canSeekForward() { return true; }
        public int getAudioSessionId() { return 0; }
    }

    @Test
    public void playPauseButtonTogglesThePlayerAndTheControlsShowItsProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final View[] progressView = new View[1];
        // Only addProgressView is recorded; the other live-room callbacks do nothing.
        MyMediaController controller = new MyMediaController(app, new ZhiboLiveRoomView() {
            public void colseZhibo() { }
            public void refreshRoomMsg(ChatMessage2 msg) { }
            public void addProgressView(View view) { progressView[0] = view; }
            public void removeBackgroundImage() { }
            public void refreshListView(int position) { }
        });
        Player player = new Player();
        controller.setAnchorView(new View(app));
        controller.setMediaPlayer(player);
        // After setAnchorView and setMediaPlayer, the view handed to addProgressView must be the
        // controller itself.
        assertSame(controller, progressView[0]);

        controller.findViewById(R.id.mediacontroller_play_pause).performClick();
        assertFalse(player.isPlaying());
        TextView current = (TextView) controller.findViewById(R.id.mediacontroller_time_current);
        // the progress ticks come from the controller's timer thread through the main looper
        for (int i = 0; i < 100 && current.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // 125000 ms is 125 s, or 2 min 5 s, shown as 02:05. 600000 ms is 10 min, shown as 10:00.
        assertEquals("02:05", current.getText().toString());
        assertEquals("10:00", ((TextView) controller.findViewById(R.id.mediacontroller_time_total)).getText().toString());
        controller.hide();
    }
}
