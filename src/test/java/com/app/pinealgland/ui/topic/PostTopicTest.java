/*
 * Robolectric tests drive the topic screens end to end: each signs a user in through TestApp,
 * opens ActivityAddTopic, MainActivity, TopicDetailActivity or MyPostActivity, clicks views by id
 * and checks which text appears or which Intent was started. Background work is waited on by
 * polling, where each idle round advances the main looper 100 ms and also sleeps 100 ms of real
 * time, and loops stop after 50 rounds. hasText searches a view tree for a visible exact match.
 * Each test signs in before opening any screen.
 */
package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.ui.Shown;

import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/** A topic posted from the add-topic screen shows in the topics tab's newest list. */
@RunWith(TestApp.Runner.class)
public class PostTopicTest {

    @Test
    public void aPostedTopicShowsInTheTopicList() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();

        // The nanoTime suffix makes the text unique per run, so a topic left over from an earlier
        // run cannot satisfy the list check.
        String text = "今天终于睡了个好觉 " + System.nanoTime();
        ActivityAddTopic add = Robolectric.buildActivity(ActivityAddTopic.class,
                ActivityAddTopic.getStartIntent(app, "1")).setup().get();
        ((EditText) add.findViewById(R.id.edtTxt_release)).setText(text);
        add.findViewById(R.id.btn_next_step).performClick();
        // A successful post finishes the screen; the loop stops as soon as it does, or after 50
        // idle rounds so a stuck post fails the assertion instead of hanging.
        for (int i = 0; i < 50 && !add.isFinishing(); i++) {
            idle();
        }
        assertTrue("the screen closes after the post", add.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_mood);
        // Lets the tab switch run on the looper before the newest-list button is clicked.
        idle();
        main.findViewById(R.id.new_rb).performClick();
        boolean shown = false;
        // The list loads asynchronously, so the whole window is searched again after every idle
        // round until the text turns up or the rounds run out.
        for (int i = 0; i < 50 && !shown; i++) {
            idle();
            shown = hasText(main.getWindow().getDecorView(), text);
        }
        assertTrue("the new topic is listed", shown);
    }

    @Test
    public void aCommentsChatButtonOpensTheChatTitledWithItsAuthor() {
        TestApp.signInAs("100001");
        MainActivity main = TestApp.newestTopics();
        View comment = Shown.inList(main, "欢迎你，慢慢说就好。"); // 林听's comment on 小雨's topic
        ((View) comment.getParent()).findViewById(R.id.chat_iv).performClick();
        // The shadow records the started Intent instead of launching it, so its extras can be read
        // directly.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("200001", chat.getStringExtra("uid"));
        assertEquals("林听", chat.getStringExtra("title"));
    }

    @Test
    public void anotherUsersLikeIsCountedInTheAuthorsPosts() {
        TestApp.signInAs("200001");
        MainActivity main = TestApp.newestTopics();
        Shown.tap(Shown.inList(main, "有点紧张，不知道从哪里说起")); // 小雨's topic
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, shadowOf(main).getNextStartedActivity());
        // The waits give the detail screen time to load before the like is clicked, and the like
        // time to complete before the session changes.
        TestApp.idle(500);
        topic.findViewById(R.id.likeTextLy).performClick();
        TestApp.idle(500);

        // The like is made by one user and checked while signed in as the topic's author, whose
        // own posts list is opened by uid.
        TestApp.switchTo("100001");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class).putExtra("uid", "100001");
        View row = Shown.text(TestApp.open(MyPostActivity.class, own), "有点紧张");
        // Shown.text returns the view holding the title; climbing parents until one contains
        // like_num reaches the row that holds both.
        while (row.findViewById(R.id.like_num) == null) {
            row = (View) row.getParent();
        }
        assertEquals("1", ((TextView) row.findViewById(R.id.like_num)).getText().toString());
    }

    @Test
    public void afterPostingTheTabStaysOnTheNewestList() {
        TestApp.signInAs("100001");
        MainActivity main = TestApp.newestTopics();
        main.findViewById(R.id.iv_fabu).performClick(); // 发布心情
        // The recorded Intent is kept so the same request can be answered later with
        // receiveResult.
        Intent post = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityAddTopic add = TestApp.open(ActivityAddTopic.class, post);
        ((EditText) add.findViewById(R.id.edtTxt_release)).setText("晚上散步心情好多了");
        add.findViewById(R.id.btn_next_step).performClick();
        for (int i = 0; i < 50 && !add.isFinishing(); i++) {
            TestApp.idle(100);
        }
        // Robolectric never delivers the result on its own, so the RESULT_OK the finished post
        // screen would return is handed to MainActivity by hand.
        shadowOf(main).receiveResult(post, Activity.RESULT_OK, null);
        TestApp.idle(500);
        assertTrue("最新 still chosen", ((RadioButton) main.findViewById(R.id.new_rb)).isChecked());
        assertNotNull("the post listed", Shown.inList(main, "晚上散步心情好多了"));
    }

    @Test
    public void aCameraPictureIsCroppedAfterThePostScreenWasMadeAnew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001");
        // Without a resolvable ACTION_IMAGE_CAPTURE activity the camera click would have nothing
        // to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), IdentityPictureTest.albumApp()); // a camera app, camera allowed
        // the device's media store, which Android asks for a camera output file's uri (the app targets below 30): the file's own
        ContentProvider media = new ContentProvider() {
            // Answers with a file uri for the path passed as arg, so the EXTRA_OUTPUT uri on the
            // camera intent points at a plain file the test can write.
            @Override public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        ProviderInfo mediaInfo = new ProviderInfo();
        mediaInfo.authority = MediaStore.AUTHORITY;
        media.attachInfo(app, mediaInfo);
        // Routes media-store calls made through the content resolver to the provider above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        ActivityController<ActivityAddTopic> add = Robolectric.buildActivity(ActivityAddTopic.class,
                ActivityAddTopic.getStartIntent(app, "1")).setup();
        add.get().findViewById(R.id.rl_paizhao).performClick(); // 拍摄
        ShadowActivity.IntentForResult camera = shadowOf(add.get()).getNextStartedActivityForResult();
        Uri taken = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 120 by 120 picture is written where the camera would have saved its shot.
        Files.copy(TestApp.picture("camera.png", 120, 120).toPath(), new File(taken.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // recreate destroys the activity and builds a new instance, so the result below reaches an
        // object that never started the camera; the crop can open only if the output location
        // survived the rebuild.
        add.recreate(); // Android made the screen anew while the camera was in front
        // The result carries no data Intent, so the screen has only the output uri it chose itself
        // to find the picture.
        shadowOf(add.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        CropImageActivity crop = TestApp.open(CropImageActivity.class, shadowOf(add.get()).getNextStartedActivityForResult().intent);
        // The crop screen finishing at once would mean it got no usable picture.
        assertFalse("the crop shows the picture taken", crop.isFinishing());
    }

    /**
     * Depth-first search; a matching TextView counts only if isShown, so a hidden match yields
     * false and the search goes on with later siblings.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        // Advancing the looper runs posted main-thread work, and the real sleep gives background
        // threads time to finish and post their results; an interrupt is rethrown as an
        // AssertionError so the test fails rather than carrying on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
