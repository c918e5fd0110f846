/*
 * Tests system notices against the test server. The first test sends a text message as account
 * 10000 whose info attribute carries a systemType and a title. It then signs in as 100001, polls
 * the notices screen until the body shows, and checks that the title is there too and that the
 * conversation has no unread messages left. The second test asks for a refund from the client's
 * order list, switches to listener 200001 to accept the notice and send a reason, and expects the
 * order list to mark the order refunded.
 */
package com.app.pinealgland.ui.songYu.systemNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.mine.activity.PayBackActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.ServerJobsTest;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.songYu.GroupJobsTest;
import com.app.pinealgland.ui.songYu.ScreensTest;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A notice from the system account shows on the system notices screen, and is then read; a refund's notice is answered from it. */
@RunWith(TestApp.Runner.class)
public class SystemNoticeTest {

    @Test
    public void noticeShowsWithItsTitleAndIsRead() {
        EMMessage notice = EMMessage.createTxtSendMessage("您的订单已完成，感谢使用", "100001");
        notice.setAttribute("info", "{\"systemType\":\"18\",\"title\":\"订单通知\"}");
        ScreensTest.sendAs("10000", notice); // the system account
        TestApp.signInAs("100001");

        SystemMessageActivity screen = TestApp.open(SystemMessageActivity.class,
                SystemMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "10000"));
        TestApp.idle(300);
        // Polls for up to 5 s, after the first 300 ms, until the notice body shows in the
        // recycler's joined text.
        for (int i = 0; i < 50 && !Shown.texts(screen.findViewById(R.id.pullRecycler)).contains("您的订单已完成，感谢使用|"); i++) TestApp.idle(100);
        String shown = Shown.texts(screen.findViewById(R.id.pullRecycler));
        assertTrue(shown, shown.contains("订单通知|") && shown.contains("您的订单已完成，感谢使用|"));
        // The unread count is read from the chat client's own conversation for 10000, so a zero
        // shows that opening the screen marked the notice read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("10000").getUnreadMsgCount());
    }

    @Test
    public void aRefundAskedForReachesTheListenerWhoAgreesFromTheNotice() {
        TestApp.signInAs("100001");
        Application app = RuntimeEnvironment.getApplication();
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "申请退款")); // her text order with 林听
        // The refund tap starts PayBackActivity, and the intent for it is taken from what was
        // started.
        Activity payBack = TestApp.open(ServerJobsTest.started(PayBackActivity.class));
        ((EditText) payBack.findViewById(R.id.ed_contect)).setText("13800000000");
        ((EditText) payBack.findViewById(R.id.ed_reason)).setText("临时有事聊不了");
        payBack.findViewById(R.id.btn_commit).performClick();
        // Half a second lets the refund request reach the server before the account switch.
        TestApp.idle(500);

        TestApp.switchTo("200001");
        GroupJobsTest.acceptNotice("小雨 申请退款：临时有事聊不了"); // 通过
        Activity reason = TestApp.open(ServerJobsTest.started(RefundReasonActivity.class));
        ((EditText) reason.findViewById(R.id.content_et)).setText("理解，祝你一切顺利");
        // Here the tap on content_limit_tv sends the reason; the test then waits for the screen to
        // finish.
        reason.findViewById(R.id.content_limit_tv).performClick();
        TestApp.idle(500);
        for (int i = 0; i < 50 && !reason.isFinishing(); i++) TestApp.idle(100);
        assertTrue(reason.isFinishing());
        orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        // The list is reopened so the order's state comes fresh from the server.
        assertNotNull(Shown.inList(orders, "已退款"));
    }
}
