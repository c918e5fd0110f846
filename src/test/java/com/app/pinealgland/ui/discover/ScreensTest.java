/*
 * Opens every discover screen in turn, each from the Intent its callers build or from its own
 * intent builder. It checks that the screen did not finish itself and that it shows a view from
 * its layout. A table pairs each Intent with a view id, so covering another screen means adding
 * one row. bindPlayer is used here and by other tests in the package. It registers the foreground
 * audio service's binder with Robolectric, so a screen that binds the service gets a connection.
 * It must run before such a screen opens.
 */
package com.app.pinealgland.ui.discover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.discover.publicclass.PublicClassActivity;
import com.app.pinealgland.ui.discover.publicclass.TempVideoPlayer;
import com.app.pinealgland.ui.discover.publicclass.videoList.view.LiveListActivity;
import com.app.pinealgland.ui.discover.speech.view.AudioIntroduceActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomEndActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechIntentActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioTipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every discover screen opens with the Intent its caller builds and shows its layout. */
@RunWith(TestApp.Runner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsLayout() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // Runs before the table opens the player screen, which binds the audio service.
        bindPlayer(app);
        // DiscoverFragment's entries
        Intent needPlaza = new Intent(app, NeedPlazaActivity.class);
        Intent publicClass = new Intent(app, PublicClassActivity.class);
        // PublicClassFragment's two lists
        Intent classes = new Intent(app, LiveListActivity.class).putExtra(LiveListActivity.PARAM_TYPE, LiveListActivity.TYPE_CLASS);
        // ArticleDetailsActivity.toInteractionRadio (SpeechShowPresenter.openLiveRoom puts the id under a blanked key)
        Intent room = new Intent(app, LiveRoomActivity.class).putExtra("id", "9");
        // LiveRoomChatPresenter on a listener's call request
        Intent call = new Intent(app, LiveRoomCallActivity.class).putExtra("uid", "100001").putExtra("username", "小雨")
                .putExtra("isOwner", true);
        // LiveRoomActivity when the room has ended
        Intent end = new Intent(app, LiveRoomEndActivity.class).putExtra("uid", "200001").putExtra("id", "1")
                .putExtra("username", "林听").putExtra("title", "夜谈").putExtra("isLoading", true).putExtra("isAlreadyFocus", false);
        // In each row the Intent sits at index 0 and a view id at index 1. The loop casts them
        // back, so a row holding other types throws ClassCastException.
        Object[][] screens = {
                {needPlaza, R.id.container_vp},
                {AddNeedActivity.newIntent(app), R.id.et_content},
                {NeedPlazaDetailActivity.getStartIntent("6", app), R.id.toolbar_title},
                {publicClass, R.id.layout},
                {classes, R.id.pullRecycler},
                // started by nothing: its own intent builder
                {TempVideoPlayer.getStartIntent(app, "", "公开课"), R.id.player_view},
                {SpeechShowActivity.newStartIntent(app), R.id.textView1},
                {MediaPlayerActivity.getStartIntent(app, "9"), R.id.pullRecycler},
                {room, R.id.tv_name},
                {call, R.id.tv_name},
                {end, R.id.iv_head},
                {UploadRadioResourceActivity.getStartIntent(app), R.id.toolbar_title},
                {AudioIntroduceActivity.createIntent(app, ""), R.id.toolbar_title},
                {UploadRadioTipsActivity.createIntent(app), R.id.tips_tv},
                // started by nothing: its own intent builder
                {SpeechIntentActivity.getShareIntent(app, "夜谈", "", "", ""), R.id.layout_root},
        };
        for (Object[] screen : screens) {
            Intent intent = (Intent) screen[0];
            // TestApp.open(intent) returns the started activity whatever its class, which is why
            // the rows can mix screens.
            Activity shown = TestApp.open(intent);
            // The short class name labels every failure message with the screen that failed.
            String name = intent.getComponent().getShortClassName();
            // A screen that finishes itself while opening fails here, even if its layout was set.
            assertFalse(name + " stays open", shown.isFinishing());
            // findViewById returns null when the id is not in the shown hierarchy, so a screen
            // showing some other layout fails here.
            assertNotNull(name + " shows its layout", shown.findViewById((Integer) screen[1]));
        }
    }

    /** The radio player binds the foreground audio service, which Robolectric does not bind of itself. */
    public static void bindPlayer(Application app) {
        // The bind Intent comes from the service's own builder, so it matches what the player
        // screens pass to bindService.
        Intent player = AudioPlayServiceForeground.getBindIntent(app);
        // Builds and creates the service, then hands its onBind binder to the shadow application.
        // A later bindService with this Intent then connects to that binder under the service's
        // component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(player, new ComponentName(app, AudioPlayServiceForeground.class),
                Robolectric.buildService(AudioPlayServiceForeground.class, player).create().get().onBind(player));
    }
}
