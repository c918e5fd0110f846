package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The articles (discover tab's article entry): read one from the list, comment on it, praise it. */
@RunWith(TestApp.Runner.class)
public class ArticleTest {

    private static final String TITLE = "失眠的时候可以做些什么";

    @Test
    public void anArticleOpensFromTheListWithItsPage() {
        TestApp.signIn();
        ArticleListActivity list = TestApp.open(ArticleListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class));
        View item = Shown.text(list, TITLE);
        assertNotNull("the article is listed", item);
        Shown.tap(item);
        Intent started = shadowOf(list).getNextStartedActivity();
        ArticleDetailsActivity details = TestApp.open(ArticleDetailsActivity.class, started);
        TestApp.idle(500);
        String page = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue("the article's page loads: " + page, page != null && page.contains(started.getStringExtra("topic_Id")));
    }

    @Test
    public void aCommentIsCountedByTheServer() {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        int before = Integer.parseInt(((TextView) details.findViewById(R.id.tv_comment_num)).getText().toString());
        ((EditText) details.findViewById(R.id.et_content)).setText("谢谢分享");
        details.findViewById(R.id.iv_send).performClick();
        TestApp.idle(500);
        assertEquals(String.valueOf(before + 1), ((TextView) openArticle().findViewById(R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void aPraiseIsKeptByTheServer() {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        int before = Integer.parseInt(((TextView) details.findViewById(R.id.tv_praise_num)).getText().toString());
        details.findViewById(R.id.fl_praise).performClick();
        TestApp.idle(500);
        assertEquals(String.valueOf(before + 1), ((TextView) openArticle().findViewById(R.id.tv_praise_num)).getText().toString());
    }

    /** The seed article's page, as ArticleListAdapter opens it. */
    private static ArticleDetailsActivity openArticle() {
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailsActivity details = TestApp.open(ArticleDetailsActivity.class,
                new Intent(app, ArticleDetailsActivity.class).putExtra("topic_Id", "10").putExtra("isHide", true));
        TestApp.idle(500);
        return details;
    }
}
