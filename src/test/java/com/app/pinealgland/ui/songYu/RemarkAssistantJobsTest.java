/*
 * Robolectric tests drive the app's screens through their views and intents and check what the
 * server-backed flows leave behind: a tagged remark that can then be deleted, a removed client, an
 * assistant invitation and its removal, the assistant explanation page, invite recommendations, a
 * live's pre-order price and a once-only share reward. Screens open through TestApp.open, and
 * asynchronous loads are awaited by polling TestApp.idle in 100 ms steps up to a fixed cap. Users
 * are chosen per test with TestApp.signInAs or switchTo. ShadowToast.reset is called right before
 * each action so that toast() and assertAnswered only see that action's toasts.
 */
package com.app.pinealgland.ui.songYu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.HuodongActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.MyZhuLiActivity;
import com.app.pinealgland.activity.YaoqingDetailActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.ui.songYu.remark.RemarkTest;
import com.app.pinealgland.ui.songYu.remark.view.AddTagActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A listener's remarks, tags and clients (the messages tab's 我的客户), and assistants (the mine tab's 接待助理). */
@RunWith(TestApp.Runner.class)
public class RemarkAssistantJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 30 times at 100 ms, so about three seconds, and returns the latest toast's text,
     * or null if none came. A caller that did not reset ShadowToast first gets an older toast back
     * at once.
     */
    private static String toast() {
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** 我的客户 (MessageListPresenter's row 3456), loaded. */
    private MyClientsListActivity clients() {
        MyClientsListActivity clients = TestApp.open(MyClientsListActivity.class, new Intent(app, MyClientsListActivity.class));
        // Waits until the list shows at least one row. An empty client list does not fail here; it
        // only costs the full three seconds.
        for (int i = 0; i < 30 && ((ListView) clients.findViewById(R.id.lv_content)).getChildCount() == 0; i++) {
            TestApp.idle(100);
        }
        return clients;
    }

    /**
     * Opens the first visible row, so callers rely on the client they want being at the top of the
     * list.
     */
    private RemarkDetailsActivity remarksOf(MyClientsListActivity clients) {
        ((ListView) clients.findViewById(R.id.lv_content)).getChildAt(0).performClick();
        RemarkDetailsActivity details = TestApp.open(RemarkDetailsActivity.class, shadowOf(clients).getNextStartedActivity());
        TestApp.idle(300);
        return details;
    }

    @Test
    public void aRemarkWithARecommendedTagIsShownThenDeleted() {
        TestApp.signInAs("200001"); // the listener of 小雨's order
        RemarkActivity remark = RemarkTest.remarkOfXiaoyu();
        remark.findViewById(R.id.tv_tag).performClick();
        Intent pick = shadowOf(remark).getNextStartedActivity();
        AddTagActivity tags = TestApp.open(AddTagActivity.class, pick);
        Shown.tap(Shown.inList(tags, "失眠")); // a tag the server recommends
        tags.findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(0);
        // The tag screen's result is handed back by hand so that RemarkActivity sees the picked
        // tag before submitting.
        shadowOf(remark).receiveResult(pick, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        remark.findViewById(R.id.tv_submit).performClick();
        TestApp.idle(300);
        // Submitting finishes the remark screen once the server answers; this waits up to five
        // more seconds for that.
        for (int i = 0; i < 50 && !remark.isFinishing(); i++) TestApp.idle(100);
        assertTrue(remark.isFinishing());

        RemarkDetailsActivity details = remarksOf(clients());
        View tagsShown = details.findViewById(R.id.hwv_tag);
        assertNotNull(tagsShown);
        // Only the tag's first character is checked, so the assertion passes whatever follows it
        // in the tag view's text.
        assertTrue(Shown.texts(tagsShown), Shown.has(tagsShown, "失"));
        // The delete icon puts the details screen into selection mode, where the check box picks
        // the remark that the delete button then removes.
        details.findViewById(R.id.iv_delete).performClick();
        TestApp.idle(0);
        ((CheckBox) details.findViewById(R.id.check_box)).setChecked(true);
        ShadowToast.reset();
        details.findViewById(R.id.tv_delete).performClick();
        assertEquals("删除成功", toast());
        // Reopening with the same intent reloads the remarks; once no remark is left, the tag view
        // is absent and findViewById returns null.
        details = TestApp.open(RemarkDetailsActivity.class, details.getIntent());
        TestApp.idle(300);
        assertNull(details.findViewById(R.id.hwv_tag));
    }

    @Test
    public void aDeletedClientLeavesMyClients() {
        TestApp.signInAs("200002"); // 小雨 bought from 周静
        MyClientsListActivity clients = clients();
        ListView list = (ListView) clients.findViewById(R.id.lv_content);
        assertTrue(Shown.texts(list), Shown.has(list, "小雨"));
        // A long press asks for confirmation in a dialog, whose confirm button sends the delete.
        list.getChildAt(0).performLongClick();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("删除成功！", toast());
        // A fresh client list is loaded so the check reflects the server, not the rows already
        // drawn.
        list = (ListView) clients().findViewById(R.id.lv_content);
        assertFalse(Shown.texts(list), Shown.has(list, "小雨"));
    }

    /** 接待助理 (the mine tab's tv_assistant), its lists loaded. */
    private MyZhuLiActivity assistants() {
        MyZhuLiActivity screen = TestApp.open(MyZhuLiActivity.class, new Intent(app, MyZhuLiActivity.class));
        // A fixed wait rather than a poll, so every call to this helper and to invite() costs at
        // least 1.5 seconds.
        TestApp.idle(1500); // the lists load a second after the screen
        return screen;
    }

    /** 邀请助理 on the assistants screen. */
    private YaoqingDetailActivity invite() {
        MyZhuLiActivity mine = assistants();
        mine.findViewById(R.id.yaoqingBtn).performClick();
        // Each invite() opens a new assistants screen first, so later calls see the server's
        // current state.
        return TestApp.open(YaoqingDetailActivity.class, shadowOf(mine).getNextStartedActivity());
    }

    private static void send(YaoqingDetailActivity invite, String uid) {
        ((EditText) invite.findViewById(R.id.et_input)).setText(uid);
        ShadowToast.reset();
        invite.findViewById(R.id.btn_send).performClick();
    }

    /** The invitation answered so since the tap, among the toasts: the assistants screen behind may prompt too, its list loaded late on a busy machine. */
    private static void assertAnswered(String expected) {
        // showedToast matches any toast since the reset, not only the latest, so a prompt from the
        // screen behind cannot hide the answer; on failure the message shows the latest toast.
        for (int i = 0; i < 30 && !ShadowToast.showedToast(expected); i++) {
            TestApp.idle(100);
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(expected));
    }

    @Test
    public void anInvitedUserBecomesTheListenersAssistantUntilRemovedAndTheSystemsIsTakenOn() {
        TestApp.signInAs("200001");
        send(invite(), "200002");
        assertAnswered("发送成功");
        assertNotNull(Shown.text(assistants(), "周静")); // 已邀请

        TestApp.switchTo("200002");
        // As 200002, the invitation notice is accepted, which makes her 200001's assistant.
        GroupJobsTest.acceptNotice("林听 邀请你成为TA的助理");
        TestApp.idle(1000); // the button answers after half a second without taps

        TestApp.switchTo("200001");
        // A second invitation to the same user now gets a different answer, showing the first one
        // took effect.
        send(invite(), "200002");
        assertAnswered("周静 已被邀请");
        View row = Shown.text(assistants(), "1号助理");
        // Walks up from the matched text view to the row that is a direct child of the list, since
        // the long-click listener needs that row and its position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent(); // 我的助理: a long press removes her
        // The listener is called directly with the row's position, and the removal is then
        // confirmed with the dialog's positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(300);
        // The switch on the invite screen turns the system assistant on, which should put 在线客服 in
        // the list in place of the removed 周静.
        invite().findViewById(R.id.system_zhili).performClick(); // 系统助理 on
        TestApp.idle(300);
        MyZhuLiActivity mine = assistants();
        assertNotNull(Shown.text(mine, "在线客服"));
        assertNull(Shown.text(mine, "周静"));
    }

    /** 助理说明 on the assistants screen opens the explanation's page as it is, without the user's uid that activity pages get. */
    @Test
    public void theAssistantsExplanationOpensItsPageAsItIs() {
        TestApp.signInAs("200001");
        MyZhuLiActivity mine = assistants();
        mine.findViewById(R.id.tv_detail).performClick();
        HuodongWebActivity page = TestApp.open(HuodongWebActivity.class, shadowOf(mine).getNextStartedActivity());
        // The exact URL is compared, so any appended uid query would fail the test.
        assertEquals("http://www.assist-app.example/html/orderIndex/assistantDetail.html",
                shadowOf((WebView) page.findViewById(R.id.zhibo_agreement)).getLastLoadedUrl());
    }

    @Test
    public void theInviteScreenRecommendsListenersNotYetInvited() {
        TestApp.signInAs("200003");
        YaoqingDetailActivity invite = invite();
        assertNotNull(Shown.text(invite, "林听")); // the recommendations loaded
        ListView list = (ListView) invite.findViewById(R.id.listView);
        // Names are joined with no separator, so "林听周静" means exactly these two recommendations in
        // this order.
        assertEquals("林听周静", recommended(list));
        // Builds 周静's row from the adapter at position 1 and taps it, which asks in a dialog
        // whether to invite her.
        list.getAdapter().getView(1, null, list).findViewById(R.id.msg_layout).performClick(); // 周静's row
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertAnswered("发送成功");
        invite = invite();
        assertNotNull(Shown.text(invite, "林听"));
        // After the invitation only 林听 is still recommended.
        assertEquals("林听", recommended((ListView) invite.findViewById(R.id.listView)));
    }

    private static String recommended(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item is a map, and its "username" value is appended; a missing key would append
            // "null".
            names.append(((java.util.Map<?, ?>) list.getItemAtPosition(i)).get("username"));
        }
        return names.toString();
    }

    /** A live's pre-order page (as the class list opens one not begun) calls android.preOrder() on the web view's bridge thread: with coins enough, the price asks to be confirmed. */
    @Test
    public void aLivesPreOrderAsksToConfirmItsPrice() throws InterruptedException {
        TestApp.signInAs("200003"); // 50 coins
        // Opening 我的资产 stores the balance in AppApplication.goldNum, which preOrder reads; the
        // next line waits until it reads "50".
        TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 0)); // 我的资产 tells the app the coins
        for (int i = 0; i < 30 && !"50".equals(AppApplication.goldNum); i++) TestApp.idle(100);
        HuodongWebActivity page = TestApp.open(HuodongWebActivity.class, new Intent(app, HuodongWebActivity.class)
                .putExtra("toUid", "200001").putExtra("title", "").putExtra("url", "about:blank").putExtra("price", "10"));
        // preOrder runs on a separate thread, as it would from the web page's bridge; after join,
        // idling runs what it posted to the main thread.
        Thread bridge = new Thread(page::preOrder);
        bridge.start();
        bridge.join();
        TestApp.idle(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // With 50 coins and a price of "10", the dialog must be showing and its message must be
        // the price itself.
        assertTrue(confirm != null && confirm.isShowing() && "10".equals(shadowOf(confirm).getMessage().toString()));
    }

    @Test
    public void sharingAnActivityPageGivesItsRedPacketOnce() throws InterruptedException {
        TestApp.signIn(); // a new client
        HuodongActivity center = TestApp.open(HuodongActivity.class, new Intent(app, HuodongActivity.class)); // discover's 活动
        ListView rows = ((PullToRefreshListView) center.findViewById(R.id.ptrListView)).getRefreshableView();
        // Row positions are offset by the header count, so this waits until the first real
        // activity row has loaded.
        for (int i = 0; i < 50 && rows.getAdapter().getItem(rows.getHeaderViewsCount()) == null; i++) {
            TestApp.idle(100);
        }
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        HuodongWebActivity page = TestApp.open(HuodongWebActivity.class, shadowOf(center).getNextStartedActivity());
        // The reward is one unit on the first share only: a balance of 0 gives once = 1.0, and
        // both passes of the loop expect 1.0.
        double once = Double.parseDouble(UserSession.getInstance().getMoney()) + 1; // the second share gives nothing
        for (int share = 0; share < 2; share++) {
            page.findViewById(R.id.share_iv).performClick();
            WebView web = (WebView) page.findViewById(R.id.zhibo_agreement);
            // Tapping share makes the page's JavaScript call back onData with shareApp()'s result,
            // which the next line supplies.
            assertEquals("javascript:android.onData(shareApp())", shadowOf(web).getLastLoadedUrl());
            // The supplied data carries the share text and title joined by the markers onData
            // splits on, followed by the page's own URL from the intent.
            Thread bridge = new Thread(() -> page.onData("本月每晚九点，倾听者在线陪你聊聊。_pic_倾听月_" + page.getIntent().getStringExtra("url"))); // the page's shareApp(), on the web view's bridge thread
            bridge.start();
            bridge.join();
            TestApp.idle(0);
            ShadowToast.reset();
            // Picking the dialog's first share target completes the share and triggers the reward
            // request.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            assertEquals("分享成功！", toast());
            TestApp.idle(500);
            // Waits up to five seconds for the balance to reach the expected value within 0.001.
            for (int i = 0; i < 50 && Math.abs(Double.parseDouble(UserSession.getInstance().getMoney()) - once) > 0.001; i++) TestApp.idle(100);
            assertEquals(once, Double.parseDouble(UserSession.getInstance().getMoney()), 0.001);
        }
    }
}
