/*
 * Plays both the buyer and the listener of an order's calls in one process. Each other phone is a
 * separate Agora signalling client built by device, and Robolectric controllers drive the call
 * screens and CallInService. That client's callback records the channel and inviter of every
 * invitation it receives into the shared invitation array. The tests poll this array to learn that
 * the caller's invite went out, then reuse it to replay or accept the call. Call timers move by
 * the main looper's idleFor, and afterwards the order detail or the phone page is read for the
 * time counted. The helpers buyerSignedIn, phonePage and called run in that order, and called
 * leaves the service in the callService field, which the test reads next.
 */
package com.app.pinealgland.ui.songYu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.fragment.NewChatPhoneFragment;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Calls in an order as both devices see them: the buyer's invitation rings the listener's app, and the call's time counts. */
@RunWith(TestApp.Runner.class)
public class OrderCallTest {

    /**
     * Stays null until some device receives an invitation; the polling loops test slot 0 for that.
     * Every device made by this test instance writes into the same array.
     */
    private final String[] invitation = new String[2]; // channel, inviter

    /**
     * Builds a separate signalling client logged in as uid. Its callback is a dynamic proxy over
     * ICallBack, and only onInviteReceived has any effect there.
     */
    private AgoraAPIOnlySignal device(String uid) {
        AgoraAPIOnlySignal device = new AgoraAPIOnlySignal();
        device.callbackSet((IAgoraAPI.ICallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAgoraAPI.ICallBack.class}, (proxy, method, args) -> {
                    // Both slots are overwritten on each invitation, so the array holds only the
                    // latest one.
                    if (method.getName().equals("onInviteReceived")) System.arraycopy(args, 0, invitation, 0, 2);
                    return null;
                }));
        device.login("", uid, "", 0, null);
        return device;
    }

    /**
     * Walks one order's voice call end to end: the buyer's first invitation goes unanswered, the
     * listener's app then rings for the same order, the call runs five minutes, and the order
     * detail shows the minutes used.
     */
    @Test
    public void theBuyersCallRingsTheListenersAppAndItsMinutesCount() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 小雨 (100001) calls 陈安 (200003) in their call order from the chat's phone page
        TestApp.signInAs("100001");
        AgoraAPIOnlySignal listenerPhone = device("200003");
        ActivityIntentHelper.toChatActivity(app, "200003", "陈安");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        // Waits up to 50 rounds for isLoadFinish, because the order id read next comes from the
        // presenter's loaded chat data.
        for (int i = 0; i < 50 && !chat.isLoadFinish; i++) TestApp.idle(100);
        TestApp.idle(500);
        // Kept so the ringing intent on 陈安's side can be checked against the same order.
        String orderId = chat.presenter.getChatBean().getOrder().getId();
        chat.findViewById(R.id.iv_phone).performClick();
        // The phone page is a NewChatPhoneFragment among the chat's fragments. Its own iv_phone
        // starts the call, which is distinct from the chat's iv_phone that showed the page.
        for (Fragment page : chat.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewChatPhoneFragment) page.getView().findViewById(R.id.iv_phone).performClick();
        }
        CallInActivity calling = TestApp.open(CallInActivity.class, shadowOf(chat).getNextStartedActivity());
        TestApp.idle(300);
        // Robolectric records started services without running them, so the test waits for
        // CallInService's start intent and builds the service from it.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) TestApp.idle(100);
        ServiceController<CallInService> callerService = Robolectric.buildService(CallInService.class, shadowOf(app).getNextStartedService()).create();
        TestApp.idle(300);
        // The invitation reaches the other device only once the caller's service sends it; sent
        // keeps its channel for the replay below.
        for (int i = 0; i < 50 && invitation[0] == null; i++) TestApp.idle(100);
        assertNotNull(invitation[0]);
        String sent = invitation[0];
        // that device was away: the call ends unanswered
        listenerPhone.logout();
        // The caller's screen and service are torn down before the app signs in as 陈安, so neither
        // is running during the second half.
        calling.finish();
        callerService.destroy();
        TestApp.idle(100);

        // 陈安's own phone: the app signed in as 陈安 gets the same invitation and rings
        LoadingService.startAppInit(app);
        TestApp.signInAs("200003");
        // The app's signalling handler is logged out and back in after signInAs, so its login
        // follows the user just signed in; buyerSignedIn repeats this step.
        AgoraSignalHandler.getInstance(app).logout();
        AgoraSignalHandler.getInstance(app).loginWithCallback(null);
        AgoraAPIOnlySignal buyerPhone = device("100001");
        TestApp.idle(100);
        // The buyer's device re-sends the recorded channel to 200003; the app is expected to turn
        // this into a CallInActivity start that carries the order id.
        buyerPhone.channelInviteUser(sent, "200003", 0);
        TestApp.idle(100);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) TestApp.idle(100);
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(CallInActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals(orderId, ringing.getStringExtra("orderId"));

        // 陈安 answers; 小雨 comes into the channel; they talk five minutes, his screen counting them
        CallInActivity incoming = TestApp.open(CallInActivity.class, ringing);
        TestApp.idle(300);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) TestApp.idle(100);
        // The listener's service is built from its start intent, as on the caller's side, so the
        // accept below has a running call service.
        ServiceController<CallInService> listenerService = Robolectric.buildService(CallInService.class, shadowOf(app).getNextStartedService()).create();
        TestApp.idle(300);
        incoming.findViewById(R.id.btnAccept).performClick();
        TestApp.idle(300);
        // A second engine joins the channel named in the ringing intent as uid 100001, giving the
        // listener's call a peer.
        RtcEngine buyer = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        });
        buyer.joinChannel("", ringing.getStringExtra("channel"), "", 100001);
        TestApp.idle(300);
        // Advances the main looper's clock five minutes, which runs the timers the call screen
        // posted; callTimeLabel should then read 05:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        TestApp.idle(500);
        assertEquals("05:00", ((TextView) incoming.findViewById(R.id.callTimeLabel)).getText().toString()); // his screen counts it too
        buyer.leaveChannel();
        TestApp.idle(300);
        listenerService.destroy(); // his call screen, closed, stopped it

        // the order's detail counts the five minutes used
        OrderDetailActivity detail = TestApp.open(OrderDetailActivity.class, OrderDetailActivity.newIntent(app, orderId, 2));
        TestApp.idle(500);
        // Polls until time2 reads 5分钟, since the detail's data arrives after the screen opens.
        for (int i = 0; i < 50 && !"5分钟".equals(((TextView) detail.findViewById(R.id.time2)).getText().toString()); i++) TestApp.idle(100);
        assertEquals("5分钟", ((TextView) detail.findViewById(R.id.time2)).getText().toString());
    }

    @Test
    public void aCallOfSecondsIsKeptOnTheOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // 小雨 (100001) calls 陈安 (200003) in their call order from the chat's phone page
        AgoraAPIOnlySignal listenerPhone = buyerSignedIn(app);
        ChatActivity chat = phonePage(app);
        // The phone page's time before the call. The last line parses it with LocalTime.parse, so
        // it must be a time of day, and expects exactly 8 seconds more; for example, 00:12:30
        // becomes 00:12:38.
        String before = ((TextView) chat.findViewById(R.id.tv_time)).getText().toString();
        ActivityController<CallInActivity> calling = called(app, chat);
        // called set callService just above; the local copy is the one torn down at the end.
        ServiceController<CallInService> service = callService;
        // his phone answers and comes into the channel; they talk 8 seconds and he hangs up
        listenerPhone.channelInviteAccept(invitation[0], "100001", 0);
        TestApp.idle(300);
        RtcEngine listener = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        });
        // Joins the channel that the caller's service reports, as uid 200003.
        listener.joinChannel("", service.get().getChannel(), "", 200003);
        // Eight seconds of looper time bring callTimeLabel to 00:08.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // her screen shows the call connected and its time: 挂断 asks first, and 取消 keeps the call
        assertEquals("正在连接中...", ((TextView) calling.get().findViewById(R.id.statusLabel)).getText().toString());
        assertEquals("00:08", ((TextView) calling.get().findViewById(R.id.callTimeLabel)).getText().toString());
        calling.get().findViewById(R.id.btnHandup).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定暂停本次服务吗？", shadowOf(ask).getMessage().toString());
        // BUTTON_NEGATIVE is the dialog's cancel. The call then ends through the listener leaving
        // and the controller destroying the screen.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        listener.leaveChannel();
        TestApp.idle(300);
        // Running pause, stop and destroy on the controller plays the screen's whole closing
        // lifecycle.
        calling.pause().stop().destroy();
        service.destroy(); // the screen, closed, stopped it
        TestApp.idle(300);

        // the chat opened again counts the call's 8 seconds on the phone page
        assertEquals(LocalTime.parse(before).plusSeconds(8).toString(), ((TextView) phonePage(app).findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * 小雨 talks with 陈安 past the 30 minutes she bought in their order: a minute on, her call hangs up and its screen
     * closes by itself (as a video call's does), and the order counts the 31 minutes used and is finished (待评价). It runs last in JUnit's
     * default order (by the names' hashes): the other calls here are in that order, whose minutes it uses up.
     */
    @Test
    public void aBuyersVoiceCallEndsWhenItsMinutesRunOut() {
        Application app = RuntimeEnvironment.getApplication();
        AgoraAPIOnlySignal listenerPhone = buyerSignedIn(app);
        ChatActivity chat = phonePage(app);
        String orderId = chat.presenter.getChatBean().getOrder().getId();
        ActivityController<CallInActivity> calling = called(app, chat);
        // The service that called stored; it is destroyed once the screen has closed.
        ServiceController<CallInService> service = callService;
        listenerPhone.channelInviteAccept(invitation[0], "100001", 0);
        TestApp.idle(300);
        RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        }).joinChannel("", service.get().getChannel(), "", 200003);
        // Thirty-two minutes of looper time pass the 30 bought plus the extra minute, so by then
        // the screen must have finished by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(32));
        TestApp.idle(300);
        assertTrue(calling.get().isFinishing());
        calling.pause().stop().destroy();
        service.destroy(); // the screen, closed, stopped it
        listenerPhone.logout();
        TestApp.idle(300);

        OrderDetailActivity detail = TestApp.open(OrderDetailActivity.class, OrderDetailActivity.newIntent(app, orderId, 2));
        TestApp.idle(500);
        // Polls until time2 reads 31分钟, since the detail loads its data after opening.
        for (int i = 0; i < 50 && !"31分钟".equals(((TextView) detail.findViewById(R.id.time2)).getText().toString()); i++) TestApp.idle(100);
        assertEquals("31分钟", ((TextView) detail.findViewById(R.id.time2)).getText().toString());
        assertEquals("待评价", ((TextView) detail.findViewById(R.id.order_state)).getText().toString()); // finished, as a video call's end leaves it
    }

    /** 小雨 signed in, with the microphone and signalling, as her calls start; 陈安's phone. */
    private AgoraAPIOnlySignal buyerSignedIn(Application app) {
        // Granted before any call screen starts, because the voice call needs RECORD_AUDIO.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestApp.signInAs("100001");
        AgoraSignalHandler.getInstance(app).logout(); // the app's start signs in to signalling
        // Signs the handler in again as 100001, without a callback.
        AgoraSignalHandler.getInstance(app).loginWithCallback(null);
        // Returns 陈安's device, whose callback fills invitation when 小雨 calls.
        return device("200003");
    }

    /** A call from the chat's phone page, once its invitation is sent: her call screen (its service in callService). */
    private ActivityController<CallInActivity> called(Application app, ChatActivity chat) {
        // Taps the call button of the phone page that phonePage opened, so phonePage must have run
        // first.
        for (Fragment page : chat.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewChatPhoneFragment) page.getView().findViewById(R.id.iv_phone).performClick();
        }
        // setup() runs the screen through create, start and resume before the test reads it.
        ActivityController<CallInActivity> calling = Robolectric.buildActivity(CallInActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        TestApp.idle(300);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) TestApp.idle(100);
        // Kept in a field because the method already returns the screen's controller.
        callService = Robolectric.buildService(CallInService.class, shadowOf(app).getNextStartedService()).create();
        TestApp.idle(300);
        // Returns after up to 50 rounds even if no invitation arrived; callers then read
        // invitation[0] directly.
        for (int i = 0; i < 50 && invitation[0] == null; i++) TestApp.idle(100);
        return calling;
    }

    /**
     * Set by called and read by the same test; JUnit makes a new instance for each test, so
     * neither this field nor invitation carries over between tests.
     */
    private ServiceController<CallInService> callService;

    /** 小雨's chat with 陈安, on its phone page. */
    private static ChatActivity phonePage(Application app) {
        // Opens the chat through the app's intent helper, waits up to 50 rounds for isLoadFinish,
        // then taps iv_phone so the chat it returns shows its phone page.
        ActivityIntentHelper.toChatActivity(app, "200003", "陈安");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        for (int i = 0; i < 50 && !chat.isLoadFinish; i++) TestApp.idle(100);
        TestApp.idle(500);
        chat.findViewById(R.id.iv_phone).performClick();
        return chat;
    }

    /**
     * Walks a video call for a video order: the first invitation goes unanswered and is hung up,
     * 周静's app rings, she accepts, and her screen's clock counts down from her 30 minutes.
     */
    @Test
    public void theBuyersVideoCallRingsTheListenersAppAndItsClockRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // 小雨 (100001) starts a video call with 周静 (200002) in their video order from the chat's phone page
        TestApp.signInAs("100001");
        ActivityIntentHelper.toChatActivity(app, "200002", "周静");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        for (int i = 0; i < 50 && !chat.isLoadFinish; i++) TestApp.idle(100);
        TestApp.idle(500);
        chat.findViewById(R.id.iv_phone).performClick();
        for (Fragment page : chat.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewChatPhoneFragment) page.getView().findViewById(R.id.iv_phone).performClick();
        }
        // Built from the intent the chat started; while it invites, its status reads 邀请视频中....
        ActivityController<CallVideoActivity> calling = Robolectric.buildActivity(CallVideoActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        TestApp.idle(500);
        assertEquals("邀请视频中...", ((TextView) calling.get().findViewById(R.id.statusLabel)).getText().toString());
        // that device was away: she ends the call unanswered with 挂断, shown while it invites
        assertTrue(calling.get().findViewById(R.id.btnHandup).isShown());
        // Hang-up while still inviting must finish the screen, which is checked next.
        calling.get().findViewById(R.id.btnHandup).performClick();
        TestApp.idle(300);
        assertTrue(calling.get().isFinishing());
        calling.pause().stop().destroy();
        // 周静's own phone (which made no call: no last channel, no signalling call going) gets the invitation
        SharePref.getInstance().saveString("lastCallNum", "");
        AppApplication.isSigCalling = false;
        Robolectric.buildService(ReceiveMsgService.class).create(); // the app's message service (MainActivity starts it)
        TestApp.switchTo("200002");
        TestApp.idle(300);
        // Waits up to 50 rounds for the ringing screen's start intent.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) TestApp.idle(100);
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(CallVideoActivity.class.getName(), ringing.getComponent().getClassName());
        CallVideoActivity incoming = TestApp.open(CallVideoActivity.class, ringing);
        TestApp.idle(300);
        // Polls for the incoming status text, which appears only after the screen has read the
        // invitation.
        for (int i = 0; i < 50 && !"邀请您视频...".equals(((TextView) incoming.findViewById(R.id.statusLabel)).getText().toString()); i++) TestApp.idle(100);
        assertEquals("邀请您视频...", ((TextView) incoming.findViewById(R.id.statusLabel)).getText().toString());

        // 周静 answers; 小雨 comes into the channel; the clock of her 30 minutes (a real-time one) runs down
        incoming.findViewById(R.id.btnAccept).performClick();
        TestApp.idle(300);
        RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        }).joinChannel("", new org.json.JSONObject(ringing.getStringExtra(CallVideoActivity.PAPAM_JSON)).optString("channel"), "", 100001);
        TestApp.idle(2500);
        // This clock follows real time rather than looper time, so the test idles and checks only
        // the 00:29: prefix; the seconds are whatever has elapsed.
        assertTrue(((TextView) incoming.findViewById(R.id.videoTimeLabel)).getText().toString().startsWith("00:29:"));
    }
}
