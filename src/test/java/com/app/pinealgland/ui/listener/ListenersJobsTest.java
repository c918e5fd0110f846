/*
 * Checks, against the server's seeded users, what the app shows for listeners. Covered are the
 * listeners tab's tabs and filter popup, a chat's record, follow and order screens, an order's
 * kept minutes, and users' pages with their gift, fan and follow counts and their trend rows.
 * Covered too are the phone step of the listener application and a listener's 知命 introduction in
 * the consultant settings. The tests lean on polling loops that idle TestApp in 100 ms steps until
 * a text, a toast or a finishing state appears. Started activities are read back as intents from
 * Robolectric shadows and opened with TestApp.open. An After hook clears the saved uid and token
 * so each test's signIn starts a new client.
 */
package com.app.pinealgland.ui.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.ChatMemberSetEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.listener.view.FragmentBrief;
import com.app.pinealgland.ui.mine.ServerJobsTest;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The listeners tab and a listener's chat answer from the server's data: filters, prices, records, follows. */
@RunWith(TestApp.Runner.class)
public class ListenersJobsTest {

    /**
     * The Robolectric application, used to build intents and to reach the shadow's latest popup
     * window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The next test's signIn() is a new client's first start, not the seed user's a test signed in as. */
    @org.junit.After
    public void forgetTheSeedUser() {
        // Both keys are blanked, so signIn finds no saved uid or token from the previous test.
        com.app.pinealgland.data.other.SharePref.getInstance().saveString("current_uid", "");
        com.app.pinealgland.data.other.SharePref.getInstance().saveString("loginToken", "");
    }

    @Test
    public void listenersTabFiltersByTabAndTopicWithEachListenersOwnPrice() {
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first card's price is checked before any tab is chosen, so it reflects the
        // unfiltered list.
        assertNotNull(Shown.inList(main, "¥50起")); // 周静's least: a day of text at 50
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs_tl);

        // tab selects by visible title and then idles 300 ms, so each tab's list has loaded before
        // the checks that follow.
        tab(tabs, "心理");
        assertNotNull(Shown.inList(main, "陈安"));
        assertNull(Shown.inList(main, "林听"));

        tab(tabs, "工作室");
        Shown.tap(Shown.inList(main, "青禾工作室"));
        // The tap on the studio's card must have started WorkRoomSpaceActivity.
        assertNotNull(ServerJobsTest.started(WorkRoomSpaceActivity.class));

        tab(tabs, "活跃");
        // The expand button opens a popup window that lies outside the activity's view tree, so
        // its option is found in the popup's own content view.
        main.findViewById(R.id.tv_expand_filter).performClick();
        TestApp.idle(0);
        Shown.tap(find(shadowOf(app).getLatestPopupWindow().getContentView(), "婚姻"));
        assertNotNull(Shown.inList(main, "周静"));
        assertNull(Shown.inList(main, "陈安"));
    }

    @Test
    public void chatShowsTheListenersRecordItsFollowAndCallMinutes() {
        TestApp.signIn();
        // The IM helper is logged in, with a null argument, before any chat opens.
        AppApplication.getApp().imHelper.login(null);
        ChatActivity chat = chatWith("200002", "周静");
        // Each expected text comes from the record of uid 200002: times listened, minutes sold,
        // reviews, one review's text, and the follow button in its unfollowed state.
        for (String shown : new String[]{"倾听3次", "已售60分钟", "评价(1)", "周老师听得很认真", "+关注"}) {
            assertNotNull(shown, Shown.text(chat, shown));
        }
        chat.findViewById(R.id.tv_concern).performClick();
        // A new chat is opened to check 已关注, so the text comes from reloaded data rather than from
        // the clicked view alone.
        assertNotNull(Shown.text(chatWith("200002", "周静"), "已关注"));

        chat.findViewById(R.id.iv_place_order).performClick();
        PlaceOrderActivity place = (PlaceOrderActivity) TestApp.open(ServerJobsTest.started(PlaceOrderActivity.class));
        TabLayout types = (TabLayout) place.findViewById(R.id.tl_server_type);
        for (int i = 0; i < types.getTabCount(); i++) {
            // Call tabs are found by their tag's type, not their title; if several tabs carried a
            // Call tag, the last one would stay selected.
            if (types.getTabAt(i).getTag() instanceof ChatMemberSetEntity.Call) {
                types.getTabAt(i).select();
            }
        }
        // After the selection's update runs, the minutes show her least, 30, and the price shows
        // 30 × 3 = 90.00.
        TestApp.idle(0);
        assertEquals("30", ((TextView) place.findViewById(R.id.tv_call_num)).getText().toString()); // her least minutes
        assertEquals("90.00", ((TextView) place.findViewById(R.id.tv_discount_price)).getText().toString()); // at 3 a minute
    }

    /** An order from the chat keeps the minutes chosen (the pay screen names no listener: see OrderFromChatTest). */
    @Test
    public void anOrderKeepsTheMinutesChosen() {
        TestApp.signIn();
        AppApplication.getApp().imHelper.login(null);
        ChatActivity chat = chatWith("200001", "林听");
        chat.findViewById(R.id.iv_place_order).performClick();
        android.app.Activity place = TestApp.open(ServerJobsTest.started(PlaceOrderActivity.class));
        TabLayout types = (TabLayout) place.findViewById(R.id.tl_server_type);
        for (int i = 0; i < types.getTabCount(); i++) {
            // The same Call-tab selection as in the chat test, so the order is for call minutes.
            if (types.getTabAt(i).getTag() instanceof ChatMemberSetEntity.Call) types.getTabAt(i).select();
        }
        place.findViewById(R.id.btn_confirm).performClick();
        // Confirming opens the pay screen. Its pay button is pressed, and a second of idle lets
        // the order be posted before the order list is opened.
        PaywayActivity pay = (PaywayActivity) TestApp.open(ServerJobsTest.started(PaywayActivity.class));
        pay.findViewById(R.id.zhifuBtn).performClick();
        TestApp.idle(1000);

        // The order list is opened anew, so its rows come from the server after the payment.
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new android.content.Intent(app, MyOrderActivity.class));
        assertNotNull(Shown.inList(orders, "15分钟")); // 林听's least call minutes, as posted
    }

    /** A listener's page offers 关注, has no constellation, counts the gifts given to it (小雨's flower); its 关注 lists whom the page's user follows. */
    @Test
    public void aPagesGiftCountAndFollowsAreItsUsers() {
        TestApp.signIn(); // a client following no one
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200001"));
        assertNotNull(Shown.text(zone, "林听"));
        // The gift count is read from the page of uid 200001 and expected to be 1.
        assertEquals("1", ((TextView) zone.findViewById(R.id.gift_tv)).getText().toString());
        TextView follow = (TextView) zone.findViewById(R.id.zone_focus_text);
        assertTrue(follow.isShown() && "关注".contentEquals(follow.getText())); // on another's page
        assertFalse(zone.findViewById(R.id.xingzuoLabel).isShown()); // a client's constellation, not a listener's
        zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "100001")); // 小雨 follows 林听
        assertNotNull(Shown.text(zone, "小雨"));
        // Tapping the follow count of uid 100001 must start MyConcernActivity, whose list must
        // contain the listener that user follows.
        Shown.tap(zone.findViewById(R.id.focus_num_tv));
        assertNotNull(Shown.inList(TestApp.open(ServerJobsTest.started(MyConcernActivity.class)), "林听"));
    }

    /** A page's 粉丝 counts its user's fans, not its level (周静 a V1 listener): one more once a new client follows her. */
    @Test
    public void aPagesFansAreItsUsersFansNotItsLevel() {
        TestApp.signIn();
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200002"));
        assertNotNull(Shown.text(zone, "周静"));
        // The count before following is read from the page, so the test holds for whatever count
        // the server starts with; the text must be a plain integer.
        int fans = Integer.parseInt(((TextView) zone.findViewById(R.id.fans_tv)).getText().toString());
        zone.findViewById(R.id.zone_focus_btn).performClick();
        TestApp.idle(300);
        // After the follow and a 300 ms idle, the page is opened again so the count is reloaded,
        // and it must be one higher.
        zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200002"));
        assertNotNull(Shown.text(zone, "周静"));
        assertEquals(String.valueOf(fans + 1), ((TextView) zone.findViewById(R.id.fans_tv)).getText().toString());
    }

    /** A listener's page has its 心情 row (周静's one topic), named as another's, which opens her posts. */
    @Test
    public void aPagesTopicsRowOpensTheUsersPosts() {
        TestApp.signInAs("100001");
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200002"));
        assertNotNull(Shown.text(zone, "周静"));
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) zone.findViewById(R.id.ptrListView)).getRefreshableView().setSelection(3);
        View count = Shown.text(zone, "(1)"); // her one topic, below the head and the message board
        assertTrue("the 心情 row", count != null && count.getId() == R.id.xinqing_num);
        Shown.tap(Shown.text(zone, "TA的心情"));
        // getNextStartedActivity takes the intent off the shadow's queue, so each tap's intent is
        // read once.
        android.content.Intent posts = shadowOf(zone).getNextStartedActivity();
        assertEquals(MyPostActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("200002", posts.getStringExtra("uid"));
        View topic = Shown.text(TestApp.open(MyPostActivity.class, posts), "你和父母最近一次认真聊天是什么时候");
        // Climbs from the topic's text to its PullToRefreshGridView, the list whose count is
        // checked.
        while (!(topic instanceof PullToRefreshGridView)) {
            topic = (View) topic.getParent();
        }
        Shown.pullUp((PullToRefreshGridView) topic); // her posts pulled up for more
        // After the pull for more, the count must still be 1; a second page that repeated the
        // first would make it 2.
        assertEquals("her one topic is not listed twice", 1, ((PullToRefreshGridView) topic).getRefreshableView().getCount());
    }

    /** One's own page offers no 关注; a trend row below the 心情 row (the older of two topics, below the newer) shows only its kind and opens the topic. */
    @Test
    public void onesOwnPagesTrendRowOpensItsTopic() {
        TestApp.signIn(); // a new client, who posts two topics
        // Each topic is posted through its own ActivityAddTopic, and the loop waits up to 3 s for
        // that screen to finish before the next post starts, so the two are posted in order.
        for (String text : new String[]{"第一次写心情", "今天想安静一会"}) {
            ActivityAddTopic add = TestApp.open(ActivityAddTopic.class, ActivityAddTopic.getStartIntent(app, "1"));
            ((android.widget.EditText) add.findViewById(R.id.edtTxt_release)).setText(text);
            add.findViewById(R.id.btn_next_step).performClick();
            for (int i = 0; i < 30 && !add.isFinishing(); i++) {
                TestApp.idle(100);
            }
        }
        // The page is opened for the signed-in user's own uid, so it must take the own-page form:
        // 添加简介 shown and the 关注 text hidden.
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, UserSession.getInstance().getUid()));
        assertNotNull(Shown.text(zone, "添加简介")); // as one's own page offers
        assertFalse(zone.findViewById(R.id.zone_focus_text).isShown());
        View post = trend(zone, "第一次写心情");
        View row = post;
        // Climbs to the row, the direct child of the list, so the other kinds' views can be
        // checked within that row only.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        for (int other : new int[]{R.id.icon, R.id.content_1, R.id.voice, R.id.vedio_content, R.id.long_story_tv}) {
            assertFalse(row.findViewById(other).isShown()); // the 关注, voice, radio and article kinds' views
        }
        Shown.tap(post);
        android.content.Intent topic = shadowOf(zone).getNextStartedActivity();
        assertEquals(com.app.pinealgland.activity.TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The opened topic is identified by its content extra, which must be the older post's
        // text.
        assertEquals("第一次写心情", topic.getStringExtra("content"));
    }

    /** 林听's page, seen by 小雨, has her article as a row of its kind (发布了文章, its title and counts) that opens the article. */
    @Test
    public void aPagesArticleIsARowThatOpensIt() throws Exception {
        TestApp.signInAs("100001");
        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200001"));
        View title = trend(zone, "失眠的时候可以做些什么");
        // rowOf gives the row that holds the title, so the checks that follow stay within it.
        View row = rowOf(title);
        // The title must be the article view, the row must show 发布了文章, and its post area must be
        // hidden, so the row is of the article kind only.
        assertTrue(title.getId() == R.id.long_story_tv && Shown.has(row, "发布了文章") && !row.findViewById(R.id.post_area).isShown());
        // The comment count is read as 0 from the row.
        assertEquals("0", ((TextView) row.findViewById(R.id.long_comment_tv)).getText().toString());
        Shown.tap(title);
        com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity article = TestApp.open(
                com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity.class, shadowOf(zone).getNextStartedActivity());
        // Waits up to 5 s for article.id to be set before the web view's URL is read.
        for (int i = 0; i < 50 && article.id == null; i++) {
            TestApp.idle(100);
        }
        String page = shadowOf((android.webkit.WebView) article.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view's last loaded URL is fetched over the network, and the whole body is read,
        // because the \A delimiter makes Scanner return everything; the body must contain the
        // article's title.
        assertTrue(page, new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("失眠的时候可以做些什么"));
    }

    /** 陈安 follows 林听 and gives 周静 a flower: his page has a 关注 row and a gift row, each opening the other's page. */
    @Test
    public void aPagesFollowAndGiftRowsOpenTheOtherUsersPage() {
        TestApp.signInAs("200003"); // who holds coins
        NewZoneActivity her = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200001"));
        Shown.text(her, "林听");
        // Follows uid 200001 first, so the page of 200003 later has a 关注了 row.
        her.findViewById(R.id.zone_focus_btn).performClick();
        TextView coins = (TextView) TestApp.open(com.app.pinealgland.mine.activity.MyPropertyActivity.class,
                new android.content.Intent(app, com.app.pinealgland.mine.activity.MyPropertyActivity.class).putExtra("type", 0)).findViewById(R.id.tv_goldNum);
        // The loop ends when the coin text reads 50 or after 30 rounds of 100 ms.
        for (int i = 0; i < 30 && !"50".contentEquals(coins.getText()); i++) {
            TestApp.idle(100); // 我的资产 tells the app his coins
        }
        // The thanks screen is opened directly with toUid 200002 and type "1"; its button leads to
        // the gift screen, where GiftJobsTest.choose picks the flower.
        android.app.Activity thanks = TestApp.open(com.app.pinealgland.activity.EstimateFinishActivity.class,
                new android.content.Intent(app, com.app.pinealgland.activity.EstimateFinishActivity.class).putExtra("toUid", "200002").putExtra("type", "1"));
        thanks.findViewById(R.id.btn_play_tour).performClick();
        android.app.Activity gifts = TestApp.open(shadowOf(thanks).getNextStartedActivity());
        com.app.pinealgland.activity.GiftJobsTest.choose(gifts, "鲜花");
        gifts.findViewById(R.id.btn_confirm).performClick();
        // Waits up to 3 s for the 赠送成功 toast before the page is opened.
        for (int i = 0; i < 30 && !"赠送成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            TestApp.idle(100);
        }

        NewZoneActivity zone = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, "200003"));
        // Each entry holds the trend text to find, a text the same row must show, and the uid that
        // tapping the row's content_1 must open.
        String[][] rows = {{"关注了", "林听", "200001"}, {"送出了礼物", "鲜花X1", "200002"}};
        for (String[] shown : rows) {
            View row = rowOf(trend(zone, shown[0]));
            // A hidden long-story area means the row is not of the article kind; Shown.texts gives
            // the row's texts as the failure message.
            assertTrue(Shown.texts(row), Shown.has(row, shown[1]) && !row.findViewById(R.id.zone_long_story_area).isShown());
            Shown.tap(row.findViewById(R.id.content_1));
            assertEquals(shown[2], shadowOf(zone).getNextStartedActivity().getStringExtra("uid"));
        }
    }

    /** The shown view of the page's trend rows holding the text, the list scrolled row by row to it. */
    private static View trend(NewZoneActivity zone, String text) {
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) zone.findViewById(R.id.ptrListView)).getRefreshableView();
        // The list counts as loaded once it has at least 4 entries, with up to 3 s of waiting.
        for (int i = 0; i < 30 && list.getCount() < 4; i++) {
            TestApp.idle(100); // the page's trends loaded
        }
        // From position 3 on, each position is selected and the shown views are searched, because
        // only rows on screen have views. The first match wins, and finding none fails the test.
        for (int i = 3; i < list.getCount(); i++) {
            list.setSelection(i);
            TestApp.idle(0);
            View found = Shown.text(list, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View rowOf(View view) {
        // Stops at the direct child of an AdapterView, which is the row's own view.
        while (!(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theListenerApplicationsPhoneStepGoesOnWithTheCodeSent() {
        TestApp.signIn(); // a new user, with no mobile yet
        ActivityApplyListener apply = TestApp.open(ActivityApplyListener.class, ActivityApplyListener.newIntent(app));
        apply.findViewById(R.id.continue_tv).performClick(); // the intro page's 继续
        TestApp.idle(300);
        ((android.widget.EditText) apply.findViewById(R.id.phone_num_et)).setText("13912345678");
        // smsCode gives the code that was sent; the next line types a different one, 654321 if the
        // sent code is 123456 and 123456 otherwise, so the first confirm must be refused.
        String code = ServerJobsTest.smsCode(apply.findViewById(R.id.code_btn_tv));
        ((android.widget.EditText) apply.findViewById(R.id.code_edit)).setText(code.equals("123456") ? "654321" : "123456");
        apply.findViewById(R.id.confirm_btn_tv).performClick();
        // Waits up to 3 s for the server's refusal to show as the 验证码错误 toast.
        for (int i = 0; i < 30 && !"验证码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            TestApp.idle(100); // the server's answer
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) apply.findViewById(R.id.code_edit)).setText(code);
        apply.findViewById(R.id.confirm_btn_tv).performClick();
        for (int i = 0; i < 30 && !(apply.getSupportFragmentManager().findFragmentById(R.id.activity_apply_listener) instanceof FragmentBrief); i++) {
            TestApp.idle(100);
        }
        assertTrue(apply.getSupportFragmentManager().findFragmentById(R.id.activity_apply_listener) instanceof FragmentBrief);
    }

    /** A listener's 知命 introduction, written on choosing the topic in its settings, is there when it chooses the topic again after saving. */
    @Test
    public void aListenersFateIntroductionIsKeptWithItsSettings() {
        TestApp.signInAs("200001");
        com.app.pinealgland.ui.mine.view.SetConsultantActivity settings = settings();
        android.app.Activity topics = topics(settings);
        // fate_tv's dialog is the latest one shown, so ShadowDialog's latest dialog is where the
        // introduction is typed.
        Shown.tap(topics.findViewById(R.id.fate_tv)); // 知命 chosen: its introduction asked
        android.app.Dialog fate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) fate.findViewById(R.id.content_et)).setText("二十年看八字的经验");
        fate.findViewById(R.id.action_ok_tv).performClick();
        topics.findViewById(R.id.listen_commitBtn).performClick();
        // Robolectric does not pass results between activities by itself, so the topics screen's
        // result code and intent are handed to settings by hand, matched against the intent it
        // started.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        settings.findViewById(R.id.commitBtn).performClick();
        // Saving finishes the settings screen; the loop waits up to 3 s for that.
        for (int i = 0; i < 30 && !settings.isFinishing(); i++) TestApp.idle(100);
        assertTrue(settings.isFinishing());

        // A fresh settings screen loads the saved settings. Tapping 知命 twice deselects and then
        // reselects it, which shows the dialog again, and the dialog must hold the saved text.
        topics = topics(settings());
        Shown.tap(topics.findViewById(R.id.fate_tv)); // 知命 taken off and chosen again
        Shown.tap(topics.findViewById(R.id.fate_tv));
        assertEquals("二十年看八字的经验", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.content_et)).getText().toString());
    }

    private com.app.pinealgland.ui.mine.view.SetConsultantActivity settings() {
        // The session's user entity goes into a Bundle, and that bundle into the intent, both
        // under the key "entity".
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("entity", UserSession.getInstance().getUserEntity());
        com.app.pinealgland.ui.mine.view.SetConsultantActivity settings = TestApp.open(com.app.pinealgland.ui.mine.view.SetConsultantActivity.class,
                new android.content.Intent(app, com.app.pinealgland.ui.mine.view.SetConsultantActivity.class).putExtra("entity", bundle));
        for (int i = 0; i < 50 && !Shown.texts(settings.getWindow().getDecorView()).contains("家庭"); i++) TestApp.idle(100); // its settings loaded
        return settings;
    }

    private static android.app.Activity topics(android.app.Activity settings) {
        settings.findViewById(R.id.set_consultant_topic_area).performClick();
        // peek leaves the intent on the shadow's queue, so the later getNextStartedActivity in the
        // fate test still finds it for receiveResult.
        android.content.Intent asked = shadowOf(settings).peekNextStartedActivity();
        android.app.Activity topics = TestApp.open(asked);
        // A zero idle runs the topics screen's queued work before its views are tapped.
        TestApp.idle(0);
        return topics;
    }

    private ChatActivity chatWith(String uid, String name) {
        // The chat is started from the application, and started fetches that intent; the 500 ms
        // idle lets the chat load its data.
        ActivityIntentHelper.toChatActivity(app, uid, name);
        ChatActivity chat = (ChatActivity) TestApp.open(ServerJobsTest.started(ChatActivity.class));
        TestApp.idle(500);
        return chat;
    }

    private static void tab(TabLayout tabs, String title) {
        // Selects every tab whose title matches; an unknown title selects nothing, and the checks
        // then run on whatever tab was already selected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        TestApp.idle(300);
    }

    private static android.view.View find(android.view.View view, String text) {
        // Does a depth-first search for a TextView whose whole text equals the string, returning
        // the first match or null when none is found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
