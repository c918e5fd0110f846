package com.app.pinealgland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.MineFragment;
import com.app.pinealgland.ui.discover.discoverPage.view.DiscoverFragment;
import com.app.pinealgland.ui.listener.view.FragmentListener;
import com.app.pinealgland.ui.songYu.messageList.view.MessageListFragment;
import com.app.pinealgland.ui.topic.view.TopicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** The start as the app joins it: splash, guide on the first run, main screen and its five tabs. */
@RunWith(TestApp.Runner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughTheGuideAndTheNextStraightToMain() {
        Application app = RuntimeEnvironment.getApplication();
        launch(LoadingActivity.class, null);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guiding = launch(GuideActivity.class, guide);
        ViewPager pages = (ViewPager) guiding.findViewById(R.id.viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1); // swiped to its last page, which shows 开始
        guiding.findViewById(R.id.startBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the next run: the splash counts down (about 3 s on its own thread), then opens the main screen
        launch(LoadingActivity.class, null);
        assertEquals(MainActivity.class.getName(), startedWithinSixSeconds(app).getComponent().getClassName());
    }

    @Test
    public void eachBottomTabShowsItsFragment() {
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar);
        int[] ids = {R.id.rb_home_page, R.id.rb_discover, R.id.rb_mood, R.id.rb_im, R.id.rb_my};
        Class<?>[] shown = {FragmentListener.class, DiscoverFragment.class, TopicFragment.class,
                MessageListFragment.class, MineFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.check(ids[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment visible = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == R.id.fl_content && f.isVisible()) {
                    assertEquals("one fragment at a time", null, visible);
                    visible = f;
                }
            }
            assertEquals(shown[i], visible.getClass());
        }
    }

    /** An install older than the published release, on mobile data: the main screen's forced update downloads the package and installs it. */
    @Test
    public void aForcedUpdateOnMobileDataIsDownloadedAndInstalled() {
        TestApp.signIn();
        olderInstallOn(ConnectivityManager.TYPE_MOBILE);
        File apk = installedFromMain();
        assertEquals("the release's package", 16 * 1024, apk == null ? -1 : apk.length());
    }

    /** The package of an earlier update still on the storage: the forced update downloads the new one in its place and installs it. */
    @Test
    public void aForcedUpdateReplacesAnEarlierUpdatesPackage() throws IOException {
        TestApp.signIn();
        Files.write(new File(Environment.getExternalStorageDirectory(), "PinealGland.apk").toPath(), new byte[1000]);
        olderInstallOn(ConnectivityManager.TYPE_WIFI);
        File apk = installedFromMain();
        assertEquals("the release's package", 16 * 1024, apk == null ? -1 : apk.length());
    }

    /** The main screen back in front: the listeners and mine tabs, hidden behind the discover tab, count no visit. */
    @Test
    public void aHiddenTabCountsNoVisitWhenTheMainScreenComesBack() {
        TestApp.signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.rg_main_bottom_navigation_bar);
        tabs.check(R.id.rb_my);
        tabs.check(R.id.rb_discover);
        TestApp.idle(300);
        main.pause();
        TestApp.idle(300); // visits are kept from threads of their own
        SharePref.getInstance().saveString("app_statistics", "");
        main.resume().pause();
        TestApp.idle(300);
        String visits = SharePref.getInstance().getString("app_statistics");
        assertFalse(visits, visits.contains("\"action\":\"3\"") || visits.contains("\"action\":\"5\""));
    }

    /** With notifications off and the weekly prompt last closed 8 days ago, the splash asks again, then goes on. */
    @Test
    public void theSplashGoesOnAfterTheWeeklyNotificationPromptIsDismissed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SharePref.getInstance().saveString("isFirstEnter", "false");
        SharePref.getInstance().setBoolean("com.app.pinealgland.activity.LoadingActivity.PREF_DISABLE_PROMPT_TIME", true);
        SharePref.getInstance().setLong("com.app.pinealgland.activity.LoadingActivity.PREF_LAST_PROMPT_TIME", System.currentTimeMillis() - 8 * 86400000L);
        launch(LoadingActivity.class, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), startedWithinSixSeconds(app).getComponent().getClassName());
    }

    /** Android goes on past onCreate only with an activity that did not finish there. */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }


    /** This device's app one version older than the server's release (versionCode 1), on the given network. */
    private static void olderInstallOn(int network) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The main screen started: the package it hands to the installer within 5 s, or null. */
    private static File installedFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 50; i++) {
            TestApp.idle(100);
            for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                if ("application/vnd.android.package-archive".equals(started.getType())) {
                    return new File(started.getData().getPath());
                }
            }
        }
        return null;
    }

    /** The splash counts down on its own thread: the screen it starts, waited for up to 6 s. */
    private static Intent startedWithinSixSeconds(Application app) {
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
            sleep(100);
        }
        return next;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
