package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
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
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.ui.Shown;

import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A topic posted from the add-topic screen shows in the topics tab's newest list. */
@RunWith(TestApp.Runner.class)
public class PostTopicTest {

    @Test
    public void aPostedTopicShowsInTheTopicList() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();

        String text = "今天终于睡了个好觉 " + System.nanoTime();
        ActivityAddTopic add = Robolectric.buildActivity(ActivityAddTopic.class,
                ActivityAddTopic.getStartIntent(app, "1")).setup().get();
        ((EditText) add.findViewById(R.id.edtTxt_release)).setText(text);
        add.findViewById(R.id.btn_next_step).performClick();
        for (int i = 0; i < 50 && !add.isFinishing(); i++) {
            idle();
        }
        assertTrue("the screen closes after the post", add.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_mood);
        idle();
        main.findViewById(R.id.new_rb).performClick();
        boolean shown = false;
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
        TestApp.idle(500);
        topic.findViewById(R.id.likeTextLy).performClick();
        TestApp.idle(500);

        TestApp.switchTo("100001");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class).putExtra("uid", "100001");
        View row = Shown.text(TestApp.open(MyPostActivity.class, own), "有点紧张");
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
        Intent post = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityAddTopic add = TestApp.open(ActivityAddTopic.class, post);
        ((EditText) add.findViewById(R.id.edtTxt_release)).setText("晚上散步心情好多了");
        add.findViewById(R.id.btn_next_step).performClick();
        for (int i = 0; i < 50 && !add.isFinishing(); i++) {
            TestApp.idle(100);
        }
        shadowOf(main).receiveResult(post, Activity.RESULT_OK, null);
        TestApp.idle(500);
        assertTrue("最新 still chosen", ((RadioButton) main.findViewById(R.id.new_rb)).isChecked());
        assertNotNull("the post listed", Shown.inList(main, "晚上散步心情好多了"));
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
