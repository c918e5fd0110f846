/*
 * Taps the share button, picks the first platform of the latest AlertDialog and runs the looper.
 * It then reads the chooser intent the screen started. The wrapped send intent's text must contain
 * HttpUrl.APP_SHARE followed by the signed-in uid, and the success toast must be the latest one.
 */
package com.app.pinealgland.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the app from the mine tab's share screen: the share board's first platform hands the
 * user's invitation link to Android's share sheet, and the app's listener says it was shared.
 */
@RunWith(TestApp.Runner.class)
public class ShareAppTest {

    @Test
    public void sharingTheAppSendsTheInvitationLink() {
        TestApp.signIn();
        ShareAppActivity screen = TestApp.open(ShareAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareAppActivity.class));

        screen.findViewById(R.id.btn_share).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        TestApp.idle(0);

        Intent sheet = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, so the text is read from that inner
        // intent.
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text is also the assertion's message, so a failure prints what was actually shared.
        assertTrue(text, text.contains(HttpUrl.APP_SHARE + UserSession.getInstance().getUid()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
