package com.app.pinealgland.ui.songYu.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.fragment.NewChatPhoneFragment;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;

import com.hyphenate.chat.EMClient;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A voice call from the chat's phone button: the listener accepts, both talk in the order's channel, the call ends; a refused call ends after the busy tone; the callee's screen names the caller. */
@RunWith(TestApp.Runner.class)
public class VoiceCallTest {

    @Test
    public void callFromChatJoinsTheChannelAndEndsWhenThePeerLeaves() {
        TestApp.signInAs("100001"); // holds a call order with 陈安 (200003)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<CallInService> controller = callChenAnFromTheChat(app);
        CallInService service = controller.get();

        // the listener accepts and comes into the channel, they talk, and the listener hangs up
        listener.channelInviteAccept(invitation[0], invitation[1], 0);
        TestApp.idle(100);
        RtcEngine peer = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        });
        peer.joinChannel("", service.getChannel(), "", 200003);
        TestApp.idle(100);
        for (int i = 0; i < 50 && !service.isCalling(); i++) TestApp.idle(100);
        assertTrue(service.isCalling());
        assertFalse(call.isFinishing());
        peer.leaveChannel();
        TestApp.idle(100);
        for (int i = 0; i < 50 && !call.isFinishing(); i++) TestApp.idle(100);
        assertTrue(call.isFinishing());
        controller.destroy(); // the call service stops, as it does once the call screen is gone
    }

    @Test
    public void theCallStaysEndedWhenThePeerLeavesInItsFirstTenSeconds() {
        TestApp.signInAs("100001"); // holds a call order with 陈安 (200003)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // a play of an asset sound
        ServiceController<CallInService> controller = callChenAnFromTheChat(app);
        CallInService service = controller.get();

        // 陈安 lets it ring: after the seventh tone the call goes on through the chat's invitations, and he comes into the channel
        TestApp.idle(8000);
        RtcEngine peer = RtcEngine.create(app, "", new IRtcEngineEventHandler() {
        });
        peer.joinChannel("", service.getChannel(), "", 200003);
        TestApp.idle(2000);
        peer.leaveChannel(); // and leaves it again within ten seconds
        TestApp.idle(10000);
        assertFalse("the call that ended stays ended", service.isCalling());
        controller.destroy();
        // the invitations the call sent through the chat (their attribute under a blank key, which the chat screen reads as a big
        // emoji's number) are not left in the next cases' chat with 陈安
        EMClient.getInstance().chatManager().deleteConversation("200003", true);
    }

    @Test
    public void theCalleesScreenNamesTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 小雨 (100001) signed in to her app, signalling too (as its main screen does); then 林听 (200001) to hers
        TestApp.signInAs("100001");
        AgoraSignalHandler.getInstance(app).loginWithCallback(null);
        TestApp.switchTo("200001");
        AgoraSignalHandler.getInstance(app).logout();
        AgoraSignalHandler.getInstance(app).loginWithCallback(null);
        // 小雨's phone calls 林听: her app rings, and its call screen names the caller
        AgoraAPIOnlySignal callerPhone = new AgoraAPIOnlySignal();
        callerPhone.login("", "100001", "", 0, null);
        callerPhone.channelInviteUser("1_" + System.currentTimeMillis() / 1000 + "_key", "200001", 0);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) TestApp.idle(100);
        CallInActivity incoming = TestApp.open(CallInActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(300);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) TestApp.idle(100);
        ServiceController<CallInService> service = Robolectric.buildService(CallInService.class, shadowOf(app).getNextStartedService()).create();
        TextView name = (TextView) incoming.findViewById(R.id.nameLabel);
        for (int i = 0; i < 50 && !"小雨".equals(name.getText().toString()); i++) TestApp.idle(100);
        assertEquals("小雨", name.getText().toString());
        incoming.findViewById(R.id.btnHandup).performClick(); // she refuses: the call ends, and both phones sign out
        TestApp.idle(300);
        service.destroy();
        callerPhone.logout();
        AgoraSignalHandler.getInstance(app).logout();
    }

    @Test
    public void aCallTheListenerRefusesEndsAfterTheBusyTone() {
        TestApp.signInAs("100001"); // holds a call order with 陈安 (200003)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // a play of an asset sound
        ServiceController<CallInService> service = callChenAnFromTheChat(app);

        // 陈安 refuses: the caller's screen says he is busy, plays the busy tone, and when it ends the call ends
        listener.channelInviteRefuse(invitation[0], invitation[1], 0, "");
        TextView status = (TextView) call.findViewById(R.id.statusLabel);
        for (int i = 0; i < 50 && !status.getText().toString().contains("对方忙碌中"); i++) TestApp.idle(100);
        assertEquals("对方忙碌中，请稍后重试！", status.getText().toString());
        for (int i = 0; i < 50 && !call.isFinishing(); i++) TestApp.idle(100);
        assertTrue(call.isFinishing());
        service.destroy();
    }

    /** 陈安's device, online for calls, and the invitation it gets (channel, inviter); the caller's call screen. */
    private AgoraAPIOnlySignal listener;
    private final String[] invitation = new String[2];
    private CallInActivity call;

    /** 陈安 (200003) called from the chat's phone page: the call screen opens, its service starts and the invitation reaches him. */
    private ServiceController<CallInService> callChenAnFromTheChat(Application app) {
        listener = new AgoraAPIOnlySignal();
        listener.callbackSet((IAgoraAPI.ICallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAgoraAPI.ICallBack.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onInviteReceived")) System.arraycopy(args, 0, invitation, 0, 2);
                    return null;
                }));
        listener.login("", "200003", "", 0, null);

        ActivityIntentHelper.toChatActivity(app, "200003", "陈安");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);
        chat.findViewById(R.id.iv_phone).performClick(); // the phone page, then its call button
        for (Fragment page : chat.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewChatPhoneFragment) page.getView().findViewById(R.id.iv_phone).performClick();
        }
        call = TestApp.open(CallInActivity.class, shadowOf(chat).getNextStartedActivity());
        TestApp.idle(300);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) TestApp.idle(100);
        ServiceController<CallInService> service = Robolectric.buildService(CallInService.class, shadowOf(app).getNextStartedService()).create();
        TestApp.idle(300);
        for (int i = 0; i < 50 && invitation[0] == null; i++) TestApp.idle(100);
        assertNotNull(invitation[0]);
        return service;
    }
}
