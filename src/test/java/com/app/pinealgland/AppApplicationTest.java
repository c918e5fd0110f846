package com.app.pinealgland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.service.LoadingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;


/**
 * The manifest's Application starts as Android starts it, with its real collaborators (the
 * server stand-in answers on a loopback address).
 */
@RunWith(TestApp.Runner.class)
public class AppApplicationTest {

    @Test
    public void onCreateBuildsTheComponentAndStartsTheAppInit() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppApplication.getApp());
        assertNotNull(app.getApplicationComponent().appRepository());

        // the rest of the start runs on the background thread and ends by asking LoadingService to
        // sign in
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedService();
            Thread.sleep(10);
        }
        assertNotNull(started);
        assertEquals(LoadingService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theSplashGoesOnAfterTheWeeklyNotificationPromptIsDismissed() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SharePref.getInstance().saveString("isFirstEnter", "false");
        // the prompt was closed 8 days ago, so it opens again
        SharePref.getInstance().setBoolean("com.app.pinealgland.activity.LoadingActivity.PREF_DISABLE_PROMPT_TIME", true);
        SharePref.getInstance().setLong("com.app.pinealgland.activity.LoadingActivity.PREF_LAST_PROMPT_TIME", System.currentTimeMillis() - 8 * 86400000L);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(100);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
