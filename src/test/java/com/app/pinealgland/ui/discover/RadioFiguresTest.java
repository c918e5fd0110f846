/*
 * Checks figures the radio and class screens show against the data behind them: a programme's play
 * count, its gifts, and a class's recording URL. The gift test first makes sure the user's coins
 * are known to the app through coinsKnown, and binds the player. It then reads the play count from
 * the radio home's first recommended row, both before and after the player opens. The helpers open
 * fresh screens on every call, so each figure is loaded anew rather than read from a screen
 * already shown.
 */
package com.app.pinealgland.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.DiantaiGiftListActivity;
import com.app.pinealgland.activity.GiftJobsTest;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.discover.publicclass.PublicClassActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** The radio's and the classes' figures from the server stand-in's data: a programme's plays and gifts, a class's recording. */
@RunWith(TestApp.Runner.class)
public class RadioFiguresTest {

    /**
     * Set when JUnit builds the instance for each test, so the test and its helpers use the same
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aProgrammesPlaysAreCountedAndItsGiftsListed() {
        TestApp.signInAs("100001");
        // coinsKnown asserts that at least 5 coins are known before any gift is chosen.
        coinsKnown();
        ScreensTest.bindPlayer(app);
        // Read before the programme opens, so the play that opening adds shows as before + 1.
        int before = plays();
        Intent opened = Shown.tapRow(TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app)), "睡前十分钟");
        MediaPlayerActivity player = TestApp.open(MediaPlayerActivity.class, opened);
        // Half a second of idling before the count is read again.
        TestApp.idle(500);
        assertEquals(before + 1, plays());

        // the player's 打赏
        player.findViewById(R.id.iv_play_tour).performClick();
        Activity gifts = TestApp.open(shadowOf(player).getNextStartedActivity());
        GiftJobsTest.choose(gifts, "咖啡");
        // Cleared so the loop below waits for the gift's toast, not for one left over from an
        // earlier screen.
        ShadowToast.reset();
        gifts.findViewById(R.id.btn_confirm).performClick();
        // Up to 50 idles of 100 ms, about 5 s.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // Reopening the player with the same Intent reloads its gift summary, which after one gift
        // counts one giver.
        assertNotNull(Shown.inList(TestApp.open(MediaPlayerActivity.class, opened), "1人打赏了这个节目"));
        // the programme's gift list: its id under the blank key the list reads
        Intent list = new Intent(app, DiantaiGiftListActivity.class).putExtra("", opened.getStringExtra(MediaPlayerActivity.PARAM_AUDIO_ID));
        DiantaiGiftListActivity given = TestApp.open(DiantaiGiftListActivity.class, list);
        assertNotNull(Shown.text(given, "小雨"));
        PullToRefreshListView rows = (PullToRefreshListView) given.findViewById(R.id.ptrListView);
        // The row count before the pull. The pull asks for more rows, and the one gift must not
        // come back as a repeat, so the count must stay equal.
        int shown = rows.getRefreshableView().getCount();
        Shown.pullUp(rows);
        assertEquals("the one gift is not listed twice", shown, rows.getRefreshableView().getCount());
    }

    @Test
    public void aClassToComeHasARecordingServedToWatch() throws IOException {
        TestApp.signIn();
        PublicClassActivity classes = TestApp.open(PublicClassActivity.class, new Intent(app, PublicClassActivity.class));
        // The class row's Intent carries the recording's URL under aipaiUrl.
        String url = Shown.tapRow(classes, "睡前放松的五分钟").getStringExtra("aipaiUrl");
        assertTrue(url, url.endsWith(".mp4"));
        // read() returns -1 only at the end of the stream, so a result of 0 or more means the URL
        // served some content. A failed connection throws IOException and fails the test.
        try (InputStream video = new URL(url).openStream()) {
            assertTrue(video.read() >= 0);
        }
    }

    /** 我的资产 tells the app the user's coins. */
    private void coinsKnown() {
        TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 0));
        // Loops while goldNum still reads "0", up to 30 idles of 100 ms. A value stuck at "0"
        // fails the check of at least 5. A null or non-numeric value makes parseInt throw.
        for (int i = 0; i < 30 && "0".equals(AppApplication.goldNum); i++) {
            TestApp.idle(100);
        }
        assertTrue(Integer.parseInt(AppApplication.goldNum) >= 5);
    }

    /** The plays the radio home shows for its first recommended programme (睡前十分钟). */
    private int plays() {
        GridView recommended = (GridView) TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app)).findViewById(R.id.gv_video);
        // Polls the adapter's count, because the rows arrive only after the radio home has loaded.
        for (int i = 0; i < 30 && recommended.getAdapter().getCount() == 0; i++) {
            TestApp.idle(100);
        }
        // Builds row 0 from the adapter itself, not from the laid-out grid, so it works whether or
        // not the grid has drawn the row.
        View row = recommended.getAdapter().getView(0, null, recommended);
        // Makes sure row 0 is the programme the tests play, so the count read belongs to it.
        assertEquals("睡前十分钟", ((TextView) row.findViewById(R.id.tv_live_title)).getText().toString());
        // play_num must hold a bare integer. Any other text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(((TextView) row.findViewById(R.id.play_num)).getText().toString());
    }
}
