package com.app.pinealgland.ui.songYu.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.R;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.view.SetConsultantActivity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.data.entity.ChatMemberSetEntity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import android.support.design.widget.TabLayout;

import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.hyphenate.EMCallBack;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.fragment.NewChatPhoneFragment;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.app.pinealgland.utils.im.VoicePlayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Chat as the app joins it: signed in (IM too), a text typed and sent lands in the conversation and the list. */
@RunWith(TestApp.Runner.class)
public class ChatSendTest {

    @Test
    public void sentTextIsStoredAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        Intent intent = new Intent(app, ChatActivity.class).putExtra("uid", "g1").putExtra("chatType", "group")
                .putExtra("title", "group");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        chat.messageFragment.etContent.setText("hello");
        chat.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("g1");
        assertEquals("hello", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        assertEquals(1, chat.messageFragment.adapter.getCount());
        assertEquals("", chat.messageFragment.etContent.getText().toString());
    }

    @Test
    public void textToAListenerReachesTheirConversationUnread() {
        // the seed client 100001; the chat opens as a listener's card starts it
        TestApp.signInAs("100001");
        ActivityIntentHelper.toChatActivity(RuntimeEnvironment.getApplication(), "200002", "周静");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.idle(300);

        chat.messageFragment.etContent.setText("你好");
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idle(0);

        // the listener's device signs in to the chat service
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login("200002", "123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("100001");
        assertEquals("你好", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }

    @Test
    public void aTextThatCannotBeSentStaysInTheBox() {
        TestApp.signInAs("200001"); // a listener, with no order from the listener 陈安
        ActivityIntentHelper.toChatActivity(RuntimeEnvironment.getApplication(), "200003", "陈安");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.idle(300);
        chat.messageFragment.etContent.setText("在吗");
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idle(0);
        assertNull(EMClient.getInstance().chatManager().getConversation("200003").getLastMessage());
        assertEquals("在吗", chat.messageFragment.etContent.getText().toString());
    }

    @Test
    public void aListenersDoNotDisturbShowsInTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        // 林听 (200001) switches 勿扰模式 on in 倾听者设置
        TestApp.signInAs("200001");
        tapListenerSetting(app, "勿扰模式");
        // 小雨 (100001) ends her text order with 林听 in their chat; the chat, open again, shows 林听 resting
        TestApp.switchTo("100001");
        View end = chatWithLinTing(app).findViewById(R.id.iv_place_order); // 结束订单, shown to the buyer of a text order
        assertTrue(end.isShown());
        end.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestApp.idle(500);
        assertEquals("倾听者休息中...", chatWithLinTing(app).messageFragment.etContent.getHint().toString());
        // and off again: 小雨 has her free texts
        TestApp.switchTo("200001");
        tapListenerSetting(app, "勿扰模式");
        TestApp.switchTo("100001");
        assertEquals("今天您还能免费聊5句", chatWithLinTing(app).messageFragment.etContent.getHint().toString());
    }

    @Test
    public void aGiftGivenInAChatShowsInItOnBothSides() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001"); // 30 coins, which 我的资产 tells the app
        ReceiveMsgService messages = Robolectric.buildService(ReceiveMsgService.class).create().get(); // MainActivity starts it
        TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 0));
        TestApp.idle(500);
        ChatActivity hers = chatWithLinTing(app);
        hers.findViewById(R.id.iv_gift).performClick();
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        GridView grid = null;
        for (int i = 0; i < 30 && (grid = grid(panel)) == null; i++) TestApp.idle(100);
        for (int row = 0; row < grid.getAdapter().getCount(); row++) {
            View gift = grid.getAdapter().getView(row, null, grid);
            if (Shown.has(gift, "咖啡")) grid.performItemClick(gift, row, row);
        }
        panel.findViewById(R.id.btn_confirm).performClick();
        // her chat, still open, shows the gift's row at once, and so does 林听's with her
        assertEquals(R.id.tv_gift, Shown.text(hers, "送给林听 咖啡").getId());
        EMClient.getInstance().chatManager().removeMessageListener(messages); // her device's; the chat stand-in outlives it
        TestApp.switchTo("200001");
        ActivityIntentHelper.toChatActivity(app, "100001", "小雨");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(R.id.tv_gift, Shown.text(chat, "送给林听 咖啡").getId());
    }

    @Test
    public void aCallersScreenOffersNoAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001"); // with a call order with 陈安
        ActivityIntentHelper.toChatActivity(app, "200003", "陈安");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);
        chat.findViewById(R.id.iv_phone).performClick(); // the phone page, and its call button
        for (android.support.v4.app.Fragment page : chat.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewChatPhoneFragment) page.getView().findViewById(R.id.iv_phone).performClick();
        }
        CallInActivity calling = TestApp.open(CallInActivity.class, shadowOf(chat).getNextStartedActivity());
        assertNotNull(Shown.text(calling, "正在呼叫"));
        assertNull(Shown.text(calling, "接听"));
    }

    @Test
    public void aListenersChatWithAClientShowsNoPrice() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn(); // a new client, who sells nothing
        String client = UserSession.getInstance().getUid();
        TestApp.switchTo("200001");
        ActivityIntentHelper.toChatActivity(app, client, "新用户");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.tv_minimum_price).getVisibility());
    }

    @Test
    public void fiveStarsInTheChatKeepTheListenersScoreFull() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001"); // 周静's day of text with her ended unrated; a call she rated 5 of 5 (100)
        ActivityIntentHelper.toChatActivity(app, "200002", "周静");
        TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);
        android.app.Dialog rating = ShadowDialog.getLatestDialog(); // the chat's 评价
        rating.findViewById(R.id.iv_star_5).performClick();
        rating.findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(500);
        TestApp.switchTo("200001");
        ActivityIntentHelper.toChatActivity(app, "200002", "周静");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);
        assertEquals("100", ((android.widget.TextView) chat.findViewById(R.id.tv_grade_num)).getText().toString());
    }

    @Test
    public void aVoiceHeldAndSentPlaysOnBothSides() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0)); // a play of a voice file
        TestApp.signInAs("100001");
        ChatActivity hers = chatWithLinTing(app);
        hers.findViewById(R.id.iv_voice).performClick(); // 按住 说话 in place of the text input
        View hold = hers.findViewById(R.id.btn_voice);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestApp.idle(2300);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(2, ((EMVoiceMessageBody) EMClient.getInstance().chatManager().getConversation("200001").getLastMessage().getBody()).getLength());
        assertTrue(playsOnTap(lastRow(hers), "0:02"));
        // 林听 opens her chat with 小雨 (on her own device: 小雨's player isn't there) and taps the voice once
        TestApp.switchTo("200001");
        VoicePlayListener.instance = null;
        ActivityIntentHelper.toChatActivity(app, "100001", "小雨");
        View row = lastRow(TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());
        assertTrue(playsOnTap(row, "0:02"));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_unread).getVisibility()); // listened
    }

    private static View lastRow(ChatActivity chat) {
        TestApp.idle(500);
        ListView list = (ListView) chat.findViewById(R.id.lv_content);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** Taps the voice row that shows the length: whether it plays. */
    private static boolean playsOnTap(View row, String length) {
        TextView voice = (TextView) row.findViewById(R.id.tv_voice);
        assertEquals(length, voice.getText().toString());
        voice.performClick();
        return VoicePlayListener.instance != null && VoicePlayListener.instance.isPlaying;
    }

    private static GridView grid(View view) {
        if (view instanceof GridView) return (GridView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) return grid;
        }
        return null;
    }

    @Test
    public void aListenersTextByTheMessageIsOfferedOnlyWhileItIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("200003"); // 陈安, with no order in service with 林听, who sells text by the message
        assertEquals(View.VISIBLE, textChoice(app).findViewById(R.id.tv_select_num).getVisibility());
        // 林听 turns 按条 off in 倾听者设置; 陈安's order screen from their chat offers text by the day alone
        TestApp.switchTo("200001");
        tapListenerSetting(app, "按条文字服务");
        TestApp.switchTo("200003");
        assertEquals(View.GONE, textChoice(app).findViewById(R.id.tv_select_num).getVisibility());
    }

    /** The order screen from the chat with 林听, on its text tab. */
    private static PlaceOrderActivity textChoice(Application app) {
        chatWithLinTing(app).findViewById(R.id.iv_place_order).performClick();
        PlaceOrderActivity place = TestApp.open(PlaceOrderActivity.class, shadowOf(app).getNextStartedActivity());
        TabLayout types = (TabLayout) place.findViewById(R.id.tl_server_type);
        for (int i = 0; i < types.getTabCount(); i++) {
            if (types.getTabAt(i).getTag() instanceof ChatMemberSetEntity.Text) types.getTabAt(i).select();
        }
        TestApp.idle(0);
        return place;
    }

    private static void tapListenerSetting(Application app, String setting) {
        Bundle card = new Bundle(); // the mine tab's 倾听者设置 (MineFragment.showListenerSetting)
        card.putParcelable("entity", UserSession.getInstance().getUserEntity());
        SetConsultantActivity settings = TestApp.open(SetConsultantActivity.class, new Intent(app, SetConsultantActivity.class).putExtra("entity", card));
        Shown.text(settings, "家庭"); // loaded
        Shown.text(settings, setting).performClick();
        settings.findViewById(R.id.commitBtn).performClick();
        for (int i = 0; i < 30 && !settings.isFinishing(); i++) TestApp.idle(100);
        TestApp.idle(1000); // the session refresh that the save asks for
    }

    /** 常用语: a phrase deleted in delete mode, the window then closed with 关闭, stays deleted in the next chat. */
    @Test
    public void aPhraseDeletedAndTheWindowClosedStaysDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001");
        View phrases = phrases(chatWithLinTing(app));
        phrases.findViewById(R.id.iv_delete).performClick(); // delete mode
        ListView rows = (ListView) phrases.findViewById(R.id.lv_content);
        assertEquals("你好，在吗？", rows.getAdapter().getItem(0));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_delete).performClick();
        phrases.findViewById(R.id.tv_close).performClick();

        rows = (ListView) phrases(chatWithLinTing(app)).findViewById(R.id.lv_content);
        StringBuilder kept = new StringBuilder(); // saved phrases come back one character a row (blank separator)
        for (int i = 0; i < rows.getAdapter().getCount(); i++) kept.append(rows.getAdapter().getItem(i));
        assertEquals("现在方便通话吗？稍等一下，我马上回复你好的，我知道了谢谢你的倾听", kept.toString());
    }

    /** With the app's notifications off, 常用语's 保存 on an empty phrase still says why. */
    @Test
    public void withNotificationsOffAnEmptyPhraseSaysWhy() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        View phrases = phrases(chatWithLinTing(app));
        phrases.findViewById(R.id.iv_add).performClick();
        phrases.findViewById(R.id.tv_save).performClick();
        TestApp.idle(0);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** The chat's 更多 panel's 常用语: the phrases window shown. */
    private static View phrases(ChatActivity chat) {
        chat.findViewById(R.id.tv_useful_expressions).performClick();
        TestApp.idle(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static ChatActivity chatWithLinTing(Application app) {
        ActivityIntentHelper.toChatActivity(app, "200001", "林听");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);
        return chat;
    }
}
