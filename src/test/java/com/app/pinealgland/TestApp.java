package com.app.pinealgland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.data.other.SharePref;

import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * What the tests share: the server stand-in, and the parts of the app's start that Android would run.
 * Each test class runs in a JVM of its own (pom.xml: surefire reuseForks=false), as the app's singletons
 * (UserSession, SharePref, ShareHelper, the chat and call stand-ins) would carry one class's state into the next.
 */
public final class TestApp {

    /** Starts the server stand-in before the app's classes read its address. */
    public static class Runner extends RobolectricTestRunner {
        /**
         * JUnit builds one runner per test class, so this runs once per class, before any of that
         * class's tests.
         */
        public Runner(Class<?> testClass) throws InitializationError, IOException {
            super(testClass);
            server.AppServer.start();
        }
    }

    private TestApp() {
    }

    /** A new client's first start on this device (no account saved, not the user a test before signed in as): signIn. */
    public static void signInNewClient() {
        // Both saved keys are overwritten, so an account saved by an earlier test in this JVM is
        // not picked up by the start.
        SharePref.getInstance().saveString("current_uid", "");
        SharePref.getInstance().saveString("loginToken", "");
        signIn();
    }

    /**
     * The app's start as a device runs it: Robolectric binds no service of itself (the listeners tab and
     * the message screens bind the audio player) nor runs a started one (the Application's start signs in
     * through LoadingService); then waits for the sign-in and the chat sign-in that follows it. With no uid
     * and loginToken saved (a first start) the server makes a NEW client account and the app signs in as it;
     * signInAs signs in as a seed user.
     */
    public static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // a start is a new process on a device: no session in memory nor with the chat service (the app's
        // singletons and the chat stand-in outlive a test in this JVM); the saved preferences decide
        UserSession.getInstance().setLoginToken(null);
        com.hyphenate.chat.EMClient.getInstance().logout(true);
        // The player service is built and created directly, and its binder is registered for the
        // player's intent. A later bindService from the listeners tab or a message screen then
        // gets a connection instead of nothing.
        Intent player = AudioPlayService.getIntent(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(player,
                new ComponentName(app, AudioPlayService.class),
                Robolectric.buildService(AudioPlayService.class, player).create().get().onBind(player));
        // Polls at most 50 rounds of 100 ms (about 5 s of both looper and wall time) until the
        // session and the chat helper both report signed in. Each round first runs services
        // started meanwhile, so a late-queued LoadingService still runs. A timeout just falls
        // through with no assertion.
        for (int i = 0; i < 50 && !(UserSession.getInstance().isLoggedIn() && AppApplication.getApp().imHelper.isLoggedIn()); i++) {
            runStartedServices();
            idle(100);
        }
    }

    /**
     * The start on a device where a seed user signed in before (its saved uid and token), waiting until
     * the session is that user's: the Application queues its start service from a background thread,
     * maybe after signIn() ran the started ones.
     */
    public static void signInAs(String uid) {
        // The token is built from the uid: uid 100001 saves token-100001.
        SharePref.getInstance().saveString("current_uid", uid);
        SharePref.getInstance().saveString("loginToken", "token-" + uid);
        signIn();
        // signIn may return before the Application's background thread has queued its start
        // service. This second loop, again up to 50 × 100 ms, waits until the session holds this
        // very uid.
        for (int i = 0; i < 50 && !uid.equals(UserSession.getInstance().getUid()); i++) {
            runStartedServices();
            idle(100);
        }
        // Fails the test when, after the wait, the session still belongs to someone else or to no
        // one.
        org.junit.Assert.assertEquals(uid, UserSession.getInstance().getUid());
    }

    /** The app's start again with another seed user's saved account (the other user's device, on this one). */
    public static void switchTo(String uid) {
        // Dropping the token first makes signIn's loops wait for a fresh sign-in instead of ending
        // at once on the previous user's session.
        UserSession.getInstance().setLoginToken(null);
        // Only queues LoadingService as a started service; signInAs then runs it through
        // runStartedServices.
        com.app.pinealgland.service.LoadingService.startAppInit(RuntimeEnvironment.getApplication());
        signInAs(uid);
    }

    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the started-service queue: each intent is removed as it is read, so services
        // started during one run are picked up in the same loop.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                // The intent must name an explicit component, and the class must be a Service
                // subclass, or asSubclass throws.
                Class<? extends Service> type = Class.forName(s.getComponent().getClassName()).asSubclass(Service.class);
                // Each run builds a fresh instance and calls onCreate, then onStartCommand with
                // flags 0 and start id 1; the instance is never destroyed here.
                Robolectric.buildService(type, s).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // A started intent naming a class missing from the test classpath fails the test.
                throw new AssertionError(e);
            }
        }
    }

    /** Opens a screen as Android does: past onCreate only when it did not finish there. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // create() runs onCreate only; a screen that calls finish there skips start, resume and
        // becoming visible.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        // Runs posted main-looper work without real waiting, so work posted during creation is
        // done before the caller looks.
        idle(0);
        return controller.get();
    }

    /** Opens the screen that the intent names, as Android does. */
    public static Activity open(Intent intent) {
        try {
            // The intent must carry an explicit component; getComponent() is null for an implicit
            // one, and the call then throws.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app from its start on the topics tab's newest list. */
    public static com.app.pinealgland.activity.MainActivity newestTopics() {
        // setup() takes the main screen through create, start, resume and visible.
        com.app.pinealgland.activity.MainActivity main = Robolectric.buildActivity(com.app.pinealgland.activity.MainActivity.class).setup().get();
        ((android.widget.RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_mood);
        // Gives the chosen tab 100 ms to build its views before the newest-list button is clicked.
        idle(100);
        main.findViewById(R.id.new_rb).performClick();
        return main;
    }

    /** A PNG of the given size in the app's files, a picture on the device to pick. */
    public static File picture(String name, int width, int height) throws IOException {
        return picture(name, width, height, 0);
    }

    /** As picture(name, width, height), all of one colour (ARGB). */
    public static File picture(String name, int width, int height, int color) throws IOException {
        // Written to the app's files directory, so a second call with the same name overwrites the
        // file.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // ARGB_8888 keeps the colour's alpha, so the default colour 0 of the shorter overload
        // gives a fully transparent picture.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless; the quality value 100 is ignored for that format.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Runs the main looper for the given time, letting the app's own threads (network, IM) go on too. */
    public static void idle(long ms) {
        // Moves the main looper's virtual clock forward by ms, running posts that fall due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (ms > 0) {
            try {
                // Sleeps the same ms in real time, because network and chat threads are not moved
                // by the virtual clock.
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever those threads posted while sleeping; with ms 0 only the two looper passes
        // happen, with no real sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
