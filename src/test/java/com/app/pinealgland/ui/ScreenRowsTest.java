/*
 * Robolectric tests that open real screens after a sign-in through TestApp and read back what is
 * shown through Shown. Shown's text lookups wait up to 3 s, and its texts() joins every shown text
 * with "|". Messages are built with from() and delivered through ScreensTest.sendAs, addressed to
 * the uid that signIn returns. Assertions on joined text such as "周静|在吗|" check both the texts and
 * their order in the view tree. Failure messages carry the whole joined string.
 */
package com.app.pinealgland.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.CardSelectActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.activity.WebActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.ui.topic.ContentJobsTest;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.songYu.ScreensTest;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists a new user meets from the start: their rows are shown, named, badged and kept; and the parts of a
 * screen that its code hides go with their container.
 */
@RunWith(TestApp.Runner.class)
public class ScreenRowsTest {

    /**
     * Builds a text message to the given uid with a "name" attribute; the tests expect rows to
     * show that name, e.g. from("周静", "你好", me) gives a row holding 周静.
     */
    private static EMMessage from(String name, String text, String to) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("name", name);
        return message;
    }

    /** A new client's first start on this device, with its chat login (as the main screen's start runs it). */
    private static String signIn() {
        // The chat login comes after the new client's sign-in so it runs on that session; the uid
        // returned is the one the tests address their messages to.
        TestApp.signInNewClient();
        AppApplication.getApp().imHelper.login(null);
        TestApp.idle(100);
        return UserSession.getInstance().getUid();
    }

    @Test
    public void cardListShowsItsRows() {
        String me = signIn();
        ScreensTest.sendAs("200002", from("周静", "你好", me));
        // Logs in to chat again after the message is sent, so the conversation from 200002 exists
        // before the card screen is opened with the extras the chat panel passes.
        AppApplication.getApp().imHelper.login(null);
        // the chat's more panel: 名片 (ChatMessageFragment)
        CardSelectActivity cards = TestApp.open(CardSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CardSelectActivity.class).putExtra("title", "选择名片").putExtra("type", 0).putExtra("uid", "200001"));
        View row = Shown.text(cards, "周静");
        assertNotNull(row);
        // Shown.text waits up to 3 s for a shown view; a positive height shows the row was laid
        // out and not only inflated.
        assertTrue(row.getHeight() > 0);
    }

    @Test
    public void conversationRowsShowWhoAndHowManyUnread() {
        String me = signIn();
        // setup() takes the main screen through create, start, resume and visible, so its views
        // exist before the chat tab is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_im);
        TestApp.runStartedServices(); // the main screen's message service
        TestApp.idle(500);
        // 周静 and the system account write while the list shows
        ScreensTest.sendAs("200002", from("周静", "在吗", me));
        EMMessage notice = EMMessage.createTxtSendMessage("您的订单已完成", me);
        notice.setAttribute("info", "{\"systemType\":\"18\",\"title\":\"订单通知\"}");
        ScreensTest.sendAs("10000", notice);
        // back on the chat service (as after a dropped connection), which hands over what came meanwhile
        EMClient.getInstance().login(me, UserSession.getInstance().getPassword(), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        String shown = "";
        // Polls up to 50 times, 100 ms apart (about 5 s), rereading the list until 周静's message
        // shows; if it never does, the assertion fails with the joined text.
        for (int i = 0; i < 50 && !shown.contains("在吗"); i++) {
            TestApp.idle(100);
            shown = Shown.texts(main.findViewById(R.id.lv_content));
        }
        // Because texts() puts "|" after each shown text in tree order, "周静|在吗|" means the name
        // sits just before the message, and "|1|" means a text view holding exactly 1.
        assertTrue(shown, shown.contains("系统通知|") && shown.contains("周静|在吗|") && shown.contains("|1|"));
    }

    @Test
    public void listenerFilterShowsThePickAndSwapsTheTopics() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(500);
        TextView filter = (TextView) main.findViewById(R.id.tv_expand_filter);
        filter.performClick();
        TestApp.idle(100);
        // The options open in a popup window outside the activity's views, so they are reached
        // through Robolectric's record of the latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> pick = new ArrayList<>();
        popup.findViewsWithText(pick, "知命", View.FIND_VIEWS_WITH_TEXT);
        Shown.tap(pick.get(0));
        TestApp.idle(100);
        assertEquals("知命", filter.getText().toString());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs_tl);
        // After 知命 is picked, no tab may keep the 心理 title; with no tabs the loop checks nothing.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertFalse("心理".equals(tabs.getTabAt(i).getText()));
        }
    }

    @Test
    public void searchHistoryKeepsWhatWasSearched() {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        SearchPersonActivity search = TestApp.open(SearchPersonActivity.class, new Intent(app, SearchPersonActivity.class));
        EditText input = (EditText) search.findViewById(R.id.et_search);
        TextView button = (TextView) search.findViewById(R.id.tv_cancel);
        input.setText("   ");
        button.performClick();
        // Whitespace only must start no screen, so nothing is recorded as started.
        assertNull("spaces are no search", shadowOf(search).getNextStartedActivity());
        input.setText("林听");
        button.performClick();
        assertNotNull(shadowOf(search).getNextStartedActivity());
        // A fresh instance of the search screen must list the earlier search, so the history
        // outlives the screen that wrote it.
        search = TestApp.open(SearchPersonActivity.class, new Intent(app, SearchPersonActivity.class));
        assertNotNull(Shown.text(search, "林听"));
        Shown.tap(Shown.text(search, "清空历史记录"));
        // Shown.text returns null only after its full 3 s wait, so this check passes slowly.
        assertNull("the history's action goes with it", Shown.text(search, "清空历史记录"));
    }

    /** A tap on the screen, as drawn, at a point, as a finger gives it: what lies there takes it. */
    private static void tapAt(Activity screen, float x, float y) {
        // Sending the events through the decor view, instead of calling performClick on a chosen
        // view, lets the hierarchy decide which view takes the touch; the up follows the down by
        // 50 ms.
        TestApp.idle(100);
        View window = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle(100);
    }

    @Test
    public void onlyTheRecommendationPageShowsItsPayBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("200001");
        // 我的资产's 《查看详情》, a listener's (the mine tab's 余额 gives type 1)
        Activity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 1));
        Shown.tap(Shown.text(property, "查看详情"));
        // The details page is whatever the tap started, opened from its recorded intent; it must
        // show neither a pay button nor a total.
        Activity page = TestApp.open(shadowOf(property).getNextStartedActivity());
        String details = Shown.texts(page.getWindow().getDecorView());
        assertFalse(details, details.contains("支付") || details.contains("总计"));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl(); // the page's text, by the listener's level
        // A Scanner split on \A, the start of input, returns the whole stream as one token, so the
        // full page text must mention 计入收益.
        assertTrue(url, new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("计入收益"));
        // as a listener's 推荐特权 switch opens it (SetConsultantActivity)
        WebActivity offer = TestApp.open(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("url", HttpUrl.RIGHT_LAW).putExtra("title", "推荐特权").putExtra("money", "50"));
        String shown = Shown.texts(offer.getWindow().getDecorView());
        // The money extra 50 must reach the total, with the pay button's text right after it in
        // tree order.
        assertTrue(shown, shown.contains("总计：￥50元|支付|"));
    }

    @Test
    public void aBlankTapClosesTheRolesAndKeepsTheMood() {
        TestApp.signIn();
        ActivityAddTopic add = TestApp.open(ActivityAddTopic.class, ActivityAddTopic.getStartIntent(RuntimeEnvironment.getApplication(), "1"));
        Shown.tap(Shown.text(add, "写下你的心情")); // the guide, gone on a tap
        View edit = add.findViewById(R.id.edtTxt_release);
        assertTrue("the mood's box is on the screen", edit.isShown() && edit.getWidth() > 0);
        Shown.tap(add.findViewById(R.id.iv_name)); // the roles to post as
        assertTrue(add.findViewById(R.id.ll_juese).isShown());
        View row = add.findViewById(R.id.ll_username);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Taps 4 px inside the row's right edge at half its height, e.g. a row at (0, 300) sized
        // 480 by 60 gets the tap at (476, 330).
        tapAt(add, at[0] + row.getWidth() - 4, at[1] + row.getHeight() / 2); // the name row's blank end
        assertFalse(add.findViewById(R.id.ll_juese).isShown());
        assertTrue("the mood stays", edit.isShown() && Shown.text(add, "发布") != null);
    }

    @Test
    public void aClientsOrdersAndAssetsShowNoListenerParts() {
        Application app = RuntimeEnvironment.getApplication();
        for (String uid : new String[]{"100001", "200001"}) {
            TestApp.switchTo(uid);
            // 100001 is taken as the client and every other uid as a listener.
            boolean listener = !"100001".equals(uid);
            String orders = Shown.texts(TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class)).getWindow().getDecorView());
            assertEquals(orders, listener, orders.contains("我买的|我卖的|"));
            // as the mine tab's 余额 opens it: type 1 for a listener, 0 for a client
            Activity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", listener ? 1 : 0));
            // Waits up to 30 times 100 ms for tv_tips to get text, taken as the sign that the
            // assets have loaded, before reading the screen.
            for (int i = 0; i < 30 && ((TextView) property.findViewById(R.id.tv_tips)).length() == 0; i++) TestApp.idle(100);
            String assets = Shown.texts(property.getWindow().getDecorView());
            assertEquals(assets, listener, assets.contains("查看详情"));
            assertEquals(assets, listener, assets.contains("未完成收益|收益说明|所有收益|上个月|下个月|"));
        }
    }

    @Test
    public void anAlbumsIntroOpensAndClosesAndItsHeadFoldsOnComments() {
        SpecialDetailsActivity screen = ContentJobsTest.album();
        View intro = screen.findViewById(R.id.tv_jianjie);
        assertFalse(intro.isShown());
        Shown.tap(Shown.text(screen, "简介"));
        assertTrue(intro.isShown());
        Shown.tap(screen.findViewById(R.id.jianjie_close));
        assertFalse(intro.isShown());
        Shown.text(screen, "评论").performClick();
        TestApp.idle(500);
        // Back on details the head's 简介 must show again; on comments the assertNull waits out
        // Shown.text's 3 s first.
        assertNull("the head folds", Shown.text(screen, "简介"));
        Shown.text(screen, "详情").performClick();
        assertNotNull("and comes back", Shown.text(screen, "简介"));
    }
}
