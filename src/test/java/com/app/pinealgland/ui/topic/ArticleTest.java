/*
 * Exercises the article screens against the test server. openArticle opens the seed article from
 * the article list and keeps the intent that was started in opened. shownOnReopen and the comment
 * test reopen that same intent to read what the server now holds, so openArticle must run first in
 * each test that uses them. open waits until the details screen has its server answer (its id is
 * set). Other tests cover the topics tab's article card, comments pushed into the page through
 * javascript: URLs, a praise, and writing an article with a cropped red cover that must come back
 * red.
 */
package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

/** The articles (discover tab's article entry): read one from the list, comment on it, praise it, write one. */
@RunWith(TestApp.Runner.class)
public class ArticleTest {

    /**
     * The seed article's title, used to find it both in the article list and on the topics tab's
     * card.
     */
    private static final String TITLE = "失眠的时候可以做些什么";

    /** Set by openArticle: the article's page as the list opens it. */
    private Intent opened;

    @Test
    public void anArticleOpensFromTheListWithItsPage() {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        Intent started = opened;
        String page = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded page address must contain the topic_Id extra, which shows the page is built
        // from the id the list passed.
        assertTrue("the article's page loads: " + page, page != null && page.contains(started.getStringExtra("topic_Id")));
    }

    /** The topics tab lists an article as its own card: a tap opens the article (read twice: 热度2), 换一换 puts the next article in its place. */
    @Test
    public void theTopicsTabsArticleCardOpensItAndTurnsToTheNextArticle() {
        TestApp.signIn();
        MainActivity main = TestApp.newestTopics();
        View card = articleCard(main);
        Shown.tap(card);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), started.getComponent().getClassName());
        // Each open waits for the server's answer, so both reads are counted before the topics tab
        // is loaded again.
        open(started);
        open(started);
        assertEquals("热度2", ((TextView) articleCard(TestApp.newestTopics()).findViewById(R.id.hot_tv)).getText().toString());
        // iv_refresh swaps the card's article; the card kept from the first tab is the one
        // checked, after half a second for the server's answer.
        card.findViewById(R.id.iv_refresh).performClick();
        TestApp.idle(500);
        String shown = ((TextView) card.findViewById(R.id.content_tv)).getText().toString();
        assertTrue(shown, shown.equals(TITLE) || shown.equals("睡前的十分钟")); // an article's title, not a topic's
    }

    @Test
    public void aCommentIsCountedByTheServer() {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        // The count is read from the screen before the comment, so the test does not depend on how
        // many comments the seed data holds.
        int before = Integer.parseInt(((TextView) details.findViewById(R.id.tv_comment_num)).getText().toString());
        ((EditText) details.findViewById(R.id.et_content)).setText("谢谢分享");
        details.findViewById(R.id.iv_send).performClick();
        // For example, a count of 3 before the comment must read "4" on some reopen within 3 s.
        assertEquals(String.valueOf(before + 1), shownOnReopen(R.id.tv_comment_num, String.valueOf(before + 1)));
    }

    @Test
    public void aCommentSentIsOnTheArticlesPageWhenReopened() throws Exception {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        WebView web = (WebView) details.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing, so the client's page-finished callback is fired by
        // hand to tell the screen the page is ready.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the page is loaded
        ((EditText) details.findViewById(R.id.et_content)).setText("睡前听点轻音乐");
        details.findViewById(R.id.iv_send).performClick();
        // The screen talks to the page by loading javascript: URLs; the first such URL means the
        // server has accepted the comment and the screen has pushed it into the page.
        for (int i = 0; i < 30 && !shadowOf(web).getLastLoadedUrl().startsWith("javascript:"); i++) {
            TestApp.idle(100); // until the server has taken it
        }
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:commentArticle("));
        details.findViewById(R.id.fl_comment).performClick();
        TestApp.idle(0);
        // Tapping fl_comment loads exactly this call, with no arguments.
        assertEquals("javascript:gotoComment()", shadowOf(web).getLastLoadedUrl());

        // the page as served when the article is opened again: the comment, and what the screen calls
        WebView again = (WebView) open(opened).findViewById(R.id.webView);
        // The page served at the reopened address must already contain the comment and the
        // commenter's name, without help from the screen.
        String page = new Scanner(new URL(shadowOf(again).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("睡前听点轻音乐") && page.contains(UserSession.getInstance().getUsername()));
        // The screen's javascript: calls only work if the served page defines these functions.
        for (String function : new String[]{"commentArticle", "commentUser", "gotoComment"}) {
            assertTrue(function, page.contains("function " + function + "("));
        }
    }

    @Test
    public void aPraiseIsKeptByTheServer() {
        TestApp.signIn();
        ArticleDetailsActivity details = openArticle();
        // As with comments, the count is read first and the reopened screen must show one more.
        int before = Integer.parseInt(((TextView) details.findViewById(R.id.tv_praise_num)).getText().toString());
        details.findViewById(R.id.fl_praise).performClick();
        assertEquals(String.valueOf(before + 1), shownOnReopen(R.id.tv_praise_num, String.valueOf(before + 1)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures drawn for real
    public void anArticleWrittenWithACoverIsListedWithItAndInMyPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The 400×300 cover is solid red, so later a single sampled pixel can tell it apart from
        // any other image.
        File cover = TestApp.picture("cover.png", 400, 300, Color.RED);
        // an album, and a crop app, which writes the crop where it is asked to
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(cover), "image/*"), IdentityPictureTest.albumApp());
        TestApp.signInAs("200001");
        ArticleListActivity list = TestApp.open(ArticleListActivity.class, new Intent(app, ArticleListActivity.class));
        list.findViewById(R.id.tv_release).performClick();
        CompileArticleActivity write = TestApp.open(CompileArticleActivity.class, shadowOf(list).getNextStartedActivity());
        write.findViewById(R.id.fl_add_cover).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 本地上传
        ShadowActivity.IntentForResult toAlbum = shadowOf(write).getNextStartedActivityForResult();
        // The album's answer is delivered as an OK result carrying the cover's Uri.
        shadowOf(write).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        ShadowActivity.IntentForResult toCrop = shadowOf(write).getNextStartedActivityForResult();
        // The crop app's job is done by copying the cover to the file named in EXTRA_OUTPUT; the
        // OK result carries no data, so the screen must read that file.
        Files.copy(cover.toPath(), new File(((Uri) toCrop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(write).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent());
        // Waits up to 3 s for iv_cover to get a drawable, which shows that the crop result was
        // read.
        for (int i = 0; i < 30 && ((ImageView) write.findViewById(R.id.iv_cover)).getDrawable() == null; i++) {
            TestApp.idle(100); // until the cover is shown
        }
        ((EditText) write.findViewById(R.id.et_title)).setText("睡前的十分钟");
        ((EditText) write.findViewById(R.id.et_content)).setText("关掉屏幕，慢慢呼吸。");
        write.findViewById(R.id.tv_right).performClick();
        // Waits up to 5 s for the upload to set RESULT_OK; the assertion's message is the latest
        // toast, which explains a failure.
        for (int i = 0; i < 50 && shadowOf(write).getResultCode() != Activity.RESULT_OK; i++) {
            TestApp.idle(100); // until the server has taken it
        }
        assertEquals(ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(write).getResultCode());

        View row = Shown.inList(TestApp.open(ArticleListActivity.class, new Intent(app, ArticleListActivity.class)), "睡前的十分钟");
        // Climbs from the title's view to the nearest ancestor that holds iv_bg, which is the
        // whole list row.
        while (row.findViewById(R.id.iv_bg) == null) {
            row = (View) row.getParent();
        }
        ImageView shown = (ImageView) row.findViewById(R.id.iv_bg);
        // Waits up to 5 s for a drawable with a real width, because the bitmap below is sized from
        // it.
        for (int i = 0; i < 50 && (shown.getDrawable() == null || shown.getDrawable().getIntrinsicWidth() <= 0); i++) {
            TestApp.idle(100);
        }
        assertNotNull("the cover loaded", shown.getDrawable());
        // The drawable is drawn at its own size and the centre pixel is sampled. For a 400×300
        // drawing that is (200, 150), and it must be nearly pure red: red above 240, green and
        // blue below 16.
        Bitmap drawn = Bitmap.createBitmap(shown.getDrawable().getIntrinsicWidth(), shown.getDrawable().getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        shown.getDrawable().setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        shown.getDrawable().draw(new Canvas(drawn));
        int middle = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        assertTrue("the cover sent", Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
        MyPostActivity posts = TestApp.open(MyPostActivity.class, new Intent(app, MyPostActivity.class).putExtra("uid", "200001"));
        // The first tab lists topics only, so the article's body text must not appear there.
        assertNotNull("心情 lists the topics", Shown.text(posts, "说说最近让你失眠的事"));
        assertNull("not the article", Shown.text(posts, "关掉屏幕"));
        ((TabLayout) posts.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 长文章
        assertNotNull("in my posts", Shown.text(posts, "睡前的十分钟"));
    }

    /** The topics tab's card of the seed article. */
    private static View articleCard(MainActivity main) {
        // Climbs from the title's view to the nearest ancestor containing iv_refresh, which is the
        // card itself.
        View card = Shown.inList(main, TITLE);
        while (card.findViewById(R.id.iv_refresh) == null) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** The count the article's page shows when opened again (again while the server has not answered the tap, up to 3 s). */
    private String shownOnReopen(int count, String expected) {
        // shown starts as null, so the loop always opens the screen at least once. After 30 misses
        // it returns the last count read, so the caller's assertion reports the value actually
        // seen.
        String shown = null;
        for (int i = 0; i < 30 && !expected.equals(shown); i++) {
            TestApp.idle(100);
            shown = ((TextView) open(opened).findViewById(count)).getText().toString();
        }
        return shown;
    }

    /** The seed article's page, opened from the article list (the discover tab's entry) as a tap on it does. */
    private ArticleDetailsActivity openArticle() {
        // The list is opened fresh each time, so the tap starts a new intent that is then stored
        // in opened.
        ArticleListActivity list = TestApp.open(ArticleListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class));
        View item = Shown.text(list, TITLE);
        assertNotNull("the article is listed", item);
        Shown.tap(item);
        opened = shadowOf(list).getNextStartedActivity();
        return open(opened);
    }

    /**
     * Opens the details screen and polls for up to 5 s until its id field is set by the server's
     * answer.
     */
    private static ArticleDetailsActivity open(Intent intent) {
        ArticleDetailsActivity details = TestApp.open(ArticleDetailsActivity.class, intent);
        for (int i = 0; i < 50 && details.id == null; i++) {
            TestApp.idle(100); // until the server's answer is shown
        }
        return details;
    }
}
