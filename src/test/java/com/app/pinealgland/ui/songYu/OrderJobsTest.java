/*
 * Runs order and social flows through the app's screens against the server's data, each as a
 * signed-in user. The tests cover rating an ended order from its chat, the per-text count of a
 * text order and the count carried on the chat message, and a listener's price change and end
 * request in 我的订单. They also cover taking back a refund, and a block followed by a repeated
 * report. Most checks read the toast that follows an action, through toast, which polls for it,
 * and confirm, which resets toasts, fills the latest dialog's input and taps its confirm button.
 */
package com.app.pinealgland.ui.songYu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.PayBackActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.ServerJobsTest;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.RefundDetailsActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.complain.view.ComplainActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders in service as their chat and 我的订单 run them, reports and the black list, against the server's data. */
@RunWith(TestApp.Runner.class)
public class OrderJobsTest {

    /**
     * Robolectric's application, which the helpers use to start and find activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Goes through ActivityIntentHelper.toChatActivity so the chat gets the intent the app itself
     * builds, then opens that started activity.
     */
    private ChatActivity chatWith(String uid, String name) {
        ActivityIntentHelper.toChatActivity(app, uid, name);
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);
        return chat;
    }

    /**
     * Polls up to 30 rounds of idle(100) and returns the latest toast, or null if none appeared.
     * An older toast would be returned at once, which is why every action resets toasts first.
     */
    private static String toast() {
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the latest dialog's input, if any, and confirms it; the toast that follows. */
    private static String confirm(String input) {
        ShadowToast.reset();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null skips typing, for dialogs without et_content; an empty string is still typed, so
        // refusals of empty input can be checked.
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.et_content)).setText(input);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        return toast();
    }

    /**
     * 小雨's chat with 周静, whose text day with her ended unrated, asks her 评价 with the server's tags: 2 stars want words;
     * 周静's 收到的评价 shows the rating with the tag picked.
     */
    @Test
    public void anEndedOrderIsRatedInItsChatWithATag() {
        TestApp.signInAs("100001");
        chatWith("200002", "周静");
        // The rating dialog is the latest dialog right after the chat opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_star_2).performClick();
        // The refusal leaves the same dialog latest, so the tag and the words go into it.
        assertEquals("请写下不满意的原因", confirm(""));
        Shown.text(ShadowDialog.getLatestDialog().findViewById(R.id.vip_tag_fl), "温柔").performClick(); // the tags are check boxes
        assertEquals("评价成功", confirm("谢谢周老师的开导"));
        TestApp.switchTo("200002");
        View row = Shown.inList(TestApp.open(ReceiveEvaluateActivity.getStratIntent(app, true)), "谢谢周老师的开导");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertTrue(Shown.texts(row), Shown.has(row, "温柔"));
    }

    @Test
    public void aBuyersTextInTheTextOrderIsCountedAndReachesTheListener() {
        TestApp.signInAs("100001"); // 30 texts (按条) with 林听 in service
        ChatActivity chat = chatWith("200001", "林听");
        // The hint shows the texts left; one send should take it from 30 to 29.
        assertEquals("您剩余聊天数30条", chat.messageFragment.etContent.getHint().toString());
        chat.messageFragment.etContent.setText("今天又失眠了");
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idle(300);
        assertEquals("您剩余聊天数29条", chatWith("200001", "林听").messageFragment.etContent.getHint().toString()); // the server's count

        // 林听's device signs in to the chat service
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login("200001", "123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("100001");
        assertEquals("今天又失眠了", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        // The message carries the count left after it, 29, in its text_number attribute.
        assertEquals("29", conversation.getLastMessage().getStringAttribute("text_number", ""));
    }

    @Test
    public void theListenerChangesAnUnpaidPriceAndAsksToEndAnOrderInService() {
        TestApp.signInAs("200001"); // sold 小雨 an unpaid text order and one in service
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        // The first try with no price is refused, so the row is tapped again for the price of 25
        // that is accepted, which then shows as ￥25.00.
        Shown.tap(Shown.inList(orders, "立即改价"));
        assertEquals("请输入正确的价格", confirm(""));
        Shown.tap(Shown.inList(orders, "立即改价"));
        assertEquals("改价成功", confirm("25"));
        assertNotNull(Shown.inList(orders, "￥25.00"));

        Shown.tap(Shown.inList(orders, "结束订单"));
        // The end request has no input field, so null skips typing.
        assertEquals("已申请结束订单，请等待倾诉者同意", confirm(null));
        assertNotNull(Shown.inList(orders, "等待对方同意"));
        View end = Shown.inList(orders, "结束订单");
        // Stops early once no 结束订单 button remains, or after 30 rounds.
        for (int i = 0; i < 30 && end != null; i++) { // every tab's list reloads
            TestApp.idle(100);
            end = Shown.inList(orders, "结束订单");
        }
        assertNull(end);
    }

    @Test
    public void aRefundTakenBackLeavesTheOrderInService() {
        TestApp.signInAs("100001");
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "申请退款"));
        // Opens the PayBackActivity that the tap started, using the intent ServerJobsTest.started
        // returns.
        Activity payBack = TestApp.open(ServerJobsTest.started(PayBackActivity.class));
        ((EditText) payBack.findViewById(R.id.ed_contect)).setText("13800000000");
        ((EditText) payBack.findViewById(R.id.ed_reason)).setText("想换个时间再聊");
        payBack.findViewById(R.id.btn_commit).performClick();
        TestApp.idle(500);
        // Reopened so the list reloads and shows the refund's state.
        orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "退款进度"));
        Activity refund = TestApp.open(ServerJobsTest.started(RefundDetailsActivity.class));
        refund.findViewById(R.id.btn_cancel_refund).performClick();
        TestApp.idle(500);
        // Taking back the refund closes its screen; this waits up to 50 rounds for that.
        for (int i = 0; i < 50 && !refund.isFinishing(); i++) TestApp.idle(100);
        assertEquals(true, refund.isFinishing());

        orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        // The order has no 退款中 row and offers 申请退款 again, as an order in service does.
        assertNull(Shown.inList(orders, "退款中"));
        assertNotNull(Shown.inList(orders, "申请退款"));
    }

    @Test
    public void aBlockAndAReportAreKept() {
        // 周静 has no order with 林听, so the block and report run without an order in the way.
        TestApp.signInAs("200002"); // 周静, no order with 林听
        ChatActivity chat = chatWith("200001", "林听");
        chat.findViewById(R.id.iv_right).performClick();
        ShadowToast.reset();
        // The black-list entry sits in the popup window that iv_right opened.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_blacklist).performClick();
        assertEquals("加入黑名单成功", toast());

        // the chat opened again knows the block: no order can be placed
        chat = chatWith("200001", "林听");
        ShadowToast.reset();
        chat.findViewById(R.id.iv_place_order).performClick();
        assertEquals("你拉黑了对方", toast());

        // a complaint is taken once
        for (String answer : new String[]{"举报成功", "您已经举报过了"}) {
            Activity complain = TestApp.open(ComplainActivity.class, new Intent(app, ComplainActivity.class).putExtra("uid", "200001"));
            ShadowToast.reset();
            complain.findViewById(R.id.tv_confirm).performClick();
            assertEquals(answer, toast());
            assertEquals(answer.startsWith("举报成功"), complain.isFinishing());
        }
        // The reports did not close the chat opened after the block.
        assertFalse(chat.isFinishing());
    }
}
