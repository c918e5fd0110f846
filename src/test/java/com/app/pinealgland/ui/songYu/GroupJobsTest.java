/*
 * Tests groups reached from 全部群组, a topic comment and its notice, mentions and rewards in a group
 * chat, and a card sent in a private chat. Each test acts as one seeded user. Then
 * TestApp.switchTo becomes the other side and checks what reached them, often through the system
 * notices from sender 10000. acceptNotice is public and is also used by the work room tests to
 * accept any notice by its text. The helpers open screens and wait fixed times for them to load.
 * toast() waits for the first toast, so earlier toasts must be reset before checking a new one.
 */
package com.app.pinealgland.ui.songYu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.AllGroupActivity;
import com.app.pinealgland.activity.CardActivity;
import com.app.pinealgland.activity.CardSelectActivity;
import com.app.pinealgland.activity.GiftPlayTourActivity;
import com.app.pinealgland.activity.GroupDetailActivity;
import com.app.pinealgland.activity.GroupMemberListActivity;
import com.app.pinealgland.activity.GroupInformActivity;
import com.app.pinealgland.activity.GroupIntroActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.NewBuildGroupActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Groups from the messages tab's 全部群组, a card sent in a chat, and the server's system notices on what another user did. */
@RunWith(TestApp.Runner.class)
public class GroupJobsTest {

    @Test
    public void aJoinedGroupIsListedAndOpensItsChat() {
        TestApp.signInAs("100001"); // a member of the seed group
        AllGroupActivity groups = openGroups();
        // Switches the list to joined groups only.
        groups.findViewById(R.id.tv_already_join).performClick();
        TestApp.idle(500);
        PullToRefreshListView list = (PullToRefreshListView) groups.findViewById(R.id.ptrListView);
        int rows = list.getRefreshableView().getCount();
        Shown.pullUp(list);
        // Counts rows before pulling up, so loading more must not add the seed group a second
        // time.
        assertEquals("the group is not listed twice", rows, list.getRefreshableView().getCount());
        Intent chat = Shown.tapRow(groups, "倾听小组");
        // The seed group's id g1 serves as the chat's uid.
        assertEquals("g1", chat.getStringExtra("uid"));
        assertEquals("group", chat.getStringExtra("chatType"));
    }

    @Test
    public void anApplicationReachesTheOwnerWhoLetsTheUserIn() {
        TestApp.signInNewClient();
        String name = UserSession.getInstance().getUsername();
        // tapRow gives null here because tapping an unjoined group opens the application dialog
        // instead of a chat.
        assertEquals(null, Shown.tapRow(openGroups(), "倾听小组")); // not joined: the application dialog
        assertFalse("a free group's dialog shows no price", ShadowDialog.getLatestDialog().findViewById(R.id.money).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("申请已提交，请等待群主审核", toast());
        // The status badge sits in the row, which is the parent of the group name's view.
        TextView badge = (TextView) ((View) Shown.text(openGroups(), "倾听小组").getParent()).findViewById(R.id.tv_group_status);
        // A hidden badge counts as empty text, so the assert fails with its message.
        assertEquals("its row says so", "等待审核", badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");

        TestApp.switchTo("200001"); // the owner
        // The notice text is built from the applicant's username, read before switching users.
        acceptNotice(name + " 申请加入 倾听小组");
        TestApp.idle(1000); // the button answers after half a second without taps
        GroupDetailActivity group = TestApp.open(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupNo", "g1"));
        assertNotNull("the user is a member", Shown.text(group, name));
    }

    @Test
    public void aCommentOnATopicReachesItsOwnerAndOpensTheTopic() {
        TestApp.signIn();
        // The topic list lives in MainActivity's mood tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_mood);
        TestApp.idle(100);
        main.findViewById(R.id.new_rb).performClick();
        Shown.tap(Shown.inList(main, "你和父母最近一次认真聊天"));
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, shadowOf(main).getNextStartedActivity());
        TestApp.idle(800); // its comments loaded: posting waits for them
        ((EditText) topic.findViewById(R.id.ed_comment)).setText("上周末聊了很久");
        topic.findViewById(R.id.btn_release).performClick();
        TestApp.idle(500);
        // Reopens the topic with its own intent, so the comments are loaded again rather than
        // taken from the posted screen.
        ListView comments = (ListView) TestApp.open(TopicDetailActivity.class, topic.getIntent()).findViewById(android.R.id.list);
        TestApp.idle(500);
        boolean shown = false;
        for (int i = 0; i < comments.getCount(); i++) {
            // Rows are built through the adapter rather than read from children, so rows that are
            // not laid out are checked too.
            View row = comments.getAdapter().getView(i, null, comments);
            shown |= Shown.has(row, "上周末聊了很久") && Shown.has(row, "刚刚");
        }
        assertTrue("the comment with its time as the page shows it", shown);

        TestApp.switchTo("200002"); // the topic's owner
        SystemMessageActivity notices = TestApp.open(SystemMessageActivity.class,
                SystemMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "10000"));
        Shown.tap(Shown.text(notices, "评论了你的话题：上周末聊了很久"));
        TestApp.idle(500);
        // peek does not consume the started intent, so getNextStartedActivity below still returns
        // it.
        for (int i = 0; i < 50 && shadowOf(notices).peekNextStartedActivity() == null; i++) TestApp.idle(100);
        Intent opened = shadowOf(notices).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The notice opens the commented topic with its full text.
        assertEquals("你和父母最近一次认真聊天是什么时候？", opened.getStringExtra("content"));
    }

    @Test
    public void aMembersGroupDetailRowsDoTheirJobs() {
        TestApp.signInAs("100001"); // a member of the seed group
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupNo", "g1");
        GroupDetailActivity group = TestApp.open(GroupDetailActivity.class, intent);
        Shown.tap(Shown.text(group, "每晚九点一起聊聊")); // the intro
        assertEquals(GroupIntroActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        Shown.tap(Shown.text(group, "举报"));
        assertEquals(GroupInformActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        Shown.tap(Shown.text(group, "消息免打扰"));
        group = TestApp.open(GroupDetailActivity.class, intent);
        // The do-not-disturb switch keeps its state on a fresh screen.
        assertTrue("kept when the group is opened again", ((CheckBox) group.findViewById(R.id.cb_group_msg_not_disturbing)).isChecked());
    }

    @Test
    public void aMemberPicksWhomToMentionAndWhomToReward() {
        TestApp.signInAs("100001"); // a member of the seed group
        ChatActivity chat = openGroupChat();
        chat.messageFragment.etContent.setText("@"); // typing @ opens the members to pick from
        pickMember(chat, "林听");
        // Picking a member replaces the typed @ with the name and a trailing space.
        assertEquals("@林听 ", chat.messageFragment.etContent.getText().toString());
        chat.findViewById(R.id.iv_gift).performClick(); // 打赏: the member to give to
        pickMember(chat, "林听");
        Intent gift = shadowOf(chat).getNextStartedActivity();
        assertEquals(GiftPlayTourActivity.class.getName(), gift.getComponent().getClassName());
        // The picked member's uid goes to the gift screen as toUid.
        assertEquals("200001", gift.getStringExtra("toUid"));
    }

    @Test
    public void aMemberMentionedInAGroupWithoutNoticeIsToldWhoMentionedHer() {
        TestApp.signInAs("200001"); // the owner; the seed group has no notice
        ChatActivity chat = openGroupChat();
        chat.messageFragment.etContent.setText("@小雨 今晚见");
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idle(300);

        Robolectric.buildService(ReceiveMsgService.class).create(); // MainActivity starts it
        TestApp.switchTo("100001");
        // As the mentioned user, the group chat shows who mentioned her, since the group has no
        // notice of its own.
        assertNotNull(Shown.text(openGroupChat(), "林听在群消息中@了你"));
    }

    @Test
    public void aGroupBuiltIsListedAsJoinedAndOpensItsChat() {
        TestApp.signInAs("200003"); // 陈安, a listener in no group
        AllGroupActivity all = openGroups();
        Shown.tap(all.findViewById(R.id.tv_new_build_group));
        NewBuildGroupActivity build = TestApp.open(NewBuildGroupActivity.class, shadowOf(all).getNextStartedActivity());
        ((EditText) build.findViewById(R.id.et_group_name)).setText("夜谈");
        ((EditText) build.findViewById(R.id.et_group_intro)).setText("睡不着就来聊聊");
        build.findViewById(R.id.btn_confirm).performClick();
        // The toast confirms that the group was built.
        assertEquals("建群成功", toast());
        AllGroupActivity groups = openGroups();
        groups.findViewById(R.id.tv_already_join).performClick();
        TestApp.idle(500);
        // The new group is among the joined groups and opens as a group chat.
        Intent chat = Shown.tapRow(groups, "夜谈");
        assertEquals("group", chat.getStringExtra("chatType"));
    }

    @Test
    public void aMemberTheOwnerRemovesIsNoLongerIn() {
        TestApp.signInAs("200002"); // 周静, let in first
        // Unjoined, so the tap opens the application dialog.
        Shown.tapRow(openGroups(), "倾听小组");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestApp.idle(500);
        TestApp.switchTo("200001");
        acceptNotice("周静 申请加入 倾听小组");
        TestApp.idle(1000);

        GroupDetailActivity group = TestApp.open(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupNo", "g1"));
        TestApp.idle(500);
        group.findViewById(R.id.tv_group_member).performClick();
        // The member list started from the group detail is opened with its intent.
        GroupMemberListActivity members = TestApp.open(GroupMemberListActivity.class, shadowOf(group).getNextStartedActivity());
        TestApp.idle(500);
        Shown.tap(Shown.text(members, "周静"));
        // Clears the earlier toasts, because toast() returns the latest one and would otherwise
        // return the old one at once.
        ShadowToast.reset();
        members.findViewById(R.id.text_delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("移除成功", toast());

        TestApp.switchTo("200002");
        // Null means the removed user gets the application dialog again instead of a chat.
        assertNull("not a member: the application dialog again", Shown.tapRow(openGroups(), "倾听小组"));
    }

    @Test
    public void aCardPickedInAChatReachesTheOtherUser() {
        TestApp.signInAs("100001"); // follows 林听
        // The chat is started through the application, so its intent is taken from the
        // application's shadow.
        ActivityIntentHelper.toChatActivity(RuntimeEnvironment.getApplication(), "200003", "陈安");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.idle(500);
        chat.findViewById(R.id.tv_business_card).performClick(); // the more panel's 名片
        CardSelectActivity select = TestApp.open(CardSelectActivity.class, shadowOf(chat).getNextStartedActivity());
        // Chooses cards from the followed users.
        select.findViewById(R.id.ll_guanzhu).performClick();
        Shown.tap(Shown.text(TestApp.open(CardActivity.class, shadowOf(select).getNextStartedActivity()), "林听"));
        TestApp.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 发送林听的名片到当前聊天？
        TestApp.idle(300);

        TestApp.switchTo("200003");
        ActivityIntentHelper.toChatActivity(RuntimeEnvironment.getApplication(), "100001", "小雨");
        chat = TestApp.open(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.idle(500);
        // The other user's chat shows the card's name.
        assertNotNull(Shown.text(chat, "林听"));
    }

    /**
     * Opens the seed group's chat with the fixed extras a group chat needs.
     */
    private static ChatActivity openGroupChat() {
        ChatActivity chat = TestApp.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", "g1").putExtra("chatType", "group").putExtra("title", "倾听小组"));
        TestApp.idle(500); // its members loaded
        return chat;
    }

    /** Taps the member's row in the member list the chat opened, and hands its answer back to the chat. */
    private static void pickMember(ChatActivity chat, String name) {
        // The chat must already have started the member list for a result. This call consumes that
        // request.
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupMemberListActivity members = TestApp.open(GroupMemberListActivity.class, asked);
        TestApp.idle(500);
        Shown.tap(Shown.text(members, name));
        // Robolectric does not route results, so the member list's answer is handed back to the
        // chat.
        shadowOf(chat).receiveResult(asked, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        TestApp.idle(0);
    }

    private static AllGroupActivity openGroups() {
        // MessageListPresenter: the 全部群组 row
        AllGroupActivity groups = TestApp.open(AllGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllGroupActivity.class));
        TestApp.idle(500);
        return groups;
    }

    /**
     * Polls up to 30 × 100 ms until any toast exists, then returns the latest one.
     */
    private static String toast() {
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The signed-in user's system notices (from 10000): the one that holds the text accepted by its button. */
    public static void acceptNotice(String text) {
        // Opened fresh on each call, so it lists the notices of whoever is signed in now.
        SystemMessageActivity notices = TestApp.open(SystemMessageActivity.class,
                SystemMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "10000"));
        View card = Shown.text(notices, text);
        // Climbs from the text's view to the nearest ancestor that holds the accept button.
        while (card.findViewById(R.id.action_accept_btn_tv) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.action_accept_btn_tv).performClick();
    }
}
