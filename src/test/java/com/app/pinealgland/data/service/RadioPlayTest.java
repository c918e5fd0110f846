/*
 * Starts a radio program on AudioPlayServiceForeground under Robolectric and checks the two
 * visible effects: the shared AppApplication.mediaStatus reaches the prepare state, and the
 * service's now-playing notification is posted. ShadowMediaPlayer plays only the addresses
 * registered with it, so the test registers the server address first.
 */
package com.app.pinealgland.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A radio program as the player screen starts it on the radio service: the service plays the
 * server's address through the video cache (which hands it on as it is), then shows the program in
 * its now-playing notice.
 */
@RunWith(TestApp.Runner.class)
public class RadioPlayTest {

    @Test
    public void aProgramPlaysFromTheServerAndShowsItsNotice() {
        String url = HttpUrl.SERVER + "radio/7.mp3";
        // the device's decoder knows this address only: another one (a cache proxy's) fails to play
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioPlayServiceForeground service = Robolectric.buildService(AudioPlayServiceForeground.class).create().get();
        TestApp.idle(100);

        AppApplication.mediaStatus = null; // nothing played before
        service.initPlayer(url, "晚安电台", "林听", "7", "");
        // Polls for up to 30 rounds of TestApp.idle(100) until the service writes a status.
        for (int i = 0; i < 30 && AppApplication.mediaStatus == null; i++) {
            TestApp.idle(100);
        }

        assertNotNull(AppApplication.mediaStatus);
        assertEquals(AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, AppApplication.mediaStatus.getStatus());
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the service's own id, so a notice posted under any
        // other id would not count.
        assertNotNull(shadowOf(notices).getNotification(AudioPlayServiceForeground.AUDIO_SERVICE_NOTI_ID));
    }
}
