/*
 * Opens each topic and article screen from an Intent like the one its callers build, with a user
 * signed in first, and checks two things per screen: it did not finish itself, and one view from
 * its layout exists. Each row pairs an Intent with a view id, and the loop reads the two by
 * position.
 */
package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.app.pinealgland.ui.topic.view.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Every topic and article screen opens with the Intent its caller builds and shows its layout. */
@RunWith(TestApp.Runner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsLayout() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        Object[][] screens = {
                // TopicFragment's post button
                {ActivityAddTopic.getStartIntent(app, "1"), R.id.ll_juese},
                // started by nothing: the topic cards start activity.TopicDetailActivity
                {new Intent(app, TopicDetailActivity.class), R.id.pullRecycler},
                // DiscoverFragment's article entry, ArticleListActivity's post button, ArticleListAdapter's item (the seed article)
                {new Intent(app, ArticleListActivity.class), R.id.prv_content},
                {new Intent(app, CompileArticleActivity.class), R.id.et_content},
                {new Intent(app, ArticleDetailsActivity.class).putExtra("topic_Id", "10").putExtra("isHide", true), R.id.title_tv},
        };
        // Each row is {Intent, Integer view id}. A second element that is not an Integer would
        // fail the cast below, not the assertion.
        for (Object[] screen : screens) {
            Intent intent = (Intent) screen[0];
            Activity shown = TestApp.open(intent);
            // Every Intent here names its activity class, so getComponent is set. The short class
            // name labels each failure with the screen that broke.
            String name = intent.getComponent().getShortClassName();
            assertFalse(name + " stays open", shown.isFinishing());
            assertNotNull(name + " shows its layout", shown.findViewById((Integer) screen[1]));
        }
    }
}
