/*
 * Opens every screen of the package from the Intent its caller would build and checks that it
 * neither crashes, finishes at once nor lacks a given view. A chat with a seeded listener is
 * opened first. Its loaded chat bean supplies the order id, the user object and the order page
 * Intent that later Intents need, so this step must come before them. Each Intent is paired with a
 * view id, all screens are opened, and then after one idle each is checked for that view. Failures
 * build up in a string, so a single run reports every broken screen at once. sendAs sends a chat
 * message under another user's identity.
 */
package com.app.pinealgland.ui.songYu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.entity.ChatImageBean;
import com.app.pinealgland.data.entity.ClientsBean;
import com.app.pinealgland.data.entity.TagBean;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallVoiceActivity;
import com.app.pinealgland.ui.songYu.card.view.CardActivity;
import com.app.pinealgland.ui.songYu.card.view.CardListActivity;
import com.app.pinealgland.ui.songYu.card.view.CardView;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.clearAide.view.ClearAideActivity;
import com.app.pinealgland.ui.songYu.complain.view.ComplainActivity;
import com.app.pinealgland.ui.songYu.group.view.GroupListActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.SeeImageActivity;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.ui.songYu.myClient.view.SearchClientActivity;
import com.app.pinealgland.ui.songYu.myListener.view.MyListenerActivity;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderActivity;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.ui.songYu.record.view.RecordActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddDescriptorActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddTagActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Every screen of ui.songYu opens with the Intent its caller builds and shows its layout. */
@RunWith(TestApp.Runner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsCallersIntent() {
        TestApp.signInAs("100001"); // the seed client, who holds an order with 200001
        Context app = RuntimeEnvironment.getApplication();
        // Insertion order is kept, so screens open and are reported in the order they are listed.
        // Intent does not override equals, so each Intent object is its own key.
        Map<Intent, Integer> screens = new LinkedHashMap<>();

        // the chat screen as the listener cards and profiles start it; the order screen from its button
        ActivityIntentHelper.toChatActivity(app, "200001", "林听");
        // toChatActivity starts from the application context, so the Intent is taken from the
        // application's shadow and not from an activity's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screens.put(chat, R.id.tv_top_prompt);
        ChatActivity chatScreen = TestApp.open(ChatActivity.class, chat);
        // The order id and user below come from the chat bean, so the test waits up to 5 s for the
        // load to finish, plus 300 ms, before asking for the order page.
        for (int i = 0; i < 50 && !chatScreen.isLoadFinish; i++) TestApp.idle(100);
        TestApp.idle(300);
        chatScreen.openPlaceOrder();
        screens.put(shadowOf(chatScreen).getNextStartedActivity(), R.id.iv_resting);
        // Read after the load, because getOrder() is taken from what the chat screen fetched.
        String order = chatScreen.presenter.getChatBean().getOrder().getId();

        // a chat with a user the server does not hold gives way to the not-found screen
        ActivityIntentHelper.toChatActivity(app, "999999", "不存在");
        // With an unknown uid the chat screen starts another screen. peekNextStartedActivity polls
        // without consuming it, and getNextStartedActivity then takes it for the map.
        ChatActivity missing = TestApp.open(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.idle(300);
        for (int i = 0; i < 50 && shadowOf(missing).peekNextStartedActivity() == null; i++) TestApp.idle(100);
        screens.put(shadowOf(missing).getNextStartedActivity(), R.id.tv_prompt);
        screens.put(new Intent(app, ComplainActivity.class).putExtra("uid", "200001"), R.id.tv_confirm);
        // calls from the chat screen's call panel (fragment.order.ChatCallController)
        CCPHelper.CallData call = new CCPHelper.CallData();
        // CallData is filled the way the chat's call panel fills it. The channel is the order id
        // plus "_1"; order "42" gives "42_1", and the video Intent below uses the same form.
        call.setOrderId(order);
        call.setUserId("200001");
        call.setUserName("林听");
        call.setChannel(order + "_1");
        call.setPlayed(true);
        call.setLine(true);
        call.setLineType("1");
        screens.put(CallVoiceActivity.newIntent(app, call), R.id.thumb);
        // Uses the user object from the loaded chat bean, so this line needs the chat load above
        // to have finished.
        screens.put(CallVideoActivity.newIntent(app, chatScreen.presenter.getChatBean().getUser(), true, order + "_1"), R.id.video_view);
        screens.put(new Intent(app, CallInActivity.class).putExtra("username", "林听").putExtra("isPlayer", true)
                .putExtra("toUid", "200001").putExtra("orderId", order).putExtra("user", chatScreen.presenter.getChatBean().getUser())
                .putExtra("userName", "200001-pic-林听-1").putExtra("isAgora", true), R.id.btnHandup);
        // the chat's picture viewer
        ChatImageBean image = new ChatImageBean();
        // A path with no file, so the viewer must open even when the image cannot be read.
        image.setLocalUrl("/nonexistent.png");
        screens.put(new Intent(app, ChatBigImageActivity.class).putParcelableArrayListExtra("imageList",
                new ArrayList<>(Arrays.asList(image))).putExtra("position", 0), R.id.vp_content);
        // the messages tab's entries (MessageListFragment, MessageListPresenter)
        screens.put(new Intent(app, ClearAideActivity.class), R.id.ll_prompt);
        screens.put(new Intent(app, MyClientsListActivity.class), R.id.lv_content);
        screens.put(new Intent(app, MyListenerActivity.class), R.id.tv_title);
        screens.put(SystemMessageActivity.getStartIntent(app, "10000"), R.id.pullRecycler);
        screens.put(RefundReasonActivity.getStartIntent(app, true, "1", "m1"), R.id.toolbar_title);
        // my clients' search and details; remarks from the order page (ShowOrderActivity.beizhu)
        ClientsBean client = new ClientsBean();
        client.setUid("200001");
        client.setUsername("林听");
        screens.put(new Intent(app, SearchClientActivity.class).putParcelableArrayListExtra("data",
                new ArrayList<>(Arrays.asList(client))), R.id.et_content);
        screens.put(new Intent(app, RemarkDetailsActivity.class).putExtra("uid", "200001").putExtra("username", "林听")
                .putExtra("level", "1").putExtra("text", ""), R.id.rv_content);
        screens.put(new Intent(app, ShowOrderActivity.class).putExtra("orderId", order).putExtra("buyer", "小雨")
                .putExtra("buy_uid", "100001").putExtra("url", "about:blank").putExtra("skip", true), R.id.webView);
        screens.put(new Intent(app, RemarkActivity.class).putExtra("uid", "100001").putExtra("username", "小雨")
                .putExtra("orderId", order), R.id.et_username);
        screens.put(new Intent(app, AddTagActivity.class).putExtra("uid", "100001")
                .putParcelableArrayListExtra("tag_list", new ArrayList<TagBean>()), R.id.rv_recommend);
        screens.put(new Intent(app, AddDescriptorActivity.class).putExtra("text", "").putExtra("path", "").putExtra("time", ""),
                R.id.rl_voice);
        // a work room's deposit (ui.mine.workroom.CashDepositActivity), a voice signature (Voice_SignActivity)
        screens.put(new Intent(app, PayActivity.class).putExtra("order_type", "22").putExtra("order_name", "工作室保证金")
                .putExtra("order_price", "500"), R.id.tv_title);
        screens.put(new Intent(app, RecordActivity.class).putExtra("min_time", 10).putExtra("max_time", 60), R.id.tv_time);
        // started by nothing in the app (the chat's card button opens activity.CardSelectActivity and activity.CardActivity)
        screens.put(new Intent(app, CardActivity.class).putExtra("uid", "200002"), R.id.tv_title);
        screens.put(CardListActivity.createIntent(app, CardView.REQ_FOCUS, "200002"), R.id.tv_title);
        screens.put(new Intent(app, GroupListActivity.class), R.id.ll_title);
        // SeeImageActivity takes a list of path strings under "data", unlike ChatBigImageActivity,
        // which takes parcelable ChatImageBean objects under "imageList".
        screens.put(new Intent(app, SeeImageActivity.class).putStringArrayListExtra("data",
                new ArrayList<>(Arrays.asList("/nonexistent.png"))), R.id.vp_content);

        // Collects every failure as text, so one run names all broken screens instead of stopping
        // at the first.
        StringBuilder failed = new StringBuilder();
        Map<Activity, Integer> opened = new LinkedHashMap<>();
        for (Map.Entry<Intent, Integer> screen : screens.entrySet()) {
            try {
                // TestApp.open takes the bare Intent here, so the screen class is the one the
                // Intent targets. The activity is kept with its expected view id for the check
                // after loading.
                opened.put(TestApp.open(screen.getKey()), screen.getValue());
            } catch (RuntimeException | Error e) {
                e.printStackTrace();
                failed.append(screen.getKey().getComponent().getShortClassName()).append(" crashed: ").append(e).append("; ");
            }
        }
        // One shared wait after all screens are open, so each has had time to load before its
        // layout is checked.
        TestApp.idle(500); // what they load from the server
        for (Map.Entry<Activity, Integer> screen : opened.entrySet()) {
            // A screen fails if it finished itself, for example by handing off or closing on bad
            // extras, or if the expected view id is not in its layout.
            if (screen.getKey().isFinishing() || screen.getKey().findViewById(screen.getValue()) == null) {
                failed.append(screen.getKey().getLocalClassName()).append(screen.getKey().isFinishing() ? " finished; " : " shows no layout; ");
            }
        }
        // An empty string means every screen passed. Otherwise the assertion message lists each
        // failure.
        assertEquals("", failed.toString());
    }

    /** Sends a message as another user's device does (signed in to the chat service as them, then out). */
    public static void sendAs(String from, EMMessage message) {
        // Logs in as the sender with a fixed password and ignores every callback. The send below
        // is issued right after login returns, without waiting for onSuccess.
        EMClient.getInstance().login(from, "123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        message.setFrom(from);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Logs out at once, so the sender's session lasts only for this one message.
        EMClient.getInstance().logout(true);
    }
}
