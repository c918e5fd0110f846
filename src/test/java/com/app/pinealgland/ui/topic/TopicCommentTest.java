package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.ui.Shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A topic opened from the topics tab shows its comments, a comment posted there is kept. */
@RunWith(TestApp.Runner.class)
public class TopicCommentTest {

    @Test
    public void aCommentOnAnOpenedTopicIsKept() {
        Intent opened = openFromTopicsTab();
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, opened);
        assertTrue("its comment is listed", listed(topic, "欢迎你，慢慢说就好"));

        String comment = "我也是第一次来 " + System.nanoTime();
        ((EditText) topic.findViewById(R.id.ed_comment)).setText(comment);
        topic.findViewById(R.id.btn_release).performClick();
        TestApp.idle(500);
        assertTrue("the comment is kept", listed(TestApp.open(TopicDetailActivity.class, opened), comment));
    }

    /** Signs in and taps a topic of the topics tab's newest list; the Intent it starts. */
    private static Intent openFromTopicsTab() {
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_mood);
        TestApp.idle(100);
        main.findViewById(R.id.new_rb).performClick();
        Shown.tap(Shown.inList(main, "有点紧张，不知道从哪里说起"));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Whether a row of the comment list (below the full-screen topic card) shows the text. */
    private static boolean listed(TopicDetailActivity topic, String text) {
        TestApp.idle(500);
        ListView list = (ListView) topic.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (Shown.has(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }
}
