/*
 * Checks that starting the application registers it as the shared instance, builds its component,
 * and eventually starts LoadingService.
 */
package com.app.pinealgland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.pinealgland.service.LoadingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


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
        // Polls up to 500 rounds with 10 ms sleeps, about 5 seconds, running pending main-thread
        // work each round so that work posted from the background thread can start the service.
        for (int i = 0; i < 500 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedService();
            Thread.sleep(10);
        }
        assertNotNull(started);
        // Only the first started service is checked, so LoadingService must be the first service
        // the start-up launches.
        assertEquals(LoadingService.class.getName(), started.getComponent().getClassName());
    }
}
