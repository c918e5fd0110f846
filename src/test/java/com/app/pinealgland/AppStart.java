/*
 * Drives the whole app under Robolectric as a runnable walkthrough that asserts nothing. The
 * custom runner first starts the server with its JSON state file. start() then restores saved
 * preferences, binds the audio player service, launches the loading screen and follows each
 * activity that the previous one started, printing the visible texts of each. The walk ends at the
 * main screen, where each bottom tab is checked and printed, or when no further activity appears
 * in time. The preferences are copied back to the state folder at the end so the next run resumes
 * from them.
 */
package com.app.pinealgland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.data.service.AudioPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: not a test. README's start command runs it (mvn test -Dtest=AppStart). It starts the
 * server stand-in, then the app as Android starts it: the Application of the manifest, the launcher
 * activity, and each activity that one starts in turn, printing each screen with its visible texts,
 * then MainActivity's bottom tabs. The app's preferences and the server's data are kept in
 * target/app-state between runs, so the first run shows the guide and the next one goes straight to
 * the main screen, signed in as the account that the first run made.
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /** Starts the server stand-in before the app's classes read its address. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError, IOException {
            super(testClass);
            // The folder may not exist on a fresh checkout; it must exist before the server is
            // handed a file inside it.
            STATE.mkdirs();
            server.AppServer.start(new File(STATE, "server.json"));
        }
    }

    /**
     * A relative path, resolved against the directory the build runs in. It holds both server.json
     * and the copied shared-preferences .xml files.
     */
    private static final File STATE = new File("target/app-state");
    /**
     * The order in which showTabs checks and prints the tabs. Each id is a button in the bottom
     * bar whose own text serves as the tab's label.
     */
    private static final int[] TABS = {R.id.rb_home_page, R.id.rb_discover, R.id.rb_mood, R.id.rb_im, R.id.rb_my};

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Restores before any service or activity runs, so the loading screen reads the saved
        // sign-in state; with nothing saved, the guide is shown.
        restorePreferences(app);
        // Robolectric binds and runs no service of itself: the host does it here, as Android would
        Intent player = AudioPlayService.getIntent(app);
        // Any bindService with this intent is then connected to the binder of a service instance
        // created here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(player,
                new ComponentName(app, AudioPlayService.class),
                Robolectric.buildService(AudioPlayService.class, player).create().get().onBind(player));
        // Runs the services the Application started while it was being created.
        runStartedServices(app);

        // setup() takes the activity through create, start, postCreate, resume and making it
        // visible.
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        while (screen != null) {
            show(screen);
            if (screen instanceof com.app.pinealgland.activity.MainActivity) {
                showTabs(screen);
                break;
            }
            if (screen instanceof com.app.pinealgland.activity.GuideActivity) {
                System.out.println("  (taps the guide's start button)");
                // The click is expected to start the next activity, which next() then picks up
                // from the application's queue.
                screen.findViewById(R.id.startBtn).performClick();
            }
            // A null result ends the loop once next() has waited out its rounds.
            screen = next(app);
        }
        // Saved only after the loop, so preferences written by every screen shown are kept.
        savePreferences(app);
    }

    private static void runStartedServices(Application app) throws Exception {
        // Empties the queue of started-service intents. Each one gets a freshly built service
        // instance, started with flags 0 and start id 1, so a service started twice runs as two
        // separate instances.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(s.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, s).create().startCommand(0, 1);
        }
    }

    /** Waits (up to about 10 s) for the activity that the last one started. */
    private static Activity next(Application app) throws Exception {
        // Up to 100 rounds of 100 ms each. idleFor only advances the main looper's clock, while
        // the real sleep gives other threads time to finish their work.
        for (int i = 0; i < 100; i++) {
            // Runs any service started since the last round before looking for an activity.
            runStartedServices(app);
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The intent is passed on so the new activity sees its extras.
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("(no further screen)");
        return null;
    }

    private static void showTabs(Activity main) {
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar);
        for (int id : TABS) {
            tabs.check(id);
            // Runs the work that the check posted before the content area is read.
            shadowOf(Looper.getMainLooper()).idle();
            TextView label = (TextView) main.findViewById(id);
            // Only fl_content is read, so the bottom bar's labels are not repeated for every tab.
            System.out.println("  tab \"" + label.getText() + "\": " + texts(main.findViewById(R.id.fl_content)));
        }
    }

    private static void show(Activity screen) {
        // Idles first so that posted layout and text updates appear in the output.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + screen.getClass().getSimpleName() + ": "
                + texts(screen.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden subtrees are skipped whole, because isShown is false when the view or any
        // ancestor is not visible.
        if (view == null || !view.isShown()) {
            return out;
        }
        // The walk is depth-first, parent before children. A layout holding a title "A" and a
        // button "B" yields [A, B]; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void restorePreferences(Context context) throws IOException {
        // Only .xml files count as saved preferences, which keeps server.json in the same folder
        // out of the app's data.
        File[] saved = STATE.listFiles((dir, name) -> name.endsWith(".xml"));
        if (saved == null || saved.length == 0) {
            System.out.println("(first run: no saved app state)");
            return;
        }
        File dir = new File(context.getDataDir(), "shared_prefs");
        dir.mkdirs();
        for (File file : saved) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            // re-reads a file that the app may have loaded before it was put back
            context.getSharedPreferences(file.getName().replace(".xml", ""), Context.MODE_MULTI_PROCESS);
        }
    }

    private static void savePreferences(Context context) throws IOException {
        // Blocks until pending apply() writes reach disk; otherwise the copied files could lack
        // the last edits.
        QueuedWork.waitToFinish();
        File[] files = new File(context.getDataDir(), "shared_prefs").listFiles();
        // listFiles returns null when the folder does not exist, meaning nothing was ever written,
        // and that is treated as empty.
        for (File file : files == null ? new File[0] : files) {
            Files.copy(file.toPath(), new File(STATE, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
