package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

/** The articles (discover tab's article entry): read one from the list, comment on it, praise it. */
@RunWith(TestApp.Runner.class)
public class ArticleTest {

    private static final String TITLE = "失眠的时候可以做些什么";

    /** Set by openArticle: the article's page as the list opens it. */
    private Intent opened;

    @Test
    public void anArticleOpensFromTheListWithItsPage() {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        Intent started = opened;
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
        assertEquals(String.valueOf(before + 1), shownOnReopen(R.id.tv_comment_num, String.valueOf(before + 1)));
    }

    @Test
    public void aCommentSentIsOnTheArticlesPageWhenReopened() throws Exception {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        WebView web = (WebView) details.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the page is loaded
        ((EditText) details.findViewById(R.id.et_content)).setText("睡前听点轻音乐");
        details.findViewById(R.id.iv_send).performClick();
        for (int i = 0; i < 30 && !shadowOf(web).getLastLoadedUrl().startsWith("javascript:"); i++) {
            TestApp.idle(100); // until the server has taken it
        }
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:commentArticle("));
        details.findViewById(R.id.fl_comment).performClick();
        TestApp.idle(0);
        assertEquals("javascript:gotoComment()", shadowOf(web).getLastLoadedUrl());

        // the page as served when the article is opened again: the comment, and what the screen calls
        WebView again = (WebView) open(opened).findViewById(R.id.webView);
        String page = new Scanner(new URL(shadowOf(again).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("睡前听点轻音乐") && page.contains(UserSession.getInstance().getUsername()));
        for (String function : new String[]{"commentArticle", "commentUser", "gotoComment"}) {
            assertTrue(function, page.contains("function " + function + "("));
        }
    }

    @Test
    public void aPraiseIsKeptByTheServer() {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        int before = Integer.parseInt(((TextView) details.findViewById(R.id.tv_praise_num)).getText().toString());
        details.findViewById(R.id.fl_praise).performClick();
        assertEquals(String.valueOf(before + 1), shownOnReopen(R.id.tv_praise_num, String.valueOf(before + 1)));
    }

    /** The count the article's page shows when opened again (again while the server has not answered the tap, up to 3 s). */
    private String shownOnReopen(int count, String expected) {
        String shown = null;
        for (int i = 0; i < 30 && !expected.equals(shown); i++) {
            TestApp.idle(100);
            shown = ((TextView) open(opened).findViewById(count)).getText().toString();
        }
        return shown;
    }

    /** The seed article's page, opened from the article list (the discover tab's entry) as a tap on it does. */
    private ArticleDetailsActivity openArticle() {
        ArticleListActivity list = TestApp.open(ArticleListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class));
        View item = Shown.text(list, TITLE);
        assertNotNull("the article is listed", item);
        Shown.tap(item);
        opened = shadowOf(list).getNextStartedActivity();
        return open(opened);
    }

    private static ArticleDetailsActivity open(Intent intent) {
        ArticleDetailsActivity details = TestApp.open(ArticleDetailsActivity.class, intent);
        for (int i = 0; i < 50 && details.id == null; i++) {
            TestApp.idle(100); // until the server's answer is shown
        }
        return details;
    }
}
