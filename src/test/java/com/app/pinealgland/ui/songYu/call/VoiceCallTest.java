package com.app.pinealgland.ui.songYu.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.Fragment;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.fragment.NewChatPhoneFragment;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A voice call from the chat's phone button: the listener accepts, both talk in the order's channel, the call ends. */
@RunWith(TestApp.Runner.class)
public class VoiceCallTest {

    @Test
    public void callFromChatJoinsTheChannelAndEndsWhenThePeerLeaves() {
        TestApp.signInAs("100001"); // holds a call order with 陈安 (200003)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 陈安's device is online for calls
        final String[] invitation = new String[2]; // channel, inviter
        AgoraAPIOnlySignal listener = new AgoraAPIOnlySignal();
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
        CallInActivity call = TestApp.open(CallInActivity.class, shadowOf(chat).getNextStartedActivity());
        TestApp.idle(300);
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedService() == null; i++) TestApp.idle(100);
        CallInService service = Robolectric.buildService(CallInService.class, shadowOf(app).getNextStartedService()).create().get();
        TestApp.idle(300);
        for (int i = 0; i < 50 && invitation[0] == null; i++) TestApp.idle(100);
        assertNotNull(invitation[0]);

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
    }
}
