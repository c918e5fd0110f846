/*
 * Checks what the app and its back end keep across reopened screens: a topic's like and views, an
 * article's page, praise and comments, answers and clients on needs, paying for needs from coins
 * and balance, radio rooms and programmes, classes, the start picture and the discover boards.
 * Most tests act on one screen, then open the same Intent again or another screen and read the
 * kept result. The helpers tapTopic, openArticle and postNeed wrap flows of several steps. toast
 * waits for the latest toast and then clears it, so each call sees only the toast that came after
 * the previous one.
 */
package com.app.pinealgland.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.GuideActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.LoadingActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.activity.ZhiboWatchActivity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.discover.publicclass.PublicClassActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.ui.songYu.ScreensTest;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;
import com.app.pinealgland.ui.topic.view.FragmentTopicContent;
import com.app.pinealgland.ui.topic.view.TopicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** What the server stand-in keeps and answers for topics, articles, needs, radio, classes, the start picture and the boards. */
@RunWith(TestApp.Runner.class)
public class ServerJobsTest {

    /**
     * Set when JUnit builds the instance for each test, and shared by the helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLikedTopicShowsLikedWhenReopenedWithItsViewsCounted() {
        TestApp.signIn();
        // The Intent from the first tap carries the like state and view count as they stood before
        // the like.
        Intent first = tapTopic("说说最近让你失眠的事");
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, first);
        // Lets the topic detail load before the like is tapped.
        TestApp.idle(800);
        topic.findViewById(R.id.likeTextLy).performClick();
        // Lets the like go through before the list is reopened and tapped again.
        TestApp.idle(500);
        Intent again = tapTopic("说说最近让你失眠的事");
        // Each default is the opposite of the expected value, so a missing extra fails instead of
        // passing.
        assertEquals(false, first.getBooleanExtra("isLike", true));
        assertEquals(true, again.getBooleanExtra("isLike", false));
        // Opening the topic once counts one view, so a first viewNum of 12 must come back as 13.
        // viewNum is a string extra, and a missing one makes parseInt throw.
        assertEquals(Integer.parseInt(first.getStringExtra("viewNum")) + 1, Integer.parseInt(again.getStringExtra("viewNum")));
    }

    @Test
    public void anArticlesPageIsServedItSharesAndItsAnswersCarryTheirMessage() throws IOException {
        TestApp.signIn();
        ArticleListActivity list = TestApp.open(ArticleListActivity.class, new Intent(app, ArticleListActivity.class));
        Shown.tap(Shown.text(list, "失眠的时候可以做些什么"));
        Intent opened = shadowOf(list).getNextStartedActivity();
        ArticleDetailsActivity article = openArticle(opened);
        // The URL the web view last loaded is fetched directly, so the check is on the served page
        // and not on what the view rendered.
        String page = fetch(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        // The whole page is the failure message, showing what was served instead.
        assertTrue(page, page.contains("<title>失眠的时候可以做些什么</title>") && page.contains("一些让自己慢下来的小方法。"));

        article.findViewById(R.id.fl_praise).performClick();
        // toast waits for and clears this toast, so the next check sees only the comment's.
        assertEquals("点赞成功", toast());
        ((EditText) article.findViewById(R.id.et_content)).setText("很有用");
        article.findViewById(R.id.iv_send).performClick();
        assertEquals("评论成功", toast());
        openArticle(opened).findViewById(R.id.fl_praise).performClick(); // opened again: a second praise
        assertEquals("您已经赞过了", toast());
        // Shares from the first screen, not from the reopened one.
        article.findViewById(R.id.iv_share).performClick();
        TestApp.idle(0); // ButterKnife takes clicks again once the main looper has run after one
        assertTrue("the share board", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aListenersAnswerToANeedShowsInItsDetail() {
        TestApp.signInAs("200003");
        NeedPlazaActivity plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        Shown.tap(Shown.text(plaza, "最近总是失眠"));
        Intent opened = shadowOf(plaza).getNextStartedActivity();
        NeedPlazaDetailActivity need = TestApp.open(NeedPlazaDetailActivity.class, opened);
        TestApp.idle(500);
        // Runs after the half-second idle, so the detail has loaded and set up its input before
        // the button state is read.
        assertTrue("nothing typed: no 发送", !need.findViewById(R.id.send_btn).isEnabled());
        ((EditText) need.findViewById(R.id.send_et)).setText("睡前听点轻音乐也有帮助");
        assertTrue(need.findViewById(R.id.send_btn).isShown() && need.findViewById(R.id.send_btn).isEnabled());
        need.findViewById(R.id.send_btn).performClick();
        // 回答成功 confirms the answer was taken. Reopening with the same Intent then shows it from
        // the kept data.
        assertEquals("回答成功", toast());
        assertNotNull(Shown.inList(TestApp.open(NeedPlazaDetailActivity.class, opened), "睡前听点轻音乐也有帮助"));
    }

    @Test
    public void aListenerAddsANeedsAuthorToHerClients() {
        TestApp.signInAs("200003"); // no order with 小雨
        NeedPlazaActivity plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        Shown.tap(Shown.text(plaza, "最近总是失眠"));
        NeedPlazaDetailActivity need = TestApp.open(NeedPlazaDetailActivity.class, shadowOf(plaza).getNextStartedActivity());
        TestApp.idle(500);
        Shown.tap(Shown.text(need, "更多")); // the toolbar's 更多
        // The add entry of the popup that 更多 opened adds the need's author as a client.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add_user_tv).performClick();
        assertEquals("添加成功", toast());
        MyClientsListActivity clients = TestApp.open(MyClientsListActivity.class, new Intent(app, MyClientsListActivity.class));
        // One second of idling so the client list loads.
        TestApp.idle(1000);
        ListView list = (ListView) clients.findViewById(R.id.lv_content);
        // Shown.texts(list) is the failure message, listing what the list held.
        assertTrue(Shown.texts(list), Shown.has(list, "小雨"));
    }

    @Test
    public void aNeedIsPostedWithTheUsersCoinsThenTheBalanceAndNotBeyondThem() {
        TestApp.signInAs("200003"); // holds 50 coins and 180.00
        TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 1)); // reads the coins
        TestApp.idle(500);
        // A null price keeps the first price. The comment on the second post gives how it was
        // paid.
        assertEquals("发布成功", postNeed(null, "换了新工作，总是担心做不好"));
        NeedPlazaActivity plaza = TestApp.open(NeedPlazaActivity.class, new Intent(app, NeedPlazaActivity.class));
        assertNotNull(Shown.text(plaza, "换了新工作，总是担心做不好"));
        Shown.tap(Shown.text(plaza, "求助说明")); // on the row after the first need
        // Bundle.toString is searched, so the text demandDetail matches in a key or a value.
        assertTrue(shadowOf(plaza).getNextStartedActivity().getExtras().toString().contains("demandDetail"));
        assertEquals("发布成功", postNeed(null, "还想再问一个问题")); // the 17 coins left and 16 of the balance (2.67)
        // 177.33 is 180.00 less the 2.67 the second need drew from the balance.
        assertNotNull(Shown.text(TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class)), "177.33"));
        for (int i = 1; i <= 9; i++) { // 18.00 of the balance each; the app does not count what it spends
            // After nine posts at 18.00 the balance is 177.33 − 162.00 = 15.33, below the 18.00
            // that a tenth post costs.
            assertEquals("发布成功", postNeed("108", "第" + i + "个问题"));
        }
        assertEquals("果币余额不足", postNeed("108", "最后一个问题")); // 15.33 left
    }

    @Test
    public void aRadioRoomOpensByItsIdAndAnUnknownOneDoesNot() {
        TestApp.signIn();
        // the radio home's room rows hand the id under a blanked key; the test hands it as LiveRoomPresenter reads it
        LiveRoomActivity room = TestApp.open(LiveRoomActivity.class, new Intent(app, LiveRoomActivity.class).putExtra("id", "r1"));
        assertNotNull("the room's host", Shown.text(room, "周静"));
        LiveRoomActivity unknown = TestApp.open(LiveRoomActivity.class, new Intent(app, LiveRoomActivity.class).putExtra("id", "r9"));
        // No screen with r9 shows the host's name. The check holds as long as no 周静 text is shown.
        assertNull(Shown.text(unknown, "周静"));
    }

    @Test
    public void theNextProgrammePlaysAndACommentOnItIsKept() {
        TestApp.signIn();
        // The full name picks this package's ScreensTest, because the imported ScreensTest is
        // songYu's.
        com.app.pinealgland.ui.discover.ScreensTest.bindPlayer(app);
        SpeechShowActivity radio = TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app));
        Intent opened = Shown.tapRow(radio, "睡前十分钟");
        MediaPlayerActivity player = TestApp.open(MediaPlayerActivity.class, opened);
        TestApp.idle(500);
        ((EditText) player.findViewById(R.id.ed_comment)).setText("听完睡得很好");
        // Cleared so the toast read below is the comment's.
        ShadowToast.reset();
        player.findViewById(R.id.releaseBtn).performClick();
        assertEquals("评论成功", toast());
        // The comment is found in the player reopened with the same Intent, so it was kept and not
        // only drawn.
        assertNotNull(Shown.inList(TestApp.open(MediaPlayerActivity.class, opened), "听完睡得很好"));

        // next_btn moves the open player on to the following programme within the same screen.
        player.findViewById(R.id.next_btn).performClick();
        assertNotNull("the next programme", Shown.text(player, "写给失眠的你"));
    }

    @Test
    public void aClassToComeOpensToBeWatchedAndAHeldOneShowsItsTime() {
        TestApp.signIn();
        PublicClassActivity classes = TestApp.open(PublicClassActivity.class, new Intent(app, PublicClassActivity.class));
        // A class still to come starts ZhiboWatchActivity, and its page shows the class's text.
        Intent watch = Shown.tapRow(classes, "睡前放松的五分钟");
        assertEquals(ZhiboWatchActivity.class.getName(), watch.getComponent().getClassName());
        assertNotNull(Shown.text(TestApp.open(watch), "跟着呼吸慢下来"));
        Intent held = Shown.tapRow(classes, "如何倾听身边的人");
        assertEquals(ApplyLiveActivity.class.getName(), held.getComponent().getClassName());
        // startTime must read as a four-digit year, then two-digit month, day, hour and minute,
        // joined by -, a space and :.
        assertTrue(held.getStringExtra("startTime"), held.getStringExtra("startTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void theSecondStartShowsTheServersPictureWhichOpensTheActivityPage() throws IOException {
        TestApp.open(LoadingActivity.class, null); // the first start: the guide, and the picture fetched
        TestApp.open(GuideActivity.class, shadowOf(app).getNextStartedActivity()).findViewById(R.id.im_skip_btn).performClick(); // 跳过
        // Up to 30 rounds of running started services, then idling 100 ms, until the start
        // preferences hold startImage for the next start.
        for (int i = 0; i < 30 && app.getSharedPreferences("start", 0).getString("startImage", null) == null; i++) {
            TestApp.runStartedServices();
            TestApp.idle(100);
        }
        // Cleared so the search below sees only activities started from the second start.
        shadowOf(app).clearNextStartedActivities();
        LoadingActivity second = TestApp.open(LoadingActivity.class, null);
        View picture = second.findViewById(R.id.loading_img);
        TestApp.idle(100);
        // Up to 50 more idles of 100 ms for the picture to turn visible.
        for (int i = 0; i < 50 && picture.getVisibility() != View.VISIBLE; i++) TestApp.idle(100);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent page = null;
        // Takes started Intents off the queue until one targets HuodongWebActivity, skipping any
        // others. If none ever comes, page stays null or names another screen, and the check below
        // fails.
        for (int i = 0; i < 30 && (page == null || !HuodongWebActivity.class.getName().equals(page.getComponent().getClassName())); i++) {
            TestApp.idle(100);
            page = shadowOf(app).getNextStartedActivity();
        }
        // fetch reads the page at the Intent's url itself and looks for 倾听月 in it.
        assertTrue(fetch(page.getStringExtra("url")).contains("倾听月"));
    }

    @Test
    public void theBoardsShowGiftsGivenNewestListenersAndGiftsReceived() {
        TestApp.signIn();
        // setup() runs the main screen through create, start and resume before the discover tab is
        // checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_discover);
        // The row holding each board's figure must also show the person's name, which ties the
        // figure to that person.
        assertTrue(Shown.has((View) Shown.inList(main, "贡献:1").getParent(), "小雨")); // gave 林听 a flower
        assertTrue(Shown.has((View) Shown.inList(main, "魅力:1").getParent(), "林听"));
        assertTrue(Shown.has((View) Shown.inList(main, "热度:0").getParent(), "陈安")); // the newest listener
    }

    @Test
    public void theRadioProtocolPageShowsNoSendButton() {
        TestApp.signInAs("200001");
        SpeechShowActivity radio = TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app));
        Shown.tap(Shown.text(radio, "上传"));
        Activity upload = TestApp.open(shadowOf(radio).getNextStartedActivity());
        Shown.tap(Shown.text(upload, "电台协议"));
        TestApp.idle(0);
        Activity page = TestApp.open(shadowOf(upload).getNextStartedActivity());
        assertEquals(SimpleWebActivity.class, page.getClass());
        assertNull("发送 shows only on the upgrade page", Shown.text(page, "发送"));
    }

    /** Taps the topic in the topics tab's newest list (the hot list's pages are the same for every user). */
    private Intent tapTopic(String text) {
        // A fresh main screen on every call, so the list reflects the latest likes and views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_mood);
        TestApp.idle(100);
        // Selects the newest list.
        main.findViewById(R.id.new_rb).performClick();
        // Hides the topic pages whose type argument is 2, so the text is tapped in a page still
        // visible and not in a hidden one.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Only the topic tab's child fragments are looked at. Every other fragment yields an
            // empty list.
            for (Fragment page : tab instanceof TopicFragment ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (page.getArguments().getInt(FragmentTopicContent.PARAM_TYPE) == 2) {
                    page.getView().setVisibility(View.GONE);
                }
            }
        }
        Shown.tap(Shown.inList(main, text));
        // The Intent the tap started, which carries isLike and viewNum.
        return shadowOf(main).getNextStartedActivity();
    }

    private static ArticleDetailsActivity openArticle(Intent intent) {
        ArticleDetailsActivity details = TestApp.open(ArticleDetailsActivity.class, intent);
        // Waits until the screen's id field is set, up to 50 idles of 100 ms, so the taps that
        // follow act on a loaded article.
        for (int i = 0; i < 50 && details.id == null; i++) {
            TestApp.idle(100);
        }
        return details;
    }

    /** Posts a need of the price (the first when null) from the need screen; the toast it ends with. */
    private String postNeed(String price, String text) {
        AddNeedActivity add = TestApp.open(AddNeedActivity.class, AddNeedActivity.newIntent(app));
        ((EditText) add.findViewById(R.id.et_content)).setText(text);
        if (price != null) {
            add.findViewById(R.id.ll_guobi).performClick(); // closes the price grid, open under the closed panel
            TestApp.idle(0);
            add.findViewById(R.id.ll_guobi).performClick();
            TestApp.idle(0);
            // Taps the row showing the price text in the grid that the two clicks left open.
            Shown.tapRow(add, price);
        }
        add.findViewById(R.id.btn_sumbit).performClick();
        // Lets the main looper run once after the click, so the confirm dialog exists when it is
        // fetched.
        TestApp.idle(0);
        // Cleared after the submit, so the toast returned is the one the confirm produces.
        ShadowToast.reset();
        // Confirms the latest dialog, the payment confirmation that the submit showed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return toast();
    }

    /** The latest toast, waited for (about 3 s), then cleared. */
    private static String toast() {
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        String shown = ShadowToast.getTextOfLatestToast();
        // Clearing means the next call cannot return this toast again.
        ShadowToast.reset();
        return shown;
    }

    private static String fetch(String url) throws IOException {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // stream as one token.
            return in.useDelimiter("\\A").next();
        }
    }
}
