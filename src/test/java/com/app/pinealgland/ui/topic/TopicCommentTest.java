/*
 * Drives topic, article and page-board screens through taps and typed text, then reopens them to
 * check that posted comments and replies were kept and shown where they belong. The helpers open a
 * topic from the main screen's topics tab and hand back the Intent it started. They also find a
 * comment row by its text, by asking the adapter for every row, and find the board row that holds
 * a given message. Several tests post as one seeded user and read as another, so the switch of
 * user must come before the screen that reads.
 */
package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.mine.activity.HuDongActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A topic opened from the topics tab shows its comments, a comment posted there is kept, a reply with its quote; a comment on an article, a reply on a page's board; the listeners' topic filter. */
@RunWith(TestApp.Runner.class)
public class TopicCommentTest {

    @Test
    public void aCommentOnAnOpenedTopicIsKept() {
        Intent opened = openFromTopicsTab();
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, opened);
        assertTrue("its comment is listed", listed(topic, "欢迎你，慢慢说就好"));

        // System.nanoTime makes the text unique on each run, so a comment kept from an earlier run
        // cannot satisfy the check.
        String comment = "我也是第一次来 " + System.nanoTime();
        ((EditText) topic.findViewById(R.id.ed_comment)).setText(comment);
        topic.findViewById(R.id.btn_release).performClick();
        TestApp.idle(500);
        // A new activity is opened from the same Intent rather than reading the current list, so
        // the comment must survive reopening the topic, not just appear on the screen that posted
        // it.
        assertTrue("the comment is kept", listed(TestApp.open(TopicDetailActivity.class, opened), comment));
    }

    @Test
    public void aReplyKeepsItsQuoteWhenTheTopicIsReopened() {
        TestApp.signInAs("100001"); // 小雨, replying to another's comment
        Intent opened = openFromTopicsTab();
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, opened);
        // Tapping a comment's content makes it the target of the next post, which turns that post
        // into a reply carrying a quote.
        row(topic, "欢迎你，慢慢说就好").findViewById(R.id.content).performClick(); // 林听's comment: 小雨 replies to it
        String reply = "谢谢你的欢迎 " + System.nanoTime();
        ((EditText) topic.findViewById(R.id.ed_comment)).setText(reply);
        topic.findViewById(R.id.btn_release).performClick();
        TestApp.idle(500);

        View row = row(TestApp.open(TopicDetailActivity.class, opened), reply);
        TextView quote = (TextView) row.findViewById(R.id.reply_content);
        // The quote view must be visible, not just filled, because rows of plain comments can
        // carry the same view.
        assertEquals(View.VISIBLE, quote.getVisibility());
        // The quote is the quoted author's name, a space, the quoted text and a closing full stop.
        assertEquals("林听 欢迎你，慢慢说就好。", quote.getText().toString());
    }

    @Test
    public void theListenersTopicFilterNamesTheTopicItsListIsOf() {
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(500);
        TextView filter = (TextView) main.findViewById(R.id.tv_expand_filter);
        // The label as shown is taken first. It must then match exactly one view in the popup that
        // the click opens.
        String label = filter.getText().toString();
        filter.performClick();
        TestApp.idle(100);
        // Robolectric's shadow of the application records the latest PopupWindow shown, which
        // reaches the popup's views without a reference from MainActivity.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> named = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches TextViews whose text contains the label, ignoring case. A
        // longer topic name containing the label would also count and make the size 2.
        popup.findViewsWithText(named, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the label is one of its topics: " + label, 1, named.size());
        // White text marks the picked topic, so the label must name the selected topic, not just
        // any topic in the popup.
        assertEquals("the one picked", RuntimeEnvironment.getApplication().getResources().getColor(R.color.white),
                ((TextView) named.get(0)).getCurrentTextColor());
    }

    @Test
    public void aCommentOnAnArticleOpensTheArticleFromTheAuthorsComments() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001");
        ArticleListActivity list = TestApp.open(ArticleListActivity.class, new Intent(app, ArticleListActivity.class));
        Shown.tap(Shown.text(list, "失眠的时候可以做些什么"));
        // The tap only starts an Intent. getNextStartedActivity takes it, and that same Intent
        // later gives the expected topic_Id.
        Intent article = shadowOf(list).getNextStartedActivity();
        ArticleDetailsActivity details = TestApp.open(ArticleDetailsActivity.class, article);
        // details.id stays null until the screen fills it in. The loop allows up to 50 idles of
        // 100 ms, about 5 seconds, before typing.
        for (int i = 0; i < 50 && details.id == null; i++) TestApp.idle(100);
        ((EditText) details.findViewById(R.id.et_content)).setText("这些方法我今晚就试试");
        details.findViewById(R.id.iv_send).performClick();
        TestApp.idle(500);

        // Switching users after posting means the comment must reach the author's own comment
        // list, not only the poster's screen.
        TestApp.switchTo("200001"); // the article's author
        HuDongActivity interactions = TestApp.open(HuDongActivity.class, new Intent(app, HuDongActivity.class));
        interactions.findViewById(R.id.commentBtn).performClick();
        // The comments button starts another activity. Opening that Intent gives the list in which
        // the posted row must appear.
        Activity comments = TestApp.open(shadowOf(interactions).getNextStartedActivity());
        Intent opened = Shown.tapRow(comments, "这些方法我今晚就试试");
        // The tap must lead back to the same article: the class name and the topic_Id extra are
        // compared with the Intent that first opened it.
        assertEquals(ArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(article.getStringExtra("topic_Id"), opened.getStringExtra("topic_Id"));
    }

    @Test
    public void aPageOwnersReplyIsShownUnderItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("200001"); // 小雨 left a message on her page
        NewZoneActivity page = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200001"));
        View message = boardMessage(page);
        message.findViewById(R.id.reply_iv).performClick();
        WriteACommentActivity write = TestApp.open(WriteACommentActivity.class, shadowOf(page).getNextStartedActivity());
        ((EditText) write.findViewById(R.id.content_et)).setText("不客气，随时来聊");
        write.findViewById(R.id.action_send_tv).performClick();
        // Sending is taken as done once the write screen finishes. Up to 30 idles of 100 ms are
        // allowed.
        for (int i = 0; i < 30 && !write.isFinishing(); i++) TestApp.idle(100);

        page = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200001"));
        // The page is reopened, so the reply must show inside the original message's row. The
        // count text must still show one message, meaning the reply was not added as a new
        // message.
        assertTrue("under the message", Shown.has(boardMessage(page), "林听回复:不客气，随时来聊"));
        assertNotNull("still one message", Shown.text(page, "查看更多留言( 1 )"));
    }

    /** The row of the page's message board showing 小雨's message. */
    private static View boardMessage(NewZoneActivity page) {
        // Checks that the page head shows the user id before the board is searched.
        assertNotNull("the page loaded", Shown.text(page, "200001"));
        ((PullToRefreshListView) page.findViewById(R.id.ptrListView)).getRefreshableView().setSelection(2); // the board, below the head
        View row = Shown.inList(page, "谢谢你那天听我说话");
        // The text found is a view inside the row, so climbing parents until one holds a reply_iv
        // reaches the whole message row. If no ancestor has one, the climb ends in an exception.
        while (row.findViewById(R.id.reply_iv) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Signs in and taps a topic of the topics tab's newest list; the Intent it starts. */
    private static Intent openFromTopicsTab() {
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_mood);
        TestApp.idle(100);
        main.findViewById(R.id.new_rb).performClick();
        Shown.tap(Shown.inList(main, "有点紧张，不知道从哪里说起"));
        // Tapping only records the started Intent. Returning it lets each test open the topic
        // itself as often as it needs.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Whether a row of the comment list (below the full-screen topic card) shows the text. */
    private static boolean listed(TopicDetailActivity topic, String text) {
        return row(topic, text) != null;
    }

    /** The row of the comment list (below the full-screen topic card) showing the text, or null. */
    public static View row(TopicDetailActivity topic, String text) {
        // Every call idles first, so both listed and row give the list time to fill before it is
        // read.
        TestApp.idle(500);
        ListView list = (ListView) topic.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built from the adapter with no convertView instead of read off the screen.
            // That way rows pushed below the full-screen card are still found.
            View row = list.getAdapter().getView(i, null, list);
            if (Shown.has(row, text)) {
                return row;
            }
        }
        return null;
    }
}
