/*
 * Drives the app's group screens and chat as several signed-in users to check group membership. In
 * the first test, an applicant taps the group's row and confirms, the owner accepts, and the
 * applicant then holds the owner's next message in conversation g1. In the second, a message sent
 * in the seed group shows as unread in another member's messages tab. In the third, a member's
 * freeze disables that member's freeze button while the owner's stays enabled, and the member gets
 * no g1 conversation. Each flow signs one user in and uses TestApp.switchTo to hand the same
 * process to the next user. The helpers sendInGroup and openGroup always target group g1.
 */
package com.app.pinealgland.ui.songYu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.GroupDetailActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A group's members as the server and the chat service keep them: one let in hears the group; a freeze is a member's own. */
@RunWith(TestApp.Runner.class)
public class GroupRulesTest {

    @Test
    public void anApplicantLetInReceivesTheGroupsMessages() {
        // The application is made before switching to the owner, because the owner's step looks
        // for a notice naming 周静 and 倾听小组.
        TestApp.signInAs("200002");
        AllGroupActivity groups = TestApp.open(AllGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllGroupActivity.class));
        TestApp.idle(500);
        Shown.tapRow(groups, "倾听小组");
        // The confirm button is taken from the latest dialog, so no other dialog may open between
        // the row tap and this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestApp.idle(500);

        TestApp.switchTo("200001"); // the owner lets 周静 in, then writes in the group
        GroupJobsTest.acceptNotice("周静 申请加入 倾听小组");
        TestApp.idle(1000);
        sendInGroup("今晚九点见");

        TestApp.switchTo("200002");
        // g1 is the uid that sendInGroup writes to, so this is the conversation holding the
        // owner's message.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("g1");
        assertEquals("今晚九点见", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
    }

    @Test
    public void aSeedMemberWhoNeverOpenedTheGroupFindsItsMessageUnread() {
        TestApp.signInAs("200001"); // the owner writes in the seed group
        sendInGroup("今晚九点见");

        AppApplication.currentConversation = null; // her own device: 林听's open chat is not in its memory
        TestApp.switchTo("100001"); // a member on the server's data, who has not opened the group
        String shown = com.app.pinealgland.ui.songYu.messageList.MessageListTest.messagesTab("今晚九点见");
        // The row string is passed as the failure message so a mismatch prints what the tab
        // showed; the test needs the message text followed by '|' and a '|1|' field.
        assertTrue(shown, shown.contains("今晚九点见|") && shown.contains("|1|"));
    }

    @Test
    public void aMemberFreezesTheGroupForItselfOnly() {
        TestApp.signInAs("200003"); // 陈安, let into the seed group
        AllGroupActivity groups = TestApp.open(AllGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllGroupActivity.class));
        TestApp.idle(500);
        Shown.tapRow(groups, "倾听小组");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestApp.idle(500);
        TestApp.switchTo("200001");
        // The owner's acceptance must run before the member's freeze, since only a member has the
        // group's freeze button to press.
        GroupJobsTest.acceptNotice("陈安 申请加入 倾听小组");
        TestApp.idle(1000);

        TestApp.switchTo("200003");
        // The toast is reset first so the poll below sees only a toast raised by the freeze.
        ShadowToast.reset();
        GroupDetailActivity group = openGroup();
        group.findViewById(R.id.btn_freeze).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pg_alert_button2).performClick();
        // Polls for up to 30 rounds of TestApp.idle(100), stopping as soon as any toast is shown.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        assertEquals("冻结成功！", ShadowToast.getTextOfLatestToast());
        // A fresh detail screen is opened so the disabled button reflects the group as loaded
        // after the freeze, not the screen that was just tapped.
        assertFalse(openGroup().findViewById(R.id.btn_freeze).isEnabled());

        TestApp.switchTo("200001"); // the owner's group is not frozen; what she writes no longer reaches the member
        assertTrue(openGroup().findViewById(R.id.btn_freeze).isEnabled());
        sendInGroup("今晚九点见");
        TestApp.switchTo("200003");
        // The member has no g1 entry at all: nothing the owner wrote after the freeze created the
        // conversation on this side.
        assertFalse(EMClient.getInstance().chatManager().getAllConversations().containsKey("g1"));
    }

    /**
     * Opens ChatActivity on uid g1 as a group chat titled 倾听小组, types into the message fragment's
     * input and taps send; the idle calls let the screen load and the send run before the caller
     * switches user.
     */
    private static void sendInGroup(String text) {
        ChatActivity chat = TestApp.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", "g1").putExtra("chatType", "group").putExtra("title", "倾听小组"));
        TestApp.idle(300);
        chat.messageFragment.etContent.setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idle(0);
    }

    /**
     * Opens the detail screen for group number g1 and runs TestApp.idle(800) so its data can load
     * before any button's state is read.
     */
    private static GroupDetailActivity openGroup() {
        GroupDetailActivity group = TestApp.open(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupNo", "g1"));
        TestApp.idle(800);
        return group;
    }
}
