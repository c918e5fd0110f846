/*
 * Checks core jobs of the app against the seeded server. Each test signs in through TestApp as a
 * fixed seed uid, drives MainActivity's bottom bar or a screen it starts, and asserts on shown
 * texts, a launch mode or the shared media status. JUnit builds a new instance for each test, so
 * every test gets its own MainActivity controller. tab() signs in before it sets that controller
 * up, so the activity is created as the signed-in user.
 */
package com.app.pinealgland;

import static com.app.pinealgland.NewClientStartTest.tap;
import static com.app.pinealgland.NewClientStartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.ui.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs of the app's core, each from the start signed in as a seed user. */
@RunWith(TestApp.Runner.class)
public class CoreJobsTest {

    /**
     * Only built here; tab() sets it up after signing in.
     */
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);

    @Test
    public void aListenersMineTabOpensTheListenerSettings() {
        // This seed uid's mine tab is expected to show the listener button and the organization
        // area.
        Activity mine = tab("200001", R.id.rb_my);
        assertEquals("钱包", text(mine, R.id.tv_money));
        assertEquals("1", text(mine, R.id.fangke_num)); // 小雨's visit
        assertTrue(mine.findViewById(R.id.listener_btn).isShown() && mine.findViewById(R.id.ll_organization).isShown());
        assertEquals("倾听者设置", text(mine, R.id.listener_label));
        // tap returns the intent the click started, open starts it, and Shown.text finds a view
        // with that name or gives null.
        assertTrue("林听's settings", Shown.text(TestApp.open(tap(mine, R.id.listener_btn)), "林听") != null);
    }

    @Test
    public void pourOutShowsTheListenersTabInTheSameMainScreen() throws Exception {
        // The intent started by the discover tab's pour-out area.
        Intent pourOut = tap(tab("100001", R.id.rb_discover), R.id.ll_pour_out);
        // Android hands an intent for a singleTask activity to the running one
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(pourOut.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent hands the intent to the already-created main screen rather than building a
        // second one, as singleTask requires. The home tab being checked shows the intent switched
        // the tab.
        main.newIntent(pourOut);
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_home_page)).isChecked());
    }

    @Test
    public void aPausedProgramResumes() {
        TestApp.signInAs("100001");
        String url = HttpUrl.SERVER + "radio/7.mp3";
        // Declares a 60000 ms duration with a 0 ms preparation delay for this URL, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioPlayServiceForeground player = Robolectric.buildService(AudioPlayServiceForeground.class).create().get();
        // Lets the work that create posted run before the player is given its program.
        TestApp.idle(100);
        player.initPlayer(url, "晚安电台", "林听", "7", "");
        // the player screen's play button, tapped twice
        for (AudioPlayServiceForeground.MediaStatus status : new AudioPlayServiceForeground.MediaStatus[]{AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_PAUSE,
                AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_PREPARE}) {
            TestApp.idle(300);
            // The same call is expected first to pause and then to resume into the prepare status,
            // as the two expected statuses show.
            player.pausePlayer();
            TestApp.idle(300);
            // Polls the static status for up to 50 × 100 ms until it reaches the expected one.
            for (int i = 0; i < 50 && AppApplication.mediaStatus.getStatus() != status; i++) TestApp.idle(100);
            assertEquals(status, AppApplication.mediaStatus.getStatus());
        }
    }

    @Test
    public void theBirthdayIsEditedAgainOnTheReopenedProfile() {
        Activity mine = tab("100001", R.id.rb_my);
        MineCenterActivity center = TestApp.open(MineCenterActivity.class, tap(mine, R.id.iv_edit));
        // Months are zero-based in the date picker, so {1992, 2, 15} means 15 March.
        for (int[] date : new int[][]{{1992, 2, 15}, {1988, 10, 3}}) {
            TestApp.idle(300);
            center.findViewById(R.id.birth_edit_area).performClick();
            // The dialog that the tap on the birthday area opened.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(date[0], date[1], date[2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.idle(500);
            // the screen sends it without separators; reopened, it reads the server's yyyy-MM-dd
            center = TestApp.open(MineCenterActivity.class, tap(mine, R.id.iv_edit));
            // Month + 1 with zero padding: {1988, 10, 3} is expected as "1988-11-03".
            assertTrue(Shown.text(center, String.format("%d-%02d-%02d", date[0], date[1] + 1, date[2])) != null);
        }
    }

    private Activity tab(String uid, int tab) {
        TestApp.signInAs(uid);
        ((RadioGroup) main.setup().get().findViewById(R.id.rg_main_bottom_navigation_bar)).check(tab);
        // Gives the tab's content 300 ms to load.
        TestApp.idle(300);
        return main.get();
    }
}
