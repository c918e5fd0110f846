/*
 * Plays a radio programme, then opens the "all" list and checks that its bottom player bar shows
 * with its sound marker animating. Playback is watched through AppApplication.mediaStatus.
 */
package com.app.pinealgland.ui.discover;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.Pgae_Station_Activity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The radio's "all" list while a programme plays: its player bar shows, its sound marker running. */
@RunWith(TestApp.Runner.class)
public class AllProgramsTest {

    @Test
    public void allProgrammesShowThePlayingBar() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        ScreensTest.bindPlayer(app);
        // the host's player: every programme a five-minute sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        SpeechShowActivity radio = TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app));
        TestApp.open(MediaPlayerActivity.class, Shown.tapRow(radio, "睡前十分钟"));
        // Waits up to 50 times 100 ms for mediaStatus to be set before leaving the radio screen.
        for (int i = 0; i < 50 && AppApplication.mediaStatus == null; i++) {
            TestApp.idle(100); // the programme starts playing
        }
        radio.findViewById(R.id.btn_speech_all).performClick();
        Pgae_Station_Activity all = TestApp.open(Pgae_Station_Activity.class, shadowOf(radio).getNextStartedActivity());
        // The marker's background must be a running AnimationDrawable while the bar is shown.
        assertTrue(all.findViewById(R.id.bottom_container).isShown() && ((AnimationDrawable) all.findViewById(R.id.anmi_iv).getBackground()).isRunning());
    }
}
